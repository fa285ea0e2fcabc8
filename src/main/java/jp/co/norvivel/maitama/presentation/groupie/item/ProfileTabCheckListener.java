/*
 * Reacts to the profile tab switch. It saves the chosen post tab in preferences, tells the profile
 * item which tab mode is active, and shows the indicator for that tab while hiding the other. On
 * the user's own profile only, it also replaces the tab title and shows or hides the view for own
 * posts only.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.norvivel.maitama.data.preference.Preferences;
import jp.co.norvivel.maitama.databinding.ItemProfileBinding;

public final class ProfileTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final Preferences preferences;
    public final ProfileItem profileItem;
    public final ItemProfileBinding binding;
    public final Context context;

    public ProfileTabCheckListener(Preferences preferences, ProfileItem profileItem, ItemProfileBinding binding, Context context) {
        this.preferences = preferences;
        this.profileItem = profileItem;
        this.binding = binding;
        this.context = context;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = ProfileItem.TAB_COUNT;
        Preferences preferences = this.preferences;
        ProfileItem profileItem = this.profileItem;
        if (isChecked) {
            // Checked stores tab 1 and SelfPost mode; unchecked stores tab 2 and RespondedPost
            // mode. The preference is saved before the callback runs.
            preferences.setProfileSelectedTab(1);
            profileItem.onTabModeChanged.invoke(ProfileItem.ProfilePostTabMode.SelfPost);
        } else {
            preferences.setProfileSelectedTab(2);
            profileItem.onTabModeChanged.invoke(ProfileItem.ProfilePostTabMode.RespondedPost);
        }
        ItemProfileBinding binding = this.binding;
        ImageView indicator = binding.selfPostIndicator;
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden indicator still takes up its
        // space in the layout.
        indicator.setVisibility(isChecked ? 0 : 4);
        binding.respondedPostIndicator.setVisibility(!isChecked ? 0 : 4);
        // On someone else's profile, the title and the self-post-only view are left as they are.
        if (profileItem.isMyProfile) {
            Context context = this.context;
            TextView titleView = binding.postTabTitle;
            if (isChecked) {
                titleView.setText(context.getString(2131755594));
                View selfPostView = profileItem.selfPostOnlyView;
                if (selfPostView != null) {
                    // The self-post-only view may be null, and is then skipped.
                    selfPostView.setVisibility(0);
                }
            } else {
                titleView.setText(context.getString(2131755744));
                View selfPostView = profileItem.selfPostOnlyView;
                if (selfPostView != null) {
                    // 8 is View.GONE, so the view gives up its space while responded posts are
                    // shown.
                    selfPostView.setVisibility(8);
                }
            }
        }
    }
}
