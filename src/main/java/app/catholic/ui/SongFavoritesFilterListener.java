/*
 * Opens the favorite-songs picker when clicked. It follows the same query-then-dialog steps that
 * ListClickListener uses for prayers, but against song data and with no controller involved.
 */
package app.catholic.ui;

import android.view.View;

import java.util.Objects;
import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.SongBD;
import com.fenmevik.catholic.mvc.SongVO;

import core.client.Database;
import core.mvc.ValueObject;
import core.ui.Dialog;


import java.util.List;

/**
 * Lists songs with isFavorite = 1, ordered by "query" ascending, in the shared list dialog; a pick
 * goes to SelectFavoriteSongAction.
 */
public final class SongFavoritesFilterListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // A null view throws before any query runs.
        Objects.requireNonNull(view);
        Database.Condition condition = new Database.Condition();
        condition.equal(1, "isFavorite");
        Database.Order order = new Database.Order();
        order.add("query", Database.Direction.ASC);
        List<ValueObject> list = new SongBD(new SongVO()).query(condition, order, 0, 0).rows;
        // An empty result becomes null, so with no favorite songs nothing opens.
        if (list.isEmpty()) {
            list = null;
        }
        if (list != null) {
            Dialog.List dialog = Dialog.List.INSTANCE;
            dialog.addItems(list);
            dialog.setTitle(R.string.favoriteSongs);
            // onSelect is static and shared, so it must be reassigned before each show, or a pick
            // would reach whichever handler was installed last.
            Dialog.List.onSelect = new SelectFavoriteSongAction();
            Dialog.List.show();
        }
    }
}
