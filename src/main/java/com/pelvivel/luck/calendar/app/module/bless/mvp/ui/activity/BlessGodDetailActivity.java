/*
 * Shows the god detail page for one vow. The launching intent carries the vow code, type, type
 * name and god name. initData reads them, builds a three-column grid of lamp durations and asks
 * the presenter for the price list by vow type. The price response stores the config type and
 * fills the grid, and a tap selects only enabled durations. Adding incense sends the selected
 * duration's code with that stored config type; on success it posts a lamp-added BlessEvent on the
 * event bus, and the status line shows each outcome.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.integration.EventBusManager;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.bless.bean.VowConfigModel;
import com.pelvivel.luck.calendar.app.module.bless.di.component.DaggerBlessGodDetailComponent;
import com.pelvivel.luck.calendar.app.module.bless.entity.VowConfigItemEntity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessGodDetailContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessGodDetailPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.BlessLampTimeAdapter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessEvent;
import com.pelvivel.luck.calendar.app.module.bless.utils.BlessStatLogger;
import com.pelvivel.luck.calendar.app.widget.AppLoadingDialog;

/**
 * The god of a vow: how long its lamp may burn for how many virtues, adding incense to it, and
 * the way to the wish itself.
 */
public class BlessGodDetailActivity extends AppBaseActivity<BlessGodDetailPresenter> implements BlessGodDetailContract.View {
    /**
     * Keys of the launch intent; start writes all four and initData reads them back.
     */
    public static final String EXTRA_VOW_INFO_CODE = "vowInfoCode";
    public static final String EXTRA_VOW_TYPE = "vowType";
    public static final String EXTRA_VOW_TYPE_NAME = "vowTypeName";
    public static final String EXTRA_GOD_NAME = "godName";

    /**
     * vowConfigType stays null until a price config arrives, and addIncense sends whatever it
     * holds at that moment.
     */
    private String vowInfoCode;
    private String vowType;
    private String vowTypeName;
    private String vowConfigType;
    private TextView tvStatus;
    private BlessLampTimeAdapter lampTimeAdapter;
    private AppLoadingDialog loadingDialog;

    /**
     * Packs the four values under the keys initData reads back.
     */
    public static void start(Context context, String vowInfoCode, String vowType, String vowTypeName, String godName) {
        Intent intent = new Intent(context, BlessGodDetailActivity.class);
        intent.putExtra(EXTRA_VOW_INFO_CODE, vowInfoCode);
        intent.putExtra(EXTRA_VOW_TYPE, vowType);
        intent.putExtra(EXTRA_VOW_TYPE_NAME, vowTypeName);
        intent.putExtra(EXTRA_GOD_NAME, godName);
        // Android needs FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an activity;
        // from an Activity the page joins the current task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bless_god_detail;
    }

    /**
     * Builds the component with this activity as the view and injects mPresenter; initData still
     * checks the presenter for null before using it.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBlessGodDetailComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        vowInfoCode = getIntent().getStringExtra(EXTRA_VOW_INFO_CODE);
        vowType = getIntent().getStringExtra(EXTRA_VOW_TYPE);
        vowTypeName = getIntent().getStringExtra(EXTRA_VOW_TYPE_NAME);
        // The title is the type name alone when the god name is null or empty; otherwise, for
        // example, type "求财" and god "财神" give "求财 · 财神".
        String godName = getIntent().getStringExtra(EXTRA_GOD_NAME);
        ((TextView) findViewById(R.id.tv_title)).setText(godName == null || godName.isEmpty() ? vowTypeName : vowTypeName + " · " + godName);
        tvStatus = findViewById(R.id.tv_god_detail_status);

        // The lambda reads the lampTimeAdapter field, which is assigned before any tap can arrive.
        // An enabled entry is selected through the adapter, while a disabled one only shows a
        // toast and leaves the selection unchanged.
        lampTimeAdapter = new BlessLampTimeAdapter((entity, position) -> {
            if (entity.enable) {
                lampTimeAdapter.select(position);
            } else {
                ToastUtils.setToastStrShort("该时长暂不可选");
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_god_detail_lamp_time);
        // Lays out three durations per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(lampTimeAdapter);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_god_detail_add_incense).setOnClickListener(v -> addIncense());
        // Opens the wish itself. This call takes the type before the code, the reverse of this
        // class's start.
        findViewById(R.id.tv_god_detail_edit_wish).setOnClickListener(v -> BlessDetailActivity.Companion.start(this, vowType, vowInfoCode, vowTypeName));
        // The price list is requested with the vow type as its key.
        if (mPresenter != null) {
            mPresenter.requestBlessPrice(vowType);
        }
    }

    /**
     * Does nothing but show a toast when no duration is selected. Otherwise it logs a click tagged
     * with the type name and hours (type "求财" with 24 hours gives "上香_求财_24") before sending the
     * request.
     */
    private void addIncense() {
        VowConfigItemEntity selected = lampTimeAdapter.getSelected();
        if (selected == null) {
            ToastUtils.setToastStrShort("请选择点灯时长");
            return;
        }
        BlessStatLogger.logClick("上香_" + vowTypeName + "_" + selected.totalHours);
        if (mPresenter != null) {
            mPresenter.inviteGodLamp(vowInfoCode, vowType, vowConfigType, selected.vowConfigCode);
        }
    }

    /**
     * A null model clears the stored config type and passes null to the adapter; the status text
     * is cleared in either case.
     */
    @Override
    public void onGetBlessPriceConfig(VowConfigModel model) {
        vowConfigType = model == null ? null : model.getVowConfigType();
        lampTimeAdapter.setData(model == null ? null : model.getList());
        tvStatus.setText("");
    }

    /**
     * On failure the previous grid and config type stay, and the message appears both in the
     * status line and as a toast.
     */
    @Override
    public void onGetBlessPriceConfigFailed(int code, String msg) {
        tvStatus.setText(msg);
        ToastUtils.setToastStrShort(msg);
    }

    /**
     * Success posts CODE_LAMP_ADD on the event bus and leaves the grid and the selection as they
     * were.
     */
    @Override
    public void onAddIncenseSuccess() {
        tvStatus.setText("上香成功，祈福灯已续燃");
        EventBusManager.getInstance().post(new BlessEvent(BlessEvent.CODE_LAMP_ADD));
    }

    @Override
    public void onAddIncenseFailed(int code, String msg) {
        tvStatus.setText(msg);
        ToastUtils.setToastStrShort(msg);
    }

    /**
     * The dialog is created on first use and reused after that.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new AppLoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading has never run.
     */
    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
