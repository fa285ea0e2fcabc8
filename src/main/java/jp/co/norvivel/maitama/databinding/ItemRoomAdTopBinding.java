/*
 * Keeps final references to five children of a ConstraintLayout item, searched by fixed ids in the
 * order top, image, bottom, title, description. bind throws at the first child not found, naming
 * it by resource name. Otherwise it builds the binding, whose getRoot is the root view given to
 * bind.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// データBindingクラス
public final class ItemRoomAdTopBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View topView;
    public final ImageView imageView;
    public final View bottomView;
    public final TextView titleText;
    public final TextView descriptionText;

    /**
     * Parameter order (top, bottom, image, title, description, root) is not the field order; bind
     * relies on it positionally, so a change here needs the same change in bind.
     */
    public ItemRoomAdTopBinding(
            View topView,
            View bottomView,
            ImageView imageView,
            TextView titleText,
            TextView descriptionText,
            ConstraintLayout rootView
    ) {
        this.rootView = rootView;

        this.topView = topView;
        this.imageView = imageView;
        this.bottomView = bottomView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
    }

    // View -> データBindingオブジェクト変換関数
    public static ItemRoomAdTopBinding bind(View view) {
        // The root cast precedes all lookups, so a wrong root type surfaces as ClassCastException
        // rather than the missing-view message.
        ConstraintLayout rootView = (ConstraintLayout) view;

        // Viewを順に取得し、nullの場合はそのIDで例外発生
        int id = 2131231329;
        View topView = ViewBindings.findChildViewById(view, 2131231329);
        if (topView != null) {
            // Each reassignment tracks the id about to be searched, so the throw below can name
            // exactly the view that was absent.
            id = 2131232010;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131232010);
            if (imageView != null) {
                id = 2131232011;
                View bottomView = ViewBindings.findChildViewById(view, 2131232011);
                if (bottomView != null) {
                    id = 2131232015;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131232015);
                    if (titleText != null) {
                        id = 2131232016;
                        TextView descriptionText = (TextView) ViewBindings.findChildViewById(view, 2131232016);
                        if (descriptionText != null) {
                            // View -> データBinding用オブジェクト変換
                            return new ItemRoomAdTopBinding(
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
        // For example, if only descriptionText is missing, four lookups pass, id ends at
        // 2131232016, and that id's name is put into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
