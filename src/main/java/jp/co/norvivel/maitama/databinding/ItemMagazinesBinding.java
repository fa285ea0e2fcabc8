/*
 * Holds typed references to the views of a magazines row: a horizontal scroll view, seven image
 * views, a title text and a linear layout container under a ConstraintLayout root. inflate creates
 * the layout from R.layout.item_magazines and hands the root to bind, which looks each child up by
 * id in a fixed order. bind either builds the holder from all ten children or throws naming the
 * first id it could not find, so a returned holder never has a null field.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemMagazinesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imageFifth;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageFourth;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageSeventh;

  @NonNull
  public final ImageView imageSixth;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes the children in the same order bind finds them; the seven ImageView
   * parameters share a type, so reordering them compiles but shifts each image into the wrong
   * field.
   */
  public ItemMagazinesBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView scrollView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull ImageView imageFourth,
      @NonNull ImageView imageFifth, @NonNull ImageView imageSixth, @NonNull ImageView imageSeventh,
      @NonNull TextView titleText, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.imageFifth = imageFifth;
    this.imageSixth = imageSixth;
    this.imageSeventh = imageSeventh;
    this.titleText = titleText;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMagazinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMagazinesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching; the root is added by hand only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_magazines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMagazinesBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id left at the id just tried, skipping the
    // return and falling through to the throw.
    missingId: {
      id = R.id.scroll_view;
      HorizontalScrollView v_scrollView = ViewBindings.findChildViewById(rootView, id);
      if (v_scrollView == null) {
        break missingId;
      }
      id = R.id.image_first;
      ImageView v_imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (v_imageFirst == null) {
        break missingId;
      }
      id = R.id.image_second;
      ImageView v_imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (v_imageSecond == null) {
        break missingId;
      }
      id = R.id.image_third;
      ImageView v_imageThird = ViewBindings.findChildViewById(rootView, id);
      if (v_imageThird == null) {
        break missingId;
      }
      id = R.id.image_fourth;
      ImageView v_imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (v_imageFourth == null) {
        break missingId;
      }
      id = R.id.image_fifth;
      ImageView v_imageFifth = ViewBindings.findChildViewById(rootView, id);
      if (v_imageFifth == null) {
        break missingId;
      }
      id = R.id.image_sixth;
      ImageView v_imageSixth = ViewBindings.findChildViewById(rootView, id);
      if (v_imageSixth == null) {
        break missingId;
      }
      id = R.id.image_seventh;
      ImageView v_imageSeventh = ViewBindings.findChildViewById(rootView, id);
      if (v_imageSeventh == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.container;
      LinearLayout v_container = ViewBindings.findChildViewById(rootView, id);
      if (v_container == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, so a layout whose root is any other type fails here
      // with a ClassCastException after all ten lookups have succeeded.
      return new ItemMagazinesBinding((ConstraintLayout) rootView, v_scrollView, v_imageFirst, v_imageSecond, v_imageThird, v_imageFourth, v_imageFifth, v_imageSixth, v_imageSeventh, v_titleText, v_container);
    }
    // Example: if the scroll view and the first six images exist but R.id.image_seventh is absent,
    // id holds that id and the message carries its full resource name; with several missing, only
    // the earliest in the order above is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
