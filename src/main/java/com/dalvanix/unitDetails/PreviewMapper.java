/*
 * Adapts UnitDetailsPresenter.processPreviewItem to an RxJava Function for the map step of
 * loadPreview. It holds the presenter together with the shared distance, duration, count and
 * route-list accumulators, and passes every one of them unchanged on each call. The useful output
 * is therefore the side effect on those shared objects, not the value that apply returns.
 */
package com.dalvanix.unitDetails;

import com.dalvanix.core.model.PreviewItem;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class PreviewMapper implements Function {
  public final UnitDetailsPresenter presenter;

  /**
   * Holds a Double running total in kilometres; processPreviewItem replaces it with get then set
   * rather than adding atomically.
   */
  public final AtomicReference distance;

  public final AtomicLong driveDuration;

  public final AtomicInteger driveCount;

  public final ArrayList routes;

  public final AtomicLong stopDuration;

  public final AtomicInteger stopCount;

  public final AtomicInteger eventCount;

  public PreviewMapper(UnitDetailsPresenter presenter, AtomicReference distance,
      AtomicLong driveDuration, AtomicInteger driveCount, ArrayList routes, AtomicLong stopDuration,
      AtomicInteger stopCount, AtomicInteger eventCount) {
    this.presenter = presenter;
    this.distance = distance;
    this.driveDuration = driveDuration;
    this.driveCount = driveCount;
    this.routes = routes;
    this.stopDuration = stopDuration;
    this.stopCount = stopCount;
    this.eventCount = eventCount;
  }

  @Override
  public final Object apply(Object item) {
    // Always yields Integer 1 from accumulateItem. An element that is not a PreviewItem fails the
    // cast with ClassCastException.
    return UnitDetailsPresenter.processPreviewItem(presenter, distance, driveDuration, driveCount, routes, stopDuration, stopCount, eventCount,
        (PreviewItem) item);
  }
}
