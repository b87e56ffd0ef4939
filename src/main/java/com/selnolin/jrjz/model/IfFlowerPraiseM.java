/*
 * Holds a parsed server reply made of a message code and an object of four string values for
 * flowers, praise and openness. Every value is a String, so callers compare text rather than
 * booleans or numbers.
 */
package com.selnolin.jrjz.model;

public class IfFlowerPraiseM {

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
     * Static nested type for the object payload, so a reflection-based parser such as Gson can
     * create it without an outer instance.
     */
    public static class ObjectBean {

        private String ifFlower;
        private String ifPraise;
        private String isOpen;
        /**
         * Same key name as the repPraise field on each reply in QuestionDetailM.
         */
        private String repPraise;

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getRepPraise() {
            return repPraise;
        }

        public void setRepPraise(String repPraise) {
            this.repPraise = repPraise;
        }

        public String getIfFlower() {
            return ifFlower;
        }

        public void setIfFlower(String ifFlower) {
            this.ifFlower = ifFlower;
        }

        public String getIfPraise() {
            return ifPraise;
        }

        public void setIfPraise(String ifPraise) {
            this.ifPraise = ifPraise;
        }
    }
}
