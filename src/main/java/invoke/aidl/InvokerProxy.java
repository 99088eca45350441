/*
 * Client side of PushInvoker, wrapping a remote binder. Each method writes the interface token
 * (the same value as InvokeStub.DESCRIPTOR), a 1/0 presence flag and the buffer;
 * sendDataWithCallback also writes the callback's binder. sendData waits for a reply, while
 * sendDataWithCallback is one-way. When transact returns false, both fall back to sDefaultImpl,
 * which InvokeStub.setDefaultImpl fills.
 */
package invoke.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class InvokerProxy implements PushInvoker {
    public static PushInvoker sDefaultImpl;
    public IBinder remote;

    public InvokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void sendData(DataBuffer buffer) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            if (buffer != null) {
                _data.writeInt(1);
                buffer.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // The reply is read when transact succeeded or when there is no default to fall back
            // on; readException rethrows an exception that the service side reported.
            if (this.remote.transact(InvokeStub.TRANSACTION_SEND_DATA, _data, _reply, 0) || InvokeStub.getDefaultImpl() == null) {
                _reply.readException();
                return;
            }
            InvokeStub.getDefaultImpl().sendData(buffer);
        } finally {
            // Both parcels come from Parcel's pool and are recycled here even when writing or
            // transact throws.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void sendDataWithCallback(DataBuffer buffer, InvokeCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            IBinder iBinder = null;
            if (buffer != null) {
                _data.writeInt(1);
                buffer.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            if (callback != null) {
                iBinder = callback.asBinder();
            }
            // A null callback is written as a null binder, so the parcel layout stays the same.
            _data.writeStrongBinder(iBinder);
            // Transact returning false with a default set is the only case that delegates; for a
            // one-way call, true means the call was sent, not that it was handled.
            if (!(this.remote.transact(InvokeStub.TRANSACTION_SEND_CALLBACK, _data, null, IBinder.FLAG_ONEWAY) || InvokeStub.getDefaultImpl() == null)) {
                InvokeStub.getDefaultImpl().sendDataWithCallback(buffer, callback);
            }
        } finally {
            _data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

}
