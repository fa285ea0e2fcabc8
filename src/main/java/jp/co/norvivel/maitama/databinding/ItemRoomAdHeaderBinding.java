/*
 * Binds a ConstraintLayout header to a divider and a title text found by fixed ids. bind also
 * requires a third child, an ImageView, to exist but keeps no reference to it. The binding
 * therefore exposes only two children plus the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

// データBindingクラス
public final class ItemRoomAdHeaderBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View dividerView;
    public final TextView titleText;

    /**
     * bind supplies the root cast to ConstraintLayout; the constructor itself performs no lookup
     * or check.
     */
    public ItemRoomAdHeaderBinding(
            ConstraintLayout rootView,
            View dividerView,
            TextView titleText
    ) {
        this.rootView = rootView;

        this.dividerView = dividerView;
        this.titleText = titleText;
    }

    // View -> データBindingオブジェクト変換関数
    public static ItemRoomAdHeaderBinding bind(View view) {

        // Viewを順に取得し、nullの場合はそのIDで例外発生
        int id = 2131230954;
        View dividerView = ViewBindings.findChildViewById(view, 2131230954);
        if (dividerView != null) {
            // ImageViewは存在確認のみ
            id = 2131231207;
            // A missing image still aborts binding, reporting id 2131231207, even though no field
            // ever holds it.
            if ((ImageView) ViewBindings.findChildViewById(view, 2131231207) != null) {
                id = 2131231208;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131231208);
                // The root is cast only when building the result, so a root of another type fails
                // after all three lookups succeed.
                if (titleText != null) {
                    // View -> データBinding用オブジェクト変換
                    return new ItemRoomAdHeaderBinding(
                            (ConstraintLayout) view,
                            dividerView,
                            titleText
                    );
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
