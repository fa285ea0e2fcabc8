package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns the ScrollView given to the constructor, typed as View to meet the ViewBinding
 * contract.
 */
public final class ActivitySelectShareImageBinding implements ViewBinding {
    public final ScrollView rootView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ActivitySelectShareImageBinding(ScrollView rootView, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
