/*
 * Forwards a compound button's checked change to an optional callback. It packages the new state
 * together with the switch that the owning item view holder finds.
 */
package app.ui;

import android.view.View;
import android.widget.CompoundButton;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import util.Checks;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final View view;
    public final Function1 callback;
    public final ItemViewHolder owner;

    public CheckedChangeListener(View view, Function1 callback, ItemViewHolder owner) {
        this.view = view;
        this.callback = callback;
        this.owner = owner;
    }

    /**
     * Triggers the click listener
     *
     * @param buttonView Button view
     * @param isChecked Is checked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Checks.checkParameterNotNull(this.view, "$view");
        Checks.checkParameterNotNull(owner, "$this_apply");
        Objects.requireNonNull(view);
        // With no callback the change is ignored. The switch is looked up from the owner on every
        // change instead of being taken from buttonView.
        if (this.callback != null) {
            this.callback.invoke(new MenuItems.SwitchHolder(isChecked, this.owner.findSwitch()));
        }
    }
}
