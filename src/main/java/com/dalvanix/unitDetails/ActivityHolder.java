/*
 * Wraps a UnitDetailsActivity as a Callback and exposes it through a public final field.
 */
package com.dalvanix.unitDetails;

import callback.Callback;

public final class ActivityHolder implements Callback {
  public final UnitDetailsActivity activity;

  public ActivityHolder(UnitDetailsActivity activity) {
    this.activity = activity;
  }
}
