/*
 * Binds the care-record data list item: a ConstraintLayout root with nineteen required children.
 * They are two LinearLayouts, a FrameLayout content container, five TextViews, nine ImageViews, a
 * RecyclerView and a divider. inflate builds the tree, optionally adds it to a parent and calls
 * bind. bind resolves every child by id in a fixed order, then passes them positionally to the
 * constructor. The first child that cannot be found ends bind with a NullPointerException naming
 * it, and no later ids are examined.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Twenty final references, set once. getRoot returns the ConstraintLayout root, not
 * headerContainer or contentContainer.
 */
public final class ItemCareRecordDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout headerContainer;
    /**
     * One of five TextViews, along with footerText, timeText, titleText and valueText, which share
     * a type and depend on their constructor positions.
     */
    public final TextView dateText;
    public final TextView footerText;
    public final FrameLayout contentContainer;
    public final TextView timeText;
    public final TextView titleText;
    /**
     * icon1 comes before infoContainer, while icon2 to icon8 come after it, both in the field
     * order and in the constructor.
     */
    public final ImageView icon1;
    public final LinearLayout infoContainer;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final ImageView icon7;
    public final ImageView icon8;
    /**
     * A nested RecyclerView found by id inside this item; its adapter is set by callers.
     */
    public final RecyclerView recyclerView;
    public final View divider;
    public final TextView valueText;
    /**
     * The ninth ImageView, found last in bind, so it is checked only after all eighteen other
     * children were found.
     */
    public final ImageView expandImage;

    /**
     * Twenty positional parameters in lookup order. Eight consecutive icon ImageViews and five
     * TextViews mean a misordered call compiles but assigns the wrong views.
     */
    public ItemCareRecordDataBinding(ConstraintLayout rootView, LinearLayout headerContainer, TextView dateText,
            TextView footerText, FrameLayout contentContainer, TextView timeText, TextView titleText,
            ImageView icon1, LinearLayout infoContainer, ImageView icon2, ImageView icon3, ImageView icon4,
            ImageView icon5, ImageView icon6, ImageView icon7, ImageView icon8, RecyclerView recyclerView,
            View divider, TextView valueText, ImageView expandImage) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.dateText = dateText;
        this.footerText = footerText;
        this.contentContainer = contentContainer;
        this.timeText = timeText;
        this.titleText = titleText;
        this.icon1 = icon1;
        this.infoContainer = infoContainer;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.valueText = valueText;
        this.expandImage = expandImage;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

  @NonNull
  public static ItemCareRecordDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCareRecordDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; attaching happens separately.
    View root = inflater.inflate(R.layout.item_care_record_data, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws here. The item is added before bind, so a bind
      // failure leaves it in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCareRecordDataBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup. If icon5 is absent, twelve searches have run, id equals
    // R.id.icon5, and the seven after it (icon6 through expand_image) never run.
    missingId: {
      id = R.id.header_container;
      // The generic lookup is cast on assignment, so a header_container child that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      id = R.id.content_container;
      // Must be a FrameLayout; the typed assignment checks this.
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }
      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      id = R.id.icon2;
      ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }
      id = R.id.icon3;
      ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }
      id = R.id.icon4;
      ImageView icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }
      id = R.id.icon5;
      ImageView icon5 = ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }
      id = R.id.icon6;
      ImageView icon6 = ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }
      id = R.id.icon7;
      ImageView icon7 = ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }
      id = R.id.icon8;
      ImageView icon8 = ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      // The nested list must be a RecyclerView, or this assignment throws.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.expand_image;
      ImageView expandImage = ViewBindings.findChildViewById(rootView, id);
      if (expandImage == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout. The nineteen children follow in the constructor's
      // positional order.
      return new ItemCareRecordDataBinding((ConstraintLayout) rootView, headerContainer, dateText, footerText, contentContainer, timeText, titleText, icon1, infoContainer, icon2, icon3, icon4, icon5, icon6, icon7, icon8, recyclerView, divider, valueText, expandImage);
    }
    // id still holds the failed lookup's value, so the message names that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
