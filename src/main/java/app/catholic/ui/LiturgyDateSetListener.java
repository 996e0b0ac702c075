/*
 * Handles a date picked in a date picker by looking up the liturgy record for that day, month and
 * year. If a record exists, the liturgy controller loads it by id and refreshes. Otherwise a
 * not-found toast is posted to the main thread.
 */
package app.catholic.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.LiturgyBD;
import com.fenmevik.catholic.mvc.LiturgyVO;

import core.mvc.ValueObject;

import kotlin.Pair;

import app.task.WorkerHandlers;
import app.ui.ShowToastTask;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class LiturgyDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final TabRoles.LiturgyController liturgyController;

    public LiturgyDateSetListener(TabRoles.LiturgyController liturgyController) {
        this.liturgyController = liturgyController;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        LiturgyVO liturgyVO = new LiturgyVO();
        // month is stored as the picker delivers it, counting from 0, so March 5 is matched as
        // month 2, day 5.
        liturgyVO.putAll(MapsKt.mapOf(new Pair<>("day", dayOfMonth), new Pair<>("month", month), new Pair<>("year", year)));
        // When several records share the date, only the first one returned is used.
        ValueObject liturgy = CollectionsKt.firstOrNull(new LiturgyBD(liturgyVO).findAll());
        if (liturgy == null) {
            // The message is placed in a static field before the toast task is posted, and the
            // method returns without touching the controller.
            androidx.activity.UiTexts.toastText = androidx.activity.ResourceTexts.getResourceString(R.string.genericNotFoundedDatePicker);
            WorkerHandlers.mainHandler.post(new ShowToastTask());
            return;
        }
        liturgyController.loadDate(liturgy.getRequiredInt("id"));
        TabRoles.LiturgyController.refresh();
    }
}
