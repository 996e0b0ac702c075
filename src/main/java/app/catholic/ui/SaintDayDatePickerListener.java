/*
 * Receives the date picked in the saint-day dialog and looks up saint days by day and month
 * through SaintDayBD. It loads the first match into the owning tab and opens it. If nothing
 * matches, it posts a not-found toast instead.
 */
package app.catholic.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import androidx.activity.ResourceTexts;
import androidx.activity.UiTexts;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import com.fenmevik.catholic.R;
import com.fenmevik.catholic.mvc.SaintDayBD;
import com.fenmevik.catholic.mvc.SaintDayVO;

import core.mvc.ValueObject;

import kotlin.Pair;

import util.Checks;

import app.task.WorkerHandlers;

import app.ui.ShowToastTask;

public final class SaintDayDatePickerListener implements DatePickerDialog.OnDateSetListener {

    public final Tabs.SaintTab owner;

    public SaintDayDatePickerListener(Tabs.SaintTab owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        Tabs.SaintTab presenter = this.owner;
        Checks.checkParameterNotNull(presenter, "this$0");

        // month is stored as the picker reports it, 0-based, so March is stored as 2; year is not
        // used, so the lookup depends on day and month only.
        ValueObject datekey = new SaintDayVO();
        datekey.putAll(MapsKt.mapOf(
            new Pair[]{
                new Pair("day", dayOfMonth),
                new Pair("month", month)
            }
        ));

        // findAll may return several records, and only the first is used; firstOrNull gives null
        // for an empty result.
        ValueObject saint = CollectionsKt.firstOrNull(new SaintDayBD(datekey).findAll());
        if (saint == null) {
            UiTexts.toastText = ResourceTexts.getResourceString(R.string.genericNotFoundedDatePicker);
            WorkerHandlers.mainHandler.post(new ShowToastTask());
        } else {
            presenter.loadSaint(saint.getRequiredInt("id"));
            Tabs.SaintTab.openTab();
        }
    }
}
