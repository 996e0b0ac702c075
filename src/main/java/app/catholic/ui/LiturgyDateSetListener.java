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

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        TabRoles.LiturgyController liturgyController = this.liturgyController;
        LiturgyVO liturgyVO = new LiturgyVO();
        liturgyVO.putAll(MapsKt.mapOf(new Pair<>("day", Integer.valueOf(i3)), new Pair<>("month", Integer.valueOf(i2)), new Pair<>("year", Integer.valueOf(i))));
        // Only the first matching liturgy is used; when none matches the date, a not-found message
        // is shown and loadDate is not called.
        ValueObject findFirst = CollectionsKt.firstOrNull(new LiturgyBD(liturgyVO).fetch());
        if (findFirst == null) {
            androidx.activity.o.B = androidx.activity.n_2.c(R.string.genericNotFoundedDatePicker);
            WorkerHandlers.mainHandler.post(new ShowToastTask());
            return;
        }
        liturgyController.loadDate(findFirst.getRequiredInt("id"));
        TabRoles.LiturgyController.refresh();
    }
}
