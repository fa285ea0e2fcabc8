/*
 * Binds the select-share-image layout: a ScrollView root holding a RecyclerView and a Toolbar.
 * inflate parses the layout with no parent and passes the result to bind. bind requires both
 * children and fails with a NullPointerException that names whichever one it could not find first.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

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

    @NonNull
    public static ActivitySelectShareImageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the ScrollView's own layout_* attributes are not applied until
        // the root is placed in a container.
        return bind(inflater.inflate(R.layout.activity_select_share_image, null, false));
    }

    @NonNull
    public static ActivitySelectShareImageBinding bind(@NonNull View rootView) {
        int id;
        // The recycler view is checked first. If both children are absent, the message names
        // recycler_view, because the toolbar lookup is never reached.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Requires the root to be a ScrollView; any other root class makes this cast throw
            // ClassCastException.
            return new ActivitySelectShareImageBinding((ScrollView) rootView, recyclerView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
