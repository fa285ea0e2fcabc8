/*
 * Gives typed access to the activity_event_selection layout: a ConstraintLayout root holding a
 * TabLayout, a ViewPager2, a toolbar and two dividers. Both inflate overloads end in bind. bind
 * resolves the five required ids in order and creates the binding only when all are present. Tabs
 * and pages are bound as separate views, and the caller must connect them and supply the pager's
 * adapter.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import jp.co.norvivel.maitama.R;

/**
 * イベント選択画面のレイアウト
 */
public final class ActivityEventSelectionBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Typed as plain View, as is bottomDivider, so any widget with either id satisfies its lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View bottomDivider;


    /**
     * Found through the page_viewer id. This binding sets no adapter on it and does not tie it to
     * tabLayout.
     */
    @NonNull
    public final ViewPager2 pageViewer;

    /**
     * divider and bottomDivider share a type, so swapping them in the call compiles and binds each
     * to the other's view.
     */
    public ActivityEventSelectionBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull View divider,
                                          @NonNull TabLayout tabLayout,
                                          @NonNull Toolbar toolbar,
                                          @NonNull View bottomDivider,
                                          @NonNull ViewPager2 pageViewer) {
        this.rootView = rootView;
        this.divider = divider;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
        this.pageViewer = pageViewer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEventSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, giving a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params; attaching, when requested, happens
        // in the addView below.
        View root = inflater.inflate(R.layout.activity_event_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEventSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a break leaves id naming the missing view. If tab_layout
        // is absent, divider is found and the remaining three ids are never searched.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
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
            // A view with this id must be an AndroidX ViewPager2, or the inferred cast throws
            // ClassCastException.
            id = R.id.page_viewer;
            ViewPager2 pageViewer = ViewBindings.findChildViewById(rootView, id);
            if (pageViewer == null) {
                break missingId;
            }
            // Casts the root to ConstraintLayout and passes the views in constructor order.
            return new ActivityEventSelectionBinding((ConstraintLayout) rootView, divider, tabLayout, toolbar, bottomDivider, pageViewer);
        }
        // Runs only after a break; the failing id becomes a resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
