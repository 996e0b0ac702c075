/*
 * Carries two untyped values whose meaning depends on the constructor and on which callback is
 * invoked. d_5 reads queryId as a query id string and deletes matching rows from the
 * offline_buffered_pings table of the SQLiteDatabase it receives. a casts request to wr2 and
 * queryId to String to build a list of bs2 entries. g forwards the pair, cast to jm1 and lm1, to
 * an ld0's L0.
 */
package ads.pings;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.internal.ads.bs2;
import com.google.android.gms.internal.ads.cs2;
import com.google.android.gms.internal.ads.hs2;
import com.google.android.gms.internal.ads.if0;
import com.google.android.gms.internal.ads.jm1;
import com.google.android.gms.internal.ads.ld0;
import com.google.android.gms.internal.ads.lm1;
import com.google.android.gms.internal.ads.qy1;
import com.google.android.gms.internal.ads.rx1;
import com.google.android.gms.internal.ads.ry1;
import com.google.android.gms.internal.ads.s61;
import com.google.android.gms.internal.ads.so1;
import com.google.android.gms.internal.ads.ux1;
import com.google.android.gms.internal.ads.wr2;
import com.google.android.gms.internal.ads.x02;

public final class OfflinePingDeleter implements PingOperation, x02, so1, cs2
{
    public Object request;
    public Object queryId;

    public OfflinePingDeleter(final jm1 request, final lm1 query)
    {
        this.request = request;
        this.queryId = query;
    }

    public OfflinePingDeleter(final Object request, final Object queryId)
    {
        this.request = request;
        this.queryId = queryId;
    }

    public OfflinePingDeleter()
    {
    }
    
    @Override
    public final ry1 a(final int n, final if0 params, final int[] array) {
        final wr2 requestData = (wr2)this.request;
        final String s = (String)this.queryId;
        final qy1 constant = hs2.j;
        final rx1 builder = ux1.o();
        final int first = 0;
        int index = first;
        // Starts at index 0 and stops once index exceeds 0, so one bs2 is added, built from
        // array[0]. array therefore needs at least one element. params.getClass() throws
        // NullPointerException on a null params before anything is built.
        while (true) {
            params.getClass();
            if (index > 0) {
                break;
            }
            builder.s(new bs2(n, params, index, requestData, array[index], s));
            ++index;
        }
        return builder.v();
    }
    
    @Override
    public final void t(final Throwable t) {
    }

    @Override
    public final Object d_5(final Object o) {
        final String id = (String)queryId;

        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase)o;
        final int state = s61.t;
        // Deletes only rows whose gws_query_id equals queryId and whose event_state matches the
        // bound text "0". The count of deleted rows is discarded and null is returned.
        sqLiteDatabase
                .delete(
                        "offline_buffered_pings",
                        "gws_query_id = ? AND event_state = ?", new String[]{id, Integer.toString(0)});


        return null;
    }
    
    @Override
    public final void g(final Object o) {
        ((ld0)o).L0((jm1)this.request, (lm1)this.queryId);
    }
}
