/*
 * Gson fills msgcode and rows by matching JSON keys to field names; each element of the rows array
 * becomes one CenTerFaBuData, and a missing key leaves its field null.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Question-type list (question_type) parsed by Gson: msgcode and rows.
 */
public class CenTerFaBuM {

    private String msgcode;
    /**
     * Null, not empty, when the response has no rows key, so callers that iterate must check for
     * null.
     */
    private List<CenTerFaBuData> rows;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public List<CenTerFaBuData> getRows() {
        return rows;
    }

    public void setRows(List<CenTerFaBuData> rows) {
        this.rows = rows;
    }

    public static class CenTerFaBuData {

        private String name;
        private String picture;
        /**
         * The type id stays a String, as Gson reads it, even when the JSON holds a number.
         */
        private String questionTypeId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getQuestionTypeId() {
            return questionTypeId;
        }

        public void setQuestionTypeId(String questionTypeId) {
            this.questionTypeId = questionTypeId;
        }
    }
}
