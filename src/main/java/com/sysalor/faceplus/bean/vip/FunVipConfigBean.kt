/*
 * Gson-mapped config that reads the customBg feature's FunBean from "customBg" or "Custombg".
 */
package com.sysalor.faceplus.bean.vip

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FunVipConfigBean(@SerializedName(value = "customBg", alternate = ["Custombg"])
var customBg: FunBean = FunBean()) : Serializable
