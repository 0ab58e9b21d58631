/*
 * Request body with one field, app, fixed by the constructor and serialized as "app".
 */
package com.dalvanix.base.model;

import com.google.gson.annotations.SerializedName;

public final class AppSettingsReq {

    @SerializedName("app")
    private final String app;

    public AppSettingsReq() {
        this.app = "com.dalvanix.avl";
    }

    public final String getApp() {
        return app;
    }
}
