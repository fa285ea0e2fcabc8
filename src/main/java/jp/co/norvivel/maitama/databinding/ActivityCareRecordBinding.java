/*
 * Binds the large activity_care_record layout to typed references under a LinearLayout root. Both
 * inflate overloads end in bind, which makes one findChildViewById call per constructor argument
 * in a fixed order and throws a NullPointerException naming the first absent ID. Twelve IDs are
 * looked up twice: imageView6 and eleven of the numbered linearLayout fields use the same button
 * IDs as named fields, so two fields hold one view. Every other field maps to its own ID.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * The day's care records. Each record-type button is the view that CareRecordScreenLoader gives its
 * CareRecordMenuClickListener: linearLayout..linearLayout12 (but linearLayout4, the fetal movement) and imageView6 are
 * the type buttons under their other names.
 */
public final class ActivityCareRecordBinding implements ViewBinding {
  /**
   * Public and typed LinearLayout, the same object that getRoot returns. bind casts the root to
   * this class only after every child is found, so a root of another class throws
   * ClassCastException at that point.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only looked up here; the binding attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * Bound with R.id.breast_milk_timer_button, the same ID that breastMilkTimerButton uses, so both
   * fields hold one view. Changing the ID for one of them without the other would split them into
   * different views.
   */
  @NonNull
  public final ImageView imageView6;

  /**
   * Looked up with R.id.bath_button, like bathButton, so the two fields are one view.
   */
  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Looked up with R.id.body_temperature_button; it is the same view as bodyTemperatureButton.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  /**
   * Looked up with R.id.breast_milk_button; it is the same view as breastMilkButton.
   */
  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Unlike its numbered neighbours, this field has its own ID, R.id.linear_layout4, and shares its
   * view with no named field.
   */
  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Looked up with R.id.food_button; it is the same view as foodButton.
   */
  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Looked up with R.id.medicine_button; it is the same view as medicineButton.
   */
  @NonNull
  public final LinearLayout linearLayout6;

  /**
   * Looked up with R.id.milk_button; it is the same view as milkButton.
   */
  @NonNull
  public final LinearLayout linearLayout7;

  /**
   * Looked up with R.id.milking_button; it is the same view as milkingButton.
   */
  @NonNull
  public final LinearLayout linearLayout8;

  /**
   * Looked up with R.id.pee_button; it is the same view as peeButton.
   */
  @NonNull
  public final LinearLayout linearLayout9;

  /**
   * Looked up with R.id.poop_button; it is the same view as poopButton.
   */
  @NonNull
  public final LinearLayout linearLayout10;

  /**
   * Looked up with R.id.sleep_button; it is the same view as sleepButton.
   */
  @NonNull
  public final LinearLayout linearLayout11;

  /**
   * Looked up with R.id.wake_up_button; it is the same view as wakeUpButton.
   */
  @NonNull
  public final LinearLayout linearLayout12;

  /**
   * Has its own ID, R.id.linear_layout13, and is not shared with any other field.
   */
  @NonNull
  public final LinearLayout linearLayout13;

  /**
   * textView through textView12 map one-to-one to text_view through text_view12, each with its own
   * ID.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  /**
   * Bound from R.id.text_view31; no fields exist for the numbers between text_view12 and
   * text_view31.
   */
  @NonNull
  public final TextView textView31;

  /**
   * First of eleven named type buttons. Each one's ID has already been resolved earlier in bind
   * under a numbered field, so each lookup for these fields returns that same view.
   */
  @NonNull
  public final LinearLayout breastMilkButton;

  @NonNull
  public final LinearLayout milkButton;

  @NonNull
  public final LinearLayout milkingButton;

  @NonNull
  public final LinearLayout sleepButton;

  /**
   * The only named button with no matching summary container and count text below.
   */
  @NonNull
  public final LinearLayout wakeUpButton;

  @NonNull
  public final LinearLayout poopButton;

  @NonNull
  public final LinearLayout peeButton;

  @NonNull
  public final LinearLayout bathButton;

