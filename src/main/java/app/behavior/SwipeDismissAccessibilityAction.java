/*
 * Performs the accessibility dismiss for a SwipeDismissBehavior. If the behavior's s check accepts
 * the view, the view is shifted by its full width and made fully transparent, and the method
 * returns true; otherwise nothing changes and it returns false.
 */
package app.behavior;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import viewsupport.ViewHelper;

public final class SwipeDismissAccessibilityAction implements androidx.core.view.accessibility.a_2 {
    public final SwipeDismissBehavior behavior;

    public SwipeDismissAccessibilityAction(SwipeDismissBehavior swipeDismissBehavior) {
        this.behavior = swipeDismissBehavior;
    }

    @Override
    public final boolean a(View view) {
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        if (!swipeDismissBehavior.s(view)) {
            return false;
        }
        WeakHashMap animations = ViewHelper.animations;
        boolean isRtl = ((ViewHelper.LayoutDirectionImpl) null).getLayoutDirection(view) == 1;
        int swipeDirection = swipeDismissBehavior.c;
        // The view moves left when the direction value is 0 in a right-to-left layout or 1 in a
        // left-to-right one, and right in every other case; e.g. value 1, left-to-right, width 300
        // gives an offset of -300.
        boolean towardsLeft = (swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl);
        int width = view.getWidth();
        if (towardsLeft) {
            width = -width;
        }
        view.offsetLeftAndRight(width);
        view.setAlpha(0.0f);
        return true;
    }
}
