/*
 * Plain data holder that Gson fills from a search answer. Each field mirrors a JSON key one to
 * one, and there is no logic beyond getters and setters. The int flag is the only field with a
 * non-null default, so a screen can set it per row without any help from the server.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Experts and staff found by search_list (mark 3, or 4 when picking whom to @) parsed by
 * Gson: msgcode and one page of rows. check is the screen's own selection flag, not
 * sent by the server (0 until set).
 */
public class SearchExpertM {

    /**
     * Gson matches fields to JSON keys by name, so renaming a field here stops that key from being
     * read.
     */
    private String msgcode;
    /**
     * Left null, not empty, when the answer carries no rows key, so check it before iterating.
     */
    private List<RowsBean> rows;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private int check;
        /**
         * Kept as the raw string the server sends; nothing here converts it to a boolean.
         */
        private String isExpert;
        private String nickName;
        private String typeName;
        private String userInfoId;
        private String userhead;

        public int getCheck() {
            return check;
        }

        public void setCheck(int check) {
            this.check = check;
        }

        public String getIsExpert() {
            return isExpert;
        }

        public void setIsExpert(String isExpert) {
            this.isExpert = isExpert;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public String getUserhead() {
            return userhead;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }
    }
}
