/*
 * Gives typed access to the activity_community_tutorial layout: a FrameLayout root with an image
 * used as the next control, a title, a TabLayout and a ViewPager2. Both inflate overloads end in
 * bind. bind looks up the four required ids in order and builds the binding only if all are found.
 * Pages, adapters and click handling are all left to the caller.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * コミュニティのチュートリアルのレイアウト
 */
public final class ActivityCommunityTutorialBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Held as an ImageView, so only View-level methods such as setOnClickListener are available
     * for its click handling.
     */
    @NonNull
    public final ImageView nextButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * tabLayout and viewPager are bound as independent views. Nothing in this class links the
     * tabs to the pages, so the caller has to set up that pairing.
     */
    public ActivityCommunityTutorialBinding(@NonNull FrameLayout rootView,
                                             @NonNull ImageView nextButton,
                                             @NonNull TextView titleText,
                                             @NonNull TabLayout tabLayout,
                                             @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    /**
     * Returns the outer FrameLayout, not viewPager.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCommunityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommunityTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_community_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommunityTutorialBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run next_button, title_text, tab_layout, view_pager. id is set before each one, so a
    // break reports the first view missing; if both tab_layout and view_pager are absent, only
    // tab_layout appears in the message.
    missingId: {
      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      // A view with this id must be an AndroidX ViewPager2; any other class fails the inferred
      // cast.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new ActivityCommunityTutorialBinding((FrameLayout) rootView, nextButton, titleText, tabLayout, viewPager);
    }
    // Reached only through a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
