/*
 * Wraps R.layout.item_icon_menu: a ConstraintLayout root holding eight LinearLayout menu items and
 * one ImageButton. inflate creates the views and calls bind. bind looks up menu_item1 to
 * menu_item6, then more_button, then menu_item7 and menu_item8, and stops at the first id it
 * cannot find with a NullPointerException naming it. When all nine are found they go to the
 * constructor in that same order and stay fixed in public final fields.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemIconMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * menuItem1 to menuItem8 are LinearLayouts found under menu_item1 to menu_item8.
   */
  @NonNull
  public final LinearLayout menuItem1;

  @NonNull
  public final LinearLayout menuItem2;

  @NonNull
  public final LinearLayout menuItem3;

  @NonNull
  public final LinearLayout menuItem4;

  @NonNull
  public final LinearLayout menuItem5;

  @NonNull
  public final LinearLayout menuItem6;

  /**
   * Declared between menuItem6 and menuItem7, and the constructor and bind keep that position.
   */
  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final LinearLayout menuItem7;

  @NonNull
  public final LinearLayout menuItem8;

  /**
   * The ImageButton is seventh in the argument list, between menuItem6 and menuItem7; the other
   * eight are LinearLayouts, so moving one of them would compile but bind the wrong item.
   */
  public ItemIconMenuBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout menuItem1,
      @NonNull LinearLayout menuItem2, @NonNull LinearLayout menuItem3,
      @NonNull LinearLayout menuItem4, @NonNull LinearLayout menuItem5,
      @NonNull LinearLayout menuItem6, @NonNull ImageButton moreButton,
      @NonNull LinearLayout menuItem7, @NonNull LinearLayout menuItem8) {
    this.rootView = rootView;
    this.menuItem1 = menuItem1;
    this.menuItem2 = menuItem2;
    this.menuItem3 = menuItem3;
    this.menuItem4 = menuItem4;
    this.menuItem5 = menuItem5;
    this.menuItem6 = menuItem6;
    this.moreButton = moreButton;
    this.menuItem7 = menuItem7;
    this.menuItem8 = menuItem8;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIconMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIconMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the value bind receives; addView attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_icon_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child, or ClassCastException for a root
   * or child of the wrong class.
   */
  @NonNull
  public static ItemIconMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if menu_item3 is absent, two lookups succeed, id is R.id.menu_item3 at the break,
      // and the message names it.
      id = R.id.menu_item1;
      LinearLayout menuItem1 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1 == null) {
        break missingId;
      }
      id = R.id.menu_item2;
      LinearLayout menuItem2 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2 == null) {
        break missingId;
      }
      id = R.id.menu_item3;
      LinearLayout menuItem3 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3 == null) {
        break missingId;
      }
      id = R.id.menu_item4;
      LinearLayout menuItem4 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem4 == null) {
        break missingId;
      }
      id = R.id.menu_item5;
      LinearLayout menuItem5 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem5 == null) {
        break missingId;
      }
      id = R.id.menu_item6;
      LinearLayout menuItem6 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem6 == null) {
        break missingId;
      }
      // more_button is sought after the sixth item, so a missing seventh or eighth item is
      // reported only when the button exists.
      id = R.id.more_button;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }
      // Typed as LinearLayout like the first six items, although its lookup follows the
      // ImageButton.
      id = R.id.menu_item7;
      LinearLayout menuItem7 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem7 == null) {
        break missingId;
      }
      id = R.id.menu_item8;
      LinearLayout menuItem8 = ViewBindings.findChildViewById(rootView, id);
      if (menuItem8 == null) {
        break missingId;
      }
      // Reached only after all nine lookups succeed; the argument order matches the lookup order.
      return new ItemIconMenuBinding((ConstraintLayout) rootView, menuItem1, menuItem2, menuItem3, menuItem4, menuItem5, menuItem6, moreButton, menuItem7, menuItem8);
    }
    // getResourceName resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
