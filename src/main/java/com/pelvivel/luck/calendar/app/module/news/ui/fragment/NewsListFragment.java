/*
 * Shows one news category as a paged list. initFetchData loads the first page as a refresh, and
 * the scroll listener asks for the next page once the last item is visible. Requests go through
 * the presenter's checkRequestStream, which answers through setInforStream or setInforStreamError.
 * The loading and hasMore flags are shared by these paths: loading keeps a second request from
 * starting while one is pending, and hasMore stops paging at the end.
 */
package com.pelvivel.luck.calendar.app.module.news.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.agile.frame.di.component.AppComponent;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.luck.calendar.app.base.fragment.LazyLoadAppFragment;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.InforStream;
import com.pelvivel.luck.calendar.app.module.news.di.component.DaggerNewsComponent;
import com.pelvivel.luck.calendar.app.module.news.presenter.NewsPresenter;

import java.util.ArrayList;
import java.util.List;

import x.s.c.a.a.i.v.b.NewsContract;

/**
 * One stream type's news list: the first page when first shown, the next when scrolled to the end.
 */
public class NewsListFragment extends LazyLoadAppFragment<NewsPresenter> implements NewsContract.View {
    /**
     * Argument key that carries the category id from newInstance to the presenter's requests.
     */
    private static final String ARG_CATEGORY_ID = "categoryId";

    private final List<InforStream.News> newsList = new ArrayList<>();
    private final NewsAdapter adapter = new NewsAdapter();
    private RecyclerView recyclerView;
    private TextView emptyView;
    /**
     * Set from each successful page and false until the first one arrives, so scrolling loads
     * nothing before then.
     */
    private boolean hasMore;
    /**
     * Set when a request starts and cleared by both answer methods.
     */
    private boolean loading;

    public static NewsListFragment newInstance(String categoryId) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public String getCategoryId() {
        // Null when the fragment was created without arguments, and that null is then passed to
        // the presenter as the category.
        return getArguments() != null ? getArguments().getString(ARG_CATEGORY_ID) : null;
    }

    @Override
    public boolean useEventBus() {
        // Opts this page out of the event bus.
        return false;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds a fresh component with this fragment as the view, which sets mPresenter. load
        // checks mPresenter, so a missing presenter just skips the request.
        DaggerNewsComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_list_fragment;
    }

    @Override
    public void setupView(View view) {
        emptyView = view.findViewById(R.id.news_list_empty);
        recyclerView = view.findViewById(R.id.news_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Example: with 20 items, a last visible position of 19 meets 20 - 1 and loads the
                // next page. With an empty list the check is -1 against -1, so any scroll also
                // loads if hasMore is true.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= newsList.size() - 1) {
                    load(false);
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void initFetchData() {
        load(true);
    }

    private void load(boolean isRefresh) {
        // Without a presenter nothing is sent and loading stays false.
        if (mPresenter != null) {
            loading = true;
            // isRefresh tells the presenter whether this is the first page or a following one, and
            // the same flag comes back in setInforStream.
            mPresenter.checkRequestStream(getCategoryId(), isRefresh);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void setInforStream(InforStream stream, boolean isRefresh) {
        loading = false;
        // hasMore is replaced by each answer.
        hasMore = stream.isHasMore();
        // A refresh replaces the list and a later page is appended. A null list keeps what is
        // already shown.
        if (isRefresh) {
            newsList.clear();
        }
        if (stream.getList() != null) {
            newsList.addAll(stream.getList());
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInforStreamError(boolean isRefresh) {
        // On error the items already shown stay. loading is cleared so the next scroll can retry.
        loading = false;
        emptyView.setVisibility(newsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads newsList directly, so every change to that list must be followed by a notify call.
     */
    private class NewsAdapter extends RecyclerView.Adapter<NewsHolder> {
        @NonNull
        @Override
        public NewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull NewsHolder holder, int position) {
            InforStream.News news = newsList.get(position);
            holder.title.setText(news.getTitle());
            holder.source.setText(news.getSource());
        }

        @Override
        public int getItemCount() {
            return newsList.size();
        }
    }

    static class NewsHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView source;

        NewsHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_news_title);
            source = itemView.findViewById(R.id.tv_news_source);
        }
    }
}
