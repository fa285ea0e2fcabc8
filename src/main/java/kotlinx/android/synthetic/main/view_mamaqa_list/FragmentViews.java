package kotlinx.android.synthetic.main.view_mamaqa_list;

import android.view.View;
import androidx.fragment.app.Fragment;

/** Looks a view up in a fragment's view, or gives null while it has none (ViewMamaqaList.kt). */
final class FragmentViews {
    private FragmentViews() {}

    static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.findViewById(id);
    }
}
