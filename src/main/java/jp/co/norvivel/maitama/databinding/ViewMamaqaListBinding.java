/*
 * A ViewBinding with no fields or factory; getRoot() returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class ViewMamaqaListBinding implements ViewBinding {

    @Override
    public final View getRoot() {
        return null;
    }
}
