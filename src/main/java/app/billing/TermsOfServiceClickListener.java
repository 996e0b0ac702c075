package app.billing;

import android.view.View;

import androidx.activity.ResourceTexts;

import com.fenmevik.catholic.R;

import app.task.BackgroundTask;

/**
 * Opens the terms-of-service URL resource through a BackgroundTask, with StopListener as its stop
 * listener.
 */
public final class TermsOfServiceClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        String resourceString = ResourceTexts.getResourceString(R.string.termsOfServiceUrl);
        BackgroundTask backgroundTask = new BackgroundTask();
        backgroundTask.resultListener = listeners.ResultListener.INSTANCE;
        backgroundTask.stopListener = new listeners.StopListener(resourceString);
        backgroundTask.start();
    }
}
