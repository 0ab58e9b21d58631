/*
 * Describes one report entry with a percentage, a code, an id and a name, each read by Gson from
 * the JSON key in its SerializedName annotation. The id comes from the key _id rather than id.
 */
package com.dalvanix.report.model;

import com.google.gson.annotations.SerializedName;

public final class UserReportInfo {
    @SerializedName("percentage")
    private int percentage;

    @SerializedName("code")
    private String code;

    @SerializedName("_id")
    private String id;

    @SerializedName("name")
    private String name;

    public final String getCode() {
        return code;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final int getPercentage() {
        return percentage;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPercentage(int percentage) {
        this.percentage = percentage;
    }
}