  @NonNull
  public final LinearLayout bodyTemperatureButton;

  @NonNull
  public final LinearLayout foodButton;

  @NonNull
  public final LinearLayout medicineButton;

  /**
   * Second field over R.id.breast_milk_timer_button; the earlier lookup under imageView6 has
   * already required the ID to be present.
   */
  @NonNull
  public final ImageView breastMilkTimerButton;

  /**
   * Summary containers and count texts are bound as independent fields in LinearLayout and
   * TextView pairs. The binding keeps no link between the two in a pair, so code that updates one
   * must address the other by its own field.
   */
  @NonNull
  public final LinearLayout breastMilkSummary;

  @NonNull
  public final TextView breastMilkCountText;

  @NonNull
  public final LinearLayout milkSummary;

  @NonNull
  public final TextView milkCountText;

  @NonNull
  public final LinearLayout milkingSummary;

  @NonNull
  public final TextView milkingCountText;

  @NonNull
  public final LinearLayout sleepSummary;

  @NonNull
  public final TextView sleepCountText;

  /**
   * The only summary with no button of the same stem; poop and pee each have their own button and
   * summary besides it.
   */
  @NonNull
  public final LinearLayout diaperSummary;

  @NonNull
  public final TextView diaperCountText;

  @NonNull
  public final LinearLayout poopSummary;

  @NonNull
  public final TextView poopCountText;

  @NonNull
  public final LinearLayout peeSummary;

  @NonNull
  public final TextView peeCountText;

  @NonNull
  public final LinearLayout bathSummary;

  @NonNull
  public final TextView bathCountText;

  @NonNull
  public final LinearLayout bodyTemperatureSummary;

  @NonNull
  public final TextView bodyTemperatureCountText;

  @NonNull
  public final LinearLayout foodSummary;

  @NonNull
  public final TextView foodCountText;

  @NonNull
  public final LinearLayout medicineSummary;

  @NonNull
  public final TextView medicineCountText;

  /**
   * Breast milk has two separate time texts, whereas milk and milking each have a single amount
   * text.
   */
  @NonNull
  public final TextView breastMilkTime1Text;

  @NonNull
  public final TextView breastMilkTime2Text;

  @NonNull
  public final TextView milkAmountText;

  @NonNull
  public final TextView milkingAmountText;

  /**
   * The hours value, its label and the minutes value are three separate TextViews, so each can be
   * set or hidden on its own.
   */
  @NonNull
  public final TextView sleepHoursText;

  @NonNull
  public final TextView sleepHoursLabel;

  @NonNull
  public final TextView sleepMinutesText;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public final TextView disabledNotice;

  /**
   * Declared as a plain View, so bind accepts any view class found under R.id.not_today_view.
   */
  @NonNull
  public final View notTodayView;

  @NonNull
  public final TextView noRecordText;

  /**
   * The last lookup in bind. If only this ID is missing, all 81 earlier lookups have run before
   * the exception names record_summary.
   */
  @NonNull
  public final LinearLayout recordSummary;

