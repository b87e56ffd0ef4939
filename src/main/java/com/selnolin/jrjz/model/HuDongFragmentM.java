/*
 * Models home_question_data: Gson fills msgcode and one ObjectBean holding a slider list, a
 * question-type list and a question list. Question rows reuse
 * QuestionDetailM.ObjectBean.QuestionBean through an empty subclass, so they carry whatever fields
 * that class declares and change with it. All leaf values are Strings, and lists absent from the
 * JSON stay null.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Question home page (home_question_data) parsed by Gson: msgcode and object {sliders,
 * questionTypes, questions}. questions is null once the pages run out.
 */
public class HuDongFragmentM {

    private String msgcode;
    /**
     * This is null when the response has no object, so callers must check it before reading any of
     * the three lists.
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

        private List<SlidersBean> sliders;
        private List<QuestionTypesBean> questionTypes;
        /**
         * Because this can be null as well as empty, code that appends pages of questions should
         * test for null before iterating or adding it.
         */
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

        /**
         * Has four text fields and no sliderType, unlike HomeFragmentM's SlidersBean, and it is a
         * separate class from that one.
         */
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

        /**
         * Carries both questionTypeId and typeNo, while HomeFragmentM's course type has only
         * typeNo; both are Strings.
         */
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

        /**
         * Declares nothing of its own. Gson also reads fields declared in superclasses, so these
         * rows deserialize exactly as the parent would, and adding a field there changes the rows
         * in this list.
         */
        public static class QuestionsBean extends QuestionDetailM.ObjectBean.QuestionBean {
        }
    }
}
