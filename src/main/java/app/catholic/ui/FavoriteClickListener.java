/*
 * Which constructor builds the listener decides how it handles a click. A non-null drawArgs means
 * a row click, and null means the favorite toggle. The toggle path reads the selected prayer and
 * writes it back through itemListController. It saves the prayer through PrayerBD and posts a
 * toast on the main handler.
 */
package app.catholic.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;
import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.PrayerBD;
import com.fenmevik.catholic.mvc.PrayerVO;

import core.mvc.ValueObject;
import core.ui.adapter.RecyclerAdapter;

import util.Checks;

import app.task.WorkerHandlers;
import app.ui.FragmentScrollState;
import app.ui.ShowToastTask;

/**
 * The one-argument form opens a prayer row; the toggle form flips the favorite flag of the prayer
 * selected in itemListController, saves it, shows a message and makes the toggle's label and icon
 * match the new state.
 */
public final class FavoriteClickListener implements View.OnClickListener {

    /**
     * Set only by the row constructor; onClick chooses its path by whether this is null.
     */
    public final RecyclerAdapter.OnDrawArgs drawArgs;
    /**
     * Set only by the toggle constructor and null in row mode; onClick reaches toggleFavorite only
     * when drawArgs is null, so the toggle path never sees these as row-mode nulls.
     */
    public final TextView textView;
    public final ImageView imageView;
    public final TabRoles.ItemListController itemListController;

    public FavoriteClickListener(RecyclerAdapter.OnDrawArgs drawArgs) {
        this.drawArgs = drawArgs;
        this.textView = null;
        this.imageView = null;
        this.itemListController = null;
    }

    public FavoriteClickListener(ImageView imageView, TextView textView, TabRoles.ItemListController itemListController) {
        this.drawArgs = null;
        this.textView = textView;
        this.imageView = imageView;
        this.itemListController = itemListController;
    }

    @Override
    public void onClick(View view) {
        if (this.drawArgs == null) {
            toggleFavorite(view);
            return;
        }
        RecyclerAdapter.OnDrawArgs drawArgs = this.drawArgs;
        Checks.checkParameterNotNull(drawArgs, "$it");

        // Scroll state is saved before switching to the prayer, as the other row listeners in this
        // package also do.
        FragmentScrollState.saveScrollState();
        Tabs.PrayerTab prayerTab = Tabs.instance.prayerTab;
        ValueObject vo = drawArgs.data;
        prayerTab.loadPrayer(vo.getRequiredInt("id"));
        prayerTab.openCategory();
    }

    private void toggleFavorite(View view) {
        Objects.requireNonNull(view);
        PrayerVO prayerVO = itemListController.getSelectedPrayer();
        // With no selected prayer, the click is ignored and the toggle's label and icon stay as
        // they are.
        if (prayerVO != null) {
            // toggle the stored flag (1 = favorite, 0 = not)
            prayerVO.put(!prayerVO.getRequiredBoolean("isFavorite") ? 1 : 0, "isFavorite");
            // The flag is saved to storage before the controller receives the updated object.
            new PrayerBD(prayerVO).save();
            itemListController.setSelectedPrayer(prayerVO);
            // The message text is placed in the shared UiTexts.toastText field before
            // ShowToastTask is posted to the main handler.
            androidx.activity.UiTexts.toastText = androidx.activity.ResourceTexts.getResourceString(prayerVO.getRequiredBoolean("isFavorite") ? R.string.addedToFavorites : R.string.removedFromFavorites);
            WorkerHandlers.mainHandler.post(new ShowToastTask());
            // Label and icon describe the next action: a favorite shows the remove text with the
            // on icon, a non-favorite the add text with the off icon.
            if (prayerVO.getRequiredBoolean("isFavorite")) {
                textView.setText(R.string.removeFromfavorites);
                imageView.setImageResource(R.drawable.ic_favorite_on);
                return;
            }
            textView.setText(R.string.addTofavorites);
            imageView.setImageResource(R.drawable.ic_favorite_off);
        }
    }
}
