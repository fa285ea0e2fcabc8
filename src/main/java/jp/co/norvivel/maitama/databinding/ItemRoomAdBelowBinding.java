/*
 * Wraps a ConstraintLayout row and keeps final references to five children found in it by fixed
 * resource ids. bind looks them up in a set order and returns a new binding only when all five
 * exist. Otherwise it throws, naming the first child that is absent. getRoot returns the root that
 * was passed in.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// データBindingクラス
public final class ItemRoomAdBelowBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView imageView;
    public final View topView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final View bottomView;

    /**
     * Parameters run in a different order from the fields, and bind passes them by position, so
     * both must change together.
     */
    public ItemRoomAdBelowBinding(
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
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.bottomView = bottomView;
    }

    // View -> データBindingオブジェクト変換関数
    public static ItemRoomAdBelowBinding bind(View view) {
        // The cast comes first, so a root of another type fails with ClassCastException before any
        // child is searched.
        ConstraintLayout rootView = (ConstraintLayout) view;

        // Viewを順に取得し、nullの場合はそのIDで例外発生
        int id = 2131230865;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131230865);
        if (imageView != null) {
            // Updating id before each lookup keeps it on the id last searched, which is what the
            // message below reports.
            id = 2131230866;
            View topView = ViewBindings.findChildViewById(view, 2131230866);
            if (topView != null) {
                id = 2131230868;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131230868);
                if (titleText != null) {
                    id = 2131230869;
                    TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, 2131230869);
                    if (descriptionText != null) {
                        id = 2131231329;
                        View bottomView = ViewBindings.findChildViewById(view, 2131231329);
                        if (bottomView != null) {
                            // View -> データBinding用オブジェクト変換
                            return new ItemRoomAdBelowBinding(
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
        // Reached when any lookup returns null; e.g. with titleText absent, id is 2131230868 and
        // that id's resource name becomes the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
