/*
 * Binds the item_retrospect_data_record layout: a ConstraintLayout root with date and weight
 * TextViews, an icon ImageView, a note TextView and a divider View. inflate creates the tree with
 * no parent and passes the root to bind. bind finds the five children in that order and throws
 * NullPointerException naming the first missing id.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemRetrospectDataRecordBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final TextView dateText;
    public final TextView weightText;
    public final ImageView iconImage;
    public final TextView noteText;
    public final View dividerView;

    /**
     * Parameter order is root, date, weight, icon, note, divider. The three TextView slots accept
     * each other's views silently if swapped.
     */
    public ItemRetrospectDataRecordBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, TextView textView3, View view) {
        this.rootView = constraintLayout;
        this.dateText = textView;
        this.weightText = textView2;
        this.iconImage = imageView;
        this.noteText = textView3;
        this.dividerView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's XML layout_ attributes produce no LayoutParams and
     * nothing is attached.
     */
    @NonNull
    public static ItemRetrospectDataRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.item_retrospect_data_record, null, false));
    }

    @NonNull
    public static ItemRetrospectDataRecordBinding bind(@NonNull View rootView) {
        // After a break, id names the lookup that failed. For example, with date_text, weight_text
        // and icon_image present but note_text absent, the message reports note_text.
        int id;
        missingId: {
            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.weight_text;
            TextView weightText = ViewBindings.findChildViewById(rootView, id);
            if (weightText == null) {
                break missingId;
            }
            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.note_text;
            TextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }
            id = R.id.divider_view;
            // Declared as a plain View, so the divider may be of any view class.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }
            return new ItemRetrospectDataRecordBinding((ConstraintLayout) rootView, dateText, weightText, iconImage, noteText, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
