/*
 * Routes a tap on the notification opt-in request button item. Action 0 invokes the opt-in
 * listener and any other id invokes the later listener, each fetched through the item's getter at
 * tap time.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class NotificationOptInRequestButtonClickListener implements View.OnClickListener {
    public final int actionId;
    public final NotificationOptInRequestButtonItem item;

    public NotificationOptInRequestButtonClickListener(NotificationOptInRequestButtonItem notificationOptInRequestButtonItem, int actionId) {
        this.actionId = actionId;
        this.item = notificationOptInRequestButtonItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        NotificationOptInRequestButtonItem notificationOptInRequestButtonItem = this.item;
        // Any id other than 0, negative ones included, counts as "later".
        switch (actionId) {
            case 0:
                notificationOptInRequestButtonItem.getOptInListener().invoke();
                return;
            default:
                notificationOptInRequestButtonItem.getLaterListener().invoke();
                return;
        }
    }
}
