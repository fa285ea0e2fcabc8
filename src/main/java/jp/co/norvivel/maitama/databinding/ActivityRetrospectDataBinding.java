/*
 * Binds the retrospect-data layout to typed fields. inflate builds the tree without a parent and
 * hands it to bind, which looks up four required children beneath the ConstraintLayout root and
 * passes them, with the root, to the constructor. The fields are final, so a binding keeps
 * pointing at the views found by that one bind call.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityRetrospectDataBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View contentView;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final View shadowView;

    public ActivityRetrospectDataBinding(ConstraintLayout rootView, View contentView, RecyclerView recyclerView,
            Toolbar toolbar, View shadowView) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.shadowView = shadowView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRetrospectDataBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attach set to false, the inflater does not turn the root
        // element's layout_* attributes into LayoutParams; they come from whatever container
        // getRoot is later added to.
        return bind(inflater.inflate(R.layout.activity_retrospect_data, null, false));
    }

    @NonNull
    public static ActivityRetrospectDataBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before searching, so a break leaves id holding the first child
        // that was not found. For example, a layout without a toolbar stops at the third step with
        // id equal to R.id.toolbar, and shadow_view is never looked up.
        missingId: {
            id = R.id.content_view;
            // findChildViewById returns null when nothing beneath rootView has this id. The typed
            // assignment casts the result, so a match of another class throws ClassCastException
            // here.
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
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
            id = R.id.shadow_view;
            View shadowView = ViewBindings.findChildViewById(rootView, id);
            if (shadowView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException even
            // after all four children were found.
            return new ActivityRetrospectDataBinding((ConstraintLayout) rootView, contentView, recyclerView, toolbar, shadowView);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
