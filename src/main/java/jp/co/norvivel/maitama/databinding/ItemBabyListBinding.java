/*
 * Binds the baby list item from an already inflated view, since this class has no inflate. bind
 * finds a divider, a selection view, an avatar and two TextViews beneath a ConstraintLayout root,
 * in a fixed order. It then calls a constructor that takes the root last. A missing child raises a
 * NullPointerException naming it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

public final class ItemBabyListBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView ageText;
    public final View divider;
    public final ImageView avatar;
    /**
     * A plain View found under R.id.selection_view. Only View methods are available on it without
     * a cast.
     */
    public final View selectionView;
    public final TextView nameText;

    /**
     * The root comes last. The parameter order follows the lookups, not the fields, and ageText
     * and nameText share a type, so their positions must be kept.
     */
    public ItemBabyListBinding(View divider, View selectionView, ImageView avatar, TextView ageText,
            TextView nameText, ConstraintLayout rootView) {
        this.rootView = rootView;
        this.ageText = ageText;
        this.divider = divider;
        this.avatar = avatar;
        this.selectionView = selectionView;
        this.nameText = nameText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * The caller must supply a view it has already inflated, such as one created in an adapter.
     * This class offers no inflate of its own.
     */
    @NonNull
    public static ItemBabyListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup. If avatar is absent, the third step breaks with id equal
        // to R.id.avatar, and the two TextViews are never searched.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.selection_view;
            View selectionView = ViewBindings.findChildViewById(rootView, id);
            if (selectionView == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.age_text;
            TextView ageText = ViewBindings.findChildViewById(rootView, id);
            if (ageText == null) {
                break missingId;
            }
            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            // The arguments follow the constructor's order, with the root cast to ConstraintLayout
            // last.
            return new ItemBabyListBinding(divider, selectionView, avatar, ageText, nameText,
                    (ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
