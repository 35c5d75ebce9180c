package com.beltetor.delivery.customview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that loads its rows a page at a time. Its listener is called with FIRST_LOAD once the
 * adapter is attached, and with LOAD_MORE when the last row is shown, load more is enabled and no
 * page is pending. onLoadFinished ends a load; a page with no rows ends the paging.
 */
public abstract class MyAdapter<VH extends MyAdapter.ItemViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int FIRST_LOAD = 0;
    public static final int LOAD_MORE = 1;

    public interface Listener {
        void onLoad(int mode);
    }

    private final Listener listener;
    private RecyclerView recyclerView;
    private int pageNumber;
    private boolean loading;
    private boolean lastPageLoaded;

    public MyAdapter(Listener listener) {
        this.listener = listener;
    }

    public abstract VH onCreateHolder(int viewType);

    public abstract int _getItemCount();

    public abstract boolean isLoadMoreEnabled();

    /**
     * The number of pages loaded so far.
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Ends the pending load; on success, count is the number of rows that the page added at the end.
     */
    public void onLoadFinished(boolean success, int count) {
        loading = false;
        if (!success) return;
        if (count == 0) {
            lastPageLoaded = true;
        } else {
            pageNumber++;
            notifyItemRangeInserted(_getItemCount() - count, count);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        loading = true;
        listener.onLoad(FIRST_LOAD);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateHolder(viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.update(position);
        if (position == _getItemCount() - 1 && isLoadMoreEnabled() && !loading && !lastPageLoaded) {
            loading = true;
            listener.onLoad(LOAD_MORE);
        }
    }

    @Override
    public int getItemCount() {
        return _getItemCount();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Inflates the row layout for the adapter's RecyclerView.
         */
        public ItemViewHolder(MyAdapter adapter, int layout) {
            super(LayoutInflater.from(adapter.recyclerView.getContext()).inflate(layout, adapter.recyclerView, false));
        }

        /**
         * Shows row i; subclasses fill their views here.
         */
        public void update(int i) {
        }
    }
}
