/*
 * Typed references to the root LinearLayout, Toolbar and RecyclerView of
 * activity_baby_list_setting. inflate builds the tree without a parent and hands it to bind. bind
 * looks up each child in turn and returns a binding only when both exist; otherwise it throws with
 * the first id it could not find.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;

/**
 * 子情報一覧（妊娠・育児管理）画面のレイアウト
 */
public final class ActivityBabyListSettingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    public ActivityBabyListSettingBinding(@NonNull LinearLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBabyListSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_baby_list_setting, null, false));
    }

    @NonNull
    public static ActivityBabyListSettingBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any missing child breaks out to the one shared throw below.
        missingId: {
            // id is assigned before each lookup so that after a break it still holds the id that
            // failed, e.g. recycler_view when only the list is absent.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout.
            return new ActivityBabyListSettingBinding((LinearLayout) rootView, toolbar, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
