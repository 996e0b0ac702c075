/*
 * Wraps a binder handle and an interface descriptor as the client side of one-way calls. Callers
 * get a parcel from newParcel, which already carries the descriptor as its interface token, write
 * their arguments, and then pass it to transact to send.
 */
package app.io;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    public final IBinder binder;
    public final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel newParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    public final void transact(Parcel data, int code) {
        try {
            try {
                // The call is one-way, so no reply parcel is passed. The finally block recycles
                // the data whether or not the send succeeds, so callers must not touch it
                // afterwards.
                this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        } catch (RemoteException ex) {
            // The checked RemoteException is rethrown unchanged, so transact needs no throws
            // clause.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
