// Stands in for the Google Maps renderer (Google Play services): a GoogleMap whose delegate keeps what is drawn.
package stubs.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzl;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getMapAsync(host, callback) calls back on the main looper with a real GoogleMap built on this
 * delegate. Read back: MapStandIn.of(host or GoogleMap) → markers(), circles(), polylines(),
 * polygons(), props(overlay); the GoogleMap itself answers getCameraPosition() and getMapType().
 * clickMarker / clickMap play the user's taps. A host ViewGroup (MapView) gets the renderer's two
 * control views, ids 1 and 2 (the my-location button). The screen is W x H pixels, 256 px tiles.
 */
public final class MapStandIn {
  public static final List<MapStandIn> MAPS = new ArrayList<>();
  static final int W = 1080, H = 1920;
  // Marker/Circle/Polyline/Polygon delegate methods (as play-services-maps 18.0.x's public classes call them,
  // read with javap) = property kept; then remove, id, equals, hashCode
  private static final String[][] TABLES = {
      {"zzi=position zzu=position zzl=title zzy=title zzk=snippet zzw=snippet zzh=tag zzx=tag zzs=icon"
          + " zzd=alpha zzo=alpha zze=rotation zzv=rotation zzf=zIndex zzA=zIndex zzG=visible zzz=visible"
          + " zzD=draggable zzq=draggable zzE=flat zzr=flat zzF=infoWindowShown", "zzn zzj zzC zzg"},
      {"zzd=radius zzr=radius zze=strokeWidth zzu=strokeWidth zzf=zIndex zzx=zIndex zzg=fillColor zzq=fillColor"
          + " zzh=strokeColor zzs=strokeColor zzk=center zzo=center zzj=tag zzv=tag zzm=strokePattern"
          + " zzt=strokePattern zzz=clickable zzp=clickable zzA=visible zzw=visible", "zzn zzl zzy zzi"},
      {"zzd=width zzz=width zze=zIndex zzA=zIndex zzf=color zzq=color zzg=jointType zzt=jointType zzj=endCap"
          + " zzr=endCap zzk=startCap zzw=startCap zzi=tag zzx=tag zzm=pattern zzu=pattern zzn=points zzv=points"
          + " zzC=clickable zzp=clickable zzD=geodesic zzs=geodesic zzE=visible zzy=visible", "zzo zzl zzB zzh"},
      {"zzd=strokeWidth zzx=strokeWidth zze=zIndex zzA=zIndex zzf=fillColor zzq=fillColor zzg=strokeColor"
          + " zzu=strokeColor zzh=strokeJointType zzv=strokeJointType zzj=tag zzy=tag zzl=holes zzs=holes zzm=points"
          + " zzt=points zzn=strokePattern zzw=strokePattern zzC=clickable zzp=clickable zzD=geodesic zzr=geodesic"
          + " zzE=visible zzz=visible", "zzo zzk zzB zzi"}};
  private static final Class<?>[] KINDS = {zzx.class, zzl.class, zzad.class, zzaa.class};
  private static int nextId;

