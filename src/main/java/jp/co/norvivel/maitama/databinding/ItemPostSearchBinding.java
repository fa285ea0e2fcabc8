/*
 * Binds a LinearLayout-rooted search item. The static bind method looks up twelve child views by
 * resource id under a given root, always in the same order, and passes them with the cast root to
 * the constructor, which stores each in a public final field. The first id that cannot be found
 * stops the lookups and raises NullPointerException naming that id's resource, so an instance
 * built by bind has every field non-null. getRoot hands back the same LinearLayout that bind
 * received.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.NonNull;
import jp.co.norvivel.maitama.R;

public final class ItemPostSearchBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final LinearLayout headerLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView countText;
    public final TextView statusText;
    public final TextView dateText;
    public final TextView authorText;
    public final TextView actionText;
    public final Button actionButton;
    public final ImageView resetButton;
    public final EditText searchEditText;

    /**
     * Argument order must match bind's final call: the three LinearLayouts come first (root,
     * header, footer), then seven TextViews, the Button, the ImageView and the EditText. Swapping
     * two arguments of the same type still compiles but binds the wrong views.
     */
    public ItemPostSearchBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, Button button, ImageView imageView, EditText editText) {
        this.rootView = linearLayout;
        this.headerLayout = linearLayout2;
        this.footerLayout = linearLayout3;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.countText = textView3;
        this.statusText = textView4;
        this.dateText = textView5;
        this.authorText = textView6;
        this.actionText = textView7;
        this.actionButton = button;
        this.resetButton = imageView;
        this.searchEditText = editText;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

  /**
   * Expects rootView to be the item's root, a LinearLayout. A root of another type makes the cast
   * at the end throw ClassCastException, but only after all twelve lookups succeed.
   */
  @NonNull
  public static ItemPostSearchBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names the view that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. Control cannot fall
    // off the block's end because the block ends in a return.
    missingId: {
      id = R.id.header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = R.id.author_text;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      id = R.id.reset_button;
      ImageView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }
      id = R.id.search_edit_text;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }
      return new ItemPostSearchBinding((LinearLayout) rootView, headerLayout, footerLayout, titleText, subtitleText, countText, statusText, dateText, authorText, actionText, actionButton, resetButton, searchEditText);
    }
    // Example: if header_layout is found but footer_layout is not, the break leaves id equal to
    // R.id.footer_layout. getResourceName then turns it into its full package:type/entry name,
    // ending id/footer_layout, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
