/*
 * Shows one vow-type tab: its guardian master, the user's wish of that type, its lamp and its god.
 * From here the user can write the wish, light the lamp or invite the god. The tab is identified
 * by its title, which getItem matches against each entry's vowTypeName, so every lookup takes the
 * first entry with that name. The info comes from newInstance or setDataAndRefresh, or from the
 * serialized argument after recreation. Lamp and god taps go through the presenter. On success the
 * tab updates its lamp and god views and posts a BlessEvent.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt;
import com.agile.frame.integration.EventBusManager;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessTopItemContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessTopItemPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessDetailActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.activity.BlessGodDetailActivity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessEvent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessLightUpBean;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.utils.BlessStatLogger;
import com.pelvivel.luck.calendar.app.module.huanglis.di.component.DaggerBlessTopItemComponent;

/**
 * One vow-type tab of the bless page: its guardian master, the user's wish of this type, its
 * lamp to light and its god to invite.
 */
public class BlessTopItemFragment extends BaseFrgt<BlessTopItemPresenter> implements BlessTopItemContract.View {
    public static final Companion Companion = new Companion();
    private static final String ARG_TITLE = "title";
    private static final String ARG_INFO = "info";

    private BlessMasterInfo info;

    public static final class Companion {
        private Companion() {
        }

        /**
         * Puts both the title and the info into the arguments, so the fragment can find its entry
         * again after the system recreates it. The info is also kept in the field, so a fresh
         * fragment does not read it back from the Bundle.
         */
        public BlessTopItemFragment newInstance(String title, BlessMasterInfo info) {
            BlessTopItemFragment fragment = new BlessTopItemFragment();
            Bundle args = new Bundle();
            args.putString(ARG_TITLE, title);
            args.putSerializable(ARG_INFO, info);
            fragment.setArguments(args);
            fragment.info = info;
            return fragment;
        }
    }

    /** This tab's vow type, or null when the tab's type is not in the data. */
    public String getVowType() {
        BlessMasterInfo.InfoListBean item = getItem();
        return item == null ? null : item.getVowType();
    }

    /**
     * Before the view exists, only the field changes, and initData binds it later. The arguments
     * still hold the old info, but the field takes precedence because getItem reads the arguments
     * only when the field is null.
     */
    public void setDataAndRefresh(BlessMasterInfo info) {
        this.info = info;
        if (getView() != null) {
            bind();
        }
    }

