/*
 * Binds the item_retrospect_data_header layout: a ConstraintLayout root with thirteen children,
 * including a MonthIconLargeView. The single inflate method inflates without a parent and passes
 * the root to bind. bind finds each child in constructor order and throws NullPointerException
 * with the resource name of the first id it cannot find. A successful bind casts the root and
 * stores every child in a public final field.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import jp.co.norvivel.maitama.presentation.view.MonthIconLargeView;

public final class ItemRetrospectDataHeaderBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final LinearLayout headerLayout;
    public final TextView titleText;
    public final TextView dateText;
    public final LinearLayout detailLayout;
    public final TextView weightText;
    public final TextView heightText;
    public final LinearLayout statsLayout;
    public final ImageView iconImage;
    /**
     * Typed as the app's MonthIconLargeView, not the MonthIconView used by the record data item.
     */
    public final MonthIconLargeView monthIcon;
    public final ImageView photoImage;
    public final TextView countText;
    public final TextView labelText;
    public final TextView noteText;

    /**
     * Fourteen parameters, root first. Three LinearLayouts and seven TextViews make most positions
     * interchangeable to the compiler, so the order must stay in step with bind's final call.
     */
    public ItemRetrospectDataHeaderBinding(ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, TextView textView3, TextView textView4, LinearLayout linearLayout3, ImageView imageView, MonthIconLargeView monthIconLargeView, ImageView imageView2, TextView textView5, TextView textView6, TextView textView7) {
        this.rootView = constraintLayout;
        this.headerLayout = linearLayout;
        this.titleText = textView;
        this.dateText = textView2;
        this.detailLayout = linearLayout2;
        this.weightText = textView3;
        this.heightText = textView4;
        this.statsLayout = linearLayout3;
        this.iconImage = imageView;
        this.monthIcon = monthIconLargeView;
        this.photoImage = imageView2;
        this.countText = textView5;
        this.labelText = textView6;
        this.noteText = textView7;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Only a parentless form exists here: the root is neither attached nor given LayoutParams from
     * a parent. Whoever adds it to a container gets that container's default LayoutParams unless
     * it supplies its own.
     */
    @NonNull
    public static ItemRetrospectDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_retrospect_data_header, null, false));
    }

    /**
     * rootView must be a ConstraintLayout that contains all thirteen ids. The cast is the last
     * step, after every lookup has succeeded.
     */
    @NonNull
    public static ItemRetrospectDataHeaderBinding bind(@NonNull View rootView) {
        // Tracks the id of the current lookup; after a break it is the id reported in the
        // exception.
        int id;
        // Any null result breaks straight to the throw below, skipping the remaining lookups.
        missingId: {
            id = R.id.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.detail_layout;
            LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailLayout == null) {
                break missingId;
            }
            id = R.id.weight_text;
            TextView weightText = ViewBindings.findChildViewById(rootView, id);
            if (weightText == null) {
                break missingId;
            }
            id = R.id.height_text;
            TextView heightText = ViewBindings.findChildViewById(rootView, id);
            if (heightText == null) {
                break missingId;
            }
            id = R.id.stats_layout;
            LinearLayout statsLayout = ViewBindings.findChildViewById(rootView, id);
            if (statsLayout == null) {
                break missingId;
            }
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.month_icon;
            // The generic lookup casts to MonthIconLargeView on assignment. A month_icon view of
            // another class therefore throws ClassCastException rather than NullPointerException.
            MonthIconLargeView monthIcon = ViewBindings.findChildViewById(rootView, id);
            if (monthIcon == null) {
                break missingId;
            }
            id = R.id.photo_image;
            ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }
            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }
            // The locals are passed in lookup order, which equals the constructor's parameter
            // order.
            return new ItemRetrospectDataHeaderBinding((ConstraintLayout) rootView, headerLayout, titleText, dateText, detailLayout, weightText, heightText, statsLayout, iconImage, monthIcon, photoImage, countText, labelText, noteText);
        }
        // Example: if header_layout, title_text and date_text resolve but detail_layout does not,
        // id is R.id.detail_layout and getResourceName gives its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
