/*
 * Binds the fragment_settings_map layout, rooted at a ScrollView, to thirty-two typed fields: two
 * Buttons, eight CardViews, six ImageViews, four Switches and twelve CustomTextViews. inflate
 * creates the tree from that layout and passes it to bind. bind resolves each id in the same order
 * as the fields are declared, throws a NullPointerException naming the first missing id, and
 * otherwise returns one instance whose fields are fixed. Nothing in the class reads or changes
 * view state; callers own all listeners and values.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * ViewBinding for fragment_settings_map.xml layout
 */
public final class MapSettingsBinding implements ViewBinding {

    /**
     * Private and typed as ScrollView; getRoot returns it and bind casts the bound root to this
     * type.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Each public field is assigned once in the constructor and refers to the view found under the
     * id of the same name, except the two cardView fields noted below.
     */
    @NonNull
    public final Button btMinusSimulationSpeed;

    @NonNull
    public final Button btPlusSimulationSpeed;

    /**
     * Bound to R.id.cardView2, not to an id named cardViewTwo, so a missing-view error for this
     * field names cardView2.
     */
    @NonNull
    public final CardView cardViewTwo;

    /**
     * Likewise bound to R.id.cardView3.
     */
    @NonNull
    public final CardView cardViewThree;

    @NonNull
    public final CardView cv;

    @NonNull
    public final CardView cv2;

    @NonNull
    public final CardView cv3;

    @NonNull
    public final CardView cv4;

    /**
     * cvMinusSimulationSpeed and cvPlusSimulationSpeed are CardViews distinct from the two Buttons
     * above; each has its own id and its own lookup.
     */
    @NonNull
    public final CardView cvMinusSimulationSpeed;

    @NonNull
    public final CardView cvPlusSimulationSpeed;

    @NonNull
    public final ImageView ivMapIconArrow;

    @NonNull
    public final ImageView ivMapIconImage;

    @NonNull
    public final ImageView ivMapStyleHybrid;

    @NonNull
    public final ImageView ivMapStyleNormal;

    @NonNull
    public final ImageView ivMapStyleSatellite;

    @NonNull
    public final ImageView ivMapStyleTerrain;

    @NonNull
    public final Switch switchMapCluster;

    /**
     * Named after R.id.switchRememberLastMabPosition, which bind uses for its lookup; renaming one
     * without the other breaks the link.
     */
    @NonNull
    public final Switch switchRememberLastMabPosition;

    @NonNull
    public final Switch switchUnitNames;

    @NonNull
    public final Switch switchUpdateMarker;

    @NonNull
    public final CustomTextView textView7;

    @NonNull
    public final CustomTextView tvHybrid;

    @NonNull
    public final CustomTextView tvMapCluster;

    @NonNull
    public final CustomTextView tvMapIconArrowText;

    @NonNull
    public final CustomTextView tvMapIconImageText;

    @NonNull
    public final CustomTextView tvNormal;

    @NonNull
    public final CustomTextView tvRememberLastMabPosition;

    @NonNull
    public final CustomTextView tvSatellite;

    @NonNull
    public final CustomTextView tvSimulationSpeed;

    @NonNull
    public final CustomTextView tvTerrain;

    @NonNull
    public final CustomTextView tvUnitNames;

    @NonNull
    public final CustomTextView tvUpdateMarker;

