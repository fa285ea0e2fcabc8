// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;
import androidx.annotation.NonNull;
import kotlinx.android.extensions.LayoutContainer;

/** A row's view holder as a LayoutContainer over the row's view, for the synthetic view properties. */
public class GroupieViewHolder extends com.xwray.groupie.GroupieViewHolder implements LayoutContainer {
    public GroupieViewHolder(@NonNull View containerView) {
        super(containerView);
    }

    @NonNull
    @Override
    public View getContainerView() {
        return itemView;
    }
}
