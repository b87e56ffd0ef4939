/*
 * Models reply_detail: Gson fills msgcode and one flat ObjectBean that keeps the question and
 * answer fields at one level rather than in nested objects. content, image and title sit beside
 * repContent and repImage, together with compName, createDate, ifFlower, ifPraise, isExpert,
 * nickName, typeName and userhead. Every field is a String that Gson sets by reflection, and
 * nothing here validates them.
 */
package com.selnolin.jrjz.model;

/**
 * One answer with its question (reply_detail) parsed by Gson: msgcode and object.
 */
public class ReplyDetailM {

    private String msgcode;
    /**
     * This is null when the JSON has no object, and every field below is reached through it.
     */
    private ObjectBean object;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public ObjectBean getObject() {
        return object;
    }

    public void setObject(ObjectBean object) {
        this.object = object;
    }

    /**
     * Static, so Gson builds it without an outer instance. content and repContent, and image and
     * repImage, are separate keys, and either of each pair may be null on its own.
     */
    public static class ObjectBean {

        private String compName;
        private String content;
        /**
         * createDate is kept as the raw String from the JSON; nothing here parses it into a date.
         */
        private String createDate;
        /**
         * ifFlower and ifPraise are Strings, so a test on them compares text with equals and must
         * allow null.
         */
        private String ifFlower;
        private String ifPraise;
        private String image;
        /**
         * isExpert is likewise text, not a boolean.
         */
        private String isExpert;
        private String nickName;
        private String repContent;
        /**
         * This may be null when its key is absent, regardless of whether image is set.
         */
        private String repImage;
        private String title;
        private String typeName;
        private String userhead;

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUserhead() {
            return userhead;
        }

        public void setUserhead(String userhead) {
            this.userhead = userhead;
        }
    }
}
