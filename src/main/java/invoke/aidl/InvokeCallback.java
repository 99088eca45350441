/*
 * Binder interface with a single method that receives a DataBuffer.
 */
package invoke.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

public interface InvokeCallback extends IInterface {
    void call(DataBuffer buffer) throws RemoteException;
}
