/*
 * Draws a unit, its routes, events, stops and a preview list on the map, and shows three cards
 * that follow drive, stop and event filters. showUnit and showEvent keep their argument when the
 * map is not ready, and onMapReady replays it through applyPendingState. markerTargets maps each
 * added marker to its model object; updateUnitMarker follows the unit only while the unit marker
 * has an entry there, and showing events, stops or start/end points removes that entry.
 * showPreviewItems clears the map and rebuilds markers from a list, filtering by item type and
 * recording the shown items in visibleItems for later redraws with a selection.
 */
package app.map;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import resources.CardIds;
import resources.LayoutIds;
import resources.MarkerStyles;
import resources.MarkerTitles;

import com.dalvanix.core.model.BaseEvent;
import com.dalvanix.core.model.BaseRoute;
import com.dalvanix.core.model.BaseStartEnd;
import com.dalvanix.core.model.BaseStop;
import com.dalvanix.core.model.BaseUnit;
import com.dalvanix.core.model.PreviewItem;
import com.dalvanix.core.utils.AppUtils;
import com.dalvanix.core.utils.MessageUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import markers.MarkerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoutePreviewFragment extends BaseMapFragment {
  /**
   * The single unit marker; showUnit and createUnitMarker remove the old one before adding a new
   * one.
   */
  private Marker unitMarker;
  private ArrayList<Marker> eventMarkers = new ArrayList<>();
  HashMap<String, Marker> markersById = new HashMap<>();
  /**
   * Keys are markers and values their model objects; whether the unit marker has an entry decides
   * if updateUnitMarker moves it.
   */
  private HashMap<Object, Object> markerTargets = new HashMap<>();
  private BaseUnit unit;
  private BaseEvent pendingEvent;
  private ArrayList<BaseEvent> pendingEvents;
  ArrayList<BaseRoute> routes;
  /**
   * The full list from the last showPreviewItems call made without visibleItems; setCardVisibility
   * redraws from it.
   */
  List<PreviewItem> previewItems;
  /**
   * Rebuilt on each showPreviewItems call; refreshPreview reuses it, so its positions are what
   * selection indexes refer to.
   */
  List<PreviewItem> visibleItems;
  CardView summaryCard;
  CardView detailCard;
  CardView infoCard;
  private Marker eventMarker;
  /**
   * Type filters, all on by default, changed only by setCardVisibility.
   */
  boolean showDrive = true;
  boolean showStop = true;
  boolean showEvent = true;
  /**
   * Its height sets how far the camera is offset when following the unit.
   */
  private View rootView;
  private boolean unitMoved = false;

  private void applyPendingState() {
    // Runs first because showUnit clears the map; event markers added before it would be wiped.
    if (unit != null)
      showUnit(unit);
    if (pendingEvent != null) {
      eventMarker = overlayManager.addEventMarker(pendingEvent, true, true);
      markerTargets.put(eventMarker, pendingEvent);
      // Showing an event stops updateUnitMarker from following the unit.
      markerTargets.remove(unitMarker);
      // Cleared so a later onMapReady does not add the same marker again.
      pendingEvent = null;
    } else if (pendingEvents != null) {
      try {
        final LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < pendingEvents.size(); i++) {
          Marker marker = overlayManager.addEventMarker(pendingEvents.get(i), false, true);
          markerTargets.put(marker, pendingEvents.get(i));
          eventMarkers.add(marker);
          builder.include(marker.getPosition());
        }
        // The bounds fit waits 500 ms after the markers are added.
        new Handler().postDelayed(() -> fitEventBounds(builder), 500);
      } catch (Exception e) {
        MessageUtils.logException(e);
      }
      pendingEvents = null;
    }
  }

  private void fitRouteBounds(LatLngBounds.Builder builder) {
    // Animated fit with 300 as its duration argument, while fitEventBounds moves the camera
    // without animation.
    mapController.animateToBounds(builder.build(), 300);
  }

  private void fitEventBounds(LatLngBounds.Builder builder) {
    mapController.moveToBounds(builder.build());
  }

  public static RoutePreviewFragment newInstance() {
    // onCreateView reads this layout id through requireArguments, so the fragment has to be built
    // here or inflation throws and is logged.
    Bundle args = new Bundle();
    args.putInt("layout", LayoutIds.routePreview);
    RoutePreviewFragment fragment = new RoutePreviewFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private void setCardsVisible(boolean visible) {
    // Shows or hides all three cards together; onPanelState uses it.
    int visibility = visible ? View.VISIBLE : View.GONE;
    infoCard.setVisibility(visibility);
    detailCard.setVisibility(visibility);
    summaryCard.setVisibility(visibility);
  }

  public void fitRoutes(ArrayList<BaseRoute> routes) {
    if (routes != null &&
        routes.size() > 0 &&
        googleMap != null) {
      // Counts included points because LatLngBounds.Builder.build throws when nothing was
      // included; for routes with 3 and 0 points the count is 3 and the camera fits after 500 ms,
      // while 0 means no move.
      int positionCount = 0;
      final LatLngBounds.Builder bounds = LatLngBounds.builder();
      for (BaseRoute route : routes) {
        if (route.getPoints() != null &&
            route.getPoints().size() > 0) {
          for (LatLng point : route.getPoints()) {
            positionCount++;
            bounds.include(point);
          }
        }
      }
      if (positionCount != 0) {
        new Handler().postDelayed(() -> fitRouteBounds(bounds), 500);

      }

    }
  }

  public void clearOverlays() {
    // No null check, so this must be called after the map is ready.
    googleMap.clear();
    summaryCard.setVisibility(View.GONE);
    detailCard.setVisibility(View.GONE);
    infoCard.setVisibility(View.GONE);

    // setRoutes and showPreviewItems store the caller's list objects, so these clears also empty
    // the caller's lists.
    if (routes != null) routes.clear();
    if (previewItems != null) previewItems.clear();
  }

  public void showRoute(int idx, BaseRoute route) {
    if (googleMap != null) {
      // Passes idx through, while showRoutes draws every route with index 0.
      overlayManager.drawRoute(idx, route, false);
    }
  }

  public void showRoutes(ArrayList<BaseRoute> routes) {
    if (googleMap != null) {
      for (int i = 0; i < routes.size(); i++) {
        overlayManager.drawRoute(0, routes.get(i), false);
      }
    }
  }

  public void removeRoute(BaseRoute route) {
    if (googleMap != null) {
      // Calls drawRouteOverview with true and drops the unit marker's entry, so the unit stops
      // being followed.
      overlayManager.drawRouteOverview(route, true);
      markerTargets.remove(unitMarker);
    }
  }

  public void showEvent(BaseEvent event) {
    if (googleMap != null) {
      eventMarker = overlayManager.addEventMarker(event, true, true);
      markerTargets.put(eventMarker, event);
      markerTargets.remove(unitMarker);

    } else pendingEvent = event;
  }

  public void showStartEnd(BaseStartEnd startEnd) {
    if (googleMap != null) {
      // Before the map is ready the marker is not added and nothing is kept for later, unlike
      // showEvent.
      Marker marker = overlayManager.addStartEndMarker(startEnd, true, true);
      markerTargets.put(marker, startEnd);
      markerTargets.remove(unitMarker);
    }
  }

  public void showStop(BaseStop stop) {
    if (googleMap != null) {
      Marker marker = overlayManager.addStopMarker(stop, true, true);
      markerTargets.put(marker, stop);
      markerTargets.remove(unitMarker);
    }
  }

  public void showUnit(BaseUnit unit) {
    // A position of exactly 0,0 counts as missing, and the fallback is written into the passed
    // unit object itself.
    if (unit.getLat() == 0.0 && unit.getLng() == 0.0) {
      // a unit without a position falls back to a fixed default position
      unit.setLat(24.705529);
      unit.setLng(46.721306);
    }
    // Stored even when the map is not ready so applyPendingState can replay it.
    this.unit = unit;
    if (googleMap != null) {
      // Removes every overlay, including routes, events and preview markers, not just the old unit
      // marker.
      googleMap.clear();

      if (unitMarker != null)
        unitMarker.remove();

      // Any speed above 0 picks the moving style; 0 or a negative speed picks the stopped style.
      if (unit.getSpeed() > 0)
        unitMarker =
            overlayManager.addUnitMarker(unit, satelliteEnabled, true, MarkerStyles.unitMoving);
      else
        unitMarker =
            overlayManager.addUnitMarker(unit, satelliteEnabled, true, MarkerStyles.unitStopped);
      markerTargets.put(unitMarker, this.unit);
      unitMoved = true;
    }
  }

    /**
     * Unlike showUnit it keeps the other overlays and applies no 0,0 fallback; it returns the
     * current marker, which is null if the map was never ready.
     */
    public Marker createUnitMarker(BaseUnit unit) {
        this.unit = unit;
        if (googleMap != null) {
            if (unitMarker != null)
                unitMarker.remove();

            if (unit.getSpeed() > 0)
                unitMarker =
                        overlayManager.addSimpleUnitMarker(unit, satelliteEnabled, MarkerStyles.arrowMoving);
            else
                unitMarker =
                        overlayManager.addSimpleUnitMarker(unit, satelliteEnabled, MarkerStyles.arrowStopped);
            markerTargets.put(unitMarker, this.unit);
            unitMoved = true;
        }
        return unitMarker;
    }
// Draws markers for the enabled item types and moves the camera to them
  public void showPreviewItems(boolean showDrive, boolean showStop, boolean showEvent, List<PreviewItem> previewItems, List<PreviewItem> visibleItems, int selectedPosition) {
      // Use the given visible items when present, otherwise the preview items, which are then kept
    List<PreviewItem> items;
    // selectedPosition indexes items, so from refreshPreview it is a position in the previous
    // visibleItems list.
    if (visibleItems == null) {
      items = previewItems;
      this.previewItems = previewItems;
    } else {
      items = visibleItems;
    }

    // !! Not to overrride the list being iterated, rather create a brand new Arraylist to be used as visibleItems
    this.visibleItems = new ArrayList<>();
    // No null check, so this needs a ready map; it also removes the unit marker and routes, and
    // routes come back below only when drives are shown.
    googleMap.clear();
      // Every branch that sets a point also sets a style; start and end points use startMarker
      // instead, so a leftover style is not used for them.
      int markerStyle = MarkerStyles.defaultPoint;
      LatLngBounds.Builder builder = new LatLngBounds.Builder();

      MarkerOptions startMarker = null;

    for (int i = 0; i < items.size(); i++) {
        PreviewItem item = items.get(i);
        LatLng lastLatLng = null; // a drive has no point of its own
        // The first matching branch wins; an event with showEvent off matches nothing and is left
        // out of visibleItems, while a filtered-out drive, stop or parking reaches the last branch
        // and stays in visibleItems without a marker.
        if (item.getType().equals("event") && showEvent) {
            markerStyle = (selectedPosition == i) ? MarkerStyles.eventSelected : MarkerStyles.event;
            lastLatLng = new LatLng(item.getBaseEvent(getActivity()).getLat(), item.getBaseEvent(getActivity()).getLng());
            this.visibleItems.add(item);
        } else if ((item.getType().equals("stop") || item.getType().equals("parking")) && showStop) {
            markerStyle = (selectedPosition == i) ? MarkerStyles.stopSelected : MarkerStyles.stop;
            lastLatLng = new LatLng(item.getBaseStop(getActivity(), true).getLat(),item.getBaseStop(getActivity(), true).getLng());
            this.visibleItems.add(item);
        } else if (item.getType().equals("drive") && showDrive) {
            this.visibleItems.add(item);
        } else if (item.getType().equals("start")) {
            this.visibleItems.add(item);
            lastLatLng = new LatLng(item.getBaseEvent(getActivity()).getLat(), item.getBaseEvent(getActivity()).getLng());
            startMarker = MarkerHelper.createTitledMarker(getActivity(), getString(MarkerTitles.start), lastLatLng, getString(MarkerTitles.start));
        } else if (item.getType().equals("end")) {
            this.visibleItems.add(item);
            lastLatLng = new LatLng(item.getBaseEvent(getActivity()).getLat(), item.getBaseEvent(getActivity()).getLng());
            startMarker = MarkerHelper.createTitledMarker(getActivity(), getString(MarkerTitles.end), lastLatLng, getString(MarkerTitles.end));
        } else if (item.getType().equals("drive") || item.getType().equals("parking") || item.getType().equals("stop")) {
            this.visibleItems.add(item);
        }

        // Only items with a point get a marker and widen the bounds.
        if (lastLatLng != null) {
            try {
                if (!item.getType().equals("start") && !item.getType().equals("end")) {
                    mapController.addMarker(MarkerHelper
                            .createMarker(getActivity(), lastLatLng,
                                    markerStyle));
                } else {
                    mapController.addMarker(startMarker);
                }

                builder.include(lastLatLng);
                // The bounds grow with each point and are padded by 100 dp converted to pixels.
                CameraUpdate cu = CameraUpdateFactory
                        .newLatLngBounds(
                                builder.build(),
                                AppUtils
                                        .dipToPx(
                                                getActivity(),
                                                100));
                // The camera moves once per marker inside the loop: with selection 0 each call
                // fits the points so far, so the last one covers them all; another selection
                // centers on that item's event position, and -1 leaves the camera alone.
                if (selectedPosition == 0) {
                    googleMap.animateCamera(cu);
                } else if (selectedPosition != -1) {
                    googleMap.animateCamera(CameraUpdateFactory
                            .newLatLng(new LatLng(items.get(selectedPosition).getBaseEvent(getActivity()).getLat(),
                                    items.get(selectedPosition).getBaseEvent(getActivity()).getLng())));
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Routes set through setRoutes are drawn again after the clear above.
    if (showDrive && this.routes != null && this.routes.size() > 0) {
        showRoutes(routes);
    }
}

  public void removeMarker(Marker marker) {
    // Does nothing before the map is ready; marker must not be null.
    if (googleMap != null) {
      marker.remove();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Detaches any earlier root from its parent before a new one is inflated and stored.
    if (rootView != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
        parent.removeView(rootView);
      }
    }
    try {

      rootView = inflater.inflate(requireArguments().getInt("layout"), container, false);
      summaryCard = rootView.findViewById(CardIds.summaryCard);
      detailCard = rootView.findViewById(CardIds.detailCard);
      infoCard = rootView.findViewById(CardIds.infoCard);
    } catch (Exception err) {
      MessageUtils.logException(err);
    }
    return rootView;
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    // The parent call sets googleMap and overlayManager, which applyPendingState needs.
    super.onMapReady(googleMap);
    applyPendingState();

  }

  // refresh cards
  public void setCardVisibility(boolean drive, boolean stops, boolean events) {
    summaryCard.setVisibility(drive ? View.VISIBLE : View.GONE);
    detailCard.setVisibility(stops ? View.VISIBLE : View.GONE);
    infoCard.setVisibility(events ? View.VISIBLE : View.GONE);
    showDrive = drive;
    showStop = stops;
    showEvent = events;
    // Redraws the full stored list with selection -1, so markers follow the new filters without
    // moving the camera.
    if (previewItems != null && previewItems.size() > 0) {
      showPreviewItems(showDrive, showStop, showEvent, previewItems, null, -1);
    }
  }

  public void setRoutes(ArrayList<BaseRoute> routes) {
    // Only stores the reference; the routes are drawn on the next showPreviewItems while drives
    // are shown.
    this.routes = routes;
  }
  // redraws the visible items with the given selection
  public void refreshPreview(int position) {
    // Needs an earlier showPreviewItems call, since visibleItems is the list drawn here, and
    // previewItems stays unchanged because null is passed for it.
    showPreviewItems(showDrive, showStop, showEvent, null, visibleItems, position);
  }
  // shows or hides the cards for the given panel state
  public void onPanelState(int slidingPanelLayoutState) {
    // States 1 and 2 hide the cards, 3 shows them, and any other value leaves them as they are.
    if (slidingPanelLayoutState == 1) {
      setCardsVisible(false);
    } else if (slidingPanelLayoutState == 2) {
      setCardsVisible(false);
    } else if (slidingPanelLayoutState == 3) {
      setCardsVisible(true);
    }
  }
  // shows each card only when it has items and its type is enabled
  public void updateCards(int events, int stops, int drive) {
    // The argument order is events, stops, drive: updateCards(2, 0, 5) with all filters on shows
    // the summary and info cards and hides the detail card.
    if (drive > 0 && showDrive){
      summaryCard.setVisibility(View.VISIBLE);
    }
    else
      summaryCard.setVisibility(View.GONE);
    if (stops > 0 && showStop)
      detailCard.setVisibility(View.VISIBLE);
    else
      detailCard.setVisibility(View.GONE);
    if (events > 0 && showEvent)
      infoCard.setVisibility(View.VISIBLE);
    else
      infoCard.setVisibility(View.GONE);
  }

  public void updateUnitMarker(BaseUnit unit) {
    // Runs only while the unit marker is registered, that is after showUnit or createUnitMarker
    // and before another item removes its entry.
    if (unitMarker != null && markerTargets.get(unitMarker) != null) {
      // The icon is rebuilt only for the arrow icon type; other units keep their icon and only
      // move.
      if (unit.getIconType().equals("arrow")) {
        BitmapDescriptor markerBitmap = BitmapDescriptorFactory.fromBitmap(MarkerHelper.createUnitIcon(getActivity(),
                satelliteEnabled, unit.getUnitIcon(getActivity()),
                unit.getName(), unit.getAngle(), unit.getSpeed()));
        unitMarker.setIcon(markerBitmap);
      }
      LatLng targetLatLng = new LatLng(unit.getLat(), unit.getLng());

      MarkerHelper.moveMarker(unitMarker, targetLatLng);
      Projection projection = mapController.getMap().getProjection();
      Point centerPoint = projection.toScreenLocation(targetLatLng);
      // The camera centers a third of the root height below the unit, so with a 900 px root the
      // unit sits 300 px above the middle.
      LatLng newCenter = projection.fromScreenLocation(new Point(centerPoint.x, centerPoint.y + (rootView.getHeight() / 3)));

      mapController.getMap().animateCamera(CameraUpdateFactory.newLatLng(newCenter), null);
    }
  }

  public void animateUnitMarker(long duration, Marker marker, BaseUnit unit) {
    if (marker != null) {
      try {
        // Unlike updateUnitMarker this does not check markerTargets and always uses the rotated
        // arrow icon.
        marker.setIcon(BitmapDescriptorFactory
                .fromBitmap(MarkerHelper
                        .rotateIcon(
                                unit.getArrowUnitIcon(getActivity()),
                                unit.getAngle())));

        LatLng targetLatLng = new LatLng(unit.getLat(), unit.getLng());
        MarkerHelper.animateMarker(duration, marker, targetLatLng);

        Projection projection = mapController.getMap().getProjection();
        Point centerPoint = projection.toScreenLocation(targetLatLng);
        // Offsets by a quarter of the root height, so a 800 px root puts the unit 200 px above the
        // middle, and the camera uses the same duration as the marker.
        LatLng newCenter = projection.fromScreenLocation(new Point(centerPoint.x, centerPoint.y + (rootView.getHeight() / 4)));
        mapController.getMap().animateCamera(CameraUpdateFactory.newLatLng(newCenter), (int) duration, null);
      } catch (Exception ex) {
        // Errors are shown to the user instead of being logged.
        MessageUtils.showMessage(ex.getMessage());
      }
    }
  }
}
