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
            NavController navController = Navigation.INSTANCE.getNavController();
            if (navController != null) {
                navController.popBackStack(destinationId, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // These are separate try blocks, so a failed pop still attempts navigation, and the nav
        // controller is looked up again.
        try {
            NavController navController = Navigation.INSTANCE.getNavController();
            if (navController != null) {
                navController.navigate(destinationId, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
