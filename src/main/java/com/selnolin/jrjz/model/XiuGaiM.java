package com.selnolin.jrjz.model;

/**
 * Avatar upload result (userinfo_uploadhead_sub) parsed by Gson: msgcode, msg and object,
 * the new avatar's relative path.
 */
public class XiuGaiM {

    private String msg;
    private String msgcode;
    private String object;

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

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }
}
