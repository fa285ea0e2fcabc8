package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemPostViewPagerBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final RecyclerView pagerList;

    /**
     * The root comes first, then the RecyclerView. getRoot returns only the root.
     */
    public ItemPostViewPagerBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.pagerList = recyclerView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