    /**
     * Restores info from the arguments when the field is empty, as after recreation. Returns null
     * when there is no info, no list, or no entry named like the title. TextUtils.equals treats
     * two nulls as equal, so a null title matches an entry whose type name is null.
     */
    private BlessMasterInfo.InfoListBean getItem() {
        if (info == null && getArguments() != null) {
            info = (BlessMasterInfo) getArguments().getSerializable(ARG_INFO);
        }
        String title = getArguments() == null ? null : getArguments().getString(ARG_TITLE);
        if (info == null || info.getInfoList() == null) {
            return null;
        }
        for (BlessMasterInfo.InfoListBean item : info.getInfoList()) {
            if (TextUtils.equals(item.getVowTypeName(), title)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        DaggerBlessTopItemComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bless_top_item, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        View view = requireView();
        view.findViewById(R.id.tv_top_item_wish_btn).setOnClickListener(v -> {
            BlessMasterInfo.InfoListBean item = getItem();
            if (item != null) {
                // A null code, as for a tab without a wish, is passed on as an empty string. The
                // detail page always receives the type and type name.
                String code = item.getVowInfoCode() == null ? "" : item.getVowInfoCode();
                BlessDetailActivity.Companion.start(requireContext(), item.getVowType(), code, item.getVowTypeName());
            }
        });
        view.findViewById(R.id.tv_top_item_light).setOnClickListener(v -> lightUp(true));
        view.findViewById(R.id.tv_top_item_please_god).setOnClickListener(v -> lightUp(false));
        view.findViewById(R.id.tv_top_item_god_detail).setOnClickListener(v -> {
            BlessMasterInfo.InfoListBean item = getItem();
            // hasWish shows a toast and returns false when there is no wish yet, so the god detail
            // page opens only for an existing wish.
            if (item != null && hasWish(item)) {
                BlessGodDetailActivity.start(requireContext(), item.getVowInfoCode(), item.getVowType(), item.getVowTypeName(), item.getGodName());
            }
        });
        bind();
    }

    /**
     * Used as a guard before acting on a wish. When the code is empty it also tells the user, in a
     * short toast, to make the wish first.
     */
    private boolean hasWish(BlessMasterInfo.InfoListBean item) {
        if (TextUtils.isEmpty(item.getVowInfoCode())) {
            ToastUtils.setToastStrShort("请先许下" + item.getVowTypeName() + "心愿");
            return false;
        }
        return true;
    }

    /** Lights the lamp (isLightUp) or invites the god of this tab's wish. */
    private void lightUp(boolean isLightUp) {
        BlessMasterInfo.InfoListBean item = getItem();
        // Sends no request when the tab has no entry, when there is no wish yet (hasWish shows its
        // toast), or when the presenter is null.
        if (item == null || !hasWish(item) || mPresenter == null) {
            return;
        }
        // The lamp name goes with lighting and the god name with inviting, both in the click stat
        // and in the request.
        String name = isLightUp ? item.getLampName() : item.getGodName();
        BlessStatLogger.logClick((isLightUp ? "点灯_" : "请神_") + name);
        mPresenter.diandengQingshen(isLightUp, item.getVowInfoCode(), item.getVowType(), name);
    }

    /**
     * Does nothing while this tab's entry or the fragment's view is missing.
     */
    private void bind() {
        BlessMasterInfo.InfoListBean item = getItem();
        View view = getView();
        if (item == null || view == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_top_item_master)).setText(item.getMasterName() + "：" + item.getMasterDesc());
        // With an empty vowInfoCode, the wish line reads "还未许下" plus the type name plus "心愿", and
        // the button reads 许愿. Otherwise the line shows the wish text and the button reads 编辑心愿.
        boolean hasWish = !TextUtils.isEmpty(item.getVowInfoCode());
        ((TextView) view.findViewById(R.id.tv_top_item_wish)).setText(hasWish ? item.getVowContent() : "还未许下" + item.getVowTypeName() + "心愿");
        ((TextView) view.findViewById(R.id.tv_top_item_wish_btn)).setText(hasWish ? "编辑心愿" : "许愿");
        showLamp(item.isLightUp(), item.getLampName(), item.getLampHours());
        showGod(item.isPleaseGod(), item.getGodName());
    }

    private void showLamp(boolean lightUp, String lampName, int hours) {
        // requireView throws once the view is gone, so each caller checks getView first. For
        // example, a lit lamp with 36 hours shows the lamp name followed by "已点亮 · 剩余36小时".
        View view = requireView();
        ((ImageView) view.findViewById(R.id.iv_top_item_lamp)).setImageResource(lightUp ? R.drawable.bless_lamp_on : R.drawable.bless_lamp_off);
        ((TextView) view.findViewById(R.id.tv_top_item_lamp)).setText(lightUp ? lampName + "已点亮 · 剩余" + hours + "小时" : lampName + "未点亮");
    }

    private void showGod(boolean pleaseGod, String godName) {
        ((TextView) requireView().findViewById(R.id.tv_top_item_god)).setText(pleaseGod ? "已供请" + godName : "未请" + godName);
    }

    @Override
    public void onDiandengQingshenSuccess(boolean isLightUp, BlessLightUpBean bean) {
        BlessMasterInfo.InfoListBean item = getItem();
        if (bean != null && item != null && getView() != null) {
            showLamp(bean.isLightUp(), item.getLampName(), bean.getLampHours());
            showGod(bean.isPleaseGod(), item.getGodName());
        }
        // Posted even when bean is null or the view is gone, so the rest of the page can reload
        // the vows either way.
        EventBusManager.getInstance().post(new BlessEvent(isLightUp ? BlessEvent.CODE_LIGHT_UP : BlessEvent.CODE_PLEASE_GOD));
    }

    @Override
    public boolean useEventBus() {
        return false;
    }
}
