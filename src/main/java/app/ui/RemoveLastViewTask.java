package app.ui;

import android.view.ViewGroup;

import util.Checks;

public final class RemoveLastViewTask implements Runnable {

    public final ViewGroup view;

    public RemoveLastViewTask(ViewGroup view) {
        this.view = view;
    }

    /**
     * Removes the last child of the container,
     * invokes the finished callback and resets
     * the share helper.
     */
    @Override
    public void run() {
        Checks.checkParameterNotNull(this.view, "$view");
        if (ShareHelper.container != null) {
            ShareHelper.container.removeViewAt(ShareHelper.container.getChildCount() - 1);
        }
        // The finished callback runs before the reset, so it still sees the share helper's current
        // state.
        if (ShareHelper.onFinished != null) {
            ShareHelper.onFinished.invoke(new ShareHelper.ContainerHolder(this.view));
        }
        ShareHelper.reset();
    }

}
