/*
 * Forwards in-app message events to the owning InAppContainer. Dismissal closes the container's
 * view. Marking as seen updates the matching campaign in the manager's campaign map and saves it.
 */
package com.minevel.aiqua.sdk;

import com.minevel.aiqua.sdk.inapp.InAppEventListener;
import com.minevel.aiqua.sdk.inapp.model.InAppContent;

import java.util.LinkedHashMap;

class InAppCallback implements InAppEventListener {

    public final InAppContainer owner;

    public InAppCallback(InAppContainer container) {
        this.owner = container;
    }

    @Override
    public final void onDismiss() {
        owner.dismissView();
    }

    // Flags the shown campaign as seen and saves the change.
    @Override
    public final void markAsSeen() {
        long notificationId = owner.message.getNotificationId();
        InAppManager manager = owner.viewHolder.manager;
        LinkedHashMap campaigns = manager.campaigns;
        if (campaigns != null) {
            // Campaigns are keyed by the decimal string of the notification id, so 42 becomes
            // "42". With no map or no matching campaign, nothing is changed or saved.
            InAppContent campaign = (InAppContent) campaigns.get(String.valueOf(notificationId));
            if (campaign != null) {
                campaign.setShown(true);
                manager.saveCampaigns();
            }
        }
    }
}
