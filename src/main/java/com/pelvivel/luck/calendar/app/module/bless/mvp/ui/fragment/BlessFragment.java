/*
 * Builds a blessing tab as a lazily loaded fragment whose single vertical RecyclerView stacks four
 * section adapters. It asks the presenter for master info, wish info and operation icons, and the
 * presenter's view callbacks refresh the matching adapter. Until the first-run guide overlay is
 * confirmed, that overlay covers the list. Confirming it sends a create request, whose success
 * callback fetches everything again. Exposure reports for operation rows run when scrolling stops,
 * on resume and after guide confirmation, but only once the guide is finished. Event-bus
 * subscribers either fetch again or change the guide's selected vow type.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.LogUtils;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.fragment.LazyLoadAppFragment;
import com.pelvivel.luck.calendar.app.module.bless.bean.WishModel;
import com.pelvivel.luck.calendar.app.module.bless.entity.WishObjectEntity;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.presenter.BlessPresenter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessEvent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessTabSelectEvent;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder.BlessAdapter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder.DispelDoubtsAdapter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder.MascotAdapter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.holder.MyBlessAdapter;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.widget.BlessGuideView;
import calendar.shared.core.app.base.module.bless.utils.BlessGuardUtils;
import com.pelvivel.luck.calendar.app.module.bless.utils.BlessStatLogger;
import calendar.shared.core.app.base.module.bless.utils.BlessUtils;
import com.pelvivel.luck.calendar.app.module.huanglis.di.component.DaggerBlessComponent;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.widget.ShadowOpTagConstraintLayout;
import com.pelvivel.niuburied.BuridedViewPage;
import com.pelvivel.niuburied.BuriedPointClick;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 祈福tab fragment
 *
 */
public final class BlessFragment extends LazyLoadAppFragment<BlessPresenter> implements BlessContract.BlessView {


    /**
     * Shared by the scroll listener, onResume and the guide confirm listener, which all pass it to
     * opDoubleShow.
     */
    public VirtualLayoutManager manager;
    public BlessAdapter blessAdapter;
    public MyBlessAdapter myBlessAdapter;
    public MascotAdapter mascotAdapter;
    public DispelDoubtsAdapter dispeDoubtsAdapter;
    /**
     * startIndex and endIndex hold the visible range from the last opDoubleShow pass; only
     * endIndex is read afterwards, in its log line.
     */
    public int startIndex;
    public int endIndex;
    /**
     * Set when the guide is confirmed, copied into the next master info that arrives, then
     * cleared, so only that one refresh carries the chosen vow type.
     */
    public String userSelectVowType;
    public List<MyBlessBean> myBlessList = new ArrayList<>();
    public List<OperationBean> mascotOperationList = new ArrayList<>();
    public List<OperationBean> disOperationList = new ArrayList<>();
    public boolean outFragmentVisible;  //外层页面是否在显示
    /**
     * Set in setOperation and never reset, so getBlessMasterInfo stops asking for operation icons
     * after the first delivery.
     */
    public boolean isGetOperationSuccess;//是否获取到运营图标

    @Override
    public int getLayoutId() {
        return R.layout.home_pray_fragment;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both steps look views up through getView(), so they need the fragment's view to exist
        // already.
        initBlessGuide();
        initList();
    }


    @Override
    public void initFetchData() {
        // getBlessMasterInfo also asks for the operation icons until they have loaded.
        getBlessMasterInfo();
    }


    /**
     * 获取守护信息和运营图标信息
     */
    private void getBlessMasterInfo() {
        if (mPresenter != null) {
            mPresenter.getVowMasterInfo();
        }
        if (mPresenter != null) {
            mPresenter.getXyvowInfo();
        }

        // Master info and wish info are fetched on every call; the operation request is skipped
        // once setOperation has run.
        if (!isGetOperationSuccess && mPresenter != null) {
            mPresenter.getOperation("qifu");
        }
    }

