/*
 * Gives typed access to the activity_growth_chart layout: a ConstraintLayout root with an icon, a
 * title, a RecyclerView, a toolbar and two dividers. Both inflate overloads end in bind. bind
 * finds the six required ids in order, using v_-prefixed locals, and builds the binding, or
 * throws, naming the first id that is missing. The binding sets no adapter, image or text.
 */
package jp.co.norvivel.maitama.databinding;

import jp.co.norvivel.maitama.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 成長チャートのレイアウト
 */
public final class ActivityGrowthChartBinding implements ViewBinding {

    /**
     * Same object bind received, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView chartIcon;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView chartList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;

    /**
     * divider and bottomDivider are both plain Views, so swapping them compiles, and so would
     * placing any other view in either slot.
     */
    public ActivityGrowthChartBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView chartIcon,
                                       @NonNull TextView titleText,
                                       @NonNull View divider,
                                       @NonNull RecyclerView chartList,
                                       @NonNull Toolbar toolbar,
                                       @NonNull View bottomDivider) {
        this.rootView = rootView;
        this.chartIcon = chartIcon;
        this.titleText = titleText;
        this.divider = divider;
        this.chartList = chartList;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityGrowthChartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGrowthChartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; any attaching is done by the addView
    // below.
    View root = inflater.inflate(R.layout.activity_growth_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGrowthChartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run chart_icon, title_text, divider, chart_list, toolbar, bottom_divider, each after
    // setting id. A missing chart_list is reported after three successful lookups.
    missingId: {
      id = R.id.chart_icon;
      // The lookup's return type is inferred, so a non-ImageView carrying chart_icon throws
      // ClassCastException here.
      ImageView v_chartIcon = ViewBindings.findChildViewById(rootView, id);
      if (v_chartIcon == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView v_titleText = ViewBindings.findChildViewById(rootView, id);
      if (v_titleText == null) {
        break missingId;
      }
      id = R.id.divider;
      View v_divider = ViewBindings.findChildViewById(rootView, id);
      if (v_divider == null) {
        break missingId;
      }
      id = R.id.chart_list;
      RecyclerView v_chartList = ViewBindings.findChildViewById(rootView, id);
      if (v_chartList == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar v_toolbar = ViewBindings.findChildViewById(rootView, id);
      if (v_toolbar == null) {
        break missingId;
      }
      id = R.id.bottom_divider;
      View v_bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (v_bottomDivider == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout before construction.
      return new ActivityGrowthChartBinding((ConstraintLayout) rootView, v_chartIcon, v_titleText, v_divider, v_chartList, v_toolbar, v_bottomDivider);
    }
    // Runs only after a break; id holds the failed lookup's id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
