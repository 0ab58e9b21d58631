package com.dalvanix.notifications.model;

import android.content.Context;

import androidx.annotation.Keep;

import com.dalvanix.base.model.Event;

import storage.ObjectStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Keep
public class NotificationUnits {

    /**
     * LinkedHashMap keeps the keys in insertion order across save and load.
     */
    private LinkedHashMap<String, ArrayList<Event>> units = new LinkedHashMap<>();

    public static void clearNotificationUnits(Context context) {
        new ObjectStore<>(context, NotificationUnits.class).clear();

    }

    /**
     * Each helper opens a store keyed by this class, so all three share one saved value.
     */
    public static NotificationUnits loadNotificationUnits(Context context) {
        return new ObjectStore<>(context, NotificationUnits.class).load();
    }

    public static void saveNotificationUnits(Context context, NotificationUnits units) {
        new ObjectStore<>(context, NotificationUnits.class).save(units);
    }

    public LinkedHashMap<String, ArrayList<Event>> getUnits() {
        return units;
    }

    public void setUnits(LinkedHashMap<String, ArrayList<Event>> units) {
        this.units = units;
    }


}
