/*
 * Lists videos and ad places in a RecyclerView. initData asks the presenter for a first,
 * refreshing page, and showVideoData first fills empty ad places from the ad cache, then appends
 * the page and redraws the whole list. Video rows show their content title as text; every other
 * row is a frame holding either its cached ad view or a placeholder text. The items list is shared
 * by these callbacks and the adapter, and the empty text shows whenever that list holds nothing.
 */
package com.pelvivel.luck.calendar.app.module.news.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.di.component.AppComponent;
import com.agile.frame.frgt.BaseFrgt;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.module.news.presenter.VideoInfoPresenter;
import com.qq.e.ads.contentad.ContentAdData;

import java.util.ArrayList;
import java.util.List;

import adsdk.core.cache.AdCache;
import x.s.c.a.a.i.v.b.VideoInfoView;
import x.s.c.a.a.i.v.f.MultiItemData;

/**
 * The video tab: the content union's videos, with ad places among them; an ad place shows a draw ad
 * cached at the start (video_ad1, video_ad2, each once), else the ad text.
 */
public class VideoFragment extends BaseFrgt<VideoInfoPresenter> implements VideoInfoView {
    /**
     * View types as read by getItemViewType; onCreateViewHolder treats any type other than
     * TYPE_VIDEO as an ad place, not only TYPE_AD.
     */
    public static final int TYPE_AD = 1;
    public static final int TYPE_VIDEO = 26;

    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * The adapter's only data: refreshes clear it, and every page is appended to it.
     */
    public final List<MultiItemData> items = new ArrayList<>();

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // The presenter is built here with this fragment as its view, and initData needs it set
        // before it sends the first request.
        mPresenter = new VideoInfoPresenter(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // getView() is the layout initView returned; if it were still null, findViewById below
        // would throw.
        View root = getView();
        recyclerView = root.findViewById(R.id.rv_video);
        emptyView = root.findViewById(R.id.tv_video_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new VideoAdapter());
        // True marks a refresh, so the first answer replaces whatever items there are.
        mPresenter.requestQQUnionVideoAdData(getContext(), true);
    }

    @Override
    public void showError(String message) {
        // Items already shown stay on a failed request; the empty text shows only when nothing has
        // loaded.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showVideoData(boolean isRefresh, ArrayList<MultiItemData> data) {
        if (isRefresh) {
            items.clear();
        }
        for (MultiItemData item : data) {
            // Tries video_ad1, then video_ad2, and stops once the item has data. For example, with
            // only video_ad2 cached, the first empty ad place takes it and the next one keeps null
            // and shows the placeholder. Non-ad items fail the condition at once.
            for (int i = 1; item.getType() == TYPE_AD && item.getData() == null && i <= 2; i++) {
                AdCache.AdCacheEntry cached = AdCache.getCache("video_ad" + i);
                if (cached != null && cached.getView() != null) {
                    item.setData(cached.getView());
                    // Removing the entry gives each cached ad to one place only; an entry without
                    // a view stays in the cache.
                    AdCache.removeCache("video_ad" + i);
                }
            }
        }
        items.addAll(data);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The video layout's root is cast to TextView when a row is bound, so it must be a
            // TextView.
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_operation, parent, false);
            if (viewType != TYPE_VIDEO) {
                item = new FrameLayout(parent.getContext());
                // Built without a parent, so the frame needs its own width and height params.
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MultiItemData item = items.get(position);
            if (item.getType() == TYPE_VIDEO) {
                ((TextView) holder.itemView).setText(((ContentAdData) item.getData()).getTitle());
                return;
            }
            FrameLayout place = (FrameLayout) holder.itemView;
            // A recycled frame may still hold the previous row's ad or placeholder.
            place.removeAllViews();
            View ad = item.getData() instanceof View ? (View) item.getData() : null;
            if (ad == null) {
                ad = LayoutInflater.from(place.getContext()).inflate(R.layout.item_mine_operation, place, false);
                ((TextView) ad).setText(R.string.start_video_ad);
            } else if (ad.getParent() instanceof ViewGroup) {
                ((ViewGroup) ad.getParent()).removeView(ad);
            }
            place.addView(ad);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getType();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
