/*
 * Typed navigation arguments for the notifications list, carrying the tracker list as a string
 * under "TrackersList". fromBundle stores the string when the key is present; when the key is
 * absent it stores the four-letter string "null", so getTrackersList never returns Java null after
 * fromBundle. equals checks key presence and then string equality, and hashCode uses the same
 * string, so equal instances hash alike.
 */
package com.dalvanix.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class NotificationsFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private NotificationsFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static NotificationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NotificationsFragmentArgs __result = new NotificationsFragmentArgs();
    bundle.setClassLoader(NotificationsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("TrackersList")) {
      String TrackersList;
      TrackersList = bundle.getString("TrackersList");
      // A key that is present with a null value is refused with IllegalArgumentException rather
      // than stored, which keeps the getter's NonNull promise.
      if (TrackersList == null) {
        throw new IllegalArgumentException("Argument \"TrackersList\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("TrackersList", TrackersList);
    } else {
      __result.arguments.put("TrackersList", "null");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTrackersList() {
    return (String) arguments.get("TrackersList");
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
    NotificationsFragmentArgs that = (NotificationsFragmentArgs) object;
    if (arguments.containsKey("TrackersList") != that.arguments.containsKey("TrackersList")) {
      return false;
    }
    if (getTrackersList() != null ? !getTrackersList().equals(that.getTrackersList()) : that.getTrackersList() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTrackersList() != null ? getTrackersList().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NotificationsFragmentArgs{"
        + "TrackersList=" + getTrackersList()
        + "}";
  }
}
