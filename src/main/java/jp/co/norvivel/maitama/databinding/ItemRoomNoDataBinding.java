package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemRoomNoDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView messageText;

    /**
     * The constructor stores its arguments unchecked; there is no bind() to confirm that
     * messageText exists in the layout.
     */
    public ItemRoomNoDataBinding(
            ConstraintLayout rootView,
            TextView messageText
    ) {
        this.rootView = rootView;

        this.messageText = messageText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
