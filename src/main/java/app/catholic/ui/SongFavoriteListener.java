/*
 * Toggles the favorite flag of the currently selected song. It flips the stored value, saves the
 * song, hands it back to the selection controller, posts a confirmation toast, and sets the
 * button's label and icon to offer the opposite action next time.
 */
package app.catholic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;
import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.SongBD;
import com.fenmevik.catholic.mvc.SongVO;

import app.task.WorkerHandlers;
import app.ui.ShowToastTask;

public final class SongFavoriteListener implements View.OnClickListener {
    public final TextView textView;
    public final ImageView imageView;
    public final TabRoles.IdSelectionController idSelectionController;

    public SongFavoriteListener(ImageView imageView, TextView textView, TabRoles.IdSelectionController idSelectionController) {
        this.textView = textView;
        this.imageView = imageView;
        this.idSelectionController = idSelectionController;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(view);
        SongVO songVO = idSelectionController.getSelectedSong();
        // With no selected song the click does nothing, and neither the toast nor the button
        // changes.
        if (songVO != null) {
            // toggle the stored flag (1 = favorite, 0 = not)
            songVO.put(!songVO.getRequiredBoolean("isFavorite") ? 1 : 0, "isFavorite");
            new SongBD(songVO).save();
            idSelectionController.setSelectedSong(songVO);
            // The message follows the new value: a flag of 0 becomes 1, so addedToFavorites is
            // shown.
            androidx.activity.UiTexts.toastText = androidx.activity.ResourceTexts.getResourceString(songVO.getRequiredBoolean("isFavorite") ? R.string.addedToFavorites : R.string.removedFromFavorites);
            WorkerHandlers.mainHandler.post(new ShowToastTask());
            // While the song is a favorite, the label offers removal and the icon is on. Otherwise
            // the label offers adding and the icon is off.
            if (songVO.getRequiredBoolean("isFavorite")) {
                textView.setText(R.string.removeFromfavorites);
                imageView.setImageResource(R.drawable.ic_favorite_on);
                return;
            }
            textView.setText(R.string.addTofavorites);
            imageView.setImageResource(R.drawable.ic_favorite_off);
        }
    }
}
