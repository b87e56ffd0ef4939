/*
 * Holds one page of reply_list results: msgcode plus RowsBean entries, each carrying replyId,
 * repContent and repImage with content, image, title, createDate, ifFlower and ifPraise, all as
 * Strings. RowsBean shares eight fields with ReplyDetailM.ObjectBean and adds replyId. It lacks
 * compName, isExpert, nickName, typeName and userhead, and it is a separate class, so one cannot
 * stand in for the other.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * One user's answers (reply_list) parsed by Gson: msgcode and one page of rows.
 */
public class ReplyM {

    private String msgcode;
    /**
     * This is null rather than empty when absent. The getter returns this list itself, so merging
     * a later page into it mutates the bean.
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

        private String content;
        /**
         * createDate stays the raw String from the JSON.
         */
        private String createDate;
        /**
         * ifFlower and ifPraise are text; compare them with equals and allow null.
         */
        private String ifFlower;
        private String ifPraise;
        private String image;
        private String repContent;
        private String repImage;
        /**
         * replyId is the only id field a row holds. As a String it can be passed on as-is, with no
         * parsing.
         */
        private String replyId;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getIfFlower() {
            return ifFlower;
        }

        public void setIfFlower(String ifFlower) {
            this.ifFlower = ifFlower;
        }

        public String getIfPraise() {
            return ifPraise;
        }

        public void setIfPraise(String ifPraise) {
            this.ifPraise = ifPraise;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getRepContent() {
            return repContent;
        }

        public void setRepContent(String repContent) {
            this.repContent = repContent;
        }

        public String getRepImage() {
            return repImage;
        }

        public void setRepImage(String repImage) {
            this.repImage = repImage;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
