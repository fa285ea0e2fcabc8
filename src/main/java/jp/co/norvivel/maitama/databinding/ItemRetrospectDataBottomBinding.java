/*
 * Binds the footer layout item_retrospect_data_bottom, whose ConstraintLayout root holds a divider
 * view, an icon image and a button. inflate always inflates with no parent and no attachment, then
 * calls bind. bind looks up the three children in order and throws a NullPointerException naming
 * the first ID it cannot find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the view references of the retrospect list footer: the divider, the parent icon and the
 * share button.
 */
public final class ItemRetrospectDataBottomBinding implements ViewBinding {
    /**
     * The fields carry no nullness annotations, but bind constructs the binding only after every
     * lookup has returned non-null.
     */
    public final ConstraintLayout rootView;
    public final View dividerView;
    public final ImageView iconImage;
    public final Button button;

    public ItemRetrospectDataBottomBinding(ConstraintLayout rootView, View dividerView, ImageView iconImage, Button button) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.iconImage = iconImage;
        this.button = button;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRetrospectDataBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // Because no parent is passed, the root's layout_ attributes are not applied until the
        // view is added to a container that assigns its own parameters.
        return bind(inflater.inflate(R.layout.item_retrospect_data_bottom, null, false));
    }

    @NonNull
    public static ItemRetrospectDataBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.divider_view;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            return new ItemRetrospectDataBottomBinding((ConstraintLayout) rootView, dividerView, iconImage, button);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
