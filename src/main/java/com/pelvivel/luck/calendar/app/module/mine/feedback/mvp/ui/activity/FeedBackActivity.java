/*
 * Collects feedback text and posts it to the submit endpoint. initData wires the title bar, the
 * text field and the submit button. A tap on submit checks the text and builds a body from a
 * one-entry map with ParamUtils. It then sends the body off the main thread and shows a toast for
 * the outcome, closing the screen only when the server reports success.
 */
package com.pelvivel.luck.calendar.app.module.mine.feedback.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.mvp.IPresenter;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.base.http.ApiCreator;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Feedback: the typed text goes to the luck server.
 */
public class FeedBackActivity extends AppBaseActivity<IPresenter> {

    /**
     * Retrofit interface built through ApiCreator.createApi. The body is whatever
     * ParamUtils.createRequestBody produces from the parameter map.
     */
    public interface FeedbackApi {
        @Headers({"Domain-Name: luck"})
        @POST("/feedback/submit")
        Observable<BaseResponse<Object>> submit(@Body RequestBody body);
    }

    /**
     * Read only inside submit, so initData must have assigned it before the button can be tapped.
     */
    public EditText contentEdit;

    /**
     * Starts the screen with a plain explicit intent that carries no extras.
     */
    public static void toFeedBackActivity(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    /**
     * Left empty because this screen injects nothing and has no presenter of its own.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.start_feedback);
        findViewById(R.id.title_bar_back).setOnClickListener(v -> finish());
        contentEdit = findViewById(R.id.et_feedback);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // The text is trimmed, so input made only of spaces counts as empty and nothing is sent.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.setToastStrShort(getString(R.string.start_feedback_hint));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        // The request runs on the io scheduler and the callbacks run on the main thread, where
        // showing toasts and calling finish() are allowed.
        ApiCreator.createApi(FeedbackApi.class).submit(ParamUtils.createRequestBody(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A reply with isSuccess false shows the server's own message and keeps the
                    // screen open so the text can be sent again. Any thrown error shows the
                    // no-network toast instead.
                    if (response.isSuccess()) {
                        ToastUtils.setToastStrShort(getString(R.string.start_feedback_done));
                        finish();
                    } else {
                        ToastUtils.setToastStrShort(response.getMsg());
                    }
                }, e -> ToastUtils.setToastStrShort(getString(R.string.toast_string_tips_no_net)));
    }
}
