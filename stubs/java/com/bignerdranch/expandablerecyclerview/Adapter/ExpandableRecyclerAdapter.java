// Stand-in for bignerdranch expandable-recycler-view (not served): keeps a flat list of the groups and
// the children of expanded groups; expanding/collapsing inserts/removes the child rows and notifies
// the ranges. A null child list counts as empty.
package com.bignerdranch.expandablerecyclerview.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableRecyclerAdapter<PVH extends ParentViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    private static final class Row {
        final Object item;
        final boolean parent;
        boolean expanded;

        Row(Object item, boolean parent) {
            this.item = item;
            this.parent = parent;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private final ParentViewHolder.ToggleListener toggleListener = (position, expand) -> {
        if (expand) {
            expandRow(position);
        } else {
            collapseRow(position);
        }
    };

    public ExpandableRecyclerAdapter(List<? extends ParentListItem> parentItemList) {
        for (ParentListItem parent : parentItemList) {
            Row row = new Row(parent, true);
            rows.add(row);
            if (parent.isInitiallyExpanded()) {
                row.expanded = true;
                for (Object child : children(parent)) {
                    rows.add(new Row(child, false));
                }
            }
        }
    }

    public abstract PVH onCreateParentViewHolder(ViewGroup parentViewGroup);

    public abstract CVH onCreateChildViewHolder(ViewGroup childViewGroup);

    public abstract void onBindParentViewHolder(PVH parentViewHolder, int position, ParentListItem parentListItem);

    public abstract void onBindChildViewHolder(CVH childViewHolder, int position, Object childListItem);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_PARENT) {
            PVH holder = onCreateParentViewHolder(viewGroup);
            holder.setToggleListener(toggleListener);
            return holder;
        }
        return onCreateChildViewHolder(viewGroup);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rows.get(position);
        if (row.parent) {
            PVH parentHolder = (PVH) holder;
            parentHolder.setExpanded(row.expanded);
            parentHolder.onExpansionToggled(row.expanded);
            onBindParentViewHolder(parentHolder, position, (ParentListItem) row.item);
        } else {
            onBindChildViewHolder((CVH) holder, position, row.item);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).parent ? TYPE_PARENT : TYPE_CHILD;
    }

    /** Expands the parentIndex-th group (counted among the groups only); out of range does nothing. */
    public void expandParent(int parentIndex) {
        int seen = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).parent && ++seen == parentIndex) {
                if (!rows.get(i).expanded) {
                    expandRow(i);
                    notifyItemChanged(i);
                }
                return;
            }
        }
    }

    private void expandRow(int position) {
        Row row = rows.get(position);
        if (row.expanded) {
            return;
        }
        row.expanded = true;
        List<?> children = children((ParentListItem) row.item);
        for (int i = 0; i < children.size(); i++) {
            rows.add(position + 1 + i, new Row(children.get(i), false));
        }
        notifyItemRangeInserted(position + 1, children.size());
    }

    private void collapseRow(int position) {
        Row row = rows.get(position);
        if (!row.expanded) {
            return;
        }
        row.expanded = false;
        int count = 0;
        while (position + 1 < rows.size() && !rows.get(position + 1).parent) {
            rows.remove(position + 1);
            count++;
        }
        notifyItemRangeRemoved(position + 1, count);
    }

    private static List<?> children(ParentListItem parent) {
        List<?> children = parent.getChildItemList();
        return children == null ? new ArrayList<>() : children;
    }
}
