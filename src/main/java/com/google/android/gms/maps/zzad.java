/*
 * Adapts a map fragment's lifecycle to an IMapFragmentDelegate: each MapLifecycleDelegate
 * callback, plus the ambient enter and exit methods zza and zzb, forwards to the matching delegate
 * call. Bundle-taking calls build a fresh Bundle, call zzca.zzb with the caller's bundle and the
 * fresh one, hand the fresh one to the delegate, then call zzca.zzb again with the two swapped.
 * Every RemoteException is rethrown as the unchecked RuntimeRemoteException, so fragment code
 * calls these like ordinary lifecycle methods.
 */
package com.google.android.gms.maps;

import a5.n_2;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

final class zzad implements MapLifecycleDelegate {
    private final IMapFragmentDelegate zzb;
    /**
     * Read only in onCreate, for the fragment's arguments.
     */
    private final Fragment zza;

    public zzad(Fragment fragment, IMapFragmentDelegate iMapFragmentDelegate) {
        // Both references pass through n_2.k before being stored, and being final they stay fixed
        // for this object's life.
        this.zzb = n_2.k(iMapFragmentDelegate);
        this.zza = n_2.k(fragment);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(savedInstanceState, bundle);
            Bundle arguments = this.zza.getArguments();
            // Map options set as fragment arguments under "MapOptions" are handed to zzca.zzc with
            // the fresh bundle and that key before the delegate's onCreate runs; with no arguments
            // or no such key this step is skipped.
            if (arguments != null && arguments.containsKey("MapOptions")) {
                zzca.zzc(bundle, "MapOptions", arguments.getParcelable("MapOptions"));
            }
            this.zzb.onCreate(bundle);
            zzca.zzb(bundle, savedInstanceState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState) {
        // The options are read and cast before the try block, so a failure here is not turned into
        // RuntimeRemoteException.
        GoogleMapOptions options = (GoogleMapOptions) attrs.getParcelable("MapOptions");
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(savedInstanceState, bundle);
            this.zzb.onInflate(ObjectWrapper.wrap(activity), options, bundle);
            zzca.zzb(bundle, savedInstanceState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(savedInstanceState, bundle);
            // Inflater and container reach the delegate wrapped by ObjectWrapper, and the wrapper
            // it returns is unwrapped and cast to the View the fragment shows.
            IObjectWrapper onCreateView = this.zzb.onCreateView(ObjectWrapper.wrap(inflater), ObjectWrapper.wrap(container), bundle);
            zzca.zzb(bundle, savedInstanceState);
            return (View) ObjectWrapper.unwrap(onCreateView);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onResume() {
        try {
            this.zzb.onResume();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onPause() {
        try {
            this.zzb.onPause();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStart() {
        try {
            this.zzb.onStart();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onStop() {
        try {
            this.zzb.onStop();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroyView() {
        try {
            this.zzb.onDestroyView();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            this.zzb.onDestroy();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void zza(Bundle ambientDetails) {
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(ambientDetails, bundle);
            this.zzb.onEnterAmbient(bundle);
            zzca.zzb(bundle, ambientDetails);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public final void zzb() {
        try {
            this.zzb.onExitAmbient();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onLowMemory() {
        try {
            this.zzb.onLowMemory();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void getMapAsync(OnMapReadyCallback callback) {
        try {
            // The callback is wrapped in zzac together with this adapter before being passed to
            // the delegate.
            this.zzb.getMapAsync(new zzac(this, callback));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            Bundle bundle = new Bundle();
            zzca.zzb(outState, bundle);
            this.zzb.onSaveInstanceState(bundle);
            zzca.zzb(bundle, outState);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
