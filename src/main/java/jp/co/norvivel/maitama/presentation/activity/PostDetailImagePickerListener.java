/*
 * Dialog button handler for the notes dialog of PostDetailActivity. It clears the dialog-showing
 * flag, launches a coroutine for the note using the captured date format and note id, and then
 * opens the system document picker for images. The picker is skipped when skipImagePicker is set
 * or an image is already selected. Both id branches run the same steps and differ only in which
 * coroutine block is launched.
 */
package jp.co.norvivel.maitama.presentation.activity;

import android.content.DialogInterface;
import android.content.Intent;

import java.text.SimpleDateFormat;

import kotlinx.coroutines.BuildersKt;

public final class PostDetailImagePickerListener implements DialogInterface.OnClickListener {
    public final int id;
    /**
     * The date format and note id are passed on to the coroutine block; the listener does not use
     * them itself.
     */
    public final SimpleDateFormat dateFormat;
    public final int noteId;
    public final PostDetailActivity activity;
    public final boolean skipImagePicker;

    public PostDetailImagePickerListener(PostDetailActivity activity, boolean skipImagePicker, SimpleDateFormat dateFormat, int noteId, int id) {
        this.id = id;
        this.activity = activity;
        this.skipImagePicker = skipImagePicker;
        this.dateFormat = dateFormat;
        this.noteId = noteId;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PostDetailActivity detailActivity;
        switch (this.id) {
            case 0:
                detailActivity = this.activity;
                // The flag is reset on every click, before any early exit, so it is cleared even
                // when the picker is skipped.
                detailActivity.isNotesDialogShowing = false;
                // The coroutine starts before the picker check, so the note handling runs whether
                // or not an image is requested afterwards.
                BuildersKt.e(new PostDetailActivity$showNotesDialog$2$builder$1$1(this.dateFormat, detailActivity, this.noteId, null));
                // A true skipImagePicker ends the click right after the coroutine launch.
                if (this.skipImagePicker) {
                    break;
                }
                // A non-null selectedImage means an image is already chosen, so no picker opens.
                if (detailActivity.selectedImage == null) {
                    final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    detailActivity.getIntent().addFlags(32768);
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    // Request code 1 identifies this request when the activity receives the
                    // result.
                    detailActivity.startActivityForResult(intent, 1);
                    break;
                }
                break;
            default:
                detailActivity = this.activity;
                detailActivity.isNotesDialogShowing = false;
                // The other id launches a different coroutine block with the same arguments; every
                // step after it mirrors id 0.
                BuildersKt.e(new PostDetailActivity$showNotesDialog$2$builder$3$1(this.dateFormat, detailActivity, this.noteId, null));
                if (this.skipImagePicker) {
                    break;
                }
                if (detailActivity.selectedImage == null) {
                    final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                    detailActivity.getIntent().addFlags(32768);
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("image/*");
                    detailActivity.startActivityForResult(intent, 1);
                    break;
                }
                break;
        }
    }
}
