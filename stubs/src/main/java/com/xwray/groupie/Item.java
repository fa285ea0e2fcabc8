// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie;

import android.view.View;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/** One row of a list: its layout, a view holder over the inflated layout, and how data is bound into it. */
public abstract class Item<VH extends GroupieViewHolder> implements Group {
    @LayoutRes
    public abstract int getLayout();

    @NonNull
    public abstract VH createViewHolder(@NonNull View itemView);

    public abstract void bind(@NonNull VH viewHolder, int position);

    public void unbind(@NonNull VH viewHolder) {
    }

    public void onViewAttachedToWindow(@NonNull VH viewHolder) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Item getItem(int position) {
        if (position != 0) throw new IndexOutOfBoundsException("Item has one position, not " + position);
        return this;
    }

    /** An item has no parts that change; the adapter redraws its row through notifyItemChanged. */
    @Override
    public void setGroupDataObserver(GroupDataObserver observer) {
    }
}
