/*
 * Binds the three required children of a LinearLayout root, one NumberPicker and two buttons, to
 * final fields. inflate builds the layout without attaching it and passes its root to bind. bind
 * checks the picker and the buttons in turn and throws on the first absent one, naming its
 * resource.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * 体温登録画面。numberPicker は35.0℃からの0.1℃刻み、d は登録、b はおせわ記録へ戻る
 */
public final class ActivityCareRecordBodyTemperatureUnitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker numberPicker;

    @NonNull
    public final Button d;

    @NonNull
    public final Button b;

    /**
     * Fields are assigned once here and never change, so the binding stays tied to the views found
     * at bind time.
     */
    private ActivityCareRecordBodyTemperatureUnitBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker numberPicker, @NonNull Button d, @NonNull Button b) {
        this.rootView = rootView;
        this.numberPicker = numberPicker;
        this.d = d;
        this.b = b;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCareRecordBodyTemperatureUnitBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_care_record_body_temperature_unit, null, false));
    }

    @NonNull
    public static ActivityCareRecordBodyTemperatureUnitBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block leads to the exception below, with id still set to the lookup
        // that returned null.
        missingId: {
            id = R.id.number_picker;
            NumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
            if (numberPicker == null) {
                break missingId;
            }
            id = R.id.d;
            Button d = ViewBindings.findChildViewById(rootView, id);
            if (d == null) {
                break missingId;
            }
            id = R.id.b;
            Button b = ViewBindings.findChildViewById(rootView, id);
            if (b == null) {
                break missingId;
            }
            // Reached only when all three lookups returned non-null views; the root must be a
            // LinearLayout for this cast to succeed.
            return new ActivityCareRecordBodyTemperatureUnitBinding((LinearLayout) rootView, numberPicker, d, b);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
