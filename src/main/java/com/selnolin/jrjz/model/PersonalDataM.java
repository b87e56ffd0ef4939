/*
 * Holds a personal-profile reply made of a message code and an object with fifteen string fields,
 * including contact numbers, company, department, position, motto, avatar and counters. Both the
 * outer type and the nested type implement Serializable. This matters because default Java
 * serialization of the outer object also writes its object field. Neither type declares
 * serialVersionUID, so the JVM computes one from the class shape, and any added, removed or
 * renamed member stops earlier serialized data from being read back.
 */
package com.selnolin.jrjz.model;

import java.io.Serializable;

public class PersonalDataM implements Serializable {

    private String msgcode;
    /**
     * Must itself be Serializable; otherwise serializing the outer object throws
     * NotSerializableException.
     */
    private GeRenData object;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public GeRenData getObject() {
        return object;
    }

    public void setObject(GeRenData object) {
        this.object = object;
    }

    /**
     * Static nested type, so it can be serialized and parsed without an outer instance being
     * captured.
     */
    public static class GeRenData implements Serializable {

        private String deptName;
        private String goodAt;
        private String mobile;
        private String motto;
        private String nickName;
        private String positionName;
        /**
         * The praise and count fields are Strings; a caller that needs arithmetic must parse them
         * and handle null or non-numeric text.
         */
        private String praise;
        private String questionCount;
        private String replyCount;
        private String telephone;
        private String typeName;
        private String userhead;
        private String compName;
        /**
         * Same key name as isOpen in IfFlowerPraiseM.ObjectBean; both are kept as text rather than
         * boolean.
         */
        private String isOpen;
        /**
         * Same key name as userInfoId on questions and replies in QuestionDetailM.
         */
        private String userInfoId;

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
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

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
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

        public String getCompName() {
            return compName;
        }

        public void setCompName(String compName) {
            this.compName = compName;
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
