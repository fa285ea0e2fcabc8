// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A group of a header, child groups and a footer, shown in that order. */
public class Section implements Group, GroupDataObserver {
    private Group header;
    private Group footer;
    private final List<Group> children = new ArrayList<>();
    private GroupDataObserver observer;

    public Section() {
        this(null, null);
    }

    public Section(Group header) {
        this(header, null);
    }

    public Section(Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(Group header, Collection<? extends Group> children) {
        setHeader(header);
        if (children != null) addAll(children);
    }

    private List<Group> parts() {
        List<Group> parts = new ArrayList<>();
        if (header != null) parts.add(header);
        parts.addAll(children);
        if (footer != null) parts.add(footer);
        return parts;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group part : parts()) count += part.getItemCount();
        return count;
    }

    @Override
    public Item getItem(int position) {
        int start = 0;
        for (Group part : parts()) {
            int size = part.getItemCount();
            if (position < start + size) return part.getItem(position - start);
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    @Override
    public void setGroupDataObserver(GroupDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onChanged(Group group) {
        // Every change, whatever its kind, goes up here as one change of the whole section, while
        // groupie's Section passes up inserted, removed or changed ranges with their positions.
        if (observer != null) observer.onChanged(this);
    }

    public void setHeader(Group header) {
        if (this.header != null) this.header.setGroupDataObserver(null);
        this.header = header;
        if (header != null) header.setGroupDataObserver(this);
        onChanged(this);
    }

    public void setFooter(Group footer) {
        if (this.footer != null) this.footer.setGroupDataObserver(null);
        this.footer = footer;
        if (footer != null) footer.setGroupDataObserver(this);
        onChanged(this);
    }

    public void add(Group group) {
        group.setGroupDataObserver(this);
        children.add(group);
        onChanged(this);
    }

    public void addAll(Collection<? extends Group> groups) {
        for (Group group : groups) group.setGroupDataObserver(this);
        children.addAll(groups);
        onChanged(this);
    }

    public void remove(Group group) {
        if (children.remove(group)) group.setGroupDataObserver(null);
        onChanged(this);
    }

    /** Replaces the child groups (header and footer stay). */
    public void update(Collection<? extends Group> groups) {
        // Unlike groupie's Section, which diffs the old and new children, this drops them all and
        // reports a single change.
        for (Group group : children) group.setGroupDataObserver(null);
        children.clear();
        addAll(groups);
    }
}
