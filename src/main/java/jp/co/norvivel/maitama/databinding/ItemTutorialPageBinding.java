/*
 * Binds a ConstraintLayout tutorial page to one ImageView. bind looks up R.id.image_view and
 * throws naming it if absent. Otherwise it returns a binding that holds the cast root and the
 * image, and getRoot returns that root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemTutorialPageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;

    /**
     * Stores both arguments unchecked.
     */
    public ItemTutorialPageBinding(
            ConstraintLayout rootView,
            ImageView imageView
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTutorialPageBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds the success path; a null lookup breaks out to the shared throw
        // with id still set.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            return new ItemTutorialPageBinding((ConstraintLayout) rootView, imageView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
