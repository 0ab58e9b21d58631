/*
 * Collects typed references to the views of the fragment_setttings_notifications layout, which has
 * a ScrollView at its root: five CardViews, two radio buttons, four Switches and five
 * CustomTextViews. inflate builds the tree from that layout and hands it to bind. bind walks
 * sixteen required ids in a fixed order and either returns an instance holding all of them or
 * throws a NullPointerException naming the first missing id. Fields are final, so a binding always
 * reflects the tree it was created from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * ViewBinding for fragment_setttings_notifications.xml layout
 */
public final class NotificationSettingsBinding implements ViewBinding {

    /**
     * The root is a ScrollView here, unlike the ConstraintLayout roots of the languages and touch
     * id bindings, so getRoot returns that type.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final CardView cv;

    @NonNull
    public final CardView cv4;

    @NonNull
    public final CardView cv5;

    @NonNull
    public final CardView cvNotificationOffScreen;

    @NonNull
    public final CardView cvNotificationOnScreen;

    /**
     * The off-screen and on-screen radio buttons are independent views to this class; nothing here
     * keeps them mutually exclusive.
     */
    @NonNull
    public final AppCompatRadioButton radioNotificationOffScreen;

    @NonNull
    public final AppCompatRadioButton radioNotificationOnScreen;

    /**
     * Switches are exposed as plain views; reading their checked state or listening for changes is
     * left to the caller.
     */
    @NonNull
    public final Switch switchNotificationEnable;

    @NonNull
    public final Switch switchOverSpeed;

    @NonNull
    public final Switch switchZoneIn;

    @NonNull
    public final Switch switchZoneOut;

    @NonNull
    public final CustomTextView textView8;

    @NonNull
    public final CustomTextView tvNotificationEnable;

    @NonNull
    public final CustomTextView tvOverSpeed;

    @NonNull
    public final CustomTextView tvZoneIn;

    @NonNull
    public final CustomTextView tvZoneOut;

