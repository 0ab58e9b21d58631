/*
 * Inflates or binds a unit list row, exposing its card, name and date texts, icon and nested speed
 * card as typed fields. inflate always inflates unattached, adds the row to parent only when
 * asked, and hands the view to bind, which looks each child up once and binds the speed card
 * through LayoutSpeedInfoBinding.
 */
package itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.dalvanix.avl.wintrack.R;
import com.dalvanix.core.ui.widgets.CustomTextView;

/**
 * View binding for {@link R.layout#item_unit}; the card itself is both the root and unitCardView.
 */
public final class UnitItemBinding implements ViewBinding {
  @NonNull private final CardView rootView;
  @NonNull public final CardView unitCardView;
  @NonNull public final CustomTextView unitName;
  @NonNull public final CustomTextView dateText;
  @NonNull public final ImageView unitIcon;
  @NonNull public final LayoutSpeedInfoBinding speedInfo;

  private UnitItemBinding(@NonNull CardView rootView, @NonNull CustomTextView unitName,
      @NonNull CustomTextView dateText, @NonNull ImageView unitIcon,
      @NonNull LayoutSpeedInfoBinding speedInfo) {
    this.rootView = rootView;
    // The root card doubles as unitCardView, so both fields refer to one view.
    this.unitCardView = rootView;
    this.unitName = unitName;
    this.dateText = dateText;
    this.unitIcon = unitIcon;
    this.speedInfo = speedInfo;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UnitItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnitItemBinding bind(@NonNull View rootView) {
    // The child with id speedInfo must be a CardView, because LayoutSpeedInfoBinding.bind casts
    // it.
    return new UnitItemBinding((CardView) rootView, rootView.findViewById(R.id.unitName),
        rootView.findViewById(R.id.dateText), rootView.findViewById(R.id.unitIcon),
        LayoutSpeedInfoBinding.bind(rootView.findViewById(R.id.speedInfo)));
  }
}