    @Override
    public void onGetBlessMasterInfoSuccess(@Nullable BlessMasterInfo info) {
        // A null info still reaches blessAdapter.refresh; the vow type is attached only to a
        // non-null info, but it is cleared in both cases.
        if (info != null) {
            info.setVowType(userSelectVowType);
        }
        blessAdapter.refresh(info);
        userSelectVowType = null;
    }

    @Override
    public void setOperation(@Nullable List<OperationBean> mascotOperationList, @Nullable List<OperationBean> disOperationList) {
        /**
         * 获取到运营图标数据
         */
        isGetOperationSuccess = true;
        // The presenter's lists replace the initial empty lists and may be null; the exposure
        // helpers then skip their report.
        this.mascotOperationList = mascotOperationList;
        this.disOperationList = disOperationList;

        mascotAdapter.refresh(mascotOperationList);

        dispeDoubtsAdapter.refresh(disOperationList);
    }


    /**
     * 初始化许愿弹窗
     */
    private void initBlessGuide() {
        // The guide-finished flag decides whether the overlay is laid out full size or at zero
        // size.
        if (BlessGuardUtils.isBlessGuideFinished()) {
            showBlessGuide(false);
        } else {
            showBlessGuide(true);
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setWishModels(BlessUtils.getWishModels());
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setWishObjects(BlessUtils.getWishObjects());
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setOnBlessGuideListener(new BlessGuideView.OnBlessGuideListener() {
                @Override
                public void onBlessGuideConfirm(@Nullable WishModel wishModel, @NotNull List<? extends WishObjectEntity> blessObjectList) {
                    ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setVisibility(View.GONE);
                    // Marking the guide finished before opDoubleShow runs matters, because
                    // opDoubleShow returns at once while the guide is unfinished.
                    BlessGuardUtils.setBlessGuideFinished();
                    // A null wish model only hides the overlay and marks the guide finished, with
                    // no create request, exposure pass or click log.
                    if (wishModel != null) {
                        userSelectVowType = wishModel.vowType;
                        String blessObjectsText = BlessUtils.formatWishObjects(blessObjectList);
                        if (mPresenter != null) {
                            mPresenter.createBless(wishModel.vowType, wishModel.wishContent, blessObjectsText, wishModel.vowTypeName);
                        }
                        BlessFragment.this.opDoubleShow(manager);
                        // The click label joins the wish content with the formatted object text,
                        // so each combination the user picks is logged separately.
                        String bPage = "祈愿弹窗_立即祈福_" + wishModel.wishContent + "_" + blessObjectsText;
                        BlessStatLogger.logClick(bPage);
                    }

                }
            });
        }
    }

    private void initList() {

        List<DelegateAdapter.Adapter> list = new ArrayList<>();
        blessAdapter = new BlessAdapter(getChildFragmentManager());
        myBlessAdapter = new MyBlessAdapter();
        // After a wish gift completes, only the wish info is fetched again, not the master info or
        // the operation icons.
        myBlessAdapter.setOnWishGiftCompleteListener(new MyBlessAdapter.OnWishGiftCompleteListener() {
            @Override
            public void onWishGiftComplete() {
                if (mPresenter != null) {
                    mPresenter.getXyvowInfo();
                }
            }
        });
        mascotAdapter = new MascotAdapter();
        dispeDoubtsAdapter = new DispelDoubtsAdapter();

        // The order of these adds sets the top-to-bottom order of the sections in the list.
        list.add(blessAdapter);
        list.add(myBlessAdapter);
        list.add(mascotAdapter);
        list.add(dispeDoubtsAdapter);

        manager = new VirtualLayoutManager(BlessFragment.this.requireContext(), VirtualLayoutManager.VERTICAL);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(manager, true);
        delegateAdapter.addAdapters(list);

        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        // Lets the shared pool keep up to 50 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 50);
        ((RecyclerView) getView().findViewById(R.id.bless_recyclerview)).setRecycledViewPool(recycledViewPool);

        ((RecyclerView) getView().findViewById(R.id.bless_recyclerview)).setLayoutManager(manager);
        ((RecyclerView) getView().findViewById(R.id.bless_recyclerview)).setAdapter(delegateAdapter);

        initScrollListener(manager);
    }

