/*
 * Service side of PushInvoker. Subclasses implement the two send methods, and onTransact unpacks
 * each incoming parcel in the layout InvokerProxy writes (token, a 1/0 presence flag, the buffer,
 * and for code 2 a callback binder) before calling them. asInterface returns either the local
 * object or a new InvokerProxy. The default implementation is stored in InvokerProxy.sDefaultImpl,
 * and the proxy falls back to it when transact returns false.
 */
package invoke.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * {@link PushInvoker} 的 Binder 本地实现端
 */
public abstract class InvokeStub extends Binder implements PushInvoker {

    public static final String DESCRIPTOR = "cn.asus.push.IAIDLInvoke";

    public static final int TRANSACTION_SEND_DATA = 1;
    public static final int TRANSACTION_SEND_CALLBACK = 2;

    public InvokeStub() {
        // Registering this object under DESCRIPTOR lets queryLocalInterface find it, so callers in
        // the same process get it back from asInterface and skip parceling.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static PushInvoker getDefaultImpl() {
        return InvokerProxy.sDefaultImpl;
    }

    /**
     * Cast an IBinder object into an IAIDLInvoke interface, generating a proxy if needed.
     */
    public static PushInvoker asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A local interface that is not a PushInvoker is passed over, and the binder is wrapped in
        // a proxy instead.
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if ((iin != null) && (iin instanceof PushInvoker)) {
            return (PushInvoker) iin;
        }
        return new InvokerProxy(binder);
    }

    public static boolean setDefaultImpl(PushInvoker impl) {
        // Only the first non-null implementation is kept
        if (InvokerProxy.sDefaultImpl == null && impl != null) {
            InvokerProxy.sDefaultImpl = impl;
            return true;
        }
        return false;
    }


    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case TRANSACTION_SEND_DATA:
                // enforceInterface rejects a parcel whose token is not DESCRIPTOR before any data
                // is read.
                data.enforceInterface(DESCRIPTOR);
                DataBuffer sendBuffer;
                if (data.readInt() != 0) {
                    sendBuffer = DataBuffer.CREATOR.createFromParcel(data);
                } else {
                    sendBuffer = null;
                }
                this.sendData(sendBuffer);
                // InvokerProxy.sendData calls readException on this reply, so the no-exception
                // marker has to be written.
                reply.writeNoException();
                return true;
            case TRANSACTION_SEND_CALLBACK:
                data.enforceInterface(DESCRIPTOR);
                DataBuffer callbackBuffer;
                if (data.readInt() != 0) {
                    callbackBuffer = DataBuffer.CREATOR.createFromParcel(data);
                } else {
                    callbackBuffer = null;
                }
                // No reply is written here because the proxy sends this code one-way with a null
                // reply parcel.
                this.sendDataWithCallback(callbackBuffer, CallbackStub.asInterface(data.readStrongBinder()));
                return true;
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
        }
        // Codes not handled above go to Binder's own handling.
        return super.onTransact(code, data, reply, flags);
    }

}
