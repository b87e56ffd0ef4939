/*
 * Models course_detail: Gson fills msgcode and one ObjectBean holding a single CourseBean and a
 * list of CoursesBean. The list items reuse MoreHaoKeM.RowsBean through an empty subclass, so they
 * have the same five fields as course_list rows. CourseBean adds fileType, ifCollect and ifJoin to
 * those fields. Every value is a String.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Course detail (course_detail) parsed by Gson: msgcode and object {course, courses},
 * where courses are the related courses.
 */
public class MoreHaoKeDetailM {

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

        /**
         * A single object that is null when the JSON has no course key; reading its fields without
         * a check throws NullPointerException.
         */
        private CourseBean course;
        /**
         * This is null rather than empty when absent. The getter returns this list itself, not a
         * copy.
         */
        private List<CoursesBean> courses;

        public CourseBean getCourse() {
            return course;
        }

        public void setCourse(CourseBean course) {
            this.course = course;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public static class CourseBean {

            private String courseId;
            private String cover;
            private String fileType;
            /**
             * ifCollect and ifJoin are Strings, so any test on them compares text and must allow
             * null.
             */
            private String ifCollect;
            private String ifJoin;
            /**
             * joinCount is text, and parsing it for display or arithmetic throws on a null or
             * non-numeric value.
             */
            private String joinCount;
            private String link;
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

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getIfCollect() {
                return ifCollect;
            }

            public void setIfCollect(String ifCollect) {
                this.ifCollect = ifCollect;
            }

            public String getIfJoin() {
                return ifJoin;
            }

            public void setIfJoin(String ifJoin) {
                this.ifJoin = ifJoin;
            }

            public String getJoinCount() {
                return joinCount;
            }

            public void setJoinCount(String joinCount) {
                this.joinCount = joinCount;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Inherits courseId, cover, joinCount, link and title from MoreHaoKeM.RowsBean and adds
         * nothing. Gson fills inherited fields, so a change to that class also changes these rows.
         */
        public static class CoursesBean extends MoreHaoKeM.RowsBean {
        }
    }
}
