/*
 * Builds the Mine tab. initData sizes the status-bar spacer, gives both lists their layout
 * managers and sets the user name. onResume rereads the stored operations for page "mine" and
 * splits them by position code into a banner pager, a four-column grid and a vertical list. Each
 * item tap goes through openOperation, which records a click and then routes by the operation. Row
 * taps arrive through onClick, and user-info and login events from the event bus reset the name.
 */
package com.pelvivel.luck.calendar.app.module.mine.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt;
import com.agile.frame.mvp.IPresenter;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.home.model.entity.EventBusTag;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.mine.rollviewpager.RollPagerView;
import com.pelvivel.luck.calendar.app.module.mine.ui.activity.MineSettingsActivity;
import com.pelvivel.luck.calendar.app.module.user.mvp.model.entity.LoginEvent;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.ui.activity.ZGOneiromancySearchActivity;
import com.pelvivel.luck.calendar.app.utils.SchemaRouteUtil;
import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;
import com.pelvivel.luck.calendar.app.widget.ShadowLinearLayout;
import com.pelvivel.niuburied.BuriedPointClick;

import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The Mine tab: user header, banner, query rows, divination and recommendation lists (the "mine"
 * page's operations) and the settings icon.
 */
public class MineFragment extends BaseFrgt<IPresenter> {
    /**
     * Page code passed to the operation query. It is the same text used as the page name in the
     * click reports.
     */
    public static final String PAGE_CODE = "mine";

    /**
     * initData and showOperations use these views without null checks, so they must be bound
     * before initData runs. Only tvUserName is checked.
     */
    public RollPagerView mBannerPager;
    public LinearLayout dayWordLayout;
    public LinearLayout holidayQueryLayout;
    public LinearLayout luckyDayLayout;
    public LinearLayout dukeDreamLayout;
    public RecyclerView divinationRecycler;
    public RecyclerView recommendDivinationRecycler;
    public ShadowLinearLayout recommendationLayout;
    public TextView tvUserName;
    public ViewGroup clHeaderContainer;
    public View v_status_bar;

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The spacer takes the status bar's height so the content below it starts under the bar.
        v_status_bar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(requireContext());
        // Four columns per row, so 6 divination items fill two rows: 4, then 2.
        divinationRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recommendDivinationRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The operations are imported in the background at start, so they are read on each show.
        showOperations();
    }

    /**
     * Always sets the default name string, whichever event triggered the refresh.
     */
    private void refreshUserInfo() {
        if (tvUserName != null) {
            tvUserName.setText(R.string.start_user_default);
        }
    }

    /**
     * Each call runs a fresh query and builds new adapters, so repeated calls replace the items
     * rather than add to them.
     */
    public void showOperations() {
        List<OperationBean> banners = new ArrayList<>();
        List<OperationBean> divinations = new ArrayList<>();
        List<OperationBean> recommendations = new ArrayList<>();
        for (OperationBean operation : GreenDaoManager.getInstance().queryOperation(PAGE_CODE)) {
            // Rows with any other position code are left out of all three lists.
            if ("mine_banner".equals(operation.getPositionCode())) {
                banners.add(operation);
            } else if ("mine_divination".equals(operation.getPositionCode())) {
                divinations.add(operation);
            } else if ("mine_recommend".equals(operation.getPositionCode())) {
                recommendations.add(operation);
            }
        }
        // The banner and the recommendation block are hidden when their lists are empty. The
        // divination grid stays visible even with an empty adapter.
        mBannerPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
        mBannerPager.setAdapter(new BannerAdapter(banners));
        divinationRecycler.setAdapter(new OperationAdapter(divinations));
        recommendDivinationRecycler.setAdapter(new OperationAdapter(recommendations));
        recommendationLayout.setVisibility(recommendations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The click is reported under the operation's report name before routing.
     */
    private void openOperation(OperationBean operation) {
        BuriedPointClick.click(operation.getReportName(), "mine");
        SchemaRouteUtil.route(getActivity(), operation, operation.getTitle());
    }

    /**
     * Settings and dream search open new screens. Every branch reports a click under its own event
     * name, and ids not listed here do nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_mine_setting) {
            startActivity(new Intent(getActivity(), MineSettingsActivity.class));
            BuriedPointClick.click("我的_设置", "mine");
        } else if (id == R.id.mine_day_word_layout) {
            BuriedPointClick.click("我的_每日一言", "mine");
        } else if (id == R.id.mine_holiday_query_layout) {
            BuriedPointClick.click("我的_节假日查询", "mine");
        } else if (id == R.id.mine_lucky_day_query_layout) {
            BuriedPointClick.click("我的_吉日查询", "mine");
        } else if (id == R.id.mine_duke_dream_layout) {
            startActivity(new Intent(getActivity(), ZGOneiromancySearchActivity.class));
            BuriedPointClick.click("我的_周公解梦", "mine");
        }
    }

    @Subscriber
    public void onUserInfoEvent(EventBusTag tag) {
        // Any other tag is ignored.
        if (tag == EventBusTag.REFRESH_USER_INFO) {
            refreshUserInfo();
        }
    }

    @Subscriber
    public void onLoginEvent(LoginEvent event) {
        refreshUserInfo();
    }

    /**
     * One page per banner operation. The pager creates and removes pages as it scrolls.
     */
    class BannerAdapter extends PagerAdapter {
        private final List<OperationBean> operations;

        BannerAdapter(List<OperationBean> operations) {
            this.operations = operations;
        }

        @Override
        public int getCount() {
            return operations.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object returned by instantiateItem, so matching is
            // by identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            OperationBean operation = operations.get(position);
            TextView page = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.item_mine_banner, container, false);
            // Title and second title go on separate lines of one text view.
            page.setText(operation.getTitle() + "\n" + operation.getSecondTitle());
            page.setOnClickListener(v -> openOperation(operation));
            // The page must be added to the container here, and destroyItem removes that same
            // view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    class OperationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<OperationBean> operations;

        OperationAdapter(List<OperationBean> operations) {
            this.operations = operations;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_operation, parent, false);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            // onBindViewHolder uses the item view directly as a TextView.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            OperationBean operation = operations.get(position);
            ((TextView) holder.itemView).setText(operation.getTitle());
            // The listener is reset on each bind, so a recycled view opens the operation it
            // currently shows.
            holder.itemView.setOnClickListener(v -> openOperation(operation));
        }

        @Override
        public int getItemCount() {
            return operations.size();
        }
    }
}
