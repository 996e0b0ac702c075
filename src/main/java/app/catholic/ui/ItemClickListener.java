/*
 * Dispatches a row click on variant, and each in-app path saves scroll state first. For -1, the
 * saint path moves along R.id.segue1 after loading the saint. For 0, the id goes to the shared
 * TabRoles.AppControllers.idSelectionController. Any other variant builds a SENDTO intent whose
 * subject is derived from the app name.
 */
package app.catholic.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenmevik.catholic.R;

import core.mvc.ValueObject;
import core.ui.Navigation;
import core.ui.adapter.RecyclerAdapter;

import util.Checks;

import app.catholic.ui.StaticStorage;
import app.ui.FragmentScrollState;


/**
 * The one-argument form opens a saint row; with a variant, 0 selects the row's "id" and applies it;
 * any other value opens an email composer addressed to the row's "mailto".
 */
public final class ItemClickListener implements View.OnClickListener {

    public final RecyclerAdapter.OnDrawArgs drawArgs;
    /**
     * -1 is set only by the one-argument constructor; any non-negative or other negative value
     * reaches the email branch unless it is 0.
     */
    public final int variant;

    public ItemClickListener(RecyclerAdapter.OnDrawArgs drawArgs) {
        this(drawArgs, -1);
    }

    public ItemClickListener(RecyclerAdapter.OnDrawArgs drawArgs, int variant) {
        this.variant = variant;
        this.drawArgs = drawArgs;
    }

    @Override
    public void onClick(View view) {
        RecyclerAdapter.OnDrawArgs drawArgs = this.drawArgs;
        Checks.checkParameterNotNull(drawArgs, "$it");
        int variant = this.variant;
        switch (variant) {
            case -1:
                FragmentScrollState.saveScrollState();
                Tabs.SaintTab saintTab = Tabs.instance.saintTab;
                ValueObject vo = drawArgs.data;
                saintTab.loadSaint(vo.getRequiredInt("id"));
                Navigation.INSTANCE.navigateToRoots(R.id.segue1);
                return;
            case 0:
                FragmentScrollState.saveScrollState();
                TabRoles.IdSelectionController idSelectionController = TabRoles.AppControllers.idSelectionController;
                idSelectionController.setSelectedId(drawArgs.data.getRequiredInt("id"));
                // The id is stored on the shared controller first, and then apply is called on it.
                idSelectionController.apply();
                return;
            default:
                // The subject is the app name followed by " / Android"; an app name X yields "X /
                // Android".
                String subject = String.format("%s / Android", androidx.activity.ResourceTexts.getResourceString(R.string.appName));
                String address = drawArgs.data.getRequiredString("mailto");
                Intent intent = new Intent("android.intent.action.SENDTO");
                // Address and subject go both into the mailto URI, with the subject passed through
                // Uri.encode, and into the EMAIL and SUBJECT extras.
                intent.setData(Uri.parse("mailto:" + address + "?subject=" + Uri.encode(subject)));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{address});
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                // A failure to start the activity, such as ActivityNotFoundException when no app
                // handles SENDTO, is printed and otherwise ignored.
                try {
                    Context context = StaticStorage.context;
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
