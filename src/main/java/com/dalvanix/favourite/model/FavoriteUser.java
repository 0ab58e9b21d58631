/*
 * Holds lists of favourite trackers under string keys, which the widget code looks up by the
 * signed-in user's name, and persists the whole object through ObjectStore. loadFavoriteUsers
 * returns a fresh empty instance when nothing is stored, so callers can read the map without a
 * null check. saveFavoriteUsers writes the given instance back.
 */
package com.dalvanix.favourite.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalvanix.trackers.model.response.TrackerItem;

import storage.ObjectStore;

import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class FavoriteUser {

    private HashMap<String, ArrayList<TrackerItem>> userFavorites;

    public static FavoriteUser loadFavoriteUsers(Context context) {
        FavoriteUser user = new ObjectStore<>(context, FavoriteUser.class)
                .load();
        if (user == null) return new FavoriteUser();
        else return user;
    }

    public static void saveFavoriteUsers(Context context, FavoriteUser user) {
        new ObjectStore<>(context, FavoriteUser.class)
                .save(user);
    }

    public FavoriteUser() {
        userFavorites = new HashMap<>();
    }

    public HashMap<String, ArrayList<TrackerItem>> getUserFavorites() {
        return userFavorites;
    }

    public void setUserFavorites(HashMap<String, ArrayList<TrackerItem>> userFavorites) {
        this.userFavorites = userFavorites;
    }
}
