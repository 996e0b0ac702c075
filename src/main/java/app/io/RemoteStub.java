/*
 * Server-side binder that attaches itself under the given descriptor and passes incoming
 * transactions on to dispatch.
 */
package app.io;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {

    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes up to 0xffffff are user call codes, and their parcels must begin with the matching
        // interface token. Higher codes go to Binder's own handling first, and only the codes it
        // does not handle reach dispatch.
        if (code <= 0xffffff) {
            data.enforceInterface(this.getInterfaceDescriptor());
        } else {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        return dispatch(code, data);
    }

    public boolean dispatch(int code, Parcel data) {
        throw null;
    }
}
