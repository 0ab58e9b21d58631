package com.dalvanix.base.model;

import x7.c_2;

public final class AppSettingsReq {

    @c_2("app")
    private final String app;

    public AppSettingsReq() {
        // This value is fixed with no setter, so every instance carries the same app string.
        this.app = "com.dalvanix.avl";
    }

    public final String getApp() {
        return app;
    }
}
