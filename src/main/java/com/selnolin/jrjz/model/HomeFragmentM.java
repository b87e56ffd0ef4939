/*
 * Models the home_course_data response as a tree: the outer class holds msgcode and one HomeBean,
 * which holds newsSign and three lists for course types, courses and sliders. Gson builds the
 * whole tree in one pass, and readers then take each list separately. Each leaf value is a String,
 * and any list the JSON omits stays null rather than empty.
 */
package com.selnolin.jrjz.model;

import java.util.List;

/**
 * Course home page (home_course_data) parsed by Gson: msgcode and object {newsSign,
 * courseTypes, courses, sliders}.
 */
public class HomeFragmentM {

    private String msgcode;
    /**
     * This is null when the response carries no object, and then none of the lists below can be
     * reached. Check it before calling getCourses or the other list getters.
     */
    private HomeBean object;

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public HomeBean getObject() {
        return object;
    }

    public void setObject(HomeBean object) {
        this.object = object;
    }

    /**
     * Static, so Gson can create it without an outer instance. Nothing ties its three lists
     * together, so one can be null or empty while the others hold items.
     */
    public static class HomeBean {

        /**
         * A single String beside the lists, not part of any row; nothing here interprets its
         * value.
         */
        private String newsSign;
        /**
         * Each of the three list getters returns the stored list itself, so sorting or clearing it
         * in a caller alters this bean.
         */
        private List<CourseTypesBean> courseTypes;
        private List<CoursesBean> courses;
        private List<SlidersBean> sliders;

        public String getNewsSign() {
            return newsSign;
        }

        public void setNewsSign(String newsSign) {
            this.newsSign = newsSign;
        }

        public List<CourseTypesBean> getCourseTypes() {
            return courseTypes;
        }

        public void setCourseTypes(List<CourseTypesBean> courseTypes) {
            this.courseTypes = courseTypes;
        }

        public List<CoursesBean> getCourses() {
            return courses;
        }

        public void setCourses(List<CoursesBean> courses) {
            this.courses = courses;
        }

        public List<SlidersBean> getSliders() {
            return sliders;
        }

        public void setSliders(List<SlidersBean> sliders) {
            this.sliders = sliders;
        }

        /**
         * A course type row whose fields mirror the JSON keys icon, name and typeNo under Gson's
         * default naming, so renaming a field leaves it null.
         */
        public static class CourseTypesBean {

            private String icon;
            private String name;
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

            public String getTypeNo() {
                return typeNo;
            }

            public void setTypeNo(String typeNo) {
                this.typeNo = typeNo;
            }
        }

        /**
         * Has the same fields as MoreHaoKeM.RowsBean except joinCount. It is a separate class,
         * though, so a list of these can't be passed where those rows are expected.
         */
        public static class CoursesBean {

            private String courseId;
            private String cover;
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
         * Carries five text fields, including sliderType, which the SlidersBean in HuDongFragmentM
         * lacks, so the two slider classes are not interchangeable.
         */
        public static class SlidersBean {

            private String href;
            private String sliderId;
            private String sliderImg;
            private String sliderTitle;
            private String sliderType;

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

            public String getSliderType() {
                return sliderType;
            }

            public void setSliderType(String sliderType) {
                this.sliderType = sliderType;
            }
        }
    }
}
