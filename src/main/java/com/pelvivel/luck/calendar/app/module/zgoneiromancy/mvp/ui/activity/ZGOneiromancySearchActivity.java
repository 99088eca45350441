/*
 * A search screen for dream interpretations. Each change to the search box queries the local
 * GreenDao store by title and lists the matches. An empty box shows hot suggestions and the stored
 * search history instead. On start it asks the presenter to sync categories and dream entries
 * since saved timestamps, fetch 10 hot items, and load an ad; of the View callbacks, only
 * setHotDataList and onAdLoadSuccess do anything here. Tapping a hot item, a history item or a
 * result opens ZGOneiromancyInfoActivity with the title in the "title" extra, and a tapped result
 * is also saved to history.
 */
package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.di.component.AppComponent;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.activity.AppBaseActivity;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.ad.di.module.AdModule;
import com.pelvivel.luck.calendar.app.module.ad.manager.ShowADManager;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.pelvivel.luck.calendar.app.module.ad.mvp.presenter.AdPresenter;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.CategoryListDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.DreamInfoDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.bean.SearchHistoryDB;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.di.component.DaggerZGOneiromancyComponent;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.contract.ZGOneiromancyContract;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.presenter.ZGOneiromancyPresenter;
import com.pelvivel.luck.calendar.app.utils.DialogUtils;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.widget.AutoLineFeedLinearLayout;
import com.pelvivel.niuburied.BuridedViewPage;
import com.pelvivel.niuburied.BuriedPointClick;

import java.util.List;

import javax.inject.Inject;

import ad.entry.view.listener.AdCustomerListener;

/**
 * 周公解梦搜索
 */
