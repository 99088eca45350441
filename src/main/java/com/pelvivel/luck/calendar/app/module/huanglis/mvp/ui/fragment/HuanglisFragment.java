/*
 * Shows one day's almanac as a RecyclerView whose cards follow the page config.
 * setupFragmentComponent injects the presenter, news model and error handler, and setupView reads
 * the date and builds the adapter. initFetchData, run on lazy load, starts two independent loads:
 * the yi/ji of the date from the almanac database and the page config from the presenter. Each
 * result calls showItems, which rebuilds the whole card list from both, so the order in which they
 * arrive does not matter. A feed card triggers a single stream-type request, which falls back to
 * the stored or bundled types.
 */
package com.pelvivel.luck.calendar.app.module.huanglis.mvp.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.base.fragment.LazyLoadAppFragment;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.db.SaaDaoManager;
import com.pelvivel.luck.calendar.app.db.entity.YJData;
import com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity.PageConfigInfoEntity;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsDelegate;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeView;
import com.pelvivel.luck.calendar.app.module.home.handler.NewsModelFactory;
import com.pelvivel.luck.calendar.app.module.huanglidetail.di.component.DaggerHuangliDetailComponent;
import com.pelvivel.luck.calendar.app.module.huanglidetail.mvp.presenter.HuangliDetailPresenter;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamTypes;
import com.pelvivel.luck.calendar.app.module.news.model.NewsModel;
import com.pelvivel.luck.calendar.app.refactory.adapter.HuanglisAdapter;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarFeedBean;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarLuckBean;
import com.pelvivel.luck.calendar.app.refactory.uibean.OldCalendarMultiItem;
import com.pelvivel.luck.calendar.app.utils.AssetsJsonUtils;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import calendar.shared.app.core.base.module.huanglidetail.mvp.contract.HuangliDetailContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * The almanac (huangli) page of a date (today unless given): the modules of its page config in
 * their order - the operation banner, the yi/ji card with "choose lucky day", the news feed.
 */
