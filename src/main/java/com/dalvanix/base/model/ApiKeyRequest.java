/*
 * Request body adding a unit id, serialized by Gson as "unit_id", and a language to the limit,
 * offset and search key from LimitPacket.
 */
package com.dalvanix.base.model;

import com.google.gson.annotations.SerializedName;

public class ApiKeyRequest extends LimitPacket {

    @SerializedName("unit_id")
    private String unitId;
    private String lang;

    public final String getLang() {
        return lang;
    }

    public final String getUnitId() {
        return unitId;
    }

    public final void setLang(String lang) {
        this.lang = lang;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
