/*
 * Runs the navigation for one named daily area: "saintDayView", "homilyView" or "liturgyView". For
 * each name it fetches the item from Tabs.DailyTab.DailyFetcher, loads that item's id into the
 * matching tab and opens the tab. Any other name does nothing.
 */
package app.catholic.ui;

import com.fenmevik.catholic.R;

import core.mvc.ValueObject;
import core.ui.Navigation;

import util.Checks;

public final class AreaNavigationRunnable implements Runnable {

    public final String area;

    public AreaNavigationRunnable(String area) {
        this.area = area;
    }

    @Override
    public void run() {
        String area = this.area;
        // Only this null check sits outside the try, so a null area is the one failure that can
        // escape run.
        Checks.checkParameterNotNull(area, "$area");

        // Every exception from fetching, loading or navigating is caught and dropped, so the work
        // simply stops at the failing step.
        try {
            switch (area) {
                case "saintDayView":
                    ValueObject saint = Tabs.DailyTab.DailyFetcher.fetchSaintDay();
                    if (saint != null) {
                        Tabs.instance.saintTab.loadSaint(saint.getRequiredInt("id"));
                        Tabs.SaintTab.openTab();
                    }
                    break;
                case "homilyView":
                    ValueObject homily = Tabs.DailyTab.DailyFetcher.fetchHomily();
                    // Only the homily case has a fallback: with no homily it goes to the Daily tab
                    // root instead of doing nothing.
                    if (homily != null) {
                        Tabs.instance.homilyTab.loadHomily(homily.getRequiredInt("id"));
                        Tabs.HomilyTab.openTab();
                    } else {
                        // open Daily Tab
                        Navigation.INSTANCE.navigateToRoots(R.id.tabDaily);
                    }
                    break;
                case "liturgyView":
                    ValueObject liturgy = Tabs.DailyTab.DailyFetcher.fetchLiturgy();
                    if (liturgy != null) {
                        Tabs.instance.liturgyTab.loadLiturgy(liturgy.getRequiredInt("id"));
                        Tabs.LiturgyTab.openTab();
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }
}
