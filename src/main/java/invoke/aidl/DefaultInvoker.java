/*
 * No-op PushInvoker: both send methods ignore their arguments, and asBinder returns null because
 * no binder backs it.
 */
package invoke.aidl;

import android.os.IBinder;

import cn.asus.push.DataBuffer;

/**
 * AIDL 文件的默认实现类
 */
public class DefaultInvoker implements PushInvoker {

    @Override
    public void sendData(DataBuffer message) {
    }

    @Override
    public void sendDataWithCallback(DataBuffer message, InvokeCallback callback) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }
}
