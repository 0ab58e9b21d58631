/*
 * Gives typed access to the two CardViews and two radio buttons of the fragment_settings_languages
 * layout, whose root is a ConstraintLayout. inflate builds the tree and passes it to bind, or
 * callers call bind on a tree they already have. bind resolves each child by id, throws a
 * NullPointerException naming the first one it cannot find, and otherwise returns a holder whose
 * fields never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvanix.avl.wintrack.R;

/**
 * ViewBinding for fragment_settings_languages.xml layout
 */
public final class LanguagesBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvArabic;

    @NonNull
    public final CardView cvEnglish;

    @NonNull
    public final AppCompatRadioButton radioArabic;

    @NonNull
    public final AppCompatRadioButton radioEnglish;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private LanguagesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cvArabic,
            @NonNull CardView cvEnglish,
            @NonNull AppCompatRadioButton radioArabic,
            @NonNull AppCompatRadioButton radioEnglish
    ) {
        this.rootView = rootView;
        this.cvArabic = cvArabic;
        this.cvEnglish = cvEnglish;
        this.radioArabic = radioArabic;
        this.radioEnglish = radioEnglish;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguagesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with attach false still lets a non-null parent supply layout params; attaching
        // is done by hand below, so attachToParent true needs a non-null parent.
        @NonNull View root = inflater.inflate(R.layout.fragment_settings_languages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguagesBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // The labeled block is the single failure exit: a null lookup breaks out, while success
        // returns from inside, so the lines after the block run only when a view is absent.
        missingId: {
            id = R.id.cvArabic;
            CardView cvArabic = ViewBindings.findChildViewById(rootView, id);
            if (cvArabic == null) {
                break missingId;
            }

            // Example: with cvArabic present and cvEnglish absent, the block exits here with id
            // equal to R.id.cvEnglish, and the error names cvEnglish.
            id = R.id.cvEnglish;
            CardView cvEnglish = ViewBindings.findChildViewById(rootView, id);
            if (cvEnglish == null) {
                break missingId;
            }

            id = R.id.radioArabic;
            AppCompatRadioButton radioArabic = ViewBindings.findChildViewById(rootView, id);
            if (radioArabic == null) {
                break missingId;
            }

            id = R.id.radioEnglish;
            AppCompatRadioButton radioEnglish = ViewBindings.findChildViewById(rootView, id);
            if (radioEnglish == null) {
                break missingId;
            }

            // The cast requires the root given to bind to be a ConstraintLayout; any other view
            // type throws ClassCastException here.
            return new LanguagesBinding((ConstraintLayout) rootView, cvArabic, cvEnglish,
                    radioArabic, radioEnglish);
        }
        @NonNull String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
