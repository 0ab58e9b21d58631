// Stands in for RxPermissions (com.tbruyelle.rxpermissions2, not on Maven Central): asks Android's own runtime-permission API.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;

public class RxPermissions {
  private static final AtomicInteger requests = new AtomicInteger();
  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  /** Emits true when every permission is granted, right away or once the user has answered the request. */
  public Observable<Boolean> request(String... permissions) {
    return Observable.create(emitter -> {
      boolean granted = true;
      for (String p : permissions) {
        granted &= ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED;
      }
      // If the activity is not a ComponentActivity, a missing permission gives false without the
      // user ever being asked. The library shows the permission request instead.
      if (granted || !(activity instanceof ComponentActivity)) {
        emitter.onNext(granted);
        emitter.onComplete();
        return;
      }
      ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
      ActivityResultLauncher<String[]> l = ((ComponentActivity) activity).getActivityResultRegistry().register(
          "rxpermissions#" + requests.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
          result -> {
            launcher[0].unregister();
            emitter.onNext(!result.containsValue(false));
            emitter.onComplete();
          });
      launcher[0] = l;
      l.launch(permissions);
    });
  }
}
