package com.selnolin.jrjz.model;

/**
 * Plain result (msgcode and msg) of the profile, password, logout and feedback calls,
 * parsed by Gson.
 */
public class CommonsM {

    private String msg;
    private String msgcode;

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
}
