/*
 * Holds the title text and icon of a header row whose root is a LinearLayout. bind looks up
 * title_text and then icon, returning the holder when both exist and throwing with the absent id's
 * name otherwise.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 子情報一覧の見出し行（妊娠中・育児中）。icon は追加の操作
 */
public final class ItemBabyListHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView icon;

    public ItemBabyListHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageView icon) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.icon = icon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The caller inflates the row itself and passes its root here; the root must be a LinearLayout
     * or the cast below throws ClassCastException.
     */
    @NonNull
    public static ItemBabyListHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            return new ItemBabyListHeaderBinding((LinearLayout) rootView, titleText, icon);
        }
        // If title_text is missing, icon is never searched and the message names title_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
