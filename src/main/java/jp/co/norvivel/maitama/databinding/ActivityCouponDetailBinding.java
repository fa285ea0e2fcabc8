/*
 * Gives typed access to the activity_coupon_detail layout: a ConstraintLayout root with an image,
 * a RecyclerView, an AutoTruncatedTextView, a bottom FrameLayout and a divider. Both inflate
 * overloads end in bind. bind finds the five required ids in order, using v_-prefixed locals, and
 * builds the binding, or throws, naming the first id that is missing. The binding sets no adapter,
 * text or image.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.AutoTruncatedTextView;

/**
 * クーポン詳細のレイアウト
 */
public final class ActivityCouponDetailBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView couponList;

    /**
     * A project view class; the description_text lookup must find an instance of it, or the
     * inferred cast throws.
     */
    @NonNull
    public final AutoTruncatedTextView descriptionText;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final View divider;

    /**
     * Each parameter has a different static type, except that divider, as a plain View, would
     * accept any of the other views if misplaced.
     */
    public ActivityCouponDetailBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull RecyclerView couponList,
            @NonNull AutoTruncatedTextView descriptionText,
            @NonNull FrameLayout bottomFrame,
            @NonNull View divider) {

        this.rootView = rootView;
        this.imageView = imageView;
        this.couponList = couponList;
        this.descriptionText = descriptionText;
        this.bottomFrame = bottomFrame;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image_view, coupon_list, description_text, bottom_frame, divider, each after
    // setting id. A missing coupon_list is reported after one successful lookup, and the remaining
    // three ids are never searched.
    missingId: {
      id = R.id.image_view;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      id = R.id.coupon_list;
      RecyclerView v_couponList = ViewBindings.findChildViewById(rootView, id);
      if (v_couponList == null) {
        break missingId;
      }
      // A plain TextView with this id fails the inferred cast to AutoTruncatedTextView.
      id = R.id.description_text;
      AutoTruncatedTextView v_descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (v_descriptionText == null) {
        break missingId;
      }
      id = R.id.bottom_frame;
      FrameLayout v_bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (v_bottomFrame == null) {
        break missingId;
      }
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout before construction; any other root type throws
      // ClassCastException.
      return new ActivityCouponDetailBinding((ConstraintLayout) rootView, v_imageView, v_couponList, v_descriptionText, v_bottomFrame, v_divider);
    }
    // Reached only through a break, with id naming the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
