/*
 * Binds a ConstraintLayout empty-state item to its message text. bind requires R.id.message_text
 * and throws with that id's resource name if it is absent. Otherwise it wraps the cast root and
 * the text view, and getRoot returns that root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;

// データBindingクラス
public final class ItemRoomNoDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView messageText;

    /**
     * The constructor stores its arguments unchecked; bind() confirms that messageText exists in the layout.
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

    public static ItemRoomNoDataBinding bind(View rootView) {
        int id = R.id.message_text;
        TextView messageText = ViewBindings.findChildViewById(rootView, id);
        if (messageText == null) {
            // Uses string + instead of concat but yields the same message form as the other
            // bindings.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast is reached only after the message text is found.
        return new ItemRoomNoDataBinding((ConstraintLayout) rootView, messageText);
    }
}
