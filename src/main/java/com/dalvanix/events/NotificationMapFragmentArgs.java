/*
 * Typed navigation arguments for the notification map screen, holding an optional BaseEvent under
 * the key "baseEvent". fromBundle always stores that key, with null when the bundle lacks it, so
 * getBaseEvent returns null rather than failing. equals compares key presence and then the events
 * by equals. hashCode uses only the event, so equal instances hash alike.
 */
package com.dalvanix.events;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.dalvanix.core.model.BaseEvent;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationMapFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private NotificationMapFragmentArgs() {
    }

    @SuppressWarnings("unchecked")
    public static NotificationMapFragmentArgs fromBundle(@NonNull Bundle bundle) {
        NotificationMapFragmentArgs __result = new NotificationMapFragmentArgs();
        // The class loader is set before reading, so that a Parcelable or Serializable BaseEvent
        // stored in the bundle can be rebuilt with this app's classes.
        bundle.setClassLoader(NotificationMapFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("baseEvent")) {
            // The check is on the BaseEvent class itself, so it gives the same answer on every
            // call. Only when that class is neither Parcelable nor Serializable is the exception
            // thrown, and then for any bundle that carries the key.
            if (Parcelable.class.isAssignableFrom(BaseEvent.class)
                    || Serializable.class.isAssignableFrom(BaseEvent.class)) {
                BaseEvent baseEvent = (BaseEvent) bundle.get("baseEvent");
                __result.arguments.put("baseEvent", baseEvent);
            } else {
                throw new UnsupportedOperationException(BaseEvent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.arguments.put("baseEvent", null);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BaseEvent getBaseEvent() {
        return (BaseEvent) arguments.get("baseEvent");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        NotificationMapFragmentArgs that = (NotificationMapFragmentArgs) object;
        if (arguments.containsKey("baseEvent") != that.arguments.containsKey("baseEvent")) {
            return false;
        }
        if (getBaseEvent() != null ? !getBaseEvent().equals(that.getBaseEvent()) : that.getBaseEvent() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getBaseEvent() != null ? getBaseEvent().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NotificationMapFragmentArgs{"
                + "baseEvent=" + getBaseEvent()
                + "}";
    }
}
