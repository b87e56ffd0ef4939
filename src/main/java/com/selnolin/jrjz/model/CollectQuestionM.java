/*
 * Holds the result of one collected-questions request as plain mutable fields that Gson fills by
 * reflection. Callers read msgcode, then walk rows, where each RowsBean carries one question's
 * content, image, questionId and title as Strings.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Response of my_collect with type 2 (collected questions) parsed by Gson: msgcode and
 * one page of rows.
 */
public class CollectQuestionM {

    private String msgcode;
    /**
     * This is null rather than empty when the JSON has no rows key, because nothing here
     * initializes it. The getter hands back this same list, so edits by a caller change the bean.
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
        private String image;
        private String questionId;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
