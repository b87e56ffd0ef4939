package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Question home page (home_question_data) parsed by Gson: msgcode and object {sliders,
 * questionTypes, questions}. questions is null once the pages run out.
 */
public class HuDongFragmentM {

    private String msgcode;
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

        private List<SlidersBean> sliders;
        private List<QuestionTypesBean> questionTypes;
        private List<QuestionsBean> questions;

        public List<SlidersBean> getSliders() {
            return sliders;
        }

        public void setSliders(List<SlidersBean> sliders) {
            this.sliders = sliders;
        }

        public List<QuestionTypesBean> getQuestionTypes() {
            return questionTypes;
        }

        public void setQuestionTypes(List<QuestionTypesBean> questionTypes) {
            this.questionTypes = questionTypes;
        }

        public List<QuestionsBean> getQuestions() {
            return questions;
        }

        public void setQuestions(List<QuestionsBean> questions) {
            this.questions = questions;
        }

        public static class SlidersBean {

            private String href;
            private String sliderId;
            private String sliderImg;
            private String sliderTitle;

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getSliderId() {
                return sliderId;
            }

            public void setSliderId(String sliderId) {
                this.sliderId = sliderId;
            }

            public String getSliderImg() {
                return sliderImg;
            }

            public void setSliderImg(String sliderImg) {
                this.sliderImg = sliderImg;
            }

            public String getSliderTitle() {
                return sliderTitle;
            }

            public void setSliderTitle(String sliderTitle) {
                this.sliderTitle = sliderTitle;
            }
        }

        public static class QuestionTypesBean {

            private String icon;
            private String name;
            private String questionTypeId;
            private String typeNo;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getQuestionTypeId() {
                return questionTypeId;
            }

            public void setQuestionTypeId(String questionTypeId) {
                this.questionTypeId = questionTypeId;
            }

            public String getTypeNo() {
                return typeNo;
            }

            public void setTypeNo(String typeNo) {
                this.typeNo = typeNo;
            }
        }

        public static class QuestionsBean {

            private String compName;
            private String content;
            private String createDate;
            private String ifCollect;
            private String image;
            private String isExpert;
            private String nickName;
            private String questionId;
            private String replyCount;
            private String title;
            private String typeName;
            private String userInfoId;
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

            public String getIfCollect() {
                return ifCollect;
            }

            public void setIfCollect(String ifCollect) {
                this.ifCollect = ifCollect;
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
    }
}