public class ZGOneiromancySearchActivity extends AppBaseActivity<ZGOneiromancyPresenter> implements ZGOneiromancyContract.View, AdContract.View {
    /**
     * Filled by the Dagger injection in setupActivityComponent; initData calls it directly for the
     * sync and hot requests.
     */
    @Inject
    public ZGOneiromancyPresenter presenter;
    @Inject
    public AdPresenter adPresenter;
    @BindView(R.id.statusbarutil_fake_status_bar_view)
    public View statusbarutilFakeStatusBarView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.hotll)
    public AutoLineFeedLinearLayout hotll;
    //搜索出来的内容集合
    @BindView(R.id.searchContextList)
    public LinearLayout searchContextList;
    //搜索历史的内容集合
    @BindView(R.id.searchHistoryList)
    public LinearLayout searchHistoryList;
    //热门推荐区域
    @BindView(R.id.top_layout)
    public LinearLayout topLayout;
    //删除布局
    @BindView(R.id.rlySearchHistory)
    public RelativeLayout rlySearchHistory;
    //搜索内容框
    @BindView(R.id.edit_zg_search)
    public EditText editZgSearch;

    @BindView(R.id.search_right)
    public ImageView search_right;

    @BindView(R.id.imageNotData)
    public LinearLayout imageNotData;
    @BindView(R.id.fl_ad_container)
    public ViewGroup flAdContainer;




    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the module component with an AdModule tied to this activity and this activity as
        // the View, then injects both presenters.
        DaggerZGOneiromancyComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .adModule(new AdModule(this))
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_zg_search;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 设置状态栏高度
        setStatusBar();

        //监听输入框的变化
        editZgSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text shows the clear button and hides the hot area before
                // searching.
                if (!TextUtils.isEmpty(s)) {
                    if (search_right.getVisibility() != View.VISIBLE) {
                        search_right.setVisibility(View.VISIBLE);
                    }
                    if (topLayout.getVisibility() != View.GONE) {
                        topLayout.setVisibility(View.GONE);
                    }
                    // Trims and strips newlines, so input of only spaces, such as "  ", passes the
                    // check above but becomes "" here and shows the no-data image without
                    // querying.
                    String keyWord = s.toString().trim().replaceAll("\n", "");
                    if (TextUtils.isEmpty(keyWord)) {
                        imageNotData.setVisibility(View.VISIBLE);
                        searchContextList.setVisibility(View.GONE);
                        return;
                    }
                    // Runs a title query on every keystroke inside the text callback. How titles
                    // match is decided in GreenDaoManager.
                    List<DreamInfoDB> dreamInfoDBList = GreenDaoManager.getInstance().queryCategoryTitleInfo(keyWord);
                    // A null or empty result hides the list and shows the no-data placeholder.
                    if (dreamInfoDBList != null && dreamInfoDBList.size() > 0) {
                        addSearchListView(dreamInfoDBList);
                        searchContextList.setVisibility(View.VISIBLE);
                        imageNotData.setVisibility(View.GONE);
                    } else {
                        imageNotData.setVisibility(View.VISIBLE);
                        searchContextList.setVisibility(View.GONE);
                    }
                } else {
                    // Empty text puts the screen back in its starting state: results cleared, no
                    // placeholder, clear button hidden, hot area shown.
                    if (searchContextList.getChildCount() > 0) {
                        searchContextList.removeAllViews();
                    }
                    searchContextList.setVisibility(View.GONE);
                    imageNotData.setVisibility(View.GONE);
                    if (search_right.getVisibility() != View.GONE) {
                        search_right.setVisibility(View.GONE);
                    }
                    if (topLayout.getVisibility() != View.VISIBLE) {
                        topLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Brings the stored categories and dreams up to date since the last sync.
        presenter.requestCategoryList(0, SPUtils.getLong("zg_list_timestamp", 0));
        // With no saved value, each timestamp falls back to 0.
        presenter.requestDreamInfoList(0, SPUtils.getLong("zg_info_timestamp", 0));
        // Asks for 10 hot items; the change button uses the same count.
        presenter.requestHotData(10);
        requestAd();
    }

    /**
     * Requests the "dream_small" ad slot. The customer-view listener passes whatever parameters
     * the ad library hands back into adPresenter.showAd again, and a loaded ad arrives in
     * onAdLoadSuccess.
     */
    private void requestAd() {
        //Java 方式请求广告
        AdRequestParams adRequestParams = new AdRequestParams.Builder()
                .setActivity(this)
                .setAdPosition("dream_small")
                .setAdCustomerViewListener(new AdCustomerListener() {
                    @Override
                    public void showCustomerAd(AdRequestParams adRequestParams) {
                        adPresenter.showAd(adRequestParams);
                    }
                })
                .build();
        adPresenter.showAd(adRequestParams);
    }

    @Override
    public void onAdLoadSuccess(AdInfoModel result) {
        // Places the loaded ad inside fl_ad_container.
        ShowADManager.showAdView(result, flAdContainer);
    }

    /**
     * Sync and content callbacks from the shared contract; this screen ignores their results.
     */
    @Override
    public void setCategoryList(List<CategoryListDB> categoryList) {

    }

    @Override
    public void setDreamInfoList(List<DreamInfoDB> dreamInfoList) {

    }

    @Override
    public void setInfoContent(ZGInfoContentEntity content) {

    }

    @Override
    public void setInfoContentError() {

    }

    @OnClick({R.id.iv_back, R.id.ivDelete, R.id.tv_change, R.id.search_right})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ivDelete:
                // Only the right-hand button deletes. The click event below is logged when the
                // dialog opens, whether or not the user confirms.
                DialogUtils.showRandLDialog(this, "确认删除？", "", "取消", "删除", new DialogUtils.DialogRigthAndLeftInterface() {
                    @Override
                    public void onclickLeft() {

                    }

                    @Override
                    public void onclickRight() {
                        GreenDaoManager.getInstance().deleteHistory();
                        rlySearchHistory.setVisibility(View.GONE);
                        if (searchHistoryList.getChildCount() > 0) {
                            searchHistoryList.removeAllViews();
                        }
                    }
                });
                BuriedPointClick.click("解梦_搜索_删除历史", "dream_search");

                break;
            case R.id.iv_back:
                finish();
                BuriedPointClick.click("解梦_搜索_返回", "dream_search");

                break;
            case R.id.search_right:
                // Setting empty text fires onTextChanged with empty input, which clears the
                // results and brings back the hot area.
                editZgSearch.setText("");
                break;
            case R.id.tv_change:
                // A new batch replaces the shown suggestions when it arrives through
                // setHotDataList.
                presenter.requestHotData(10);
                BuriedPointClick.click("解梦_搜索_热门_换一批", "dream_search");
                break;
        }
    }

    //热门梦境的添加
    private void addHotView(List<ZGOneiromancyHotEntity> hots) {
        // A null or empty list leaves the previous suggestions in place.
        if (hotll != null && hots != null && hots.size() > 0) {
            try {
                if (hotll.getChildCount() > 0) {
                    hotll.removeAllViews();
                }
            } catch (Exception e) {

            }
            for (ZGOneiromancyHotEntity h : hots) {
                // The item layout's root is itself a TextView, which is why it is cast directly
                // below.
                View v = LayoutInflater.from(this).inflate(R.layout.item_zg_hot_view, null);
                TextView tv = (TextView) v;
                tv.setText(h.getTitle());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZGOneiromancySearchActivity.this, ZGOneiromancyInfoActivity.class);
                        intent.putExtra("title", h.getTitle());
                        startActivity(intent);
                        BuriedPointClick.click("解梦_搜索_热门_梦境", "dream_search");

                    }
                });
                hotll.addView(v);
            }
        }
    }

    //搜索前历史的添加
    private void addSearchHistoryView(List<SearchHistoryDB> searchHistoryList) {
        // The parameter shadows the field of the same name, so this.searchHistoryList is the
        // container layout and searchHistoryList is the data.
        if (this.searchHistoryList != null && searchHistoryList != null && searchHistoryList.size() > 0) {
            try {
                //清除布局
                if (this.searchHistoryList.getChildCount() > 0) {
                    this.searchHistoryList.removeAllViews();
                }
            } catch (Exception e) {

            }
            for (SearchHistoryDB h : searchHistoryList) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_zg_search_view, null);
                TextView tv = v.findViewById(R.id.searchContext);
                tv.setText(h.getTitle());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ZGOneiromancySearchActivity.this, ZGOneiromancyInfoActivity.class);
                        intent.putExtra("title", h.getTitle());
                        startActivity(intent);
                        BuriedPointClick.click("解梦_搜索_历史_梦境", "dream_search");

                    }
                });
                this.searchHistoryList.addView(v);
            }
        }
    }

    //搜索列表的添加
    private void addSearchListView(List<DreamInfoDB> dreamInfos) {
        // Each call replaces the previous results with the new matches, so the list always
        // reflects the latest keyword.
        if (searchContextList != null && dreamInfos != null && dreamInfos.size() > 0) {
            try {
                if (searchContextList.getChildCount() >= 0) {
                    searchContextList.removeAllViews();
                }
            } catch (Exception e) {

            }
            for (DreamInfoDB h : dreamInfos) {
                View v = LayoutInflater.from(this).inflate(R.layout.item_zg_search_view, null);
                TextView tv = v.findViewById(R.id.searchContext);
                tv.setText(h.getTitle());
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the tapped entry's id and title in search history before opening
                        // the details, so it appears in the history list when this screen resumes.
                        SearchHistoryDB db = new SearchHistoryDB();
                        db.setTitle(h.getTitle());
                        db.setId(h.getId());
                        GreenDaoManager.getInstance().updateSearchHistoryDB(db);
                        Intent intent = new Intent(ZGOneiromancySearchActivity.this, ZGOneiromancyInfoActivity.class);
                        intent.putExtra("title", h.getTitle());
                        startActivity(intent);
                        BuriedPointClick.click("解梦_搜索_梦境", "dream_search");

                    }
                });
                searchContextList.addView(v);
            }
        }
    }

    @Override
    public void setStatusBar() {
        //修改高度
        ViewGroup.LayoutParams layoutParams = statusbarutilFakeStatusBarView.getLayoutParams();
        // Sizes the placeholder view to the real status bar height so the content starts below the
        // status bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this);
        statusbarutilFakeStatusBarView.setLayoutParams(layoutParams);
        //设置状态栏字体颜色
        StatusBarUtil.setAndroidNativeLightStatusBar(this, false);
        tvTitle.setText("周公解梦");
    }

    //添加热门数据
    @Override
    public void setHotDataList(List<ZGOneiromancyHotEntity> hots) {
        // Null or empty results are ignored, keeping the current suggestions.
        if (hots != null && hots.size() > 0) {
            addHotView(hots);
        }
    }

    //添加历史记录数据
    private void addHistoryView() {
        // Shows the history section only when stored entries exist; after a deletion this hides
        // it.
        List<SearchHistoryDB> dbList = GreenDaoManager.getInstance().queryHistoryList();
        if (dbList != null && dbList.size() > 0) {
            rlySearchHistory.setVisibility(View.VISIBLE);
            addSearchHistoryView(GreenDaoManager.getInstance().queryHistoryList());
        } else {
            rlySearchHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here picks up entries saved by tapping a result once the user comes back from
        // the details screen.
        addHistoryView();
        BuridedViewPage.onPageStart("解梦_搜索");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page event opened in onResume under the same page name.
        BuridedViewPage.onPageEnd("解梦_搜索", "dream_search", "");
    }
}
