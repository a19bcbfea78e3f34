/*
 * Serializable holder for two public strings, a message and its detail text, used directly or
 * through plain getters and setters.
 */
package com.sysalor.faceplus.bean;

import java.io.Serializable;

public class AdisplayReportBean implements Serializable {

    public String msg;

    public String msgInfo;

    public String getMsg() {
        return msg;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
