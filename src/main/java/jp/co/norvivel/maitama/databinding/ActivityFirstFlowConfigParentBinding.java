/*
 * Gives typed access to the activity_first_flow_config_parent layout: a RelativeLayout root
 * holding four ImageView and RadioButton pairs, two FrameLayouts, a save button, a toolbar and a
 * divider. The single-argument inflate creates an unattached tree and passes it to bind. bind
 * resolves all thirteen required ids in a fixed order and builds the binding in one constructor
 * call. This class does not make the four radio buttons exclusive, and it wires no listeners. A
 * missing id ends bind with a NullPointerException naming it.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * 最初の設定（保護者の選択のレイアウト）
 */
public final class ActivityFirstFlowConfigParentBinding implements ViewBinding {

    /**
     * Same object bind received, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final ImageView firstIcon;

    /**
     * One of four RadioButtons, each found by its own id. This class neither groups them nor
     * clears one when another is checked.
     */
    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final RadioButton thirdRadio;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final RadioButton fourthRadio;

    /**
     * Looked up after all four icon and radio pairs, although its name pairs it with firstFrame,
     * which is searched first.
     */
    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Fourteen parameters, stored in the same order. Four ImageViews, four RadioButtons and two
     * FrameLayouts share types, so swapping thirdRadio and fourthRadio, for example, compiles and
     * binds each field to the other's view.
     */
    public ActivityFirstFlowConfigParentBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull FrameLayout firstFrame,
                                                 @NonNull ImageView firstIcon,
                                                 @NonNull RadioButton firstRadio,
                                                 @NonNull Button saveButton,
                                                 @NonNull ImageView secondIcon,
                                                 @NonNull RadioButton secondRadio,
                                                 @NonNull ImageView thirdIcon,
                                                 @NonNull RadioButton thirdRadio,
                                                 @NonNull ImageView fourthIcon,
                                                 @NonNull RadioButton fourthRadio,
                                                 @NonNull FrameLayout secondFrame,
                                                 @NonNull Toolbar toolbar,
                                                 @NonNull View divider) {
        this.rootView = rootView;
        this.firstFrame = firstFrame;
        this.firstIcon = firstIcon;
        this.firstRadio = firstRadio;
        this.saveButton = saveButton;
        this.secondIcon = secondIcon;
        this.secondRadio = secondRadio;
        this.thirdIcon = thirdIcon;
        this.thirdRadio = thirdRadio;
        this.fourthIcon = fourthIcon;
        this.fourthRadio = fourthRadio;
        this.secondFrame = secondFrame;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFirstFlowConfigParentBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes produce no layout params until it is
        // attached.
        return bind(inflater.inflate(R.layout.activity_first_flow_config_parent, null, false));
    }

    @NonNull
    public static ActivityFirstFlowConfigParentBinding bind(@NonNull View rootView) {
        int id;
        // Thirteen lookups run from first_frame to divider. Each assigns id first, so the first
        // null breaks out with id naming that view. A missing save_button is reported after three
        // successful lookups, and second_icon and the later ids are never searched.
        missingId: {
            id = R.id.first_frame;
            FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
            if (firstFrame == null) {
                break missingId;
            }
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }
            // A view with this id that is not a RadioButton fails the inferred cast with
            // ClassCastException.
            id = R.id.first_radio;
            RadioButton firstRadio = ViewBindings.findChildViewById(rootView, id);
            if (firstRadio == null) {
                break missingId;
            }
            id = R.id.save_button;
            Button saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }
            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.second_radio;
            RadioButton secondRadio = ViewBindings.findChildViewById(rootView, id);
            if (secondRadio == null) {
                break missingId;
            }
            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }
            id = R.id.third_radio;
            RadioButton thirdRadio = ViewBindings.findChildViewById(rootView, id);
            if (thirdRadio == null) {
                break missingId;
            }
            id = R.id.fourth_icon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }
            id = R.id.fourth_radio;
            RadioButton fourthRadio = ViewBindings.findChildViewById(rootView, id);
            if (fourthRadio == null) {
                break missingId;
            }
            // The second FrameLayout lookup; it uses its own second_frame id and is independent of
            // first_frame.
            id = R.id.second_frame;
            FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
            if (secondFrame == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The root is cast to RelativeLayout, and the arguments are passed in constructor
            // order, which matches the lookup order.
            return new ActivityFirstFlowConfigParentBinding((RelativeLayout) rootView, firstFrame, firstIcon, firstRadio, saveButton, secondIcon, secondRadio, thirdIcon, thirdRadio, fourthIcon, fourthRadio, secondFrame, toolbar, divider);
        }
        // Reached only through a break, turning the failed id into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
