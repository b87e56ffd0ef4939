/*
 * Holds one page of msg_list results: msgcode plus RowsBean entries with createDate, isRead,
 * msgReciveId, targetId, title and type, all as Strings. Gson fills these by reflection, and
 * nothing validates the values.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Message list (msg_list) parsed by Gson: msgcode and one page of rows. type "2" marks
 * a reply (targetId is a replyId), any other a question (targetId is a questionId).
 */
public class MyMessageM {

    private String msgcode;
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

        private String createDate;
        /**
         * isRead is a String, so a read check compares text and must allow null instead of testing
         * a boolean.
         */
        private String isRead;
        /**
         * Spelled msgReciveId. Under Gson's default naming the field name must match the JSON key,
         * so correcting the spelling here alone would leave the field null.
         */
        private String msgReciveId;
        private String targetId;
        private String title;
        /**
         * Compare type with equals, for example "2".equals(type). Gson builds new String
         * instances, so a == check against a literal fails even when the text matches.
         */
        private String type;

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getMsgReciveId() {
            return msgReciveId;
        }

        public void setMsgReciveId(String msgReciveId) {
            this.msgReciveId = msgReciveId;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
