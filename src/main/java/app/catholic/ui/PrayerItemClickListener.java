package app.catholic.ui;

import android.view.View;

import core.ui.adapter.RecyclerAdapter;

import app.ui.FragmentScrollState;

public final class PrayerItemClickListener implements View.OnClickListener {
    public final RecyclerAdapter.OnDrawArgs args;

    public PrayerItemClickListener(RecyclerAdapter.OnDrawArgs onDrawArgs) {
        this.args = onDrawArgs;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        RecyclerAdapter.OnDrawArgs args = this.args;
        // Saves the list's scroll state before selecting the prayer by the row's "id" and opening
        // it.
        FragmentScrollState.saveScrollState();
        LiturgyScreen.AppControllers.prayerController.select(args.data.getRequiredInt("id"));
        LiturgyScreen.ArticleHolder.openArticle();
    }
}
