package app.ui;

import androidx.appcompat.app.c_2;

import actionbar.ActionBarBase;
import actionbar.WindowActionBar;
import c9.Checks;

public final class SetTitleTask implements Runnable {

    public final c_2 activity;
    public final String text;

    public SetTitleTask(c_2 activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Sets the title of the action bar and clears its subtitle
     */
    @Override
    public void run() {
        Checks.checkParameter(this.activity, "$activity");
        Checks.checkParameter(this.text, "$text");
        // The action bar must be a WindowActionBar, or the cast fails. With no action bar, both
        // steps are skipped, and clearing the subtitle leaves only the new title.
        final ActionBarBase bar = this.activity.C();
        if (bar != null) {
            ((WindowActionBar) bar).toolbar.setTitle(this.text);
        }
        final ActionBarBase bar2 = this.activity.C();
        if (bar2 != null) {
            ((WindowActionBar) bar2).toolbar.setSubtitle(null);
        }
    }
}
