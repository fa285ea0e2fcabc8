/*
 * Holds a ScrollView root, two buttons, a toolbar and a content view in final fields that only the
 * public constructor sets. There is no inflate or bind method, so the caller must pass views it
 * has already found. getRoot returns the ScrollView.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class ActivityTakeoverBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button firstButton;
    public final Button secondButton;
    public final Toolbar toolbar;
    public final View contentView;

    public ActivityTakeoverBinding(ScrollView rootView, Button firstButton, Button secondButton, Toolbar toolbar,
            View contentView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