    /**
     * Private, so the only way to get an instance is through bind, after every reference has been
     * found.
     */
    private NotificationSettingsBinding(
            @NonNull ScrollView rootView,
            @NonNull CardView cv,
            @NonNull CardView cv4,
            @NonNull CardView cv5,
            @NonNull CardView cvNotificationOffScreen,
            @NonNull CardView cvNotificationOnScreen,
            @NonNull AppCompatRadioButton radioNotificationOffScreen,
            @NonNull AppCompatRadioButton radioNotificationOnScreen,
            @NonNull Switch switchNotificationEnable,
            @NonNull Switch switchOverSpeed,
            @NonNull Switch switchZoneIn,
            @NonNull Switch switchZoneOut,
            @NonNull CustomTextView textView8,
            @NonNull CustomTextView tvNotificationEnable,
            @NonNull CustomTextView tvOverSpeed,
            @NonNull CustomTextView tvZoneIn,
            @NonNull CustomTextView tvZoneOut
    ) {
        this.rootView = rootView;
        this.cv = cv;
        this.cv4 = cv4;
        this.cv5 = cv5;
        this.cvNotificationOffScreen = cvNotificationOffScreen;
        this.cvNotificationOnScreen = cvNotificationOnScreen;
        this.radioNotificationOffScreen = radioNotificationOffScreen;
        this.radioNotificationOnScreen = radioNotificationOnScreen;
        this.switchNotificationEnable = switchNotificationEnable;
        this.switchOverSpeed = switchOverSpeed;
        this.switchZoneIn = switchZoneIn;
        this.switchZoneOut = switchZoneOut;
        this.textView8 = textView8;
        this.tvNotificationEnable = tvNotificationEnable;
        this.tvOverSpeed = tvOverSpeed;
        this.tvZoneIn = tvZoneIn;
        this.tvZoneOut = tvZoneOut;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationSettingsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The layout name is used exactly as it stands in the resources; renaming it there
        // requires the same change here.
        @NonNull View root = inflater.inflate(R.layout.fragment_setttings_notifications, parent, false);
        // Attaching is done by hand and only on request; when attachToParent is true, parent must
        // not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotificationSettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Example: if cv4 is present but cv5 is absent, the break at cv5 leaves id equal to
        // R.id.cv5, and the code after the block reports that id.
        missingId: {
            id = R.id.cv;
            CardView cv = ViewBindings.findChildViewById(rootView, id);
            if (cv == null) {
                break missingId;
            }

            id = R.id.cv4;
            CardView cv4 = ViewBindings.findChildViewById(rootView, id);
            if (cv4 == null) {
                break missingId;
            }

            id = R.id.cv5;
            CardView cv5 = ViewBindings.findChildViewById(rootView, id);
            if (cv5 == null) {
                break missingId;
            }

            id = R.id.cvNotificationOffScreen;
            CardView cvNotificationOffScreen = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationOffScreen == null) {
                break missingId;
            }

            id = R.id.cvNotificationOnScreen;
            CardView cvNotificationOnScreen = ViewBindings.findChildViewById(rootView, id);
            if (cvNotificationOnScreen == null) {
                break missingId;
            }

            // findChildViewById returns whatever view holds the id, so a view under this id that
            // is not an AppCompatRadioButton fails with ClassCastException on assignment instead
            // of the missing-view error.
            id = R.id.radioNotificationOffScreen;
            AppCompatRadioButton radioNotificationOffScreen = ViewBindings.findChildViewById(rootView, id);
            if (radioNotificationOffScreen == null) {
                break missingId;
            }

            id = R.id.radioNotificationOnScreen;
            AppCompatRadioButton radioNotificationOnScreen = ViewBindings.findChildViewById(rootView, id);
            if (radioNotificationOnScreen == null) {
                break missingId;
            }

            id = R.id.switchNotificationEnable;
            Switch switchNotificationEnable = ViewBindings.findChildViewById(rootView, id);
            if (switchNotificationEnable == null) {
                break missingId;
            }

            id = R.id.switchOverSpeed;
            Switch switchOverSpeed = ViewBindings.findChildViewById(rootView, id);
            if (switchOverSpeed == null) {
                break missingId;
            }

            id = R.id.switchZoneIn;
            Switch switchZoneIn = ViewBindings.findChildViewById(rootView, id);
            if (switchZoneIn == null) {
                break missingId;
            }

            id = R.id.switchZoneOut;
            Switch switchZoneOut = ViewBindings.findChildViewById(rootView, id);
            if (switchZoneOut == null) {
                break missingId;
            }

            id = R.id.textView8;
            CustomTextView textView8 = ViewBindings.findChildViewById(rootView, id);
            if (textView8 == null) {
                break missingId;
            }

            id = R.id.tvNotificationEnable;
            CustomTextView tvNotificationEnable = ViewBindings.findChildViewById(rootView, id);
            if (tvNotificationEnable == null) {
                break missingId;
            }

            id = R.id.tvOverSpeed;
            CustomTextView tvOverSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvOverSpeed == null) {
                break missingId;
            }

            id = R.id.tvZoneIn;
            CustomTextView tvZoneIn = ViewBindings.findChildViewById(rootView, id);
            if (tvZoneIn == null) {
                break missingId;
            }

            id = R.id.tvZoneOut;
            CustomTextView tvZoneOut = ViewBindings.findChildViewById(rootView, id);
            if (tvZoneOut == null) {
                break missingId;
            }

            // Arguments are positional and many share a type, so their order must follow the
            // constructor exactly or views would be swapped silently; the ScrollView cast fails if
            // bind was given another root type.
            return new NotificationSettingsBinding((ScrollView) rootView, cv, cv4, cv5,
                    cvNotificationOffScreen, cvNotificationOnScreen, radioNotificationOffScreen,
                    radioNotificationOnScreen, switchNotificationEnable, switchOverSpeed,
                    switchZoneIn, switchZoneOut, textView8, tvNotificationEnable, tvOverSpeed,
                    tvZoneIn, tvZoneOut);
        }
        // Reached only via break, because the success path returns inside the block.
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        // The message carries the full resource name, for example one ending in id/switchZoneOut
        // when only that switch is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
