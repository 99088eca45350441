/*
 * Fetches and caches a device-level xn id from a remote endpoint. requestXnId posts a JSON object
 * of device identifiers as form field "data" to the base URL plus "pk/md5id". An OkHttp callback
 * stores the returned xnid through setXnId, which keeps it in memory and in SpUtils under "xn_id".
 * The isRequesting flag, shared by the request and its callbacks, lets only one request run at a
 * time, and retryCount caps the automatic retries of retry-mode calls. scheduleRetry starts a
 * retry-mode request five seconds later on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaoniu.statistic.NiuDataAPI;

import com.pelvivel.luck.calendar.app.base.http.ApiManage;

import config.EnvConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UserIdManager {

    /**
     * Created when the class loads; getInstance returns this field.
     */
    public static UserIdManager instance = new UserIdManager();

    public static UserIdManager getInstance() {
        return instance;
    }


    /**
     * Set on entry to requestXnId and cleared by the network callbacks, or by requestXnId's
     * finally block when no call was enqueued.
     */
    public boolean isRequesting = false;

    /**
     * Counts automatic retries after failures; nothing in this class lowers it, so once it reaches
     * 3, every later retry-mode call returns at once.
     */
    public int retryCount = 0;

    public String xnId = "";
    public boolean oldUserMarked = false;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(10L, TimeUnit.SECONDS)
            .writeTimeout(10L, TimeUnit.SECONDS)
            .readTimeout(20L, TimeUnit.SECONDS)
            .build();


    /**
     * 接口请求基础地址
     */
    private String getBaseUrl(){
        // The local server setting (ApiManage) stands in for both hosts.
        String localServer = ApiManage.getLocalServer();
        // Every branch ends in "useradverlabel/", so callers append the path "pk/md5id" directly.
        if (localServer != null) {
            return localServer + "useradverlabel/";
        }
        return EnvConfig.isFormal()?"https://useradverlabel.formal.example/useradverlabel/":"https://useradverlabel.test.example/useradverlabel/";
    }


    /**
     * 获取当前userid
     */
    public String getXnId(){
        // While the in-memory value is empty, each call reads preferences again, with "" as the
        // default.
        if(TextUtils.isEmpty(xnId)){
            xnId = SpUtils.getString("xn_id","");
        }
        return xnId;
    }

    /**
     * 标记老用户
     */
    public void markOldUser(){
        SpUtils.putBoolean("big_data_mark_old_user",true);
    }

    /**
     * 请求xnid
     */
    public void  requestXnId(boolean retry){
        // True while this call holds the guard and has not handed it to an enqueued call.
        boolean release = false;
        try{
            if(isRequesting){
                return ;
            }
            isRequesting = true;
            release = true;
            // Retry-mode calls stop here: starting from 0, three failed attempts raise retryCount
            // to 3 and schedule a fourth call, which returns at this line. Calls with retry false
            // are never capped. Returning here still clears isRequesting, because release is true.
            if(retry &&retryCount >= 3){
                return;
            }
            JSONObject jsonObject = new JSONObject();
            String oaid = "";
            // A null or empty OAID is sent as "".
            if (!TextUtils.isEmpty(NiuDataAPI.getOaid())) {
                oaid = NiuDataAPI.getOaid();
            }
            jsonObject.put("imei", DeviceInfo.hash(DeviceInfo.getImei()));
            jsonObject.put("mac", DeviceInfo.getMac());
            jsonObject.put("oaid",oaid);
            jsonObject.put("android_id", DeviceInfo.getAndroidId());
            FormBody body = new FormBody.Builder().add("data", jsonObject.toString()).build();
            Request httpRequest = new Request.Builder()
                    .url(getBaseUrl() + "pk/md5id")
                    .post(body)
                    .build();
            // OkHttp runs these methods on its own background threads, not on the caller's thread.
            Callback callback = new Callback() {

                private void requestAgain(){
                    requestXnId(true);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    isRequesting = false;
                    // Only retry-mode calls reschedule. isRequesting is cleared before the post,
                    // so the call that runs on the main thread 2 s later can take the guard.
                    if(retry && retryCount < 3){
                        retryCount++;
                        mainHandler.postDelayed(this::requestAgain, 2000L);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A response whose status differs from ResultCode's success code ends with
                        // no retry and no old-user mark; only the finally block runs.
                        if (response.code() == ResultCode.HTTP_RESPONSE_SUCCESS_CODE.code) {
                            try {
                                String data = response.body().string();
                                JSONObject jsonObject = new JSONObject(data);

                                // A server code other than 0 is treated as a failure and may
                                // schedule a retry; an empty xnid with code 0 is ignored.
                                if(jsonObject.getInt("code")==0){
                                    String xn_id = jsonObject.getString("xnid");

                                    if(!TextUtils.isEmpty(xn_id)){
                                        setXnId(xn_id);
                                    }
                                }else{
                                    onFailure(call,new IOException());
                                }
                                // For a non-retry request that got an HTTP success but still has
                                // no stored id, the user is marked old; this runs even after a
                                // non-zero server code.
                                if(!retry && TextUtils.isEmpty(getXnId())){
                                    markOldUser();
                                }
                            } catch (Exception e) {
                                // Parse errors, such as a body that is not JSON or that lacks
                                // "code" or "xnid", take the same failure path.
                                onFailure(call,new IOException());
                            }
                        }
                    } catch (Exception e) {
                        onFailure(call,new IOException());
                    }finally {
                        // Runs on every response path: it frees the guard and closes the response
                        // so its resources are released.
                        isRequesting = false;
                        response.close();
                    }

                }
            };
            // The call is asynchronous: its callbacks clear isRequesting, so the finally below
            // leaves it set.
            httpClient.newCall(httpRequest).enqueue(callback);
            release = false;

        }catch (Exception e){
            // Exceptions while building or enqueuing the request are only logged; release is still
            // true, so the guard is freed.
            Logger.log("接口调用异常"+e.getMessage());
        }finally {
            if (release) {
                isRequesting = false;
            }
        }



    }

    /**
     * 设置xnid
     */
    public void setXnId(String xnid){

        // Empty ids are ignored, so a stored id is never replaced with "".
        if(!TextUtils.isEmpty(xnid)){
            xnId = xnid;
            SpUtils.putString("xn_id",xnid);
        }
    }

    /**
     * 重试
     */
    private void retryRequest(){
        requestXnId(true);
    }

    /**
     * 重试请求
     */
    public void scheduleRetry(){
        // The delayed retry goes through the same isRequesting guard and retry cap as any
        // retry-mode call.
        mainHandler.postDelayed(this::retryRequest,5000L);
    }

}
