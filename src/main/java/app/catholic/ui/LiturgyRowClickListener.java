/*
 * Click handler that BindLiturgyRowLambda installs on each liturgy row. It holds the draw args and
 * reads the row's id from them only when the row is clicked.
 */
package app.catholic.ui;

import android.view.View;

import com.fenmevik.catholic.R;

import core.ui.Navigation;
import core.ui.adapter.RecyclerAdapter;

import app.ui.FragmentScrollState;

public final class LiturgyRowClickListener implements View.OnClickListener {
    public final RecyclerAdapter.OnDrawArgs args;

    public LiturgyRowClickListener(RecyclerAdapter.OnDrawArgs args) {
        this.args = args;
    }

    @Override
    public final void onClick(View view) {
        // Scroll state is saved before the row's "id" is loaded by liturgyController and the
        // app navigates to the segue1 root.
        FragmentScrollState.saveScrollState();
        TabRoles.AppControllers.liturgyController.loadLiturgy(args.data.getRequiredInt("id"));
        Navigation.INSTANCE.navigateToRoots(R.id.segue1);
    }
}
