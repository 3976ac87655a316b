/*
 * Shows a list of time strings in a RecyclerView and highlights one selected row in green, with
 * the others in dark grey. Data comes in through setItems, and the highlight moves only when
 * setSelectedPosition is called. Row taps just report the position to the OnTimeClickListener, so
 * the caller decides whether to select that row.
 */
package com.soltano.bang.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.KJApplication;

import java.util.List;

public class TimeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private List<String> items = null;
    private OnTimeClickListener listener = null;
    /**
     * -1 matches no row, because positions start at 0, so no row is highlighted until a selection
     * is set.
     */
    private int selectedPosition = -1;
    
    public TimeListAdapter(OnTimeClickListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_list, parent, false);
        TimeListHolder holder = new TimeListHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeListHolder viewHolder = (TimeListHolder)holder;
        // The colour is set on both branches, so a recycled row that was once selected returns to
        // the default colour.
        if(position == selectedPosition) {
            viewHolder.timeView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.green_6aa55c));
        }else{
            viewHolder.timeView.setTextColor(KJApplication.getInstance().getResources().getColor(R.color.black_333333));
        }
        
        viewHolder.timeView.setText(items.get(position));
    }

    /**
     * Replaces the list and redraws all rows; selectedPosition is not reset, so it keeps pointing
     * at the same index in the new list.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Returns zero while items is null, so binding never reads a missing list.
        return items == null ? 0 : items.size();
    }

    class TimeListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView timeView = null;
        public TimeListHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time_list);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Tapping does not change selectedPosition itself; the listener must call
            // setSelectedPosition for the highlight to move.
            listener.onTimeClick(getAdapterPosition());
        }
    }
    
    public interface OnTimeClickListener {
        void onTimeClick(int position);
    }

    /**
     * Redraws every row so the old selection loses its colour: for example, moving from 1 to 3
     * rebinds row 1 in black and row 3 in green.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
