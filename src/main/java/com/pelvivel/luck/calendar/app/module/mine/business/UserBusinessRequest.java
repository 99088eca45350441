/*
 * Sends the logout call to the user server and hands the result to a LuckCallback on the main
 * thread.
 */
package com.pelvivel.luck.calendar.app.module.mine.business;

import com.pelvivel.luck.calendar.app.base.http.ApiCreator;
import com.pelvivel.luck.calendar.app.base.http.callback.LuckCallback;
import com.pelvivel.luck.calendar.app.base.response.BaseUserResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Requests of the user server.
 */
public class UserBusinessRequest {

    public interface UserApi {
        @Headers({"Domain-Name: user"})
        @POST("/user/logout")
        Observable<BaseUserResponse> logout();
    }

    public static void userLoginOut(LuckCallback<BaseUserResponse> callback) {
        // The request runs on the io scheduler and both outcomes are delivered on the main thread.
        // String.valueOf turns a null error message into the text "null", so onFailure is never
        // passed null.
        ApiCreator.createApi(UserApi.class).logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, e -> callback.onFailure(String.valueOf(e.getMessage())));
    }
}