    /**
     * Private, with thirty-three parameters: the root first, then the views in field order; only
     * bind calls it, after every lookup has succeeded.
     */
    private MapSettingsBinding(
            @NonNull ScrollView rootView,
            @NonNull Button btMinusSimulationSpeed,
            @NonNull Button btPlusSimulationSpeed,
            @NonNull CardView cardViewTwo,
            @NonNull CardView cardViewThree,
            @NonNull CardView cv,
            @NonNull CardView cv2,
            @NonNull CardView cv3,
            @NonNull CardView cv4,
            @NonNull CardView cvMinusSimulationSpeed,
            @NonNull CardView cvPlusSimulationSpeed,
            @NonNull ImageView ivMapIconArrow,
            @NonNull ImageView ivMapIconImage,
            @NonNull ImageView ivMapStyleHybrid,
            @NonNull ImageView ivMapStyleNormal,
            @NonNull ImageView ivMapStyleSatellite,
            @NonNull ImageView ivMapStyleTerrain,
            @NonNull Switch switchMapCluster,
            @NonNull Switch switchRememberLastMabPosition,
            @NonNull Switch switchUnitNames,
            @NonNull Switch switchUpdateMarker,
            @NonNull CustomTextView textView7,
            @NonNull CustomTextView tvHybrid,
            @NonNull CustomTextView tvMapCluster,
            @NonNull CustomTextView tvMapIconArrowText,
            @NonNull CustomTextView tvMapIconImageText,
            @NonNull CustomTextView tvNormal,
            @NonNull CustomTextView tvRememberLastMabPosition,
            @NonNull CustomTextView tvSatellite,
            @NonNull CustomTextView tvSimulationSpeed,
            @NonNull CustomTextView tvTerrain,
            @NonNull CustomTextView tvUnitNames,
            @NonNull CustomTextView tvUpdateMarker
    ) {
        // Plain assignments with no checks, because bind has already ensured every argument is
        // non-null before this runs.
        this.rootView = rootView;
        this.btMinusSimulationSpeed = btMinusSimulationSpeed;
        this.btPlusSimulationSpeed = btPlusSimulationSpeed;
        this.cardViewTwo = cardViewTwo;
        this.cardViewThree = cardViewThree;
        this.cv = cv;
        this.cv2 = cv2;
        this.cv3 = cv3;
        this.cv4 = cv4;
        this.cvMinusSimulationSpeed = cvMinusSimulationSpeed;
        this.cvPlusSimulationSpeed = cvPlusSimulationSpeed;
        this.ivMapIconArrow = ivMapIconArrow;
        this.ivMapIconImage = ivMapIconImage;
        this.ivMapStyleHybrid = ivMapStyleHybrid;
        this.ivMapStyleNormal = ivMapStyleNormal;
        this.ivMapStyleSatellite = ivMapStyleSatellite;
        this.ivMapStyleTerrain = ivMapStyleTerrain;
        this.switchMapCluster = switchMapCluster;
        this.switchRememberLastMabPosition = switchRememberLastMabPosition;
        this.switchUnitNames = switchUnitNames;
        this.switchUpdateMarker = switchUpdateMarker;
        this.textView7 = textView7;
        this.tvHybrid = tvHybrid;
        this.tvMapCluster = tvMapCluster;
        this.tvMapIconArrowText = tvMapIconArrowText;
        this.tvMapIconImageText = tvMapIconImageText;
        this.tvNormal = tvNormal;
        this.tvRememberLastMabPosition = tvRememberLastMabPosition;
        this.tvSatellite = tvSatellite;
        this.tvSimulationSpeed = tvSimulationSpeed;
        this.tvTerrain = tvTerrain;
        this.tvUnitNames = tvUnitNames;
        this.tvUpdateMarker = tvUpdateMarker;
    }

