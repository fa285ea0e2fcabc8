/*
 * Binds a ConstraintLayout root and its one RecyclerView, which bind finds under the pager_list
 * id. getRoot returns the root.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

public final class ItemPostViewPagerBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final RecyclerView pagerList;

    public ItemPostViewPagerBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.pagerList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * With a single required view the labelled-block pattern is not needed. A null lookup throws
     * NullPointerException at once, naming pager_list through getResourceName.
     */
    public static ItemPostViewPagerBinding bind(View rootView) {
        int id = R.id.pager_list;
        RecyclerView pagerList = ViewBindings.findChildViewById(rootView, id);
        if (pagerList == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast comes after the lookup, so a missing child is reported before a wrong root
        // type.
        return new ItemPostViewPagerBinding((ConstraintLayout) rootView, pagerList);
    }
}
