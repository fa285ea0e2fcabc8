/*
 * Click handler for the top care-menu row. It runs the item's optional tap callback, flips the
 * row's switch, copies the switch's new state into the item, and then reports that state through
 * the item's optional toggle callback. The order matters: the state is read only after the flip,
 * so the item and the toggle callback both see the new value.
 */
package jp.co.norvivel.maitama.presentation.groupie.item;

import android.view.View;
import android.widget.CompoundButton;

import jp.co.norvivel.maitama.databinding.ItemCareMenuTopBinding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CareMenuTopToggleListener implements View.OnClickListener {
    /**
     * Both branches of onClick run the same steps, so this value does not change behaviour.
     */
    public final int actionType;

    public final CareMenuTopItem item;

    public final ItemCareMenuTopBinding binding;

    public CareMenuTopToggleListener(CareMenuTopItem item, ItemCareMenuTopBinding binding, int actionType) {
        this.actionType = actionType;
        this.item = item;
        this.binding = binding;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                {
                    CareMenuTopItem item = this.item;
                    // The tap callback may be null and is skipped in that case; it always runs
                    // before the switch flips.
                    Function0 onTap = item.onActionClick;
                    if (onTap != null) {
                        onTap.invoke();
                    }
                    ItemCareMenuTopBinding binding = this.binding;
                    // The switch is flipped in code, so a click anywhere the listener is attached
                    // changes it.
                    binding.toggle.toggle();
                    CompoundButton toggleSwitch = binding.toggle;
                    // Example: a switch that was off is on after toggle, so item.checked becomes
                    // true and true is passed on.
                    boolean checked = item.checked = toggleSwitch.isChecked();
                    Function2 onCheckedChange = item.onToggle;
                    if (onCheckedChange != null) {
                        // The callback gets the new state and the switch itself; if no callback is
                        // set, only item.checked changes.
                        onCheckedChange.invoke(checked, toggleSwitch);
                    }
                    return;
                }
            default:
                {
                    CareMenuTopItem item = this.item;
                    Function0 onTap = item.onActionClick;
                    if (onTap != null) {
                        onTap.invoke();
                    }
                    ItemCareMenuTopBinding binding = this.binding;
                    binding.toggle.toggle();
                    CompoundButton toggleSwitch = binding.toggle;
                    boolean checked = item.checked = toggleSwitch.isChecked();
                    Function2 onCheckedChange = item.onToggle;
                    if (onCheckedChange != null) {
                        onCheckedChange.invoke(checked, toggleSwitch);
                    }
                    return;
                }
        }
    }
}
