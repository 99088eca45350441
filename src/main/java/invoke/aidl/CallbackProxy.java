/*
 * Client side of InvokeCallback. call writes the interface token, then a 1/0 flag saying whether a
 * buffer follows, then the buffer if there is one, and sends all of it through the remote binder
 * that asBinder also returns.
 */
package invoke.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public final class CallbackProxy implements InvokeCallback {
    public static InvokeCallback sDefaultImpl;
    public IBinder remote;

    public CallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void call(DataBuffer buffer) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken("cn.asus.push.IAIDLCallback");
            if (buffer != null) {
                _data.writeInt(1);
                buffer.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }
            // The call is one-way, so there is no reply parcel; if transact returns false, the
            // buffer goes to CallbackStub's default implementation when one is set.
            if (!(this.remote.transact(CallbackStub.TRANSACTION_CALL, _data, null, IBinder.FLAG_ONEWAY))) {
                if (CallbackStub.getDefaultImpl() != null) {
                    CallbackStub.getDefaultImpl().call(buffer);
                }
            }
        } finally {
            _data.recycle();
        }
    }

}
