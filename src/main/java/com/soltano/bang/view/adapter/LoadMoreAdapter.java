/*
 * Base RecyclerView adapter that appends a progress row while more pages may exist and can place
 * one extra view, held as footerView, at position 0. Subclasses supply item holders and binding
 * through createItemViewHolder and bindItem, which receive data indices already shifted past that
 * extra view. A LoadMoreScrollListener attached in the constructor shares the paging fields below
 * and calls onLoadMore; the caller then adds data and calls finishLoading so the next load can
 * start.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.soltano.bang.R;
import com.soltano.bang.view.listener.OnLoadMoreListener;

import java.util.List;

/**
 * 带loadmore的adapter
 */
public abstract class LoadMoreAdapter<D,VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{

    private final int TYPE_ITEM = 1;
    private final int TYPE_PROGRESS = 0;
    private final int TYPE_FOOTER = 10;

    protected List<D> data;
    /**
     * ===================分页相关
     */
    int totalItemCount,firstVisibleItem;
    /**
     * The scroll listener overwrites this on every scroll with layoutManager.getChildCount().
     */
    int visibleThreshold = 1;//阈值
    /**
     * Set by the scroll listener when it calls onLoadMore; while true, no further load is
     * requested.
     */
    boolean loading;

    OnLoadMoreListener onLoadMoreListener;

    boolean hasMore = true;//是否还有更多

    /**
     * The layout manager must already be set on recyclerView; without a LinearLayoutManager no
     * scroll listener is added and onLoadMore is never called.
     */
    public LoadMoreAdapter(List<D> data, RecyclerView recyclerView){
        this.data=data;

        //监听滑动动作，确定是否加载更多
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new LoadMoreScrollListener(this, linearLayoutManager));
        }
    }

    /**
     * ===================添加footer，不用的话就不要给定值
     */
    private View footerView;
    public void setFooterView(View footerView){
        this.footerView=footerView;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 items, footerView set and hasMore true: 5 positions, where 0 is
        // TYPE_FOOTER, 1 to 3 are TYPE_ITEM and 4 is TYPE_PROGRESS; without footerView, positions
        // 0 to 2 are items and 3 is the progress row.
        return  footerView!= null&& position==0? TYPE_FOOTER :position < data.size() + (footerView != null ? 1 : 0) ? TYPE_ITEM : TYPE_PROGRESS;

    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder=null;
        if (viewType == TYPE_ITEM) {
            holder= createItemViewHolder(parent,viewType);
        } else if(viewType==TYPE_FOOTER){
            // The same footerView instance backs every footer holder.
            holder= (VH) new FooterViewHolder(footerView);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_item, parent, false);
            holder= (VH) new ProgressViewHolder(view);
        }

        return holder;
    }

    protected abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder)holder).progressBar.setIndeterminate(true);
        } else{
            // Subtracts the extra view at position 0 so bindItem receives an index into data.
            bindItem(holder,footerView != null ? position - 1 : position);
         }
    }

    protected abstract void bindItem(VH holder,int position);

    /**
     * 完成加载更多
     */
    public void finishLoading(){
        // Must be called once a load completes, or the scroll listener never requests the next
        // page.
        loading=false;
    }

    @Override
    public int getItemCount() {
        // One extra row for the progress indicator while hasMore is true, and one more when
        // footerView is set.
        return (isHasMore() ? data.size() + 1 : data.size()) + (footerView != null ? 1 : 0);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder{
        public ProgressBar progressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder{

        public FooterViewHolder(View itemView){
            super(itemView);
        }
    }


    /** =======================================get & set=============================================**/
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setData(List<D> data) {
        // Replaces the list without notifying; the caller must refresh the adapter.
        this.data = data;
    }
}
