// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The view holder of a row; it knows the item bound into it. */
public class GroupieViewHolder extends RecyclerView.ViewHolder {
    Item item;

    public GroupieViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    public Item getItem() {
        return item;
    }

    public View getRoot() {
        return itemView;
    }
}
