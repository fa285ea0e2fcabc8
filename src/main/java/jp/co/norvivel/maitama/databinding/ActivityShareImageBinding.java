/*
 * Binds the share-image layout, whose FrameLayout root contains eleven required children: a nested
 * FrameLayout, five ImageViews and five TextViews. inflate builds the tree without a parent, and
 * bind resolves each child by id in a fixed order before calling the constructor. The first child
 * that cannot be found stops the process with a NullPointerException carrying its resource name,
 * and the children after it are not searched.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ActivityShareImageBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * imageContainer is found by id beneath the root, so it is a different lookup from rootView
     * even though both are FrameLayouts.
     */
    public final FrameLayout imageContainer;
    public final ImageView imageView;
    public final TextView description;
    public final TextView label1;
    public final TextView label2;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final TextView subtitle;
    public final TextView title;
    public final ImageView image;

    /**
     * Five parameters are ImageViews and five are TextViews. A swap between two of the same type
     * still compiles but wires the wrong view, so the order must match the call at the end of
     * bind.
     */
    public ActivityShareImageBinding(FrameLayout rootView, FrameLayout imageContainer, ImageView imageView,
            TextView description, TextView label1, TextView label2, ImageView icon1, ImageView icon2,
            ImageView icon3, TextView subtitle, TextView title, ImageView image) {
        this.rootView = rootView;
        this.imageContainer = imageContainer;
        this.imageView = imageView;
        this.description = description;
        this.label1 = label1;
        this.label2 = label2;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.subtitle = subtitle;
        this.title = title;
        this.image = image;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityShareImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the root FrameLayout gets no LayoutParams from a parent here.
        return bind(inflater.inflate(R.layout.activity_share_image, null, false));
    }

    @NonNull
    public static ActivityShareImageBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and stop at the first miss. If icon_2 is absent, seven
        // searches have run, id equals R.id.icon_2, and icon_3, subtitle, title and image are left
        // unchecked.
        missingId: {
            id = R.id.image_container;
            // A view with this id that is not a FrameLayout makes the generic cast in this
            // assignment throw ClassCastException.
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.label_1;
            TextView label1 = ViewBindings.findChildViewById(rootView, id);
            if (label1 == null) {
                break missingId;
            }
            id = R.id.label_2;
            TextView label2 = ViewBindings.findChildViewById(rootView, id);
            if (label2 == null) {
                break missingId;
            }
            id = R.id.icon_1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }
            id = R.id.icon_2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }
            id = R.id.icon_3;
            ImageView icon3 = ViewBindings.findChildViewById(rootView, id);
            if (icon3 == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The argument order matches the constructor's positional parameters. The cast
            // requires a FrameLayout root.
            return new ActivityShareImageBinding((FrameLayout) rootView, imageContainer, imageView, description, label1, label2, icon1, icon2, icon3, subtitle, title, image);
        }
        // id still holds the value set just before the failed lookup, so the message names exactly
        // that child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
