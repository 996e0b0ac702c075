package app.catholic.ui;

import android.view.View;

import com.fenmevik.catholic.R;

import core.mvc.ValueObject;
import core.ui.Navigation;
import core.ui.adapter.RecyclerAdapter;

import c9.Checks;

import app.ui.FragmentScrollState;

public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerAdapter.OnDrawArgs drawArgs;

    public ItemClickListener(RecyclerAdapter.OnDrawArgs drawArgs) {
        this.drawArgs = drawArgs;
    }

    @Override
    public void onClick(View view) {
        RecyclerAdapter.OnDrawArgs drawArgs = this.drawArgs;
        Checks.checkParameterNotNull(drawArgs, "$it");

        // Scroll state is saved before leaving this list.
        FragmentScrollState.saveScrollState();
        Tabs.SaintTab saintTab = Tabs.instance.saintTab;
        ValueObject vo = drawArgs.data;
        // The saint is loaded before navigating, so segue1 opens with it already set.
        saintTab.loadSaint(vo.getRequiredInt("id"));
        Navigation.INSTANCE.navigateToRoots(R.id.segue1);
    }
}
