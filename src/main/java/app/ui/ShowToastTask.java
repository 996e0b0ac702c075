package app.ui;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import app.catholic.ui.StaticStorage;

public final class ShowToastTask implements Runnable {
    /**
     * Shows the toast near the top of the visible frame, placed according to
     * whether the keyboard takes up the window, and resets the duration
     */
    @Override
    public void run() {
        // A value of 1 selects LENGTH_SHORT and anything else LENGTH_LONG. The value is set to 2
        // after showing.
        final Toast toast = Toast.makeText(
                StaticStorage.context, androidx.activity.UiTexts.toastText, (androidx.activity.UiTexts.toastLength == 1) ?
                        Toast.LENGTH_SHORT : Toast.LENGTH_LONG
        );
        final Rect visibleFrame = new Rect();
        final View root = StaticStorage.root;
        root.getWindowVisibleDisplayFrame(visibleFrame);
        final Rect actualVisibleFrame = new Rect();
        root.getWindowVisibleDisplayFrame(actualVisibleFrame);
        final int heightDifference = root.getHeight() - actualVisibleFrame.height();
        // A difference above 20% of the root height means the keyboard is open
        final double factor = (heightDifference < 0 || !(
                ((float) heightDifference / root.getHeight() > 0.2)
        )) ? 0.21 : 0.1;
        // With a 2000 px root and the keyboard open, a 1200 px visible frame gives 1200 - 200 =
        // 1000. With the keyboard closed, a 1900 px frame gives 1900 - 420 = 1480.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (visibleFrame.height() - root.getHeight() * factor));
        toast.show();
        androidx.activity.UiTexts.toastLength = 2;
    }
}
