/*
 * Settings response that can be passed between Android components as a Parcelable. The outer
 * object writes a presence flag and then hands off to the nested Data, which writes its four
 * strings in field order. Reading mirrors these steps, so the write order and the read order must
 * always match.
 */
package com.dalvanix.domain.auth.model

import android.os.Parcel
import android.os.Parcelable

import com.dalvanix.module.remote.base.BaseResponse

import com.google.gson.annotations.SerializedName

data class AppSettingsResponse(
        val data: Data?) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.let {
            // A 0 marker records that data is absent. A 1 means Data's own fields follow, which
            // tells the reader whether to call Data.CREATOR.
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AppSettingsResponse> {
        override fun createFromParcel(parcel: Parcel): AppSettingsResponse {
            // Reads the marker first, and any value other than 0 is treated as data being present.
            return AppSettingsResponse(
                    parcel.readInt().let { if (it == 0) null else Data.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<AppSettingsResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class Data(
            @SerializedName("android_min_version")
            val androidMinVersion: String?,
            @SerializedName("android_store_version")
            val androidStoreVersion: String?,
            val app: String?,
            val desc: String?) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(androidMinVersion)
            parcel.writeString(androidStoreVersion)
            parcel.writeString(app)
            parcel.writeString(desc)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Reads the strings in the same order writeToParcel writes them, so reordering
                // either side would swap field values.
                return Data(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
