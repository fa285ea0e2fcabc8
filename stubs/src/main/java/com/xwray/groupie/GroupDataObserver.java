// Stand-in for groupie (com.xwray.groupie), which no registry here serves: written from this app's callers.
package com.xwray.groupie;

/** Receives the changes of a group: a section passes them up, the adapter redraws. */
public interface GroupDataObserver {
    void onChanged(Group group);
}
