/*
 * Binds a ConstraintLayout item to five children, located by fixed resource ids in the order
 * image, top, bottom, title, description. bind returns a binding only when every lookup succeeds.
 * The first miss ends the search and throws with that id's resource name, and getRoot hands back
 * the same root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// データBindingクラス
public final class ItemRoomAdBottomBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;
    public final View topView;
    public final View bottomView;
    public final TextView titleText;
    public final TextView descriptionText;

    /**
     * Stores the arguments as given without checks; the first two are topView and bottomView, not
     * the order of the field list, so callers matching by position must follow this signature.
     */
    public ItemRoomAdBottomBinding(
            View topView,
            View bottomView,
            ImageView imageView,
            TextView titleText,
            TextView descriptionText,
            ConstraintLayout rootView
    ) {
        this.rootView = rootView;

        this.imageView = imageView;
        this.topView = topView;
        this.bottomView = bottomView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    // View -> データBindingオブジェクト変換関数
    public static ItemRoomAdBottomBinding bind(View view) {
        // Casting before the lookups means a root that is not a ConstraintLayout throws
        // ClassCastException even when all children are present.
        ConstraintLayout rootView = (ConstraintLayout) view;

        // Viewを順に取得し、nullの場合はそのIDで例外発生
        int id = 2131230886;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131230886);
        if (imageView != null) {
            // Reassigning id ahead of each search keeps it equal to the one that just failed when
            // control falls to the throw.
            id = 2131230887;
            View topView = ViewBindings.findChildViewById(view, 2131230887);
            if (topView != null) {
                id = 2131230888;
                View bottomView = ViewBindings.findChildViewById(view, 2131230888);
                if (bottomView != null) {
                    id = 2131230893;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131230893);
                    if (titleText != null) {
                        id = 2131230894;
                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, 2131230894);
                        if (descriptionText != null) {
                            // View -> データBinding用オブジェクト変換
                            return new ItemRoomAdBottomBinding(
                                    topView,
                                    bottomView,
                                    imageView,
                                    titleText,
                                    descriptionText,
                                    rootView
                            );
                        }
                    }
                }
            }
        }
        // Only the failing branch gets here; e.g. a missing bottomView leaves id at 2131230888,
        // and getResourceName turns that into the text of the exception.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
