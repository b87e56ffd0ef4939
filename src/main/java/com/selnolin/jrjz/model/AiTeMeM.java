package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Response of at_list (questions the user was @-mentioned in) parsed by Gson: msgcode and
 * one page of rows.
 */
public class AiTeMeM {

    private String msgcode;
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

    public static class RowsBean extends QuestionDetailM.ObjectBean.QuestionBean {
    }
}