    /**
     * 页面滚动监听
     */
    private void initScrollListener(final VirtualLayoutManager layoutManager) {
        ((RecyclerView) getView().findViewById(R.id.bless_recyclerview)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reports run only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    /**
                     *页面累计曝光
                     */
                    opDoubleShow(layoutManager);
                }
            }
        });
    }

    private final void opDoubleShow(VirtualLayoutManager layoutManager) {
        // No exposure is reported while the guide overlay is still pending.
        if (!BlessGuardUtils.isBlessGuideFinished()) {
            return;
        }
        if (layoutManager != null) {
            //当前页面所有可见item的最小index
            int startIndex = layoutManager.findFirstVisibleItemPosition();
            //当前页面所有可见item的最大index
            int endIndex = layoutManager.findLastVisibleItemPosition();
            LogUtils.d("--------------->", " " + startIndex + "    " + endIndex + "  上次的endindex " + this.endIndex);
            this.endIndex = endIndex;
            this.startIndex = startIndex;
            // The range is inclusive. For example, if positions 2 to 5 are visible and row 3 is a
            // tagged layout with tag 10004, a single calculation exposure is reported.
            for (int i = startIndex; i <= endIndex; i++) {
                View itemView = layoutManager.findViewByPosition(i);
                // Only rows whose root view is ShadowOpTagConstraintLayout count; tags other than
                // the two handled below are ignored. Reports are not deduplicated, so each idle
                // pass reports again.
                if (itemView instanceof ShadowOpTagConstraintLayout) {
                    int mViewTag = ((ShadowOpTagConstraintLayout) itemView).getViewTag();
                    switch (mViewTag) {
                        case 10003:
                            showMascotOperationList();
                            break;
                        case 10004:
                            showDisOperationList();
                            break;
                    }
                }
                if (i == endIndex) {
                    break;
                }
            }

        }

    }

    /**
     * 重置祈福弹窗
     */
    private void resetBlessGuideView() {
        //每次切换触发重置祈福弹窗
        if (!BlessGuardUtils.isBlessGuideFinished() && ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)) != null) {
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setWishModels(BlessUtils.getWishModels());
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setWishObjects(BlessUtils.getWishObjects());
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).reset();
        }
    }


    /**
     * Rather than changing visibility, this resizes the guide, either to full screen and in front,
     * or to 0x0 with the list brought forward.
     */
    private void showBlessGuide(boolean isShow) {
        if (getView().findViewById(R.id.v_bless_guide) == null) {
            return;
        }
        if (isShow) {
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).getVisibility();
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).bringToFront();
            // The fl_activity container is optional; without it only bringToFront on the view
            // itself is applied.
            if (getView().findViewById(R.id.fl_activity) != null) {
                ((FrameLayout) getView().findViewById(R.id.fl_activity)).bringChildToFront(((BlessGuideView) getView().findViewById(R.id.v_bless_guide)));
            }

        } else {
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).getVisibility();
            if (((RecyclerView) getView().findViewById(R.id.bless_recyclerview)) != null) {
                RecyclerView recyclerView = getView().findViewById(R.id.bless_recyclerview);
                if (recyclerView != null) {
                    recyclerView.bringToFront();
                }
                if (getView().findViewById(R.id.fl_activity) != null) {
                    ((FrameLayout) getView().findViewById(R.id.fl_activity)).bringChildToFront((RecyclerView) getView().findViewById(R.id.bless_recyclerview));
                }
            }
        }
    }


    @Override
    public void createBlessSuccess() {
        LogUtils.d(TAG, "!--->createBlessSuccess------");
        // A new blessing changes the guard state, so master info and wish info are fetched again,
        // plus operation icons if they are not loaded yet.
        getBlessMasterInfo();

    }

    @Override
    public void createBlessFailure() {
        LogUtils.e(TAG, "!--->createBlessFailure------");
    }

    @Override
    public void myBless(@Nullable List<MyBlessBean> myBlessBean) {
        myBlessList = myBlessBean;
        // The has-blessing flag becomes true only for a non-empty list; both null and empty give
        // false.
        if (myBlessBean != null && !myBlessBean.isEmpty()) {
            BlessGuardUtils.setHasMyBless(true);
        } else {
            BlessGuardUtils.setHasMyBless(false);
        }

        myBlessAdapter.refresh(myBlessBean);
    }


    @Override
    public void setupFragmentComponent(@NotNull AppComponent appComponent) {
        // Injection supplies mPresenter bound to this view; until then the presenter calls above
        // are skipped by their null checks.
        DaggerBlessComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build().inject(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.d(TAG, "!--->onActivityCreated----");
        // checkBlessGuide can only hide the guide, never show it, so a guide finished elsewhere is
        // collapsed when the fragment returns.
        checkBlessGuide();
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "!--->onResume----");
        checkBlessGuide();
        // Reporting on resume counts operation rows that are already on screen without needing a
        // scroll.
        opDoubleShow(manager);
        BuridedViewPage.onPageStart("祈福页");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume to bracket the time the page is shown.
        BuridedViewPage.onPageEnd("祈福页", "qifu", "");
    }


    /**
     * 重置愿望弹窗
     */
    public final void onClickHuanglisBottomTab() {
        LogUtils.d(TAG, "!--->onClickHuanglisBottomTab---");
        resetBlessGuideView();
    }

    /**
     * 上报吉物运营位曝光
     */
    private final void showMascotOperationList() {
        // The report fires for any non-null list, including an empty one.
        if (mascotOperationList != null) {
            BuriedPointClick.customOperation("qifu", "12"
                    , "qifujiwu", "祈福吉物");
        }
    }

    /**
     * 上报测算运营位曝光
     */
    private final void showDisOperationList() {
        if (disOperationList != null) {
            BuriedPointClick.customOperation("qifu", "12"
                    , "qifucesuan", "祈福测算");
        }
    }

    /**
     * 收到祈福相关事件时刷新守护信息
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public final void updateMasterInfo(@Nullable BlessEvent eventBusTag) {
        // A null event or a null code triggers nothing; any one of the seven listed codes fetches
        // master info, wish info and, if needed, operations again.
        Integer integer = null;
        if (eventBusTag != null) {
            integer = eventBusTag.getCode();
        }
        if (integer != null && integer.intValue() == BlessEvent.CODE_WISH ||
                (integer != null && integer.intValue() == BlessEvent.CODE_LIGHT_UP) ||
                (integer != null && integer.intValue() == BlessEvent.CODE_PLEASE_GOD) ||
                (integer != null && integer.intValue() == BlessEvent.CODE_DELETE_BLESS) ||
                (integer != null && integer.intValue() == BlessEvent.CODE_LAMP_ADD) ||
                (integer != null && integer.intValue() == BlessEvent.CODE_GOD_ADD) ||
                (integer != null && integer.intValue() == BlessEvent.CODE_NOTIFY)) {
            getBlessMasterInfo();
        }
    }

    /**
     * 实时更新许愿类型
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public final void updateSelectTab(@Nullable BlessTabSelectEvent eventBusTag) {
        String vowType = null;
        if (eventBusTag != null) {
            vowType = eventBusTag.getVowType();
        }
        // A null event passes a null vow type on to the guide's selectVowType.
        updateSelectBlessType(vowType);
    }

    /**
     * tab切换，许愿类型弹窗
     */
    private final void updateSelectBlessType(String vowType) {
        // The reset runs first so that the selection is applied to a freshly reloaded guide rather
        // than to stale state.
        resetBlessGuideView();
        if (!BlessGuardUtils.isBlessGuideFinished() && ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)) != null) {
            //更新当前选中选项
            ((BlessGuideView) getView().findViewById(R.id.v_bless_guide)).selectVowType(vowType);
        }
    }


    private final void checkBlessGuide() {
        if (BlessGuardUtils.isBlessGuideFinished()) {
            LogUtils.w(TAG, "!--->checkBlessGuide----HIDE----");
            showBlessGuide(false);
        }
    }


}
