/*
 * Holds a notification's title, texts, image and web links and string flags, all nullable, and
 * carries them through an Android Parcel. writeToParcel and the Parcel constructor, which CREATOR
 * calls, move all nine fields in one fixed order.
 */
package com.elneTra.notification

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class MyNotification() : Parcelable {
    var title: String? = null
    var smallText: String? = null
    var largeText: String? = null
    /**
     * This field is private, so it is set and read only through parceling.
     */
    private var smallImageUrl: String? = null
    var largeImageUrl: String? = null
    var webUrl: String? = null
    var isFancy: String? = null
    var isDecorative: String? = null
    var isAppUpdate: String? = null

    /**
     * Fields are read in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts each value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        smallText = parcel.readString()
        largeText = parcel.readString()
        smallImageUrl = parcel.readString()
        largeImageUrl = parcel.readString()
        webUrl = parcel.readString()
        isFancy = parcel.readString()
        isDecorative = parcel.readString()
        isAppUpdate = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(smallText)
        parcel.writeString(largeText)
        parcel.writeString(smallImageUrl)
        parcel.writeString(largeImageUrl)
        parcel.writeString(webUrl)
        parcel.writeString(isFancy)
        parcel.writeString(isDecorative)
        parcel.writeString(isAppUpdate)
    }

    companion object CREATOR : Parcelable.Creator<MyNotification> {
        override fun createFromParcel(parcel: Parcel): MyNotification {
            return MyNotification(parcel)
        }

        override fun newArray(size: Int): Array<MyNotification?> {
            return arrayOfNulls(size)
        }
    }


}
