/*
 * Maps a font-size step from 1 to 4 to its label resource and to a size value, and appends an int
 * to a string.
 */
package app.catholic.ui;

import androidx.activity.ResourceTexts;

import java.util.Arrays;
import com.fenmevik.catholic.R;

public final class FontSizes {

    /**
     * The step is 1-based, so 3 reads index 2, fontLarge; a value outside 1 to 4 throws
     * IndexOutOfBoundsException.
     */
    public static final String fontSizeLabel(int fontSize) {
        return ResourceTexts.getResourceString(
                Arrays.asList(R.string.fontSmall, R.string.fontMedium, R.string.fontLarge, R.string.fontExtraLarge).get(fontSize - 1));
    }

    public static final int fontSizeValue(int fontSize) {
        if (fontSize == 1) {
            return 14;
        } else if (fontSize == 2) {
            return 16;
        } else if (fontSize == 3) {
            return 18;
        } else if (fontSize == 4) {
            return 20;
        } else {
            // throw null raises a NullPointerException for any step outside 1 to 4.
            throw null;
        }
    }

    /**
     * For example, appendInt("Size ", 16) returns "Size 16".
     */
    public static final String appendInt(String text, int value) {
        StringBuilder sb = new StringBuilder(text);
        return sb.append(value).toString();
    }
}
