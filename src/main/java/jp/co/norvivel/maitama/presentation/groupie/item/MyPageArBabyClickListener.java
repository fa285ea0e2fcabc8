/*
 * Forwards a tap on a MyPageArBabyItem view to one of three optional actions held by the item. A
 * null action makes the tap a no-op.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;

import jp.co.norvivel.maitama.presentation.activity.MenuActionFunction;

public final class MyPageArBabyClickListener implements View.OnClickListener {
    public final int actionId;
    public final MyPageArBabyItem item;

    public MyPageArBabyClickListener(MyPageArBabyItem myPageArBabyItem, int actionId) {
        this.actionId = actionId;
        this.item = myPageArBabyItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MenuActionFunction menuActionFunction;
        // Id 0 uses primaryAction, 1 secondaryAction and 2 tertiaryAction. The default branch also
        // reads secondaryAction, so any id above 2 or below 0 behaves like 1.
        switch (this.actionId) {
            case 0:
                // The field is read and null-checked on each tap, so an action that was never set
                // simply ignores the tap instead of throwing.
                menuActionFunction = this.item.primaryAction;
                if (menuActionFunction != null) {
                    menuActionFunction.invoke();
                    return;
                }
                return;
            case 1:
                menuActionFunction = this.item.secondaryAction;
                if (menuActionFunction != null) {
                    menuActionFunction.invoke();
                    return;
                }
                return;
            case 2:
                menuActionFunction = this.item.tertiaryAction;
                if (menuActionFunction != null) {
                    menuActionFunction.invoke();
                    return;
                }
                return;
            default:
                menuActionFunction = this.item.secondaryAction;
                if (menuActionFunction != null) {
                    menuActionFunction.invoke();
                    return;
                }
                return;
        }
    }
}
