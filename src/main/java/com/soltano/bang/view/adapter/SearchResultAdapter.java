/*
 * Lists school search results, each row with a name and a mark when selected, and reports taps to
 * an OnSchoolSelectListener: select for an unselected school, onClickExist for one already
 * selected. Rows appear only after setItems, which swaps or clears the list and refreshes. Like
 * the expandable school list, it never changes isSelect itself.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.SchoolItemBean;
import com.soltano.bang.view.listener.OnSchoolSelectListener;

import java.util.List;

/**
 * 搜索结果列表
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>{

    /**
     * Null until setItems supplies a list; getItemCount treats null as empty.
     */
    List<SchoolItemBean> items;
    OnSchoolSelectListener selectListener;

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectschool_search,parent,false);
        return new SearchResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).name);
        //事件
        holder.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectListener!=null){//传递选择消息
                    if(!items.get(position).isSelect) selectListener.select(items.get(position)); else selectListener.onClickExist();
                }
            }
        });

        // The mark reflects isSelect as it was when this row was bound.
        if(items.get(position).isSelect){//控制选中状态
            holder.selectIcon.setVisibility(View.VISIBLE);
        }else{
            holder.selectIcon.setVisibility(View.GONE);
        }
    }

    public void setItems(List<SchoolItemBean> newItems){
        // Null empties the current list in place, changing the caller's list, and then calls notifyDataSetChanged().
        if(newItems==null){
            if(items!=null){
                items.clear();
            }
            notifyDataSetChanged();
        }else{
            // List.equals compares elements, so a different list with equal contents is ignored
            // and the old reference kept; when items is null the comparison is false and the new
            // list is taken.
            if(!newItems.equals(items)){
                items=newItems;
                notifyDataSetChanged();
            }
        }

    }

    @Override
    public int getItemCount() {
        return items!=null?items.size():0;
    }

    public void setSelectListener(OnSchoolSelectListener selectListener){
        this.selectListener=selectListener;
    }


    public class SearchResultViewHolder extends RecyclerView.ViewHolder{

        public TextView nameView;
        public RelativeLayout containerView;
        public ImageView selectIcon;

        public SearchResultViewHolder(View view){
            super(view);
            nameView=(TextView)view.findViewById(R.id.tv_selectschool_searchitem_name);
            containerView=(RelativeLayout)view.findViewById(R.id.ll_container);
            selectIcon=(ImageView)view.findViewById(R.id.iv_selectschool_searchitem_select);
        }
    }

    static class SchoolSelectClickListener implements View.OnClickListener {
        final SearchResultAdapter owner;
        final int position;

        SchoolSelectClickListener(SearchResultAdapter owner, int position) {
            this.owner = owner;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if(owner.selectListener != null) {
                if(((SchoolItemBean) owner.items.get(this.position)).isSelect) {
                    owner.selectListener.onClickExist();
                } else {
                    owner.selectListener.select((SchoolItemBean) owner.items.get(this.position));
                }
            }

        }
    }
}
