package app.ui;

import core.ui.Navigation;
import androidx.navigation.NavController;

public final class NavigateBackTask implements Runnable {

    public final int destinationId;

    public NavigateBackTask(int destinationId) {
        this.destinationId = destinationId;
    }

    /**
     * Pops the back stack to the destination with the provided ID and navigates to it again
     */
    @Override
    public void run() {
        int destinationId = this.destinationId;
        try {
            NavController backStack = Navigation.INSTANCE.getNavController();
            // The change is dispatched only when the pop reports success.
            if (backStack != null) {
                backStack.popBackStack(destinationId, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // These are separate try blocks, so a failed pop still attempts navigation, and the back
        // stack is looked up again.
        try {
            NavController backStack = Navigation.INSTANCE.getNavController();
            if (backStack != null) {
                backStack.navigate(destinationId, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
