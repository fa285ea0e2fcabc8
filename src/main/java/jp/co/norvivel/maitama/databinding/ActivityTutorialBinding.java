/*
 * Binds the tutorial layout in one step. inflate parses it with no parent, then checks for an
 * ImageView, a TabLayout and a ViewPager2 under a ScrollView root before constructing the binding.
 * There is no separate bind method, so this binding can only be built from a newly inflated tree
 * or through the constructor.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityTutorialBinding implements ViewBinding {
    public final ScrollView rootView;
    public final ImageView imageView;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    public ActivityTutorialBinding(ScrollView rootView, ImageView imageView, TabLayout tabLayout,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public static ActivityTutorialBinding inflate(LayoutInflater inflater) {
        // The integer literal is passed as the layout resource id. With no parent, the root's
        // layout_* attributes are not applied.
        View view = inflater.inflate(2131427429, null, false);
        // i tracks the id being looked up so a missing child can be named in the error
        int i = 2131231498;
        // The checks are nested, so each lookup runs only if the previous one succeeded. The
        // explicit casts throw ClassCastException if a child with the id has another class.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131231498);
        if (imageView != null) {
            i = 2131231933;
            TabLayout layout = (TabLayout) ViewBindings.findChildViewById(view, 2131231933);
            if (layout != null) {
                i = 2131232101;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view, 2131232101);
                if (pager != null) {
                    // Reached only when all three children exist. The root must be a ScrollView
                    // for this cast to succeed.
                    return new ActivityTutorialBinding((ScrollView) view, imageView, layout, pager);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // A NullPointerException rather than a checked exception, so callers do not have to
        // declare or catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
