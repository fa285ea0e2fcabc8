/*
 * Binds the activity_calendar layout to eight typed child references under a ConstraintLayout
 * root. Both inflate overloads funnel into bind, which looks up the children by ID in declaration
 * order. It stops at the first absent child and throws a NullPointerException naming it, so only a
 * full set reaches the constructor. The single-argument inflate is the two-argument one with no
 * parent and no attachment.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * カレンダー画面: ツールバー、閉じるボタン (imageView2)、予定の登録ボタン (imageView) と子の時期の表示 (textView)、週の一覧。
 */
public final class ActivityCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView imageView2;

  /**
   * A nested ConstraintLayout bound under R.id.group2. It is distinct from group, and only group
   * is a constraint Group helper.
   */
  @NonNull
  public final ConstraintLayout group2;

  /**
   * A ConstraintLayout Group draws nothing of its own. Changing its visibility applies to the
   * views it references in the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imageView;

  /**
   * Bound as a plain View, so the layout may use any view class under R.id.view2.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Public and positional; several arguments share a type, so callers must keep the order that
   * bind uses.
   */
  public ActivityCalendarBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView imageView2, @NonNull ConstraintLayout group2, @NonNull Group group, @NonNull ImageView imageView, @NonNull View view2, @NonNull TextView textView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageView2 = imageView2;
    this.group2 = group2;
    this.group = group;
    this.imageView = imageView;
    this.view2 = view2;
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root but is not attached here. Attachment happens
    // just below, and only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      // The v_ prefix only separates these locals from the fields they end up in.
      Toolbar v_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (v_toolbar == null) {
        break missingId;
      }
      id = R.id.image_view2;
      ImageView v_imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView2 == null) {
        break missingId;
      }
      id = R.id.group2;
      ConstraintLayout v_group2 = ViewBindings.findChildViewById(rootView, id);
      if (v_group2 == null) {
        break missingId;
      }
      id = R.id.group;
      Group v_group = ViewBindings.findChildViewById(rootView, id);
      if (v_group == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView v_imageView = ViewBindings.findChildViewById(rootView, id);
      if (v_imageView == null) {
        break missingId;
      }
      id = R.id.view2;
      View v_view2 = ViewBindings.findChildViewById(rootView, id);
      if (v_view2 == null) {
        break missingId;
      }
      id = R.id.text_view;
      TextView v_textView = ViewBindings.findChildViewById(rootView, id);
      if (v_textView == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView v_recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (v_recyclerView == null) {
        break missingId;
      }
      // The cast of the root to ConstraintLayout runs only after all eight child lookups have
      // returned non-null.
      return new ActivityCalendarBinding((ConstraintLayout) rootView, v_toolbar, v_imageView2, v_group2, v_group, v_imageView, v_view2, v_textView, v_recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
