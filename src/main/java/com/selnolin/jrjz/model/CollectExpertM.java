/*
 * Gson maps the JSON keys onto these fields by name; rows becomes a list of RowsBean, one per
 * collected expert, and any key absent from the response leaves its field null.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Response of my_collect with type 3 (collected experts) parsed by Gson: msgcode and
 * one page of rows.
 */
public class CollectExpertM {

    private String msgcode;
    /**
     * Holds only the rows of this response; a missing rows key gives null, not an empty list.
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

    /**
     * Static nested so Gson can create each row without an outer instance; field names must match
     * the JSON keys exactly, including the lower-case userhead.
     */
    public static class RowsBean {

        private String nickName;
        private String typeName;
        private String userInfoId;
        private String userhead;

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
