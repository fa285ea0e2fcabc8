/*
 * Gives typed access to the activity_care_record_tutorial_mask layout: a FrameLayout root holding
 * one required ImageView. inflate builds the tree, optionally attaches it, and calls bind. bind
 * either finds mask_image below the root and returns the binding, or throws, naming that id.
 */
package jp.co.norvivel.maitama.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import jp.co.norvivel.maitama.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * お世話記録のチュートリアルマスクのレイアウト
 */
public final class ActivityCareRecordTutorialMaskBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView maskImage;

    /**
     * Stores the root and the single image; the binding changes neither.
     */
    public ActivityCareRecordTutorialMaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView maskImage) {
        this.rootView = rootView;
        this.maskImage = maskImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

  @NonNull
  public static ActivityCareRecordTutorialMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCareRecordTutorialMaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_care_record_tutorial_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCareRecordTutorialMaskBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup. If the layout gains another required view, it needs its own id step before
    // the return, or the id shown in the failure message will be wrong.
    missingId: {
      id = R.id.mask_image;
      ImageView maskImage = ViewBindings.findChildViewById(rootView, id);
      if (maskImage == null) {
        break missingId;
      }
      // The root cast to FrameLayout fails with ClassCastException if the layout's root element
      // changes type.
      return new ActivityCareRecordTutorialMaskBinding((FrameLayout) rootView, maskImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
