package app.ui;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;
import kotlin.jvm.functions.Function1;
import util.Checks;

public final class SubtitleClickListener implements View.OnClickListener {

    public final Function1 callback;
    public final TextView subtitle;

    public SubtitleClickListener(Function1 callback, TextView subtitle) {
        this.callback = callback;
        this.subtitle = subtitle;
    }

    /**
     * Triggers the click listener
     *
     * @param it View clicked
     */
    @Override
    public void onClick(View it) {
        Checks.checkParameterNotNull(this.subtitle, "$subtitle");
        Checks.checkExpressionValueIsNotNull(it, "it");
        Objects.requireNonNull(it);
        // The callback is optional, and without one the click goes no further. Each click wraps
        // the subtitle in a new HeaderHolder.
        if (this.callback != null) {
            this.callback.invoke(new MenuItems.HeaderHolder(this.subtitle));
        }
    }
}
