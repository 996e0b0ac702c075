package app.catholic.ui;

import android.view.View;

import java.util.Objects;
import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.PrayerBD;
import com.fenmevik.catholic.mvc.PrayerVO;

import core.client.Database;
import core.mvc.ValueObject;
import core.ui.Dialog;

import app.validation.RecordRepository;
import app.ui.ItemViewHolder;
import app.ui.MenuItems;

import java.util.ArrayList;
import java.util.List;

/**
 * One class serves two clicks, chosen by variant: 0 treats target as an ItemListController and
 * lists favorite prayers; any other value treats target as an ItemViewHolder and flips its switch.
 */
public final class ListClickListener implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ListClickListener(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        Object obj = this.target;
        switch (i) {
            case 0:
                LiturgyScreen.ItemListController itemListController = (LiturgyScreen.ItemListController) obj;
                Objects.requireNonNull(view);
                Database.Condition condition = new Database.Condition();
                condition.where(1, "isFavorite");
                Database.Order order = new Database.Order();
                order.by("query", Database.Direction.ASC);
                // Only prayers with isFavorite = 1, ordered by "query" ascending.
                List<ValueObject> list = new PrayerBD(new PrayerVO()).query(condition, order, 0, 0).items;
                // An empty result shows no dialog, so the click has no visible effect.
                if (list.isEmpty()) {
                    list = null;
                }
                if (list != null) {
                    Dialog.List dialog$List = Dialog.List.INSTANCE;
                    dialog$List.addItems(list);
                    dialog$List.setTitle(R.string.favoritePrayers);
                    Dialog.List.onSelect = new SelectItemLambda(itemListController);
                    Dialog.List.show();
                    return;
                }
                return;
            default:
                ItemViewHolder itemViewHolder = (ItemViewHolder) obj;
                ArrayList arrayList = MenuItems.items;
                // Flips the switch's current state, so tapping the row acts like tapping the
                // switch.
                itemViewHolder.findSwitch().setChecked(!itemViewHolder.findSwitch().isChecked());
                return;
        }
    }
}
