/*
 * Carries one user_detail response: Gson sets msgcode and builds a single ObjectBean from the
 * nested object, and readers go through its getters. Every value is declared as String, including
 * the counts and the if/is fields, so numeric or flag checks must parse or compare text. Nothing
 * validates or defaults the data, and absent keys stay null.
 */
package com.selnolin.jrjz.model;

/**
 * Profile of one expert or staff member (user_detail) parsed by Gson: msgcode and object.
 */
public class ExpertStaffDetailM {

    /**
     * Kept as a String, so checks against a code value need equals, not ==. It is null if the
     * response lacks the key.
     */
    private String msgcode;
    /**
     * A single object, not a list. It is null when the JSON has no object key, so callers should
     * check it before dereferencing.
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

    public static class ObjectBean {

        private String compName;
        /**
         * Arrives as text. A caller that shows it as a number or adds to it must parse it, and
         * Integer.parseInt throws on a null or non-numeric value.
         */
        private String courseCount;
        private String deptName;
        private String goodAt;
        /**
         * ifCollect, isExpert and isOpen are Strings rather than booleans, so any test on them is
         * a string comparison that must handle null.
         */
        private String ifCollect;
        private String isExpert;
        private String isOpen;
        private String mobile;
        private String motto;
        private String nickName;
        private String positionName;
        /**
         * praise, questionCount, rank and replyCount are also text and need the same parsing as
         * courseCount before any arithmetic.
         */
        private String praise;
        private String questionCount;
        private String rank;
        private String replyCount;
        private String telephone;
        private String typeName;
        private String userInfoId;
        private String userhead;

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
        }

        public String getCourseCount() {
            return courseCount;
        }

        public void setCourseCount(String courseCount) {
            this.courseCount = courseCount;
        }

        public String getDeptName() {
            return deptName;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public String getGoodAt() {
            return goodAt;
        }

        public void setGoodAt(String goodAt) {
            this.goodAt = goodAt;
        }

        public String getIfCollect() {
            return ifCollect;
        }

        public void setIfCollect(String ifCollect) {
            this.ifCollect = ifCollect;
        }

        public String getIsExpert() {
            return isExpert;
        }

        public void setIsExpert(String isExpert) {
            this.isExpert = isExpert;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getPositionName() {
            return positionName;
        }

        public void setPositionName(String positionName) {
            this.positionName = positionName;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(String questionCount) {
            this.questionCount = questionCount;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(String replyCount) {
            this.replyCount = replyCount;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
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