  static {
    CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
        (p, m, a) -> ObjectWrapper.wrap(new Object[] {m.getName(), a})));
    BitmapDescriptorFactory.zza(proxy(zzi.class,
        (p, m, a) -> ObjectWrapper.wrap(a == null ? "default" : a[0])));
  }

  public final Object host;
  public final GoogleMap map;
  public final Map<String, Object> props = new HashMap<>();
  public final Map<String, Object> listeners = new HashMap<>();
  private final List<Shape> shapes = new ArrayList<>();
  private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);

  private MapStandIn(Object host) {
    this.host = host;
    this.map = new GoogleMap(proxy(IGoogleMapDelegate.class, (p, m, a) -> onMap(m, a)));
    MAPS.add(this);
    if (host instanceof ViewGroup) { // the renderer's own controls: view 1 and, beside it, the my-location button 2
      Context context = ((ViewGroup) host).getContext();
      FrameLayout controls = new FrameLayout(context);
      View anchor = new View(context);
      anchor.setId(1);
      View myLocation = new View(context);
      myLocation.setId(2);
      // Only the app's listener runs here. Google Maps, when that listener returns false, also
      // moves the camera so it is centred on the user's location.
      myLocation.setOnClickListener(v -> fire("setOnMyLocationButtonClickListener"));
      controls.addView(anchor);
      controls.addView(myLocation);
      ((ViewGroup) host).addView(controls);
    }
  }

  /** What MapView/SupportMapFragment.getMapAsync would do with Play services: a ready map, later. */
  public static void getMapAsync(Object host, OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(new MapStandIn(host).map));
  }

  /** The newest map handed to the given host (a MapView, a fragment) or built as the given GoogleMap. */
  public static MapStandIn of(Object hostOrMap) {
    for (int i = MAPS.size() - 1; i >= 0; i--) {
      if (MAPS.get(i).host == hostOrMap || MAPS.get(i).map == hostOrMap) return MAPS.get(i);
    }
    return null;
  }

  public List<Marker> markers() { return wrappers(0); }
  public List<Circle> circles() { return wrappers(1); }
  public List<Polyline> polylines() { return wrappers(2); }
  public List<Polygon> polygons() { return wrappers(3); }

  /** The properties kept for a Marker/Circle/Polyline/Polygon of this map (position, title, icon, points...). */
  public Map<String, Object> props(Object overlay) {
    for (Shape s : shapes) if (s.wrapper.equals(overlay)) return s.props;
    return null;
  }

  /** A tap on the marker; true when the app's listener consumed it. */
  public boolean clickMarker(Marker marker) {
    // Only the app's listener runs here. Google Maps, when that listener returns false or none is
    // set, also moves the camera to the marker and opens its info window, which this stub never
    // does.
    for (Shape s : shapes) if (s.wrapper.equals(marker)) return Boolean.TRUE.equals(fire("setOnMarkerClickListener", s.proxy));
    return false;
  }

  public void clickMap(LatLng point) { fire("setOnMapClickListener", point); }

  private Object fire(String setter, Object... args) {
    Object listener = listeners.get(setter);
    if (listener == null) return null;
    try {
      for (Method m : IGoogleMapDelegate.class.getMethods()) {
        if (m.getName().equals(setter)) return m.getParameterTypes()[0].getDeclaredMethods()[0].invoke(listener, args);
      }
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  private <T> List<T> wrappers(int kind) {
    List<T> out = new ArrayList<>();
    for (Shape s : shapes) if (s.kind == kind) out.add((T) s.wrapper);
    return out;
  }

  private Object onMap(Method m, Object[] a) throws Exception {
    String name = m.getName();
    switch (name) {
      case "addMarker": return new Shape(0, a[0]).proxy;
      case "addCircle": return new Shape(1, a[0]).proxy;
      case "addPolyline": return new Shape(2, a[0]).proxy;
      case "addPolygon": return new Shape(3, a[0]).proxy;
      case "clear": shapes.clear(); return null;
      case "getCameraPosition": return camera;
      case "getMaxZoomLevel": return 21f;
      case "getMinZoomLevel": return 2f;
      case "getProjection": return proxy(IProjectionDelegate.class, (p, pm, pa) -> onProjection(pm.getName(), pa));
      // UI settings that were never set read as false here, whereas Google Maps starts with its
      // gestures enabled.
      case "getUiSettings": return proxy(IUiSettingsDelegate.class, (p, um, ua) -> bag(props, "ui" + um.getName(), um, ua));
      // Every camera change lands at once here, animated or not. Google Maps plays animateCamera
      // over time.
      case "moveCamera": case "animateCamera": case "animateCameraWithCallback":
      case "animateCameraWithDurationAndCallback":
        move((Object[]) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
        Object cb = a[a.length - 1];
        if (cb instanceof com.google.android.gms.maps.internal.zzd) ((com.google.android.gms.maps.internal.zzd) cb).zzc();
        fire("setOnCameraIdleListener");
        return null;
      case "setOnMapLoadedCallback":
        if (a[0] != null) ((com.google.android.gms.maps.internal.zzan) a[0]).zzb();
        return null;
      default:
        if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
          listeners.put(name, a[0]);
          return null;
        }
        // Getters that were never set answer zero, so getMapType() gives 0 (MAP_TYPE_NONE) until
        // setMapType is called. Google Maps starts as MAP_TYPE_NORMAL.
        return bag(props, name, m, a);
    }
  }

  /** setX(v) keeps v as X; getX()/isX() reads it back (zero/false/null when never set). */
  private static Object bag(Map<String, Object> props, String key, Method m, Object[] a) {
    String k = key.replaceFirst("(ui)?(set|get|is)", "$1");
    if (a != null && a.length == 1 && key.matches("(ui)?set.*")) props.put(k, a[0]);
    else if (props.containsKey(k)) return props.get(k);
    return zero(m.getReturnType());
  }

  private static Object zero(Class<?> t) {
    if (t == boolean.class) return false;
    if (t == int.class) return 0;
    if (t == float.class) return 0f;
    if (t == double.class) return 0d;
    return null;
  }

  private double scale() { return 256 * Math.pow(2, camera.zoom) / 360; }

  /**
   * Positions here are linear in latitude on a fixed W x H screen, and tilt and bearing are
   * ignored. Google Maps uses the Web Mercator projection on the map view's own size, and a tilted
   * view gives a trapezoid visible region.
   */
  private Object onProjection(String name, Object[] a) {
    double k = scale();
    LatLng t = camera.target;
    if (name.equals("toScreenLocation")) {
      LatLng p = (LatLng) a[0];
      return ObjectWrapper.wrap(new Point((int) Math.round((p.longitude - t.longitude) * k + W / 2.0),
          (int) Math.round((t.latitude - p.latitude) * k + H / 2.0)));
    }
    if (name.equals("fromScreenLocation")) {
      Point p = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
      return new LatLng(t.latitude - (p.y - H / 2.0) / k, t.longitude + (p.x - W / 2.0) / k);
    }
    if (name.equals("getVisibleRegion")) {
      LatLng sw = new LatLng(t.latitude - H / 2.0 / k, t.longitude - W / 2.0 / k);
      LatLng ne = new LatLng(t.latitude + H / 2.0 / k, t.longitude + W / 2.0 / k);
      return new VisibleRegion(sw, new LatLng(sw.latitude, ne.longitude), new LatLng(ne.latitude, sw.longitude), ne,
          new LatLngBounds(sw, ne));
    }
    return null;
  }

  /** Applies a CameraUpdate made by the CameraUpdateFactory delegate above: {method name, its arguments}. */
  private void move(Object[] update) {
    String kind = (String) update[0];
    Object[] a = (Object[]) update[1];
    LatLng target = camera.target;
    double zoom = camera.zoom;
    switch (kind) {
      case "newCameraPosition": camera = (CameraPosition) a[0]; return;
      case "newLatLng": target = (LatLng) a[0]; break;
      case "newLatLngZoom": target = (LatLng) a[0]; zoom = (Float) a[1]; break;
      case "zoomIn": zoom += 1; break;
      case "zoomOut": zoom -= 1; break;
      case "zoomTo": zoom = (Float) a[0]; break;
      case "zoomBy": case "zoomByWithFocus": zoom += (Float) a[0]; break;
      case "scrollBy":
        target = (LatLng) onProjection("fromScreenLocation",
            new Object[] {ObjectWrapper.wrap(new Point((int) (W / 2 + (Float) a[0]), (int) (H / 2 + (Float) a[1])))});
        break;
      // The bounds-and-padding form works here before any layout. Google Maps throws
      // IllegalStateException for that form until the map has undergone layout.
      default: // newLatLngBounds(bounds, padding) / newLatLngBoundsWithSize(bounds, w, h, padding)
        LatLngBounds b = (LatLngBounds) a[0];
        int pad = (Integer) a[a.length - 1];
        int w = a.length == 4 ? (Integer) a[1] : W, h = a.length == 4 ? (Integer) a[2] : H;
        target = b.getCenter();
        double lngSpan = b.northeast.longitude - b.southwest.longitude;
        if (lngSpan < 0) lngSpan += 360;
        double k = Math.min((w - 2 * pad) / Math.max(lngSpan, 1e-9),
            (h - 2 * pad) / Math.max(b.northeast.latitude - b.southwest.latitude, 1e-9));
        zoom = Math.log(k * 360 / 256) / Math.log(2);
    }
    camera = new CameraPosition(target, (float) Math.max(2, Math.min(21, zoom)), camera.tilt, camera.bearing);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
    return (T) Proxy.newProxyInstance(MapStandIn.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
      if (m.getDeclaringClass() == Object.class) {
        return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode")
            ? System.identityHashCode(p) : type.getSimpleName() + "@stand-in";
      }
      return m.getName().equals("asBinder") ? null : handler.invoke(p, m, a);
    });
  }

  /** One marker, circle, polyline or polygon: its delegate proxy, the public wrapper, its properties. */
  private final class Shape {
    final int kind;
    final String id = "s" + nextId++;
    final Map<String, Object> props = new HashMap<>();
    final Map<String, String> table = new HashMap<>();
    final Object proxy;
    final Object wrapper;

    Shape(int kind, Object options) throws Exception {
      this.kind = kind;
      for (String pair : TABLES[kind][0].split(" ")) table.put(pair.split("=")[0], pair.split("=")[1]);
      for (String prop : table.values()) {
        String cap = Character.toUpperCase(prop.charAt(0)) + prop.substring(1);
        for (String getter : new String[] {"get" + cap, "is" + cap}) {
          try {
            Object value = options.getClass().getMethod(getter).invoke(options);
            props.put(prop, value instanceof List ? new ArrayList<>((List<?>) value) : value);
          } catch (NoSuchMethodException ignored) {
          }
        }
      }
      if (props.get("icon") != null) props.put("icon", ObjectWrapper.unwrap(((BitmapDescriptor) props.get("icon")).zza()));
      proxy = proxy(KINDS[kind], (p, m, a) -> onShape(m, a));
      wrapper = new Class<?>[] {Marker.class, Circle.class, Polyline.class, Polygon.class}[kind]
          .getConstructor(KINDS[kind]).newInstance(proxy);
      shapes.add(this);
    }

    private Object onShape(Method m, Object[] a) {
      String[] special = TABLES[kind][1].split(" ");
      String name = m.getName();
      if (name.equals(special[0])) { shapes.remove(this); return null; }
      if (name.equals(special[1])) return id;
      if (name.equals(special[2])) return a[0] == proxy;
      if (name.equals(special[3])) return id.hashCode();
      if (kind == 0 && (name.equals("zzB") || name.equals("zzm"))) { props.put("infoWindowShown", name.equals("zzB")); return null; }
      String prop = table.get(name);
      if (prop == null) return zero(m.getReturnType());
      if (a != null && a.length == 1) {
        props.put(prop, prop.equals("icon") ? ObjectWrapper.unwrap((IObjectWrapper) a[0]) : a[0]);
        return null;
      }
      Object v = props.get(prop);
      return v != null ? v : zero(m.getReturnType());
    }
  }
}
