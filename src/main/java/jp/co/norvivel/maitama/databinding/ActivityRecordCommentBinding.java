/*
 * Holds direct references to the seven views of the record comment screen so callers skip repeated
 * lookups by id. inflate builds the layout with no parent and hands it to bind. bind looks up each
 * view by id in a fixed order and either constructs the holder or throws, naming the first id it
 * could not find. Every field is final and set once in the constructor, so a holder always
 * reflects the tree it was bound to.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 成長記録のコメント入力画面のレイアウト
 */
public final class ActivityRecordCommentBinding implements ViewBinding {
    /**
     * Root of the bound tree; getRoot returns this same object, so it is the LinearLayout that
     * bind was given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final EditText editComment;

    @NonNull
    public final TextView countText;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final TextView deleteText;

    public ActivityRecordCommentBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull EditText editComment,
            @NonNull TextView countText,
            @NonNull Button saveButton,
            @NonNull TextView deleteText) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.editComment = editComment;
        this.countText = countText;
        this.saveButton = saveButton;
        this.deleteText = deleteText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecordCommentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not resolved against any
        // container, and the returned root is not attached anywhere until the caller attaches it.
        return bind(inflater.inflate(R.layout.activity_record_comment, null, false));
    }

    @NonNull
    public static ActivityRecordCommentBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump straight past the constructor call; id is assigned
        // before every lookup so that, at the jump, it still holds the id that was not found.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.edit_comment;
            EditText editComment = ViewBindings.findChildViewById(rootView, id);
            if (editComment == null) {
                break missingId;
            }
            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.delete_text;
            TextView deleteText = ViewBindings.findChildViewById(rootView, id);
            if (deleteText == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded; the cast throws ClassCastException if
            // the root passed in is not a LinearLayout.
            return new ActivityRecordCommentBinding((LinearLayout) rootView, toolbar, titleText, iconImage, editComment,
                    countText, saveButton, deleteText);
        }
        // For example, a layout without R.id.count_text passes the first four checks and breaks at
        // the fifth, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
