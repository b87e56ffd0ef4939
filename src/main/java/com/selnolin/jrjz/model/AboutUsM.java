/*
 * Gson fills these fields from the JSON by matching keys to field names, so a key missing from a
 * response leaves its field null, and the getters here return that null unchanged.
 */
package com.selnolin.jrjz.model;

/**
 * About-us response (aboutus_data) parsed by Gson: msgcode and object {image, title,
 * content}.
 */
public class AboutUsM {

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

    /**
     * Static so Gson can build it without an AboutUsM instance; it holds the response's object.
     */
    public static class ObjectBean {

        private String content;
        private String image;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
