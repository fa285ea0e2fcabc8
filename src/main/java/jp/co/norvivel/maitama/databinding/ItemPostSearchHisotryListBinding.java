package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ItemPostSearchHisotryListBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final RecyclerView historyList;
    public final TextView historyTitleText;

    /**
     * Argument order differs from field order: the title TextView comes first and the root
     * ConstraintLayout second.
     */
    public ItemPostSearchHisotryListBinding(TextView textView, ConstraintLayout constraintLayout, RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.historyList = recyclerView;
        this.historyTitleText = textView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