  /**
   * Public and takes the root plus 82 views purely by position. Many neighbouring parameters share
   * a type, so swapping two TextView or LinearLayout arguments still compiles and silently binds
   * the wrong field; keep this list and the call in bind in the same order.
   */
  public ActivityCareRecordBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout, @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8, @NonNull LinearLayout linearLayout9, @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout13, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9, @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12, @NonNull TextView textView31, @NonNull LinearLayout breastMilkButton, @NonNull LinearLayout milkButton, @NonNull LinearLayout milkingButton, @NonNull LinearLayout sleepButton, @NonNull LinearLayout wakeUpButton, @NonNull LinearLayout poopButton, @NonNull LinearLayout peeButton, @NonNull LinearLayout bathButton, @NonNull LinearLayout bodyTemperatureButton, @NonNull LinearLayout foodButton, @NonNull LinearLayout medicineButton, @NonNull ImageView breastMilkTimerButton, @NonNull LinearLayout breastMilkSummary, @NonNull TextView breastMilkCountText, @NonNull LinearLayout milkSummary, @NonNull TextView milkCountText, @NonNull LinearLayout milkingSummary, @NonNull TextView milkingCountText, @NonNull LinearLayout sleepSummary, @NonNull TextView sleepCountText, @NonNull LinearLayout diaperSummary, @NonNull TextView diaperCountText, @NonNull LinearLayout poopSummary, @NonNull TextView poopCountText, @NonNull LinearLayout peeSummary, @NonNull TextView peeCountText, @NonNull LinearLayout bathSummary, @NonNull TextView bathCountText, @NonNull LinearLayout bodyTemperatureSummary, @NonNull TextView bodyTemperatureCountText, @NonNull LinearLayout foodSummary, @NonNull TextView foodCountText, @NonNull LinearLayout medicineSummary, @NonNull TextView medicineCountText, @NonNull TextView breastMilkTime1Text, @NonNull TextView breastMilkTime2Text, @NonNull TextView milkAmountText, @NonNull TextView milkingAmountText, @NonNull TextView sleepHoursText, @NonNull TextView sleepHoursLabel, @NonNull TextView sleepMinutesText, @NonNull ImageView commentIcon, @NonNull TextView disabledNotice, @NonNull View notTodayView, @NonNull TextView noRecordText, @NonNull LinearLayout recordSummary) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.frameLayout2 = frameLayout2;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.linearLayout8 = linearLayout8;
    this.linearLayout9 = linearLayout9;
    this.linearLayout10 = linearLayout10;
    this.linearLayout11 = linearLayout11;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView31 = textView31;
    this.breastMilkButton = breastMilkButton;
    this.milkButton = milkButton;
    this.milkingButton = milkingButton;
    this.sleepButton = sleepButton;
    this.wakeUpButton = wakeUpButton;
    this.poopButton = poopButton;
    this.peeButton = peeButton;
    this.bathButton = bathButton;
    this.bodyTemperatureButton = bodyTemperatureButton;
    this.foodButton = foodButton;
    this.medicineButton = medicineButton;
    this.breastMilkTimerButton = breastMilkTimerButton;
    this.breastMilkSummary = breastMilkSummary;
    this.breastMilkCountText = breastMilkCountText;
    this.milkSummary = milkSummary;
    this.milkCountText = milkCountText;
    this.milkingSummary = milkingSummary;
    this.milkingCountText = milkingCountText;
    this.sleepSummary = sleepSummary;
    this.sleepCountText = sleepCountText;
    this.diaperSummary = diaperSummary;
    this.diaperCountText = diaperCountText;
    this.poopSummary = poopSummary;
    this.poopCountText = poopCountText;
    this.peeSummary = peeSummary;
    this.peeCountText = peeCountText;
    this.bathSummary = bathSummary;
    this.bathCountText = bathCountText;
    this.bodyTemperatureSummary = bodyTemperatureSummary;
    this.bodyTemperatureCountText = bodyTemperatureCountText;
    this.foodSummary = foodSummary;
    this.foodCountText = foodCountText;
    this.medicineSummary = medicineSummary;
    this.medicineCountText = medicineCountText;
    this.breastMilkTime1Text = breastMilkTime1Text;
    this.breastMilkTime2Text = breastMilkTime2Text;
    this.milkAmountText = milkAmountText;
    this.milkingAmountText = milkingAmountText;
    this.sleepHoursText = sleepHoursText;
    this.sleepHoursLabel = sleepHoursLabel;
    this.sleepMinutesText = sleepMinutesText;
    this.commentIcon = commentIcon;
    this.disabledNotice = disabledNotice;
    this.notTodayView = notTodayView;
    this.noRecordText = noRecordText;
    this.recordSummary = recordSummary;
  }

  /**
   * Covariant return of the LinearLayout root, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCareRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and false: the root comes back unattached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout params, with attachToRoot false, and then calls
   * addView itself when attachToParent is true; parent must not be null in that case.
   */
  @NonNull
  public static ActivityCareRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_care_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 82 findChildViewById calls covering 70 distinct IDs, because twelve IDs are fetched
   * twice. The order decides which ID the exception names: if R.id.food_button were missing, the
   * lookups stop at the fifteenth call while filling linearLayout5, and foodButton's later lookup
   * never runs.
   */
  @NonNull
  public static ActivityCareRecordBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so at any break it holds the ID that came back null.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Each assignment checks the generic result against the local's declared type, so a view of
      // the wrong class under an ID throws ClassCastException instead of reaching the missing-ID
      // message.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }
      id = R.id.frame_layout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }
      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }
      id = R.id.image_view4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }
      id = R.id.image_view5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }
      // First lookup of R.id.breast_milk_timer_button, stored under imageView6. A missing timer
      // button therefore fails here, at the tenth call, rather than at breastMilkTimerButton.
      id = R.id.breast_milk_timer_button;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }
      // This lookup and the ones through wake_up_button fill the numbered linearLayout fields from
      // the named button IDs. The exceptions are linear_layout4, and linear_layout13 just after.
      id = R.id.bath_button;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }
      id = R.id.body_temperature_button;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }
      id = R.id.breast_milk_button;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }
      id = R.id.linear_layout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }
      id = R.id.food_button;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }
      id = R.id.medicine_button;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }
      id = R.id.milk_button;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }
      id = R.id.milking_button;
      LinearLayout linearLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout8 == null) {
        break missingId;
      }
      id = R.id.pee_button;
      LinearLayout linearLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout9 == null) {
        break missingId;
      }
      id = R.id.poop_button;
      LinearLayout linearLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout10 == null) {
        break missingId;
      }
      id = R.id.sleep_button;
      LinearLayout linearLayout11 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout11 == null) {
        break missingId;
      }
      id = R.id.wake_up_button;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }
      id = R.id.linear_layout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }
      // Text views are resolved from text_view through text_view12, then text_view31, in that
      // order.
      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }
      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }
      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }
      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }
      id = R.id.text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }
      id = R.id.text_view7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }
      id = R.id.text_view8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }
      id = R.id.text_view9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }
      id = R.id.text_view10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }
      id = R.id.text_view11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }
      id = R.id.text_view12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }
      id = R.id.text_view31;
      TextView textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }
      // Second lookup of R.id.breast_milk_button. Nothing changes the tree between the two
      // lookups, so this returns the same view and the null check cannot fail once the first one
      // passed. The same holds for each button lookup down to medicine_button.
      id = R.id.breast_milk_button;
      LinearLayout breastMilkButton = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkButton == null) {
        break missingId;
      }
      id = R.id.milk_button;
      LinearLayout milkButton = ViewBindings.findChildViewById(rootView, id);
      if (milkButton == null) {
        break missingId;
      }
      id = R.id.milking_button;
      LinearLayout milkingButton = ViewBindings.findChildViewById(rootView, id);
      if (milkingButton == null) {
        break missingId;
      }
      id = R.id.sleep_button;
      LinearLayout sleepButton = ViewBindings.findChildViewById(rootView, id);
      if (sleepButton == null) {
        break missingId;
      }
      id = R.id.wake_up_button;
      LinearLayout wakeUpButton = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpButton == null) {
        break missingId;
      }
      id = R.id.poop_button;
      LinearLayout poopButton = ViewBindings.findChildViewById(rootView, id);
      if (poopButton == null) {
        break missingId;
      }
      id = R.id.pee_button;
      LinearLayout peeButton = ViewBindings.findChildViewById(rootView, id);
      if (peeButton == null) {
        break missingId;
      }
      id = R.id.bath_button;
      LinearLayout bathButton = ViewBindings.findChildViewById(rootView, id);
      if (bathButton == null) {
        break missingId;
      }
      id = R.id.body_temperature_button;
      LinearLayout bodyTemperatureButton = ViewBindings.findChildViewById(rootView, id);
      if (bodyTemperatureButton == null) {
        break missingId;
      }
      id = R.id.food_button;
      LinearLayout foodButton = ViewBindings.findChildViewById(rootView, id);
      if (foodButton == null) {
        break missingId;
      }
      id = R.id.medicine_button;
      LinearLayout medicineButton = ViewBindings.findChildViewById(rootView, id);
      if (medicineButton == null) {
        break missingId;
      }
      // Repeat of the tenth lookup; it returns the same view already stored as imageView6.
      id = R.id.breast_milk_timer_button;
      ImageView breastMilkTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkTimerButton == null) {
        break missingId;
      }
      // From here, each summary container is followed by its count text, in eleven pairs ending
      // with medicine.
      id = R.id.breast_milk_summary;
      LinearLayout breastMilkSummary = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkSummary == null) {
        break missingId;
      }
      id = R.id.breast_milk_count_text;
      TextView breastMilkCountText = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkCountText == null) {
        break missingId;
      }
      id = R.id.milk_summary;
      LinearLayout milkSummary = ViewBindings.findChildViewById(rootView, id);
      if (milkSummary == null) {
        break missingId;
      }
      id = R.id.milk_count_text;
      TextView milkCountText = ViewBindings.findChildViewById(rootView, id);
      if (milkCountText == null) {
        break missingId;
      }
      id = R.id.milking_summary;
      LinearLayout milkingSummary = ViewBindings.findChildViewById(rootView, id);
      if (milkingSummary == null) {
        break missingId;
      }
      id = R.id.milking_count_text;
      TextView milkingCountText = ViewBindings.findChildViewById(rootView, id);
      if (milkingCountText == null) {
        break missingId;
      }
      id = R.id.sleep_summary;
      LinearLayout sleepSummary = ViewBindings.findChildViewById(rootView, id);
      if (sleepSummary == null) {
        break missingId;
      }
      id = R.id.sleep_count_text;
      TextView sleepCountText = ViewBindings.findChildViewById(rootView, id);
      if (sleepCountText == null) {
        break missingId;
      }
      id = R.id.diaper_summary;
      LinearLayout diaperSummary = ViewBindings.findChildViewById(rootView, id);
      if (diaperSummary == null) {
        break missingId;
      }
      id = R.id.diaper_count_text;
      TextView diaperCountText = ViewBindings.findChildViewById(rootView, id);
      if (diaperCountText == null) {
        break missingId;
      }
      id = R.id.poop_summary;
      LinearLayout poopSummary = ViewBindings.findChildViewById(rootView, id);
      if (poopSummary == null) {
        break missingId;
      }
      id = R.id.poop_count_text;
      TextView poopCountText = ViewBindings.findChildViewById(rootView, id);
      if (poopCountText == null) {
        break missingId;
      }
      id = R.id.pee_summary;
      LinearLayout peeSummary = ViewBindings.findChildViewById(rootView, id);
      if (peeSummary == null) {
        break missingId;
      }
      id = R.id.pee_count_text;
      TextView peeCountText = ViewBindings.findChildViewById(rootView, id);
      if (peeCountText == null) {
        break missingId;
      }
      id = R.id.bath_summary;
      LinearLayout bathSummary = ViewBindings.findChildViewById(rootView, id);
      if (bathSummary == null) {
        break missingId;
      }
      id = R.id.bath_count_text;
      TextView bathCountText = ViewBindings.findChildViewById(rootView, id);
      if (bathCountText == null) {
        break missingId;
      }
      id = R.id.body_temperature_summary;
      LinearLayout bodyTemperatureSummary = ViewBindings.findChildViewById(rootView, id);
      if (bodyTemperatureSummary == null) {
        break missingId;
      }
      id = R.id.body_temperature_count_text;
      TextView bodyTemperatureCountText = ViewBindings.findChildViewById(rootView, id);
      if (bodyTemperatureCountText == null) {
        break missingId;
      }
      id = R.id.food_summary;
      LinearLayout foodSummary = ViewBindings.findChildViewById(rootView, id);
      if (foodSummary == null) {
        break missingId;
      }
      id = R.id.food_count_text;
      TextView foodCountText = ViewBindings.findChildViewById(rootView, id);
      if (foodCountText == null) {
        break missingId;
      }
      id = R.id.medicine_summary;
      LinearLayout medicineSummary = ViewBindings.findChildViewById(rootView, id);
      if (medicineSummary == null) {
        break missingId;
      }
      id = R.id.medicine_count_text;
      TextView medicineCountText = ViewBindings.findChildViewById(rootView, id);
      if (medicineCountText == null) {
        break missingId;
      }
      // Seven value texts come next, then five views with their own IDs, ending with
      // record_summary.
      id = R.id.breast_milk_time1_text;
      TextView breastMilkTime1Text = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkTime1Text == null) {
        break missingId;
      }
      id = R.id.breast_milk_time2_text;
      TextView breastMilkTime2Text = ViewBindings.findChildViewById(rootView, id);
      if (breastMilkTime2Text == null) {
        break missingId;
      }
      id = R.id.milk_amount_text;
      TextView milkAmountText = ViewBindings.findChildViewById(rootView, id);
      if (milkAmountText == null) {
        break missingId;
      }
      id = R.id.milking_amount_text;
      TextView milkingAmountText = ViewBindings.findChildViewById(rootView, id);
      if (milkingAmountText == null) {
        break missingId;
      }
      id = R.id.sleep_hours_text;
      TextView sleepHoursText = ViewBindings.findChildViewById(rootView, id);
      if (sleepHoursText == null) {
        break missingId;
      }
      id = R.id.sleep_hours_label;
      TextView sleepHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (sleepHoursLabel == null) {
        break missingId;
      }
      id = R.id.sleep_minutes_text;
      TextView sleepMinutesText = ViewBindings.findChildViewById(rootView, id);
      if (sleepMinutesText == null) {
        break missingId;
      }
      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }
      id = R.id.disabled_notice;
      TextView disabledNotice = ViewBindings.findChildViewById(rootView, id);
      if (disabledNotice == null) {
        break missingId;
      }
      // The local is typed View, so any view subclass satisfies this lookup.
      id = R.id.not_today_view;
      View notTodayView = ViewBindings.findChildViewById(rootView, id);
      if (notTodayView == null) {
        break missingId;
      }
      id = R.id.no_record_text;
      TextView noRecordText = ViewBindings.findChildViewById(rootView, id);
      if (noRecordText == null) {
        break missingId;
      }
      id = R.id.record_summary;
      LinearLayout recordSummary = ViewBindings.findChildViewById(rootView, id);
      if (recordSummary == null) {
        break missingId;
      }
      // The argument order mirrors the constructor exactly. The LinearLayout cast on the root
      // happens only here, after all 82 lookups have succeeded.
      return new ActivityCareRecordBinding((LinearLayout) rootView, toolbar, recyclerView, frameLayout, frameLayout2, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, linearLayout8, linearLayout9, linearLayout10, linearLayout11, linearLayout12, linearLayout13, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView31, breastMilkButton, milkButton, milkingButton, sleepButton, wakeUpButton, poopButton, peeButton, bathButton, bodyTemperatureButton, foodButton, medicineButton, breastMilkTimerButton, breastMilkSummary, breastMilkCountText, milkSummary, milkCountText, milkingSummary, milkingCountText, sleepSummary, sleepCountText, diaperSummary, diaperCountText, poopSummary, poopCountText, peeSummary, peeCountText, bathSummary, bathCountText, bodyTemperatureSummary, bodyTemperatureCountText, foodSummary, foodCountText, medicineSummary, medicineCountText, breastMilkTime1Text, breastMilkTime2Text, milkAmountText, milkingAmountText, sleepHoursText, sleepHoursLabel, sleepMinutesText, commentIcon, disabledNotice, notTodayView, noRecordText, recordSummary);
    }
    // getResourceName gives the package:type/name form for the ID left in id, which becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
