/*
 * Client-side binder stub for the IDynamiteLoaderV2 interface, built like DynamiteLoaderProxy.
 * Arguments are written in order into a Parcel from G() and sent through p with a transaction
 * code, and the reply is read as a RemoteWrapper.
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

public final class DynamiteLoaderV2Proxy extends uc {
    public DynamiteLoaderV2Proxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
    }

    public final RemoteWrapper createModuleV2(
            WrapperHandle handle,
            String name,
            int version,
            WrapperHandle secondHandle
    ) throws RemoteException {
        Parcel data = G();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeBinder(data, secondHandle);
        return WrapperReader.read(this.p(data, 2));
    }

    /**
     * Takes the same four arguments in the same order as createModuleV2. Only the transaction
     * code, 3 instead of 2, selects the remote method.
     */
    public final RemoteWrapper createModuleV3(
            WrapperHandle handle,
            String name,
            int version,
            WrapperHandle secondHandle
    ) throws RemoteException {
        Parcel data = G();
        ParcelHelper.writeBinder(data, handle);
        data.writeString(name);
        data.writeInt(version);
        ParcelHelper.writeBinder(data, secondHandle);
        return WrapperReader.read(this.p(data, 3));
    }
}
