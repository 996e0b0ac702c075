/*
 * Wraps a context in a ThemedContext for the materialThemeOverlay style found in the given
 * attributes or default style. A theme attribute from the same attribute set is then applied on
 * top. The context comes back unchanged when no overlay is set, or when it already is a
 * ThemedContext with that overlay, which keeps repeated calls from stacking wrappers.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenmevik.catholic.R;

import theming.ThemedContext;

public final class ThemeOverlayUtils {

    public static final int[] themeAttrs = {android.R.attr.theme, R.attr.theme};
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};

    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // overlayAttrs has one entry, so index 0 is the overlay; a missing overlay gives resource
        // ID 0.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        boolean alreadyApplied = false;
        if ((context instanceof ThemedContext) && ((ThemedContext) context).themeResId == resourceId) {
            alreadyApplied = true;
        }
        if (resourceId == 0 || alreadyApplied) {
            return context;
        }
        ThemedContext themedContext = new ThemedContext(context, resourceId);
        // Resolved against the original context, not the new wrapper, and without the default
        // style, so only values from the attribute set are read.
        TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
        int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
        obtainStyledAttributes2.recycle();
        // android:theme wins over the app theme attribute; e.g. both set applies the android one,
        // and only the app one set applies that one.
        if (resourceId2 != 0) {
            resourceId3 = resourceId2;
        }
        if (resourceId3 != 0) {
            // applyStyle with force true lets this theme's values replace the ones the overlay
            // set.
            themedContext.getTheme().applyStyle(resourceId3, true);
        }
        return themedContext;
    }
}
