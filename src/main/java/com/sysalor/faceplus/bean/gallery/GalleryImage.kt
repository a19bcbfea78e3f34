/*
 * Models one media item for a multi-type list adapter, where itemType tags it as ITEM_TYPE_IMAGE
 * (the default) or ITEM_TYPE_VIDEO. It can travel as Serializable or Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two must change
 * together. isSelectMode is not written, so it always comes back false.
 */
package com.sysalor.faceplus.bean.gallery

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

data class GalleryImage(
    var uri: Uri?,
    var date: Long = 0,
    var type: String = "",
    var name: String = "",
    var width: Int = 0,
    var height: Int = 0,
    var path: String = "",
    var size: Long = 0,
    var folder: String = "",
    var isSelectMode: Boolean = false,//是否处于选择模式
    var isSelect: Boolean = false,//是否被选中
    override var itemType: Int=ITEM_TYPE_IMAGE,
) : Serializable, Parcelable, MultiItemEntity {

    companion object {
        const val ITEM_TYPE_VIDEO=2
        const val ITEM_TYPE_IMAGE=1

        @JvmField
        val CREATOR = object : Parcelable.Creator<GalleryImage> {
            override fun createFromParcel(parcel: Parcel): GalleryImage {
                return GalleryImage(parcel)
            }

            override fun newArray(size: Int): Array<GalleryImage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null string in the parcel becomes an empty string, so the non-null String fields stay
     * valid.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<Uri?>(Uri::class.java.classLoader),
        parcel.readLong(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString() ?: "",
        false,
        parcel.readByte() != 0.toByte(),
        parcel.readInt()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(uri, flags)
        parcel.writeLong(date)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(path)
        parcel.writeLong(size)
        parcel.writeString(folder)
        // Stores the Boolean as a single byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        parcel.writeByte(if (isSelect) 1 else 0)
        parcel.writeInt(itemType)
    }
}
