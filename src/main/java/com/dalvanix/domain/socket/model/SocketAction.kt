/*
 * Parcelable request naming a socket action and the unit strings it applies to; writeToParcel and
 * CREATOR must handle the fields in the same order.
 */
package com.dalvanix.domain.socket.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SocketAction(
    val action : String? = Action.ADD_ALL.actionPerformed,
    val units: List<String>? = null
) : Parcelable {

    enum class Action(val actionPerformed: String) {
        ADD("ADD"),
        /**
         * The sent value is ADDALL, not the enum name ADD_ALL, so callers must use
         * actionPerformed.
         */
        ADD_ALL("ADDALL"),
        REMOVE("REMOVE"),
        REMOVE_ALL("REMOVEALL")


    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeStringList(units)
    }


    companion object CREATOR : Parcelable.Creator<SocketAction> {
        override fun createFromParcel(parcel: Parcel): SocketAction {
            // Reads action, then units, matching the write order; a null list that was written
            // comes back as null.
            return SocketAction(parcel.readString(), parcel.createStringArrayList())
        }

        override fun newArray(size: Int): Array<SocketAction?> {
            return arrayOfNulls(size)
        }
    }

}
