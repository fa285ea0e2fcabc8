/*
 * Implements ViewBinding with no fields and a getRoot that always returns null.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class FragmentProgressBinding implements ViewBinding {
    @Override
    public final View getRoot() {
        return null;
    }
}
