/*
 * Stores a saved login record and makes it Parcelable by hand: writeToParcel writes six nullable
 * strings and then an optional flagged date, and Creator reads them back in the same order.
 */
package com.dalvanix.domain.auth.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UserHistory(
    var apiKey: String? = null,
    var userName: String? = null,
    var serverURL: String? = null,
    var sessionId: String? = null,
    var imageUrl: String? = null,
    var email: String? = null,
    var lastLoginDate: Long? = null
) : Parcelable {

    /**
     * Field order here must match createFromParcel exactly, because a parcel carries no field
     * names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(apiKey)
            writeString(userName)
            writeString(serverURL)
            writeString(sessionId)
            writeString(imageUrl)
            writeString(email)
            // A leading 0/1 marks whether the optional login date follows
            if (lastLoginDate == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(lastLoginDate!!)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UserHistory> {
        override fun createFromParcel(parcel: Parcel): UserHistory {
            // Reads the six strings by position, then reads the date only when the flag int is
            // nonzero; for example, flag 1 is followed by a long.
            return UserHistory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserHistory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by name when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UserHistory> = Creator()
    }

}
