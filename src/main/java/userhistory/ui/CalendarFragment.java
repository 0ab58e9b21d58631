/*
 * Creates the history content fragment with its request settings packed into an arguments bundle
 * under fixed string keys, which any reader of the arguments has to use.
 */
package userhistory.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * History content pane that DateSelectorFragment.openFragment attaches under the date strip; it
 * keeps the request settings it was opened with in its arguments.
 */
public class CalendarFragment extends Fragment {

    public static CalendarFragment newInstance(String serverURL, String vehicles, String token, int lang,
                                               int periodMode, int periodSpeedType,
                                               ArrayList<? extends Parcelable> lstLatLng, boolean apiCall,
                                               boolean googleApiService, boolean showMovementButton) {
        Bundle args = new Bundle();
        args.putString("serverURL", serverURL);
        args.putString("vehicles", vehicles);
        args.putString("token", token);
        args.putInt("lang", lang);
        args.putInt("periodMode", periodMode);
        args.putInt("periodSpeedType", periodSpeedType);
        // lstLatLng goes in as a parcelable list, so its elements are parcelled whenever the
        // fragment state is saved.
        args.putParcelableArrayList("lstLatLng", lstLatLng);
        args.putBoolean("apiCall", apiCall);
        args.putBoolean("googleApiService", googleApiService);
        args.putBoolean("showMovementButton", showMovementButton);
        CalendarFragment fragment = new CalendarFragment();
        // Arguments rather than fields let the values survive recreation, since the framework
        // rebuilds fragments through the no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }
}