public class HuanglisFragment extends LazyLoadAppFragment<HuangliDetailPresenter>
        implements HuangliDetailContract.View, INewsStreamTypeView, HuanglisAdapter.OnOldCalendarClickListener {
    /** The page id of the config, also the feed's page name. */
    public static final String PAGE_ID = "oldcalendar";
    /**
     * Key of the date argument, stored as epoch milliseconds.
     */
    private static final String ARG_DATE = "date";

    @Inject
    public NewsModel mNewsModel;
    @Inject
    public RxErrorHandler mErrorHandler;

    private final INewsDelegate newsDelegate = NewsModelFactory.newInstance().create();
    /**
     * The feed bean outlives each rebuild in showItems, so stream types set earlier stay on the
     * new feed card.
     */
    private final OldCalendarFeedBean feedBean = new OldCalendarFeedBean();
    private HuanglisAdapter adapter;
    private Date date;
    private List<PageConfigInfoEntity> configs;
    private OldCalendarLuckBean luckBean;
    private OperationBean luckOperation;
    /**
     * Set once the first feed card asks for stream types, so later rebuilds do not request them
     * again, even after a failed request.
     */
    private boolean streamTypesRequested;

    public static HuanglisFragment newInstance(Date date) {
        HuanglisFragment fragment = new HuanglisFragment();
        Bundle args = new Bundle();
        // A null date throws here, since getTime is called on it.
        args.putLong(ARG_DATE, date.getTime());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Must run before mPresenter, mNewsModel or mErrorHandler are used; the component receives
        // this fragment as the view.
        DaggerHuangliDetailComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.huanglis_fragment;
    }

    @Override
    public void setupView(View view) {
        // Without arguments, the page shows the current moment.
        date = getArguments() != null ? new Date(getArguments().getLong(ARG_DATE)) : new Date();
        TextView dateView = view.findViewById(R.id.tv_huangli_date);
        dateView.setText(new SimpleDateFormat(getString(R.string.almanac_date_format), Locale.CHINA).format(date));
        RecyclerView list = view.findViewById(R.id.huanglis_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new HuanglisAdapter(this, getChildFragmentManager(), this);
        list.setAdapter(adapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initFetchData() {
        // loadLuck starts before the config request, but either one may finish first.
        loadLuck();
        // Skipped while no presenter was injected; the yi/ji load still runs.
        if (mPresenter != null) {
            mPresenter.getPageConfigInfo(PAGE_ID);
        }
    }

    @Override
    public void setPageConfigInfo(List<PageConfigInfoEntity> configs) {
        this.configs = configs;
        showItems();
    }

    /** The cards of the config's modules, in its order. */
    private void showItems() {
        List<OldCalendarMultiItem> items = new ArrayList<>();
        if (configs != null) {
            for (PageConfigInfoEntity config : configs) {
                // Only the first operation of each module is used; a module without operations
                // gives a null operation.
                OperationBean operation = CollectionUtils.isEmpty(config.getOperations()) ? null : config.getOperations().get(0);
                // Codes other than banner, luck and feed add no card.
                if (PageConfigInfoEntity.CODE_BANNER.equals(config.getCode())) {
                    items.add(OldCalendarMultiItem.banner(operation));
                } else if (PageConfigInfoEntity.CODE_LUCK.equals(config.getCode())) {
                    // Kept for onChoiceLuck; the luck card is added even while luckBean is still
                    // null, before loadLuck returns.
                    luckOperation = operation;
                    items.add(OldCalendarMultiItem.luck(luckBean));
                } else if (PageConfigInfoEntity.CODE_FEED.equals(config.getCode()) && !BaseAppConfig.isFeedClosed()) {
                    items.add(OldCalendarMultiItem.feed(feedBean));
                    requestStreamTypes();
                }
            }
        }
        // With no config yet this sets an empty list, so a yi/ji result that arrives first shows
        // nothing until the config comes.
        adapter.setData(items);
    }

    /** The yi/ji of the page's date, from the almanac database. */
    private void loadLuck() {
        // RxJava 2 rejects a null returned from the callable, so a missing record reaches
        // mErrorHandler instead of onNext.
        Observable.fromCallable(() -> SaaDaoManager.getInstance().getYJByIndexIndexNull(date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<YJData>(mErrorHandler) {
                    @Override
                    public void onNext(YJData yjData) {
                        luckBean = new OldCalendarLuckBean(yjData.getYi(), yjData.getJi());
                        showItems();
                    }
                });
    }

    private void requestStreamTypes() {
        if (streamTypesRequested) {
            return;
        }
        // Set before the call, so a failure cannot trigger a second request; the failure path
        // loads the local types instead.
        streamTypesRequested = true;
        newsDelegate.loadNewsStreamType(mNewsModel, mErrorHandler, this, new INewsDelegate.Callback() {
            @Override
            public void error() {
                loadLocalStreamTypes();
            }
        });
    }

    /** The stored stream types; when none are stored, the bundled streamTypes.json (stored then). */
    private void loadLocalStreamTypes() {
        Observable.fromCallable(() -> {
            GreenDaoManager manager = GreenDaoManager.getInstance();
            // The asset is parsed and stored only when the database has no stream types; the
            // result is always read back from the database.
            if (CollectionUtils.isEmpty(manager.getsSubscriptionStreamType())) {
                SteamTypes steamTypes = new Gson().fromJson(AssetsJsonUtils.getJsonByName("streamTypes.json"), SteamTypes.class);
                manager.setStreamTpye(steamTypes.getData());
            }
            return manager.getsSubscriptionStreamType();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<List<SteamType>>(mErrorHandler) {
                    @Override
                    public void onNext(List<SteamType> steamTypes) {
                        // An empty result leaves the feed as it was.
                        if (!CollectionUtils.isEmpty(steamTypes)) {
                            setStreamTypes(steamTypes);
                        }
                    }
                });
    }

    @Override
    public void setStreamTypes(List<SteamType> streamTypes) {
        feedBean.setStreamTypes(streamTypes);
        // Flags the shared feed bean for refresh and redraws only cards of the feed type, not the
        // whole list.
        feedBean.setNeedRefresh(true);
        adapter.notifyItemType(OldCalendarMultiItem.TYPE_FEED);
    }

    @Override
    public void onOperationBannerClick(OperationBean operation) {
        SchemaRouteUtil.route(getActivity(), operation, null);
    }

    @Override
    public void onChoiceLuck() {
        // Routes with the luck module's first operation, which is null when the config had none or
        // has not arrived yet.
        SchemaRouteUtil.route(getActivity(), luckOperation, null);
    }

    @Override
    public void onClickFeedNavigator(int index) {
    }

    @Override
    public void onPageSelected(int index) {
    }
}
