// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie;

/** A part of a list: one item, or several items in order (a {@link Section}). */
public interface Group {
    int getItemCount();

    /** The item at {@code position}, counted over this group's flattened items. */
    Item getItem(int position);

    /** Tells whoever shows this group (its parent or the adapter) that its items changed. */
    void setGroupDataObserver(GroupDataObserver observer);
}
