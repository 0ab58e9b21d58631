/*
 * Builds the navigation action that moves from the notifications screen to the notification map,
 * carrying an optional BaseEvent argument. The static factory returns an empty action, and
 * setBaseEvent stores the event in a map. The navigation library then reads getActionId and
 * getArguments to perform the move. getArguments turns the stored value into a Bundle entry, while
 * equals, hashCode and toString work over the same argument and action id.
 */
package com.dalvanix.events;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.model.BaseEvent;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationsFragmentDirections {
  @NonNull
  public static ActionNotificationsFragmentToNotificationMapFragment actionToNotificationMapFragment(
      ) {
    return new ActionNotificationsFragmentToNotificationMapFragment();
  }

  public static class ActionNotificationsFragmentToNotificationMapFragment implements NavDirections {
    /**
     * Raw map of argument name to value; whether the key is present records whether setBaseEvent
     * was called, separately from the value itself.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionNotificationsFragmentToNotificationMapFragment setBaseEvent(@Nullable BaseEvent baseEvent) {
      this.arguments.put("baseEvent", baseEvent);
      return this;
    }

    private ActionNotificationsFragmentToNotificationMapFragment() {
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("baseEvent")) {
        BaseEvent baseEvent = (BaseEvent) arguments.get("baseEvent");
        // The null check lets a null event go through putParcelable whatever BaseEvent's type; a
        // non-null one is stored as Parcelable if BaseEvent implements it, else as Serializable,
        // else the call throws.
        if (Parcelable.class.isAssignableFrom(BaseEvent.class) || baseEvent == null) {
          __outBundle.putParcelable("baseEvent", Parcelable.class.cast(baseEvent));
        } else if (Serializable.class.isAssignableFrom(BaseEvent.class)) {
          __outBundle.putSerializable("baseEvent", Serializable.class.cast(baseEvent));
        } else {
          throw new UnsupportedOperationException(BaseEvent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Without setBaseEvent the key is still written, as null, so the receiver always finds a
        // "baseEvent" entry.
        __outBundle.putSerializable("baseEvent", null);
      }
      return __outBundle;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_notificationsFragment_to_notificationMapFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BaseEvent getBaseEvent() {
      return (BaseEvent) arguments.get("baseEvent");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNotificationsFragmentToNotificationMapFragment that = (ActionNotificationsFragmentToNotificationMapFragment) object;
      // An action whose event was set to null differs from one never set, though both hash alike
      // because hashCode only sees the value.
      if (arguments.containsKey("baseEvent") != that.arguments.containsKey("baseEvent")) {
        return false;
      }
      if (getBaseEvent() != null ? !getBaseEvent().equals(that.getBaseEvent()) : that.getBaseEvent() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getBaseEvent() != null ? getBaseEvent().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNotificationsFragmentToNotificationMapFragment(actionId=" + getActionId() + "){"
          + "baseEvent=" + getBaseEvent()
          + "}";
    }
  }
}
