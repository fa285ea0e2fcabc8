// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of top-level groups; adapter positions run over their flattened items.
 * Each item's layout is its view type; a change in any group redraws the list.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) count += group.getItemCount();
        return count;
    }

    public int getGroupCount() {
        return groups.size();
    }

    /** The top-level group at {@code index}. */
    @NonNull
    public Group getGroup(int index) {
        return groups.get(index);
    }

    /** The top-level group that holds the item at {@code position}. */
    @NonNull
    public Group getGroupAtAdapterPosition(int position) {
        return groups.get(groupIndexAt(position));
    }

    @NonNull
    public Item getItem(int position) {
        int start = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < start + size) return group.getItem(position - start);
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    private int groupIndexAt(int position) {
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            start += groups.get(i).getItemCount();
            if (position < start) return i;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    public void add(@NonNull Group group) {
        group.setGroupDataObserver(this);
        groups.add(group);
        // Any add redraws the whole list here, while groupie notifies only the inserted range of
        // positions, so new rows get no insert animation.
        notifyDataSetChanged();
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        for (Group group : newGroups) group.setGroupDataObserver(this);
        groups.addAll(newGroups);
        notifyDataSetChanged();
    }

    public void remove(@NonNull Group group) {
        if (groups.remove(group)) group.setGroupDataObserver(null);
        notifyDataSetChanged();
    }

    public void removeGroupAtAdapterPosition(int position) {
        remove(getGroupAtAdapterPosition(position));
    }

    /** Replaces all top-level groups. */
    public void update(@NonNull Collection<? extends Group> newGroups) {
        // Replacing here drops every old group and redraws all rows, while groupie diffs the old
        // and new items with DiffUtil and notifies only what changed.
        for (Group group : groups) group.setGroupDataObserver(null);
        groups.clear();
        addAll(newGroups);
    }

    /** As {@link #update(Collection)}; the list is redrawn whole, so there are no change animations to choose. */
    public void update(@NonNull Collection<? extends Group> newGroups, boolean animateChanges) {
        update(newGroups);
    }

    @Override
    public void onChanged(Group group) {
        // A change in one group redraws every row here, while groupie notifies just that group's
        // range of adapter positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (int position = 0; position < getItemCount(); position++) {
            Item item = getItem(position);
            if (item.getLayout() == viewType) return (VH) item.createViewHolder(view);
        }
        throw new IllegalStateException("no item with layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.item = item;
        item.bind(holder, position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull VH holder) {
        if (holder.item != null) holder.item.unbind(holder);
        holder.item = null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull VH holder) {
        if (holder.item != null) holder.item.onViewAttachedToWindow(holder);
    }
}
