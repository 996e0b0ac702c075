/*
 * Handles a row click by saving scroll state and then treating the row's "id" in one of two ways.
 * When showPrayerTab is set, the id is loaded as a prayer category, and navigation happens only if
 * a category loaded. Otherwise the id is loaded as a single prayer and its category is opened.
 */
package app.catholic.ui;

import android.view.View;

import com.fenmevik.catholic.R;

import core.mvc.ValueObject;
import core.ui.Navigation;
import core.ui.adapter.RecyclerAdapter;

import util.Checks;

import app.ui.FragmentScrollState;

public final class PrayerClickListener implements View.OnClickListener {

    /**
     * true reads the row id as a category id; false reads it as a prayer id.
     */
    public final boolean showPrayerTab;
    public final RecyclerAdapter.OnDrawArgs drawArgs;

    public PrayerClickListener(boolean showPrayerTab, RecyclerAdapter.OnDrawArgs drawArgs) {
        this.showPrayerTab = showPrayerTab;
        this.drawArgs = drawArgs;
    }

    @Override
    public void onClick(View view) {
        RecyclerAdapter.OnDrawArgs drawArgs = this.drawArgs;
        Checks.checkParameterNotNull(drawArgs, "$it");
        // Saved on both paths, before either tab loads new content.
        FragmentScrollState.saveScrollState();

        if (this.showPrayerTab) {
            Tabs.PrayerCategoryTab prayerCategoryTab = Tabs.instance.prayerCategoryTab;
            ValueObject vo = drawArgs.data;
            prayerCategoryTab.loadCategory(vo.getRequiredInt("id"));
            // Only navigate when a category was loaded
            if (prayerCategoryTab.category != null) {
                // The prayer tab id and segue1 are passed together in one navigateToRoots call.
                Navigation.INSTANCE.navigateToRoots(R.id.tabPrayer, R.id.segue1);
            }
        } else {
            Tabs.PrayerTab prayerTab = Tabs.instance.prayerTab;
            ValueObject vo = drawArgs.data;
            prayerTab.loadPrayer(vo.getRequiredInt("id"));
            prayerTab.openCategory();
        }
    }
}
