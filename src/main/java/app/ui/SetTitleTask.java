package app.ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import util.Checks;

public final class SetTitleTask implements Runnable {

    public final AppCompatActivity activity;
    public final String text;

    public SetTitleTask(AppCompatActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    /**
     * Sets the title of the action bar and clears its subtitle
     */
    @Override
    public void run() {
        Checks.checkParameterNotNull(this.activity, "$activity");
        Checks.checkParameterNotNull(this.text, "$text");
        // With no action bar, both steps are skipped, and clearing the subtitle leaves only the
        // new title.
        final ActionBar bar = this.activity.getSupportActionBar();
        if (bar != null) {
            bar.setTitle(this.text);
        }
        final ActionBar bar2 = this.activity.getSupportActionBar();
        if (bar2 != null) {
            bar2.setSubtitle(null);
        }
    }
}
