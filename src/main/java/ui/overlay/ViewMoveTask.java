package ui.overlay;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import c9.Checks;

import app.ui.AdManager;

/**
 * Moves the shared AdManager.adView into host and then starts a fresh load. Each read of adView
 * throws if it is null.
 */
public final class ViewMoveTask implements Runnable {
    public final View host;

    public ViewMoveTask(ViewGroup viewGroup) {
        this.host = viewGroup;
    }

    @Override
    public final void run() {
        ViewGroup viewGroup = (ViewGroup) host;
        AdManager instance = AdManager.INSTANCE;

        Checks.checkParameterNotNull(viewGroup, "$viewGroup");
        View adView = AdManager.adView;
        if (adView == null) {
            Checks.throwUninitializedProperty("view");
            throw null;
        }
        // A view that already has a parent cannot be added elsewhere: addView would throw
        // IllegalStateException. It is detached first.
        ViewParent parent = adView.getParent();
        ViewGroup viewgroup;
        View childView;
        if (parent instanceof ViewGroup) {
            viewgroup = (ViewGroup) parent;
        } else {
            viewgroup = null;
        }

        if (viewgroup != null) {
            childView = AdManager.adView;
            if (childView == null) {
                Checks.throwUninitializedProperty("view");
                throw null;
            }
            viewgroup.removeView(childView);
        }

        childView = (View) AdManager.adView;
        if (childView == null) {
            Checks.throwUninitializedProperty("view");
            throw null;
        }
        viewGroup.addView(childView);

        AdView banner = AdManager.adView;
        if (banner == null) {
            Checks.throwUninitializedProperty("view");
            throw null;
        }
        // A new default request is built on every move, so each move starts a new load.
        AdRequest.Builder builder = new AdRequest.Builder();
        banner.loadAd(builder.build());
    }
}
