/*
 * Holds one tutorial video entry and passes it between components as a Parcelable or a
 * Serializable. The parcel carries five strings and the downloading flag in a fixed order, and the
 * Parcel constructor must read them back in that same order.
 */
package com.sysalor.common.bean

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class TutorialBean(
    /** 视频封面标题  */
    var videoTitle: String,
    /** 视频描述  */
    var videoDesc: String,
    /** 视频文件名称  */
    var videoName: String?,
    /** 视频下载地址  */
    var videoUrl: String,
    /** 本地地址  */
    var videoLocalPath: String? = "",
    /** 首帧资源加载  */
    var firstFrameMaterialLoadSealed: MaterialLoadSealed? = null,
    var isDownloading: Boolean = false,
    var isClick: Boolean = false
) : Serializable, Parcelable {

    /**
     * Rebuilds the entry from a parcel in writeToParcel's order. Null strings become empty for the
     * non-null fields, the material is reset to null, and isClick always comes back false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        null,
        parcel.readByte() != 0.toByte(),
        false
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoTitle)
        parcel.writeString(videoDesc)
        parcel.writeString(videoName)
        parcel.writeString(videoUrl)
        parcel.writeString(videoLocalPath)
        // A Boolean travels as one byte, 1 or 0, and any nonzero byte is read back as true.
        parcel.writeByte(if (isDownloading) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TutorialBean> = object : Parcelable.Creator<TutorialBean> {
            override fun createFromParcel(parcel: Parcel): TutorialBean {
                return TutorialBean(parcel)
            }

            override fun newArray(size: Int): Array<TutorialBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
