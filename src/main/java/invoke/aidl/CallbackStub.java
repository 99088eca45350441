/*
 * A subclass implements call. The constructor registers the object under DESCRIPTOR, so
 * asInterface gives back the object itself in the same process and a CallbackProxy for a remote
 * binder. onTransact unpacks transaction 1 into a DataBuffer and passes it to call.
 */
package invoke.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * {@link InvokeCallback} 的 Binder 本地实现端, the counterpart of {@link CallbackProxy}.
 */
public abstract class CallbackStub extends Binder implements InvokeCallback {

    public static final String DESCRIPTOR = "cn.asus.push.IAIDLCallback";

    public static final int TRANSACTION_CALL = 1;

    public CallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static InvokeCallback getDefaultImpl() {
        return CallbackProxy.sDefaultImpl;
    }

    public static InvokeCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from the same process hands back the attached local object, which skips
        // parcelling.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof InvokeCallback) {
            return (InvokeCallback) iin;
        }
        return new CallbackProxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_CALL:
                data.enforceInterface(DESCRIPTOR);
                // A leading int marks whether a buffer follows: 0 means null, anything else means
                // a DataBuffer follows in the parcel.
                DataBuffer buffer = data.readInt() != 0 ? DataBuffer.CREATOR.createFromParcel(data) : null;
                // One-way from CallbackProxy: no reply is written.
                this.call(buffer);
                return true;
            // Answers the framework's standard descriptor query so that callers can check the
            // interface.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
