package app.billing;

import android.view.View;

import androidx.activity.ResourceTexts;

import com.fenmevik.catholic.R;

import app.task.BackgroundTask;

/**
 * Opens the privacy-policy URL resource through a BackgroundTask, with StopListener as its stop
 * listener.
 */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String resourceString = ResourceTexts.getResourceString(R.string.privacyPolicyUrl);
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.resultListener = listeners.ResultListener.INSTANCE;
        backgroundTask.stopListener = new listeners.StopListener(resourceString);
        backgroundTask.start();
    }
}
