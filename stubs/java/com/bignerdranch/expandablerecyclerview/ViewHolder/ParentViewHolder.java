// Stand-in for bignerdranch expandable-recycler-view (not served): holder of a group row; a click on
// the row toggles the group. onExpansionToggled(expanded) gets the new state, on toggle and on bind.
package com.bignerdranch.expandablerecyclerview.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ParentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /** Set by the adapter; told the row's adapter position and new state. */
    public interface ToggleListener {
        void onToggle(int adapterPosition, boolean expanded);
    }

    private boolean expanded;
    private ToggleListener toggleListener;

    public ParentViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void onExpansionToggled(boolean expanded) {
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        expanded = !expanded;
        onExpansionToggled(expanded);
        if (toggleListener != null) {
            toggleListener.onToggle(position, expanded);
        }
    }
}
