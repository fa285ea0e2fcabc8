/*
 * Binds an AppCompat Toolbar to four ImageViews found inside it by fixed resource ids. bind checks
 * each id in turn and throws at once, with that id's resource name, when a lookup returns null.
 * Only when all four exist does it cast the root to Toolbar and return a binding whose getRoot is
 * that toolbar.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMainToolbarBinding implements ViewBinding {
    public final Toolbar toolbar;
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;

    /**
     * Arguments map by position: imageView to firstIcon, through imageView4 to fourthIcon.
     */
    public ViewMainToolbarBinding(Toolbar toolbar, ImageView imageView, ImageView imageView2,
                                   ImageView imageView3, ImageView imageView4) {
        this.toolbar = toolbar;
        this.firstIcon = imageView;
        this.secondIcon = imageView2;
        this.thirdIcon = imageView3;
        this.fourthIcon = imageView4;
    }

    public static ViewMainToolbarBinding bind(View view) {
        // Each missing view throws from its own branch rather than a shared exit, so id only names
        // the current lookup for its own message.
        int id = 2131231375;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(
                    view.getResources().getResourceName(id)));
        } else {
            id = 2131231382;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(
                        view.getResources().getResourceName(id)));
            } else {
                id = 2131231403;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView3 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(
                            view.getResources().getResourceName(id)));
                } else {
                    // For example, with the first three icons present and the fourth absent, id is
                    // 2131231521 when the throw below builds its message.
                    id = 2131231521;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView4 == null) {
                        throw new NullPointerException("Missing required view with ID: ".concat(
                                view.getResources().getResourceName(id)));
                    } else {
                        // The Toolbar cast comes last, so a root of another type passes all four
                        // lookups and fails here.
                        return new ViewMainToolbarBinding((Toolbar) view, imageView, imageView2,
                                imageView3, imageView4);
                    }
                }
            }
        }
    }

    @Override
    public final View getRoot() {
        return this.toolbar;
    }
}
