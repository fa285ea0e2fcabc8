package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the view references for one screen. All fields are final and set only in the constructor,
 * and no argument is checked for null.
 */
public final class ActivityRetrospectDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final View shadowView;

    public ActivityRetrospectDataBinding(ConstraintLayout rootView, View contentView, RecyclerView recyclerView,
            Toolbar toolbar, View shadowView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.shadowView = shadowView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
