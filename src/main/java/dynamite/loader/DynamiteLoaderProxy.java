/*
 * Client-side binder stub for the IDynamiteLoader interface. Each method packs its arguments into
 * a Parcel from G(), sends it through p with a transaction code, and reads the reply back as a
 * RemoteWrapper through WrapperReader. The write order must match what the remote side reads for
 * that code. Reordering writes or changing a code breaks the call.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.uc;

import interop.WrapperReader;

import parcels.ParcelHelper;

import wrapper.RemoteWrapper;
import wrapper.WrapperHandle;

public final class DynamiteLoaderProxy extends uc {

    public DynamiteLoaderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
    }

    /**
     * Transaction 2 sends the handle binder, then name, then version.
     */
    public final RemoteWrapper createModule(WrapperHandle handle, String name, int version) throws RemoteException {
        Parcel data = G();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(version);
        return WrapperReader.read(this.p(data, 2));
    }

    /**
     * Transaction 8 writes the same three arguments and then a second binder after version.
     */
    public final RemoteWrapper createModuleWithFallback(
            WrapperHandle handle,
            String name, int version, WrapperHandle secondHandle) throws RemoteException {
        Parcel data = G();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeBinder(data, secondHandle);
        return WrapperReader.read(this.p(data, 8));
    }

    /**
     * Transaction 4 sends the same three arguments as createModule; only the code differs.
     */
    public final RemoteWrapper getModuleVersion(WrapperHandle handle, String name, int version) throws RemoteException {
        Parcel data = G();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(version);
        return WrapperReader.read(this.p(data, 4));
    }

    public final RemoteWrapper createModuleByName(
            WrapperHandle handle,
            String name, boolean enabled, long value) throws RemoteException {
        Parcel data = G();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        // The boolean goes over as an int, 1 for true and 0 for false, followed by the long.
        data.writeInt(enabled ? 1 : 0);
        data.writeLong(value);
        return WrapperReader.read(this.p(data, 7));
    }
}
