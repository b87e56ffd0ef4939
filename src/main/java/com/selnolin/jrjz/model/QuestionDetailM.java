/*
 * Holds a question-detail reply: a message code and an object pairing one question with a list of
 * replies. The question carries its author, title, content, image, date and a replyCount string.
 * Each reply carries its own author, content, image, date, praise value and flower and praise
 * flags. Every leaf value is a String and nothing is validated on read. The nesting mirrors the
 * JSON layout: object, then question and replies. Moving a field to another level or renaming it
 * changes which key it is read from.
 */
package com.selnolin.jrjz.model;

import java.util.List;

public class QuestionDetailM {

    private String msgcode;
    /**
     * Null when the reply has no object key, so callers reading getObject().getQuestion() must
     * allow for that.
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
     * Static so that the parser can create it, and its two nested types, without outer instances.
     */
    public static class ObjectBean {

        private QuestionBean question;
        /**
         * Null when the key is absent, and an empty list when the key is an empty array, so both
         * cases need handling before iteration.
         */
        private List<RepliesBean> replies;

        public QuestionBean getQuestion() {
            return question;
        }

        public void setQuestion(QuestionBean question) {
            this.question = question;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * A single question record; its author fields match the ones on each reply, so a question
         * author and a reply author are shown from the same set of keys.
         */
        public static class QuestionBean {

            private String compName;
            private String content;
            private String createDate;
            /**
             * Kept as text like every other flag here; callers compare its value as a string.
             */
            private String ifCollect;
            private String image;
            private String isExpert;
            private String nickName;
            private String questionId;
            /**
             * Sent by the server separately from the replies list; nothing in this type keeps it
             * equal to getReplies().size().
             */
            private String replyCount;
            private String title;
            private String typeName;
            private String userInfoId;
            /**
             * A String as received; any URL building or image loading is left to callers.
             */
            private String userhead;

            public String getIfCollect() {
                return ifCollect;
            }

            public void setIfCollect(String ifCollect) {
                this.ifCollect = ifCollect;
            }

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

            public String getQuestionId() {
                return questionId;
            }

            public void setQuestionId(String questionId) {
                this.questionId = questionId;
            }

            public String getReplyCount() {
                return replyCount;
            }

            public void setReplyCount(String replyCount) {
                this.replyCount = replyCount;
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

        /**
         * One entry in the replies list; the rep-prefixed fields hold the reply's own content,
         * image and praise value, while the plain names describe its author.
         */
        public static class RepliesBean {

            private String createDate;
            /**
             * ifFlower, ifPraise and repPraise share key names with IfFlowerPraiseM.ObjectBean, so
             * a reply's state can be refreshed from that separate reply type.
             */
            private String ifFlower;
            private String ifPraise;
            private String isExpert;
            private String nickName;
            /**
             * The only per-reply id here, so any later action on a single reply would have to take
             * it from this field.
             */
            private String replyId;
            private String repContent;
            private String repImage;
            private String repPraise;
            private String typeName;
            /**
             * Same key name as userInfoId on the question and in PersonalDataM, which links a
             * reply author to their profile record.
             */
            private String userInfoId;
            private String userhead;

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

            public String getReplyId() {
                return replyId;
            }

            public void setReplyId(String replyId) {
                this.replyId = replyId;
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

            public String getRepPraise() {
                return repPraise;
            }

            public void setRepPraise(String repPraise) {
                this.repPraise = repPraise;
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
}
