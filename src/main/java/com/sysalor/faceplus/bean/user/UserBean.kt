package com.sysalor.faceplus.bean.user

/** The answer of createuserid: {"data":{"userid":...}}. */
data class UserBean(val data: Data) {
    data class Data(val userid: String?)
}
