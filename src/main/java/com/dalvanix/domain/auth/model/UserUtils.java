/*
 * Keeps the current UserModel in a static field: getUser loads it from an ObjectStore only while
 * the field is null, and setUser saves to the store before replacing the cached value.
 */
package com.dalvanix.domain.auth.model;

import android.app.Activity;
import android.content.Context;

import storage.ObjectStore;

public final class UserUtils {
    public static final UserUtils INSTANCE = new UserUtils();
    private static UserModel user;


    private UserUtils() {
    }

    public static final UserModel getUser(Context mContext) {
        if (user == null) {
            user = (new ObjectStore<>(mContext, UserModel.class)).load();
        }
        return user;
    }

    public static final void setUser(Activity mContext, UserModel userModel) {
        (new ObjectStore<>(mContext, UserModel.class)).save(userModel);
        user = userModel;
    }
}
