package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

// データBindingクラス
public final class ItemRoomInfoSettingBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final EditText inputField;
    public final TextView labelText;

    /**
     * There is no bind(); the constructor stores its arguments unchecked, so a null inputField or
     * labelText only surfaces when a caller uses it.
     */
    public ItemRoomInfoSettingBinding(
            LinearLayout rootView,
            EditText inputField,
            TextView labelText
    ) {
        this.rootView = rootView;

        this.inputField = inputField;
        this.labelText = labelText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
