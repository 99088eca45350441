/*
 * No-op InvokeCallback: call ignores its buffer, and asBinder returns null.
 */
package invoke.aidl;

import android.os.IBinder;

import cn.asus.push.DataBuffer;

public class DefaultCallback implements InvokeCallback {

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void call(DataBuffer buffer) {
    }
}
