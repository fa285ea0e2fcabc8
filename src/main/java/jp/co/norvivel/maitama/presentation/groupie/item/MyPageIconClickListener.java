/*
 * Dispatches taps on the my page icon row's buttons to the item's nullable callbacks, keyed by the
 * action id fixed when the listener is built. Ids 0 and 1 map to profile and posts, 2 to the menu,
 * and 3 to 6 to follow, favorite, message and settings; any other id goes to logout. Each callback
 * is fetched through its getter on every tap, and a null callback leaves the tap without effect.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import jp.co.norvivel.maitama.presentation.activity.ActivityActionFunction;
import jp.co.norvivel.maitama.presentation.activity.MenuActionFunction;

public final class MyPageIconClickListener implements View.OnClickListener {
    public final int actionId;
    public final MyPageIconItem item;

    public MyPageIconClickListener(MyPageIconItem myPageIconItem, int actionId) {
        this.actionId = actionId;
        this.item = myPageIconItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        MyPageIconItem myPageIconItem = this.item;
        switch (actionId) {
            case 0:
                // Case order is the contract with whoever creates these listeners; renumbering a
                // case sends that button's taps to a different callback.
                MenuActionFunction menuActionFunction2 = myPageIconItem.getOnProfileClick();
                if (menuActionFunction2 != null) {
                    menuActionFunction2.invoke();
                    return;
                }
                return;
            case 1:
                MenuActionFunction menuActionFunction3 = myPageIconItem.getOnPostsClick();
                if (menuActionFunction3 != null) {
                    menuActionFunction3.invoke();
                    return;
                }
                return;
            case 2:
                // Only the menu callback is an ActivityActionFunction; every other branch uses
                // MenuActionFunction.
                ActivityActionFunction activityActionFunction = myPageIconItem.getOnMenuClick();
                if (activityActionFunction != null) {
                    activityActionFunction.invoke();
                    return;
                }
                return;
            case 3:
                MenuActionFunction menuActionFunction4 = myPageIconItem.getOnFollowClick();
                if (menuActionFunction4 != null) {
                    menuActionFunction4.invoke();
                    return;
                }
                return;
            case 4:
                MenuActionFunction menuActionFunction5 = myPageIconItem.getOnFavoriteClick();
                if (menuActionFunction5 != null) {
                    menuActionFunction5.invoke();
                    return;
                }
                return;
            case 5:
                MenuActionFunction menuActionFunction6 = myPageIconItem.getOnMessageClick();
                if (menuActionFunction6 != null) {
                    menuActionFunction6.invoke();
                    return;
                }
                return;
            case 6:
                MenuActionFunction menuActionFunction7 = myPageIconItem.getOnSettingsClick();
                if (menuActionFunction7 != null) {
                    menuActionFunction7.invoke();
                    return;
                }
                return;
            // Default covers 7 and every unlisted id, so a wrong id reaches logout rather than
            // being dropped. A new button needs its own case above this one.
            default:
                MenuActionFunction menuActionFunction8 = myPageIconItem.getOnLogoutClick();
                if (menuActionFunction8 != null) {
                    menuActionFunction8.invoke();
                    return;
                }
                return;
        }
    }
}
