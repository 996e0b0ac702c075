/*
 * Handles a click in one of two ways chosen by variant. With 0, target is an item-list controller
 * and the click opens a dialog of favorite prayers. With any other value, target is an
 * ItemViewHolder and the click flips its switch.
 */
package app.catholic.ui;

import android.view.View;

import java.util.Objects;
import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.PrayerBD;
import com.fenmevik.catholic.mvc.PrayerVO;

import core.client.Database;
import core.mvc.ValueObject;
import core.ui.Dialog;

import app.ui.ItemViewHolder;

import java.util.List;

public final class ListClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ListClickListener(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // The cast of target depends on variant, so a mismatched pair fails with
        // ClassCastException here.
        switch (variant) {
            case 0:
                TabRoles.ItemListController itemListController = (TabRoles.ItemListController) target;
                Objects.requireNonNull(view);
                Database.Condition condition = new Database.Condition();
                condition.equal(1, "isFavorite");
                Database.Order order = new Database.Order();
                order.add("query", Database.Direction.ASC);
                List<ValueObject> list = new PrayerBD(new PrayerVO()).query(condition, order, 0, 0).rows;
                // An empty result becomes null, so with no favorite prayers the click shows
                // nothing.
                if (list.isEmpty()) {
                    list = null;
                }
                if (list != null) {
                    Dialog.List dialog = Dialog.List.INSTANCE;
                    dialog.addItems(list);
                    dialog.setTitle(R.string.favoritePrayers);
                    // onSelect is a static field shared by every user of the dialog, so it must be
                    // set on each open before show.
                    Dialog.List.onSelect = new SelectFavoritePrayerLambda(itemListController);
                    Dialog.List.show();
                    return;
                }
                return;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) target;
                // Reads the switch's current state and sets the opposite: a checked switch becomes
                // unchecked, and an unchecked one becomes checked.
                itemViewHolder.findSwitch().setChecked(!itemViewHolder.findSwitch().isChecked());
                return;
        }
    }
}
