/*
 * Wraps a help_center response: msgcode plus a list of RowsBean, each holding helpNo, question and
 * answer as Strings that Gson fills and nothing checks.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Help-center entries (help_center) parsed by Gson: msgcode and rows.
 */
public class HelpCenTerM {

    private String msgcode;
    /**
     * This is null rather than empty when the key is absent. It is returned by reference, so a
     * caller's changes affect this bean.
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

    /**
     * Static, so Gson can build it without an enclosing HelpCenTerM instance.
     */
    public static class RowsBean {

        private String answer;
        private String helpNo;
        private String question;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getHelpNo() {
            return helpNo;
        }

        public void setHelpNo(String helpNo) {
            this.helpNo = helpNo;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }
    }
}
