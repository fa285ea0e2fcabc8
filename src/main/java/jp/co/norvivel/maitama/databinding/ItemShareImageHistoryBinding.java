/*
 * Binds a LinearLayout history item to one ImageView. inflate creates
 * R.layout.item_share_image_history without a parent and passes it to bind. bind throws with the
 * id's resource name if R.id.image_view is missing, and otherwise wraps the cast root and the
 * image.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ItemShareImageHistoryBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageView;

    public ItemShareImageHistoryBinding(LinearLayout rootView, ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemShareImageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root is neither attached nor given parent layout params;
        // the caller places it.
        return bind(inflater.inflate(R.layout.item_share_image_history, null, false));
    }

    @NonNull
    public static ItemShareImageHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            // The LinearLayout cast runs only after the image is found.
            return new ItemShareImageHistoryBinding((LinearLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
