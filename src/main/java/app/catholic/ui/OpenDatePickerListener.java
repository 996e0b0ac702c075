/*
 * Opens a DatePickerDialog preset to the date of the liturgy the owning tab currently holds, with
 * a LiturgyDateSetListener for that tab receiving the pick. No dialog opens when the tab has no
 * liturgy or the liturgy has no time.
 */
package app.catholic.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Objects;

import core.mvc.ValueObject;
import core.util.Date;

import util.Checks;

import app.catholic.ui.StaticStorage;

public final class OpenDatePickerListener implements View.OnClickListener {

    public final Tabs.LiturgyTab owner;

    public OpenDatePickerListener(Tabs.LiturgyTab owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Tabs.LiturgyTab owner = this.owner;
        Checks.checkParameterNotNull(owner, "this$0");
        Checks.checkExpressionValueIsNotNull(view, "it");
        Objects.requireNonNull(view);

        ValueObject liturgy = owner.current;
        if (liturgy != null) {
            // Date.monthOfYear is 1-based while DatePickerDialog takes 0 to 11, hence the minus
            // one below; March, 3, is passed as 2.
            Date date = liturgy.getTime();
            if (date != null) {
                Context context = StaticStorage.context;
                if (context != null) {
                    (new DatePickerDialog(context, new LiturgyDateSetListener(owner), date.year(), date.monthOfYear() - 1, date.dayOfMonth())).show();
                } else {
                    // A null shared context throws here instead of opening the dialog.
                    Checks.throwUninitializedProperty("context");
                }
            }
        }

    }
}
