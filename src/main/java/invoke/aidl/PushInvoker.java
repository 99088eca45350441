package invoke.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import cn.asus.push.DataBuffer;

/**
 * 用于透传消息包数据体
 */
public interface PushInvoker extends IInterface {

    /**
     * 未与 {@link InvokeCallback AIDL InvokeCallback} 接口配合设计的数据发送的请调用本接口
     *
     * @param message 消息包的数据体(payload)
     */
    void sendData(DataBuffer message) throws RemoteException;

    /**
     * 与 {@link InvokeCallback AIDL InvokeCallback} 接口配合设计的数据发送的请调用本接口,
     * 使用 {@link InvokeCallback AIDL InvokeCallback} 可用于双端通信，
     *
     * @param message  消息包的数据体
     *                 (payload)
     * @param callback 参考 {@link InvokeCallback AIDL InvokeCallback}
     */
    void sendDataWithCallback(DataBuffer message, InvokeCallback callback) throws RemoteException;

}