    /**
     * Returns the ScrollView that bind received, not one of its children.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static MapSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches on its own; at this step the parent only supplies layout
        // params, and attaching follows below when requested.
        @NonNull View root = inflater.inflate(R.layout.fragment_settings_map, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind performs the id lookups, so inflate and bind share one failure path when the layout
        // lacks a required view.
        return bind(root);
    }

    @NonNull
    public static MapSettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The block is the single exit for failures: each null lookup breaks out with id still set
        // to the id just tried, and the success path returns from inside.
        missingId: {
            // Lookups follow field order, so when several views are absent, only the earliest one,
            // starting with btMinusSimulationSpeed, is named in the error.
            id = R.id.btMinusSimulationSpeed;
            Button btMinusSimulationSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btMinusSimulationSpeed == null) {
                break missingId;
            }

            id = R.id.btPlusSimulationSpeed;
            Button btPlusSimulationSpeed = ViewBindings.findChildViewById(rootView, id);
            if (btPlusSimulationSpeed == null) {
                break missingId;
            }

            // The id here is cardView2 while the local and the field are cardViewTwo; a missing
            // view is reported under cardView2.
            id = R.id.cardView2;
            CardView cardViewTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardViewTwo == null) {
                break missingId;
            }

            id = R.id.cardView3;
            CardView cardViewThree = ViewBindings.findChildViewById(rootView, id);
            if (cardViewThree == null) {
                break missingId;
            }

            id = R.id.cv;
            CardView cv = ViewBindings.findChildViewById(rootView, id);
            if (cv == null) {
                break missingId;
            }

            id = R.id.cv2;
            CardView cv2 = ViewBindings.findChildViewById(rootView, id);
            if (cv2 == null) {
                break missingId;
            }

            id = R.id.cv3;
            CardView cv3 = ViewBindings.findChildViewById(rootView, id);
            if (cv3 == null) {
                break missingId;
            }

            id = R.id.cv4;
            CardView cv4 = ViewBindings.findChildViewById(rootView, id);
            if (cv4 == null) {
                break missingId;
            }

            id = R.id.cvMinusSimulationSpeed;
            CardView cvMinusSimulationSpeed = ViewBindings.findChildViewById(rootView, id);
            if (cvMinusSimulationSpeed == null) {
                break missingId;
            }

            id = R.id.cvPlusSimulationSpeed;
            CardView cvPlusSimulationSpeed = ViewBindings.findChildViewById(rootView, id);
            if (cvPlusSimulationSpeed == null) {
                break missingId;
            }

            // ImageView lookups accept any ImageView subclass; a view of an unrelated type under
            // this id would fail with ClassCastException on assignment rather than with the
            // missing-view error.
            id = R.id.ivMapIconArrow;
            ImageView ivMapIconArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivMapIconArrow == null) {
                break missingId;
            }

            id = R.id.ivMapIconImage;
            ImageView ivMapIconImage = ViewBindings.findChildViewById(rootView, id);
            if (ivMapIconImage == null) {
                break missingId;
            }

            id = R.id.ivMapStyleHybrid;
            ImageView ivMapStyleHybrid = ViewBindings.findChildViewById(rootView, id);
            if (ivMapStyleHybrid == null) {
                break missingId;
            }

            id = R.id.ivMapStyleNormal;
            ImageView ivMapStyleNormal = ViewBindings.findChildViewById(rootView, id);
            if (ivMapStyleNormal == null) {
                break missingId;
            }

            id = R.id.ivMapStyleSatellite;
            ImageView ivMapStyleSatellite = ViewBindings.findChildViewById(rootView, id);
            if (ivMapStyleSatellite == null) {
                break missingId;
            }

            id = R.id.ivMapStyleTerrain;
            ImageView ivMapStyleTerrain = ViewBindings.findChildViewById(rootView, id);
            if (ivMapStyleTerrain == null) {
                break missingId;
            }

            // Switch is android.widget.Switch, so the views under these four ids in the layout
            // must be that class or extend it.
            id = R.id.switchMapCluster;
            Switch switchMapCluster = ViewBindings.findChildViewById(rootView, id);
            if (switchMapCluster == null) {
                break missingId;
            }

            id = R.id.switchRememberLastMabPosition;
            Switch switchRememberLastMabPosition = ViewBindings.findChildViewById(rootView, id);
            if (switchRememberLastMabPosition == null) {
                break missingId;
            }

            id = R.id.switchUnitNames;
            Switch switchUnitNames = ViewBindings.findChildViewById(rootView, id);
            if (switchUnitNames == null) {
                break missingId;
            }

            id = R.id.switchUpdateMarker;
            Switch switchUpdateMarker = ViewBindings.findChildViewById(rootView, id);
            if (switchUpdateMarker == null) {
                break missingId;
            }

            // The twelve CustomTextView lookups start here; each view under these ids must be that
            // widget class or a subclass for the assignment to succeed.
            id = R.id.textView7;
            CustomTextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.tvHybrid;
            CustomTextView tvHybrid = ViewBindings.findChildViewById(rootView, id);
            if (tvHybrid == null) {
                break missingId;
            }

            id = R.id.tvMapCluster;
            CustomTextView tvMapCluster = ViewBindings.findChildViewById(rootView, id);
            if (tvMapCluster == null) {
                break missingId;
            }

            id = R.id.tvMapIconArrowText;
            CustomTextView tvMapIconArrowText = ViewBindings.findChildViewById(rootView, id);
            if (tvMapIconArrowText == null) {
                break missingId;
            }

            id = R.id.tvMapIconImageText;
            CustomTextView tvMapIconImageText = ViewBindings.findChildViewById(rootView, id);
            if (tvMapIconImageText == null) {
                break missingId;
            }

            id = R.id.tvNormal;
            CustomTextView tvNormal = ViewBindings.findChildViewById(rootView, id);
            if (tvNormal == null) {
                break missingId;
            }

            id = R.id.tvRememberLastMabPosition;
            CustomTextView tvRememberLastMabPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvRememberLastMabPosition == null) {
                break missingId;
            }

            id = R.id.tvSatellite;
            CustomTextView tvSatellite = ViewBindings.findChildViewById(rootView, id);
            if (tvSatellite == null) {
                break missingId;
            }

            id = R.id.tvSimulationSpeed;
            CustomTextView tvSimulationSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSimulationSpeed == null) {
                break missingId;
            }

            id = R.id.tvTerrain;
            CustomTextView tvTerrain = ViewBindings.findChildViewById(rootView, id);
            if (tvTerrain == null) {
                break missingId;
            }

            id = R.id.tvUnitNames;
            CustomTextView tvUnitNames = ViewBindings.findChildViewById(rootView, id);
            if (tvUnitNames == null) {
                break missingId;
            }

            // Last lookup; passing it means all thirty-two children were found.
            id = R.id.tvUpdateMarker;
            CustomTextView tvUpdateMarker = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateMarker == null) {
                break missingId;
            }

            // Arguments are positional and many share a type, so this list must match the
            // constructor order exactly; swapping two CardViews would compile and silently cross
            // the fields. The ScrollView cast throws if the root is another type.
            return new MapSettingsBinding((ScrollView) rootView, btMinusSimulationSpeed,
                    btPlusSimulationSpeed, cardViewTwo, cardViewThree, cv, cv2, cv3, cv4,
                    cvMinusSimulationSpeed, cvPlusSimulationSpeed, ivMapIconArrow, ivMapIconImage,
                    ivMapStyleHybrid, ivMapStyleNormal, ivMapStyleSatellite, ivMapStyleTerrain,
                    switchMapCluster, switchRememberLastMabPosition, switchUnitNames,
                    switchUpdateMarker, textView7, tvHybrid, tvMapCluster, tvMapIconArrowText,
                    tvMapIconImageText, tvNormal, tvRememberLastMabPosition, tvSatellite,
                    tvSimulationSpeed, tvTerrain, tvUnitNames, tvUpdateMarker);
        }
        // Reached only by a break. getResourceName turns the id into a package-qualified resource
        // name, for example one ending in id/tvTerrain, which the message then includes.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // The exception type is NullPointerException, so any caller that wants to handle a
        // mismatched layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
