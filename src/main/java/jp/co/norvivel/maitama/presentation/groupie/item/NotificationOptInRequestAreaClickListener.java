/*
 * Routes a tap in the notification opt-in request area to one of the item's two callbacks. Action
 * 0 calls onOptInClick and any other id calls onDismissClick, each read from the item's field when
 * tapped.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

public final class NotificationOptInRequestAreaClickListener implements View.OnClickListener {
    public final int actionId;
    public final NotificationOptInRequestAreaItem item;

    public NotificationOptInRequestAreaClickListener(NotificationOptInRequestAreaItem notificationOptInRequestAreaItem, int actionId) {
        this.actionId = actionId;
        this.item = notificationOptInRequestAreaItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        NotificationOptInRequestAreaItem notificationOptInRequestAreaItem = this.item;
        // Only 0 opts in; every other value, negatives included, dismisses.
        switch (actionId) {
            case 0:
                notificationOptInRequestAreaItem.onOptInClick.invoke();
                return;
            default:
                notificationOptInRequestAreaItem.onDismissClick.invoke();
                return;
        }
    }
}
