/*
 * Shows the user's collection categories as RecyclerView rows, each with an icon, a title and a
 * count. The adapter holds no data until setItems is called; until then it reports zero rows. When
 * a row is bound, the item's numeric id picks one of five bundled icons, and the name and nums
 * fields fill the two text views. Taps anywhere on a row go to the OnItemClickListener as the
 * row's adapter position.
 */
package com.soltano.bang.view.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CollectionBean;
import com.soltano.bang.presenter.KJApplication;

import java.util.List;

public class MineCollectionAdapater  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setItems is called; getItemCount checks for this, so no row is bound before data
     * arrives.
     */
    private List<CollectionBean> items = null;
    /**
     * Set once in the constructor and called on every row tap.
     */
    private OnItemClickListener listener = null;

    public MineCollectionAdapater(OnItemClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_collection_list, parent, false);
        MineCollectionHolder holder = new MineCollectionHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MineCollectionHolder viewHolder = (MineCollectionHolder)holder;
        // The id string must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. Ids 1 to 5 each pick a bundled icon: for example, id "3" gives
        // the card icon and "5" the direct-seeding icon.
        switch (Integer.parseInt(items.get(position).id)){
            case 1:

                // Drawables are loaded through the application instance rather than the parent
                // view's context.
                viewHolder.logoView.setImageDrawable(ContextCompat.getDrawable(KJApplication.getInstance(), R.mipmap.soltano_mine_collection_words));
                break;
            case 2:
                viewHolder.logoView.setImageDrawable(ContextCompat.getDrawable(KJApplication.getInstance(), R.mipmap.soltano_mine_collection_real_question));

                break;
            case 3:
                viewHolder.logoView.setImageDrawable(ContextCompat.getDrawable(KJApplication.getInstance(), R.mipmap.soltano_mine_collection_card));
                break;
            case 4:
                viewHolder.logoView.setImageDrawable(ContextCompat.getDrawable(KJApplication.getInstance(), R.mipmap.soltano_mine_collection_micro_video));
                break;
            case 5:
                viewHolder.logoView.setImageDrawable(ContextCompat.getDrawable(KJApplication.getInstance(), R.mipmap.soltano_mine_collection_direct_seeding));
                break;
        }
        viewHolder.titleView.setText(items.get(position).name);
        viewHolder.contentView.setText(items.get(position).nums);

    }

    @Override
    public int getItemCount() {
        // Reports zero rows while items is null, so RecyclerView never calls onBindViewHolder
        // before data is set.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the whole list and redraws every row; no per-item change events are sent.
     */
    public void setItems(List<CollectionBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class MineCollectionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView;
        TextView contentView;
        ImageView logoView;
        public MineCollectionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_mine_collection_title);
            contentView = (TextView) itemView.findViewById(R.id.mine_collection_content);
            logoView = (ImageView) itemView.findViewById(R.id.iv_mine_collection_logo);
            // The whole row view is the click target, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes only the position, so the listener must look up the item in its own copy of
            // the data.
            listener.onItemClick(getAdapterPosition());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
