/*
 * Gives typed access to the activity_community_settings layout: a ConstraintLayout root and
 * twenty-one required descendants. These include two NumberPickers, two RecyclerViews, two
 * LinearLayouts and three plain View fields. Both inflate overloads end in bind. bind resolves
 * every id in declaration order and makes one constructor call. Binding sets no values, adapters,
 * picker ranges or listeners; callers configure the views through the fields. A layout missing any
 * of the twenty-one ids cannot be bound: bind throws, naming the first one it did not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * コミュニティ設定のレイアウト
 */
public final class ActivityCommunitySettingsBinding implements ViewBinding {

    /**
     * The object getRoot returns; bind fills it by casting its argument to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final Button actionButton;

    /**
     * Paired by name with secondIcon, but no firstIcon field exists here; lead_icon is looked up
     * as its own id.
     */
    @NonNull
    public final ImageView leadIcon;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final TextView firstText;

    /**
     * Filled from the second_icon id, after lead_icon, first_frame and first_text in the lookup
     * chain.
     */
    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final TextView secondText;

    /**
     * Resolved by id only; its minimum, maximum and displayed values are left as the layout sets
     * them.
     */
    @NonNull
    public final NumberPicker memberPicker;

    @NonNull
    public final LinearLayout memberLayout;

    @NonNull
    public final RecyclerView memberList;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final RecyclerView settingsList;

    @NonNull
    public final Button saveButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;

    /**
     * A separate NumberPicker from memberPicker. Both have the same type, so swapping their
     * constructor arguments would compile.
     */
    @NonNull
    public final NumberPicker limitPicker;

    @NonNull
    public final LinearLayout pickerArea;

    /**
     * Typed as plain View, so any widget class carrying background_shadow satisfies the lookup.
     */
    @NonNull
    public final View backgroundShadow;

    /**
     * Twenty-two parameters, stored in the same order. Four TextViews, three plain Views, two
     * Buttons, two ImageViews, two FrameLayouts, two NumberPickers, two LinearLayouts and two
     * RecyclerViews share types. Arguments swapped within any of these groups compile and bind the
     * wrong view. The three View parameters accept any widget, so even a swap with a view of
     * another class goes unnoticed.
     */
    public ActivityCommunitySettingsBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TextView titleText,
                                             @NonNull View divider,
                                             @NonNull EditText searchInput,
                                             @NonNull Button actionButton,
                                             @NonNull ImageView leadIcon,
                                             @NonNull FrameLayout firstFrame,
                                             @NonNull TextView firstText,
                                             @NonNull ImageView secondIcon,
                                             @NonNull FrameLayout secondFrame,
                                             @NonNull TextView secondText,
                                             @NonNull NumberPicker memberPicker,
                                             @NonNull LinearLayout memberLayout,
                                             @NonNull RecyclerView memberList,
                                             @NonNull TextView thirdText,
                                             @NonNull RecyclerView settingsList,
                                             @NonNull Button saveButton,
                                             @NonNull Toolbar toolbar,
                                             @NonNull View bottomDivider,
                                             @NonNull NumberPicker limitPicker,
                                             @NonNull LinearLayout pickerArea,
                                             @NonNull View backgroundShadow) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.divider = divider;
        this.searchInput = searchInput;
        this.actionButton = actionButton;
        this.leadIcon = leadIcon;
        this.firstFrame = firstFrame;
        this.firstText = firstText;
        this.secondIcon = secondIcon;
        this.secondFrame = secondFrame;
        this.secondText = secondText;
        this.memberPicker = memberPicker;
        this.memberLayout = memberLayout;
        this.memberList = memberList;
        this.thirdText = thirdText;
        this.settingsList = settingsList;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
        this.limitPicker = limitPicker;
        this.pickerArea = pickerArea;
        this.backgroundShadow = backgroundShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCommunitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false; the inflater uses parent only for layout params, and attaching, if
    // wanted, happens below.
    View root = inflater.inflate(R.layout.activity_community_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Twenty-one lookups run from title_text to background_shadow. Each sets id before searching,
    // so the first null lookup breaks out with id naming that view, and no later id is searched.
    // If settings_list and picker_area were both missing, only settings_list would be reported.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }
      // The lookup's return type is inferred, so a view with this id that is not an ImageView
      // throws ClassCastException instead of returning null.
      id = R.id.lead_icon;
      ImageView leadIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadIcon == null) {
        break missingId;
      }
      id = R.id.first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }
      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }
      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }
      id = R.id.second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }
      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }
      // member_picker is searched after the text and frame views but before member_layout. The
      // search covers the whole subtree, so this order need not follow nesting in the layout.
      id = R.id.member_picker;
      NumberPicker memberPicker = ViewBindings.findChildViewById(rootView, id);
      if (memberPicker == null) {
        break missingId;
      }
      id = R.id.member_layout;
      LinearLayout memberLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberLayout == null) {
        break missingId;
      }
      id = R.id.member_list;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }
      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }
      id = R.id.settings_list;
      RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
      if (settingsList == null) {
        break missingId;
      }
      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }
      id = R.id.limit_picker;
      NumberPicker limitPicker = ViewBindings.findChildViewById(rootView, id);
      if (limitPicker == null) {
        break missingId;
      }
      id = R.id.picker_area;
      LinearLayout pickerArea = ViewBindings.findChildViewById(rootView, id);
      if (pickerArea == null) {
        break missingId;
      }
      // The last lookup. If it succeeds, every one of the twenty-one fields is non-null.
      id = R.id.background_shadow;
      View backgroundShadow = ViewBindings.findChildViewById(rootView, id);
      if (backgroundShadow == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout, and the arguments follow constructor order, which
      // matches the lookup order.
      return new ActivityCommunitySettingsBinding((ConstraintLayout) rootView, titleText, divider, searchInput, actionButton, leadIcon, firstFrame, firstText, secondIcon, secondFrame, secondText, memberPicker, memberLayout, memberList, thirdText, settingsList, saveButton, toolbar, bottomDivider, limitPicker, pickerArea, backgroundShadow);
    }
    // Runs only after a break; id holds the failed lookup's id, which is turned into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
