/*
 * Holds a login reply: a message code, a display message, and an object carrying the session token
 * and an isExpert flag. When this is read with Gson, the JSON keys must match these field names
 * exactly.
 */
package com.selnolin.jrjz.model;

public class LoginM {

    private String msg;
    private String msgcode;
    private LoginData object;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    public LoginData getObject() {
        return object;
    }

    public void setObject(LoginData object) {
        this.object = object;
    }

    /**
     * Static so that Gson can create it on its own without an outer instance.
     */
    public static class LoginData {

        private String isExpert;
        /**
         * The string returned here is what a caller would store and later send as the "token"
         * header.
         */
        private String token;

        public String getIsExpert() {
            return isExpert;
        }

        public void setIsExpert(String isExpert) {
            this.isExpert = isExpert;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
