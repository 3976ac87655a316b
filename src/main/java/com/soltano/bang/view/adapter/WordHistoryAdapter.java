/*
 * Shows word history in a RecyclerView that mixes title rows with word rows. Any item whose type
 * is not 0 becomes a title row, and type 0 shows a word name with its translation.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.WordHistoryItemBean;

import java.util.List;

public class WordHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; null yields zero rows.
     */
    private List<WordHistoryItemBean> items;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TITLE = 1;

    public WordHistoryAdapter(List<WordHistoryItemBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_TITLE uses the title layout; every other type uses the content layout.
        return viewType == TYPE_TITLE ? new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_calendar_spe_item, parent, false))
                : new TranslateHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_calendar_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TranslateHolder) {
            TranslateHolder translateHolder = (TranslateHolder) holder;
            // Translation rows read both translate and name from the same item.
            translateHolder.translateView.setText(items.get(position).translate);
            translateHolder.nameView.setText(items.get(position).name);
        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.titleView.setText(items.get(position).title);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            // Type 0 is a word row and any other value is a title. Example: type 2 renders as a
            // title.
            return items.get(position).type == TYPE_NORMAL ? TYPE_NORMAL : TYPE_TITLE;
        }
        // Only used when items is null, when getItemCount is already 0.
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class TranslateHolder extends RecyclerView.ViewHolder {
        private TextView translateView;
        private TextView nameView;

        public TranslateHolder(View v) {
            super(v);
            translateView = (TextView) v.findViewById(R.id.tv_translate);
            nameView = (TextView) v.findViewById(R.id.tv_name);
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_title);
        }
    }
}
