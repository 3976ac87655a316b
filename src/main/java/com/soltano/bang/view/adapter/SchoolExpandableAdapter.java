/*
 * Shows schools grouped under expandable headers with the ExpandableRecyclerAdapter library: each
 * parent row shows a SchoolParentBean's text and number, and each child row a SchoolItemBean's
 * name plus a mark when it is selected. A tap on a child goes through SchoolSelectClickListener to
 * the adapter's OnSchoolSelectListener, which gets select for an unselected school and
 * onClickExist for one already selected. The adapter never changes isSelect itself, so the mark
 * only moves when the caller updates the beans and the rows are bound again.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.soltano.bang.R;
import com.soltano.bang.model.bean.SchoolItemBean;
import com.soltano.bang.model.bean.SchoolParentBean;
import com.soltano.bang.view.listener.OnSchoolSelectListener;

import java.util.List;

/**
 * 选择学校列表
 */
public class SchoolExpandableAdapter extends ExpandableRecyclerAdapter<SchoolExpandableAdapter.SchoolParentViewHolder,SchoolExpandableAdapter.SchoolChildViewHolder>{

    /**
     * Built once from the constructor's context and reused for both parent and child rows.
     */
    private LayoutInflater inflater;
    OnSchoolSelectListener selectListener;

    public SchoolExpandableAdapter(Context context, List<? extends ParentListItem> parentItemList) {
        super(parentItemList);
        inflater= LayoutInflater.from(context);
    }

    @Override
    public SchoolParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view= inflater.inflate(R.layout.item_selectschool_parent,parentViewGroup,false);
        return new SchoolParentViewHolder(view);
    }

    @Override
    public SchoolChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        View view=inflater.inflate(R.layout.item_selectschool_child,childViewGroup,false);
        return new SchoolChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(SchoolParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
        // Every parent item must be a SchoolParentBean, or this cast throws ClassCastException.
        SchoolParentBean bean=(SchoolParentBean)parentListItem;
        parentViewHolder.bind(bean.getParentText(),bean.getParentNumber());
    }

    @Override
    public void onBindChildViewHolder(SchoolChildViewHolder childViewHolder, int position, Object childListItem) {
        // Every child item must be a SchoolItemBean for this cast to succeed.
        childViewHolder.bind((SchoolItemBean)childListItem);
    }

    public void setSelectListener(OnSchoolSelectListener selectListener){
        this.selectListener=selectListener;
    }

    public class SchoolParentViewHolder extends ParentViewHolder{

        public TextView titleView,numberView;

        public SchoolParentViewHolder(View view){
            super(view);
            titleView=(TextView)view.findViewById(R.id.tv_selectschool_parent_title);
            numberView=(TextView)view.findViewById(R.id.tv_selectschool_parent_num);
        }

        public void bind(String title,int number){
            titleView.setText(title);
            // Joining with an empty string makes a CharSequence, so setText shows the digits
            // instead of treating the int as a string resource id.
            numberView.setText(""+number);
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
        }
    }

    public class SchoolChildViewHolder extends  ChildViewHolder{

        private TextView titleView;
        private RelativeLayout containerView;
        public ImageView selectIcon;
        /**
         * Gives the static click listener a path back to this adapter's selectListener.
         */
        final SchoolExpandableAdapter owner = SchoolExpandableAdapter.this;

        public SchoolChildViewHolder(View view){
            super(view);
            titleView=(TextView)view.findViewById(R.id.tv_selectschool_child_title);
            containerView=(RelativeLayout)view.findViewById(R.id.ll_container);
            selectIcon=(ImageView)view.findViewById(R.id.iv_selectschool_child_select);
        }

        /**
         * selectListener is read at click time, so it must be set before a row is tapped. The bean is
         * the one bound to this holder when it was bound.
         */
        public void bind(final SchoolItemBean bean){
            titleView.setText(bean.name);
            //添加选择点击事件
            containerView.setOnClickListener(new SchoolSelectClickListener(this, bean));
            if(bean.isSelect){
                selectIcon.setVisibility(View.VISIBLE);
            }else{
                selectIcon.setVisibility(View.GONE);
            }
        }
    }

    static class SchoolSelectClickListener implements View.OnClickListener {
        final SchoolExpandableAdapter.SchoolChildViewHolder holder;
        final SchoolItemBean item;

        SchoolSelectClickListener(SchoolExpandableAdapter.SchoolChildViewHolder holder, SchoolItemBean item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // isSelect is read at tap time, so a change made to the bean after binding decides
            // which callback runs.
            if(!this.item.isSelect) {
                holder.owner.selectListener.select(this.item);
            } else {
                holder.owner.selectListener.onClickExist();
            }

        }
    }
}
