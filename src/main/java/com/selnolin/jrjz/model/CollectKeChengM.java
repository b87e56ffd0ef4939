/*
 * Gson maps JSON keys to these fields by name, turning each rows element into a RowsBean with the
 * course's id, cover and title; absent keys leave their fields null.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Response of my_collect with type 1 (collected courses) parsed by Gson: msgcode and
 * one page of rows.
 */
public class CollectKeChengM {

    private String msgcode;
    /**
     * Null, not empty, when the response lacks rows.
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
     * Static so Gson can create it on its own; renaming a field breaks its match with the JSON
     * key.
     */
    public static class RowsBean {

        private String courseId;
        private String cover;
        private String title;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
