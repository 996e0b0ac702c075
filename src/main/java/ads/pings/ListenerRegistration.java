/*
 * Holds an owner/listener pair for several callback interfaces, and each callback casts the two
 * fields to the type it expects. removeListener takes the stored entry out of the owner's listener
 * collection, and p hands the owner to o3 on the listener's a field. The constructor used
 * therefore decides which callbacks can run without a ClassCastException.
 */
package ads.pings;

import registry.ListenerOwner;

import tasks.CompletionListener;
import tasks.ListenerEntry;
import tasks.Operation;

import com.google.android.gms.internal.ads.dr;
import com.google.android.gms.internal.ads.hb1;
import com.google.android.gms.internal.ads.rk2;
import com.google.android.gms.internal.ads.sk2;
import com.google.android.gms.internal.ads.to1;
import com.google.android.gms.internal.ads.tv0;

import metrics.MetricsService;

public final class ListenerRegistration implements ResultListener, CompletionListener, to1, tv0 {
    public final Object owner;
    public Object listener;

    public ListenerRegistration(ListenerOwner offlineUser, ListenerEntry listener) {
        this.owner = offlineUser;
        this.listener = listener;
    }

    /**
     * Ignores its argument and removes whichever entry this object was built with.
     */
    @Override
    public final void removeListener(Operation listener) {
        ((ListenerOwner) owner).listeners.remove((ListenerEntry) this.listener);
    }

    @Override
    public final void d(Object o) {
        sk2 result = (sk2) o;

    }

    @Override
    public final void p() {
        // Needs the (Object, Object) constructor with an hb1 listener and a dr owner. The other
        // constructors make one of these casts fail or leave listener null.
        hb1 target = (hb1) listener;
        dr value = (dr) owner;
        target.a.o3(value);
    }

    public ListenerRegistration(rk2 listener, String owner) {
        this.listener = listener;
        this.owner = owner;
    }

    public ListenerRegistration(Object listener, Object owner) {
        this.listener = listener;
        this.owner = owner;
    }

    /**
     * Leaves listener null, so p cannot be used on an instance built here.
     */
    public ListenerRegistration(MetricsService service) {
        this.owner = service;
    }
}
