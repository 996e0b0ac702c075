package app.catholic.ui;

import android.view.View;

import core.mvc.ValueObject;
import core.ui.adapter.RecyclerAdapter;

import c9.Checks;

import app.ui.FragmentScrollState;

public final class FavoriteClickListener implements View.OnClickListener {

    public final RecyclerAdapter.OnDrawArgs drawArgs;

    public FavoriteClickListener(RecyclerAdapter.OnDrawArgs drawArgs) {
        this.drawArgs = drawArgs;
    }

    @Override
    public void onClick(View view) {
        RecyclerAdapter.OnDrawArgs drawArgs = this.drawArgs;
        Checks.checkParameterNotNull(drawArgs, "$it");

        // Scroll state is saved first, before the prayer loads and its category opens.
        FragmentScrollState.saveScrollState();
        Tabs.PrayerTab prayerTab = Tabs.instance.prayerTab;
        ValueObject vo = drawArgs.data;
        // The row id is read as a prayer id, as in the non-category branch of PrayerClickListener.
        prayerTab.loadPrayer(vo.getRequiredInt("id"));
        prayerTab.openCategory();
    }
}
