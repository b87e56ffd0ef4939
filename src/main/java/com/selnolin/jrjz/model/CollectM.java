package com.selnolin.jrjz.model;

/**
 * Plain result (msgcode and msg) parsed by Gson: add_collect, cancel_collect and the other
 * calls that answer only with a code and a message to show.
 */
public class CollectM {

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
