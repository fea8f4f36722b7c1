package com.lanroren.fixmaster.utils;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroren.fixmaster.AppGlobals;
import com.lanroren.fixmaster.view.EmptyCoverView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages a list into an adapter: the loader runs for the first page, for reLoad and, once
 * openLoadMore is on, for the next page when the list is scrolled to its end. The loader reads
 * getPageIndex and answers with setData or setEmpty. An empty list shows the empty cover.
 */
public class RefreshHelper {
    private final BaseQuickAdapter adapter;
    private final RecyclerView recyclerView;
    private final List mData = new ArrayList();
    private int pageIndex = 1;
    private Runnable loader;
    private boolean loading;
    private boolean hasMore = true;
    private boolean loadMoreOpen;
    private EmptyCoverView emptyCoverView;

    private RefreshHelper(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    public static RefreshHelper newInstance(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        return new RefreshHelper(adapter, recyclerView);
    }

    public RefreshHelper setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public String getPageIndex() {
        return String.valueOf(pageIndex);
    }

    public List getmData() {
        return mData;
    }

    /**
     * Keeps the loader and runs it for the current page.
     */
    public RefreshHelper start(Runnable loader) {
        return start(loader, true);
    }

    /**
     * Keeps the loader; it runs for the current page now only when loadNow is true.
     */
    public RefreshHelper start(Runnable loader, boolean loadNow) {
        this.loader = loader;
        if (loadNow) {
            load();
        }
        return this;
    }

    /**
     * From now on, scrolling to the end of the list loads the next page while pages come full.
     */
    public void openLoadMore() {
        if (loadMoreOpen) {
            return;
        }
        loadMoreOpen = true;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loading && hasMore && loader != null && !rv.canScrollVertically(1)) {
                    pageIndex++;
                    load();
                }
            }
        });
    }

    /**
     * Loads page 1 again; its answer replaces the list.
     */
    public void reLoad() {
        pageIndex = 1;
        hasMore = true;
        if (loader != null) {
            load();
        }
    }

    private void load() {
        loading = true;
        loader.run();
    }

    /**
     * Page 1 replaces the list, a later page is added to it. A page shorter than
     * AppGlobals.LOAD_SIZE is the last one.
     */
    public void setData(List data) {
        if (pageIndex <= 1) {
            mData.clear();
        }
        if (data != null) {
            mData.addAll(data);
        }
        hasMore = data != null && data.size() >= AppGlobals.LOAD_SIZE;
        loading = false;
        show();
    }

    /**
     * The loader found nothing: on page 1 the list is emptied and the cover shown; on a later
     * page there is simply no more.
     */
    public void setEmpty() {
        if (pageIndex <= 1) {
            mData.clear();
        }
        hasMore = false;
        loading = false;
        show();
    }

    public void clear() {
        mData.clear();
        show();
    }

    /**
     * Shown instead of the rows while the list is empty; a tap on it reloads.
     */
    public void setEmptyCoverView(EmptyCoverView emptyCoverView) {
        this.emptyCoverView = emptyCoverView;
        emptyCoverView.setReload(new Runnable() {
            @Override
            public void run() {
                reLoad();
            }
        });
    }

    private void show() {
        if (mData.isEmpty() && emptyCoverView != null) {
            recyclerView.setAdapter(new CoverAdapter(emptyCoverView));
            return;
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
        adapter.setNewData(mData);
    }

    /**
     * A one-row adapter that shows the empty cover in the list's place, so the list keeps its
     * position in the layout (and its pull-to-refresh parent).
     */
    private static class CoverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final View cover;

        CoverAdapter(View cover) {
            this.cover = cover;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (cover.getParent() instanceof ViewGroup) {
                ((ViewGroup) cover.getParent()).removeView(cover);
            }
            cover.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cover) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
