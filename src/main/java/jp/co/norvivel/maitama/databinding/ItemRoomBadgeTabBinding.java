/*
 * Builds a tab view from a layout resource and binds its FrameLayout root to an image, an outlined
 * badge text and a label. inflate does the work: it inflates with no parent and looks up the three
 * children by fixed id. It throws naming the first missing child, and otherwise returns a binding
 * whose getRoot is the inflated root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.presentation.view.OutlineTextView;

/**
 * There is no bind(View) method, so an existing view tree can only be wrapped through the
 * constructor.
 */
public final class ItemRoomBadgeTabBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView imageView;
    public final OutlineTextView badgeText;
    public final TextView labelText;

    public ItemRoomBadgeTabBinding(
            FrameLayout rootView,
            ImageView imageView,
            OutlineTextView badgeText,
            TextView labelText
    ) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.badgeText = badgeText;
        this.labelText = labelText;
    }

    /**
     * Because no parent is passed, the inflated root gets no parent layout params and is not
     * attached; the caller must add getRoot() to a container itself.
     */
    public static ItemRoomBadgeTabBinding inflate(LayoutInflater layoutInflater) {

        // view component生成
        View view = layoutInflater.inflate(2131427577, null, false);

        // Viewを順に取得し、nullの場合はそのIDで例外発生
        int id = 2131231245;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131231245);
        if (imageView != null) {
            id = 2131231543;
            OutlineTextView badgeText = (OutlineTextView) ViewBindings.findChildViewById(view, 2131231543);
            if (badgeText != null) {
                id = 2131231936;
                TextView labelText = (TextView) ViewBindings.findChildViewById(view, 2131231936);
                if (labelText != null) {
                    // データBinding用オブジェクト生成
                    return new ItemRoomBadgeTabBinding(
                            (FrameLayout) view,
                            imageView,
                            badgeText,
                            labelText
                    );
                }
            }
        }
        // Runs only when a child lookup failed; a missing labelText, for instance, leaves id at
        // 2131231936.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
