/*
 * Gives typed access to the activity_favorite_list layout: a ConstraintLayout root with a title, a
 * RecyclerView, a toolbar and a divider. The single-argument inflate creates a detached tree and
 * passes it to bind. bind resolves the four required ids in order and builds the binding, or
 * throws, naming the first id it did not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.norvivel.maitama.R;

/**
 * おきにいりの一覧画面のレイアウト
 */
public final class ActivityFavoriteListBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Bound by id only; the caller must set an adapter and a layout manager before the list shows
     * anything.
     */
    @NonNull
    public final RecyclerView favoriteList;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    public ActivityFavoriteListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull RecyclerView favoriteList,
            @NonNull Toolbar toolbar,
            @NonNull View divider) {

        this.rootView = rootView;
        this.titleText = titleText;
        this.favoriteList = favoriteList;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFavoriteListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root carries no parent-derived layout params.
        return bind(inflater.inflate(R.layout.activity_favorite_list, null, false));
    }

    @NonNull
    public static ActivityFavoriteListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break reports the missing view. If favorite_list is
        // absent, title_text is found and toolbar and divider are never searched.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.favorite_list;
            RecyclerView favoriteList = ViewBindings.findChildViewById(rootView, id);
            if (favoriteList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout; a different root element throws
            // ClassCastException.
            return new ActivityFavoriteListBinding((ConstraintLayout) rootView, titleText, favoriteList, toolbar,
                    divider);
        }
        // Reached only through a break out of the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
