/*
 * Describes a command as a display name plus an id that Gson reads from the "_id" JSON key. It can
 * travel through an Android Parcel or Java serialization, and parcel writes and reads handle name
 * then id in the same order.
 */
package com.dalvanix.module.unitdetails.ui.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Command(

    val name: String,

    @SerializedName("_id") val id: String

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(id)
    }

    class CommandCreator : Parcelable.Creator<Command> {

        override fun createFromParcel(source: Parcel): Command {
            // The reads must stay in the order written (name, then id). A null string in the
            // parcel makes !! throw.
            return Command(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<Command?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Command> = CommandCreator()
    }
}
