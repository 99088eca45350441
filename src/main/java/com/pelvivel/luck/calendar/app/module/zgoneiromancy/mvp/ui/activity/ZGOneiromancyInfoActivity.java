/*
 * Builds its component in setupActivityComponent. initData then reads the title extra, shows it,
 * and asks the presenter for the content and ten hot dreams. Answers come back through the view
 * setters. Content fills the web view and locks it. An error hides the content box and shows a
 * toast. Hot titles become tappable text views, and each opens a new info screen for its title.
 * The category and dream list setters do nothing here.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.di.component.DaggerZGOneiromancyComponent;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.presenter.ZGOneiromancyPresenter;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.widget.AutoLineFeedLinearLayout;
import com.pelvivel.luck.calendar.app.widget.AutoSizeWebView;

import java.util.List;

/**
 * 周公解梦详情: the interpretation of the dream named by the extra "title", folded under a lock
 * until the user unlocks it, and hot dreams below with "换一批". Views are bound by
 * ZGOneiromancyInfoActivity_ViewBinding.
 */
public class ZGOneiromancyInfoActivity extends AppBaseActivity<ZGOneiromancyPresenter> implements ZGOneiromancyContract.View, AdContract.View {
    /**
     * Sent both on the first load and on each tap of tv_change, so both requests ask for ten hot
     * dreams.
     */
    private static final int HOT_SIZE = 10;

    /**
     * These are null until set from outside this class, and initData and setStatusBar dereference
     * several of them.
     */
    public View statusbarutilFakeStatusBarView;
    public ImageView ivBack;
    public ImageView ivEnd;
    public TextView tvTitle;
    public TextView title;
    public TextView tvChange;
    public RelativeLayout mHotLayout;
    public AutoLineFeedLinearLayout hotll;
    public RelativeLayout rlyContext;
    public NestedScrollView scroll;
    public AutoSizeWebView webview;
    public View mLayLock;
    public View mIvLock;
    public ImageView mIvButtonUnLock;

    /**
     * Read from the intent; if the extra is missing, it is null and is passed to the presenter as
     * is.
     */
    private String mTitle;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // This activity implements both view interfaces, so it serves as the bound contract view
        // and is also handed to AdModule.
        DaggerZGOneiromancyComponent
                .builder()
                .appComponent(appComponent)
                .adModule(new AdModule(this))
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_zg_info;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setStatusBar();
        mTitle = getIntent().getStringExtra("title");
        title.setText(mTitle);
        mPresenter.requestDreamInfoContent(mTitle);
        mPresenter.requestHotData(HOT_SIZE);
    }

    @Override
    public void setStatusBar() {
        // Sizes the fake status bar view to the real status bar height, so the views below it
        // start under the status bar.
        ViewGroup.LayoutParams layoutParams = statusbarutilFakeStatusBarView.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusbarutilFakeStatusBarView.setLayoutParams(layoutParams);
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        tvTitle.setText("周公解梦");
    }

    /**
     * Matches by view id, and any other id is ignored. Unlocking only goes one way: the content
     * stays unlocked until new content arrives through setInfoContent.
     */
    public void onclick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_change) {
            mPresenter.requestHotData(HOT_SIZE);
        } else if (id == R.id.iv_un_lock) {
            setLocked(false);
        }
    }

    /**
     * Locked, the content shows only its folded height with the lock over it; unlocked, all of it.
     */
    private void setLocked(boolean locked) {
        // All three lock views share one visibility: VISIBLE when locked, and GONE, taking no
        // space, otherwise.
        mLayLock.setVisibility(locked ? View.VISIBLE : View.GONE);
        mIvLock.setVisibility(locked ? View.VISIBLE : View.GONE);
        mIvButtonUnLock.setVisibility(locked ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams layoutParams = rlyContext.getLayoutParams();
        // The locked height is a fixed pixel size from the dimens, while WRAP_CONTENT lets the box
        // grow to the whole web view; setLayoutParams must follow so the new height takes effect.
        layoutParams.height = locked ? getResources().getDimensionPixelSize(R.dimen.dreams_locked_content_height)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        rlyContext.setLayoutParams(layoutParams);
    }

    @Override
    public void setInfoContent(ZGInfoContentEntity content) {
        // Null content clears the web view with an empty page but leaves the content box's
        // visibility and the lock as they were.
        if (content == null) {
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            return;
        }
        rlyContext.setVisibility(View.VISIBLE);
        // Content loads as UTF-8 HTML, and setLocked(true) then folds it, so every new content
        // arrives locked even after an earlier unlock.
        webview.loadDataWithBaseURL(null, content.getContent(), "text/html", "utf-8", null);
        setLocked(true);
    }

    @Override
    public void setInfoContentError() {
        // GONE hides the whole content box; a later setInfoContent makes it visible again.
        rlyContext.setVisibility(View.GONE);
        ToastUtils.setToastStrShort("暂无该梦境的解析");
    }

    @Override
    public void setHotDataList(List<ZGOneiromancyHotEntity> hots) {
        // A null or empty list leaves the hot section as it was.
        if (hots == null || hots.isEmpty()) {
            return;
        }
        mHotLayout.setVisibility(View.VISIBLE);
        // The old titles are removed first, so a new batch replaces the previous one instead of
        // being added to it.
        hotll.removeAllViews();
        for (ZGOneiromancyHotEntity h : hots) {
            // Inflated with a null parent, so the layout's root must be a TextView or the cast
            // throws ClassCastException; without a parent, the root's layout_* attributes are not
            // applied.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_zg_hot_view, null);
            tv.setText(h.getTitle());
            // Each listener captures its own h, so a tap opens that title in a new info screen on
            // top of this one, and this screen stays in the back stack.
            tv.setOnClickListener(v -> {
                Intent intent = new Intent(ZGOneiromancyInfoActivity.this, ZGOneiromancyInfoActivity.class);
                intent.putExtra("title", h.getTitle());
                startActivity(intent);
            });
            hotll.addView(tv);
        }
    }

    /**
     * Left empty because this screen never asks for categories or dream lists.
     */
    @Override
    public void setCategoryList(List<CategoryListDB> categoryList) {
    }

    @Override
    public void setDreamInfoList(List<DreamInfoDB> dreamInfoList) {
    }
}
