/*
 * Shows listening items in an expandable list where groups and children are both ListenListItem. A
 * group with sub-items expands on click, while a group without them and every child start playback
 * by passing the item to the OnListenItemClickListener from the constructor. The keyword set by
 * setKeyword marks the child whose radiourl matches it with an icon. The library calls the four
 * on* overrides, which cast and forward to the typed create and bind methods.
 */
package com.soltano.bang.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.soltano.bang.R;
import com.soltano.bang.model.bean.ListenListItem;

import java.util.List;

public class ListenListAdapter extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter {

    /**
     * Compared with each child's radiourl; setting it redraws nothing, so rows show the new mark
     * only once they are rebound.
     */
    private String keyword;
    /**
     * Read on every click with no null check, so it must be non-null before any row is clicked.
     */
    OnListenItemClickListener listener;



    public ListenListAdapter(@android.support.annotation.NonNull List<? extends com.bignerdranch.expandablerecyclerview.Model.ParentListItem> groups, OnListenItemClickListener onListenItemClickListener) {
        super(groups);
        listener = onListenItemClickListener;
    }

    public void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public class ListenGroupViewHolder extends ParentViewHolder{

        private TextView titleView;
        private ImageView imageView;

        public ListenGroupViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.listen_list_group_iv);
            titleView = (TextView) itemView.findViewById(R.id.listen_list_group_tv);
        }

        /**
         * Keeps the library's handling through super, then swaps the arrow between the below and
         * right icons.
         */
        @Override
        public void onExpansionToggled(boolean expand) {
            super.onExpansionToggled(expand);
            if(expand){
                imageView.setImageResource(R.mipmap.soltano_listen_parent_below);
            }else{
                imageView.setImageResource(R.mipmap.soltano_listen_parent_right);
            }
        }
    }


    public class ListenChildViewHolder extends  com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

        private TextView titleView;
        private ImageView imageView;

        public ListenChildViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.listen_list_child_iv);
            titleView = (TextView) itemView.findViewById(R.id.listen_list_child_tv);

        }
    }


    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return createGroupViewHolder(parentViewGroup);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int position, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group) {
        bindGroupViewHolder((ListenGroupViewHolder) holder, position , group);
    }

    @Override
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder holder, int position, Object child) {
        bindChildViewHolder((ListenChildViewHolder) holder , position , child);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return createChildViewHolder(childViewGroup);
    }

    public ListenGroupViewHolder createGroupViewHolder(ViewGroup parent){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_list_group , parent , false);

        return new ListenGroupViewHolder(view);
    }


    public ListenChildViewHolder createChildViewHolder(ViewGroup parent){

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_listen_list_child , parent , false);

        return new ListenChildViewHolder(view);
    }


    public void bindGroupViewHolder(ListenGroupViewHolder holder, int flatPosition, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group){

        ListenListItem item = (ListenListItem) group;

        // The click handler below is set on every bind because holders are recycled; a group with
        // sub-items uses the holder itself, the library's ParentViewHolder, as its handler for
        // expanding and collapsing.
        holder.titleView.setText(item.name);
        // 没有子条目的单元直接播放
        holder.itemView.setOnClickListener(item.sub == null || item.sub.isEmpty() ? new PlayItemClickListener(this, item) : holder);
    }

    public void bindChildViewHolder(ListenChildViewHolder holder, int flatPosition, Object child){

        final ListenListItem item = (ListenListItem) child;

        holder.titleView.setText(item.name);

        // The isEmpty check keeps a null or empty keyword from matching a child whose radiourl is
        // also null or empty, which TextUtils.equals would count as equal. Resource 0 clears the
        // icon on recycled rows.
        holder.imageView.setImageResource(TextUtils.equals(item.radiourl , keyword) && !TextUtils.isEmpty(keyword) ?  R.mipmap.soltano_listen_list_melodies : 0);

        // Children always play on click and never expand.
        holder.itemView.setOnClickListener(new PlayItemClickListener(this, item));

    }

    public interface OnListenItemClickListener{
        void onListenItemClick(ListenListItem item);
    }

    /**
     * Shared by groups without sub-items and by all children; it holds the adapter rather than the
     * listener and reads the adapter's listener when clicked.
     */
    static class PlayItemClickListener implements View.OnClickListener {
        final ListenListAdapter owner;
        final ListenListItem item;

        PlayItemClickListener(ListenListAdapter owner, ListenListItem item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            owner.listener.onListenItemClick(this.item);
        }
    }
}
