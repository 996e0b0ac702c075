/*
 * Click handler that the homily row binder installs. It keeps the row's draw args, so the id is
 * read at click time rather than at bind time, and then goes through homilyController and
 * ArticleHolder.
 */
package app.catholic.ui;

import android.view.View;

import core.ui.adapter.RecyclerAdapter;

import app.ui.FragmentScrollState;

public final class HomilyRowClickListener implements View.OnClickListener {
    public final RecyclerAdapter.OnDrawArgs args;

    public HomilyRowClickListener(RecyclerAdapter.OnDrawArgs args) {
        this.args = args;
    }

    @Override
    public final void onClick(View view) {
        // Saves the list's scroll state before selecting the homily by the row's "id" and opening
        // it.
        FragmentScrollState.saveScrollState();
        TabRoles.AppControllers.homilyController.select(args.data.getRequiredInt("id"));
        TabRoles.ArticleHolder.openArticle();
    }
}
