package markers;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.dalvanix.core.utils.BitmapUtil;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import app.common.MapIcons;

/** Marker icons (turned to a heading, with a name label) and marker moves. */
public final class MarkerHelper {
  private MarkerHelper() {}

  public static MarkerOptions createMarker(Context context, LatLng position, int style) {
    return new MarkerOptions().position(position)
        .icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.load(context, style)));
  }

  /** The start/end pin with label written under it. */
  public static MarkerOptions createTitledMarker(Context context, String label, LatLng position, String title) {
    Bitmap icon = createUnitIcon(context, false, BitmapUtil.load(context, MapIcons.startIcon), label, 0f, 0);
    return new MarkerOptions().position(position).title(title).icon(BitmapDescriptorFactory.fromBitmap(icon));
  }

  /**
   * The icon turned to angle, with name (when not empty) written under it: white on satellite
   * imagery, black on the drawn map. speed is shown by the icon the caller picked.
   */
  public static Bitmap createUnitIcon(Context context, boolean satellite, Bitmap icon, String name, float angle,
      int speed) {
    Bitmap turned = rotateIcon(icon, angle);
    if (name == null || name.isEmpty()) return turned;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    paint.setFakeBoldText(true);
    paint.setColor(satellite ? Color.WHITE : Color.BLACK);
    int textWidth = (int) Math.ceil(paint.measureText(name));
    int width = Math.max(turned.getWidth(), textWidth);
    Bitmap out = Bitmap.createBitmap(width, turned.getHeight() + (int) Math.ceil(paint.descent() - paint.ascent()),
        Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(out);
    canvas.drawBitmap(turned, (width - turned.getWidth()) / 2f, 0, null);
    canvas.drawText(name, (width - textWidth) / 2f, turned.getHeight() - paint.ascent(), paint);
    return out;
  }

  public static Bitmap rotateIcon(Bitmap icon, float angle) {
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    return Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true);
  }

  public static void moveMarker(Marker marker, LatLng target) {
    marker.setPosition(target);
  }

  /** Glides the marker in a straight line to target over duration ms. */
  public static void animateMarker(long duration, Marker marker, LatLng target) {
    LatLng start = marker.getPosition();
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(duration);
    animator.addUpdateListener(a -> {
      float f = a.getAnimatedFraction();
      marker.setPosition(new LatLng(start.latitude + (target.latitude - start.latitude) * f,
          start.longitude + (target.longitude - start.longitude) * f));
    });
    animator.start();
  }
}
