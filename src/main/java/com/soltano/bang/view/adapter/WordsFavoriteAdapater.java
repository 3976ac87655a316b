/*
 * Shows the names of saved word collections in a RecyclerView and reports taps by position.
 * setCollections swaps in a new list and rebinds everything; each row is a MineCollectionHolder
 * whose click hands its current adapter position to the OnItemClickListener given in the
 * constructor.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CollectionBean;

import java.util.List;

public class WordsFavoriteAdapater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CollectionBean> collections = null;
    private OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class MineCollectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;

        public MineCollectionHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.tv_words_favorite_content);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition is read at click time, so the index reflects changes made since
            // the row was bound.
            WordsFavoriteAdapater.this.listener.onItemClick(getAdapterPosition());
        }
    }

    public WordsFavoriteAdapater(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MineCollectionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_words_favorite_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MineCollectionHolder) holder).nameView.setText(this.collections.get(position).name);
    }

    @Override
    public int getItemCount() {
        // A null list, the state before setCollections, shows no rows.
        return this.collections == null ? 0 : this.collections.size();
    }

    public void setCollections(List<CollectionBean> collections) {
        this.collections = collections;
        notifyDataSetChanged();
    }
}
