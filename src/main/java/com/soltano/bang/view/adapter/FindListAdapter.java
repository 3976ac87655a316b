/*
 * Shows a list of find items in a RecyclerView, one row per entry in the list passed to the
 * constructor. Each bound row shows the item's name and intro, shows or hides a bottom view from
 * the item's bottom flag, and loads its icon through the shared ImageLoader. A tap on a row's
 * clickable layout is passed to the OnFindListItemClick listener as the row's adapter position.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.FindItemBean;
import com.soltano.bang.presenter.manager.ImageLoader;

import java.util.ArrayList;

public class FindListAdapter extends RecyclerView.Adapter<FindListAdapter.ViewHolder> {
    /**
     * Receives row taps; the adapter stores it and calls it from each holder's click handler.
     */
    OnFindListItemClick listener;

    /**
     * Read directly on every bind and count, so the caller's list must not be null.
     */
    private ArrayList<FindItemBean> items;

    public FindListAdapter(ArrayList<FindItemBean> items, OnFindListItemClick listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FindListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find, parent, false);
        return new FindListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FindListAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(this.items.get(position).name);
        holder.subtitleView.setText(this.items.get(position).intro);
        // The bottom view shows only when bottom parses to exactly 1, so "1" shows it and "0" or
        // an empty string hides it. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException.
        if(!TextUtils.isEmpty(this.items.get(position).bottom) && Integer.parseInt(this.items.get(position).bottom) == 1) {
            // 0 is View.VISIBLE.
            holder.bottomView.setVisibility(0);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(this.items.get(position).icon)) {
            ImageLoader.getInstance().loadImage(holder.iconView, this.items.get(position).icon);
        } else {
            // Clears the image when there is no icon URL, so a recycled row does not keep the
            // previous item's picture.
            holder.iconView.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Looks up each row's views once, when the row is created, so binding only sets their
     * contents.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView subtitleView;
        View bottomView;
        ImageView iconView;
        /**
         * This layout, not the whole row, is what receives taps.
         */
        RelativeLayout cacheLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.tv_finditem_title);
            this.subtitleView = (TextView)itemView.findViewById(R.id.tv_finditem_subtitle);
            this.bottomView = itemView.findViewById(R.id.bottom);
            this.iconView = (ImageView)itemView.findViewById(R.id.sdv_itemicon);
            this.cacheLayout = (RelativeLayout)itemView.findViewById(R.id.rl_setting_cache);
            this.cacheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FindListAdapter.this.listener.onClick(getAdapterPosition());
                }
            });
        }
    }

    public interface OnFindListItemClick {
        void onClick(int position);
    }
}
