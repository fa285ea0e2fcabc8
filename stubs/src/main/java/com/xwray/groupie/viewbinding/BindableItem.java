// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.xwray.groupie.Item;

/** An item whose row is bound through a view binding made once per inflated view. */
public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {

    @NonNull
    protected abstract T initializeViewBinding(@NonNull View view);

    public abstract void bind(@NonNull T viewBinding, int position);

    @NonNull
    @Override
    public GroupieViewHolder<T> createViewHolder(@NonNull View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    public void bind(@NonNull GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
