/*
 * Renders the answer options of one exercise as rows, each with a title badge, content text and an
 * optional right or wrong icon, styled from flags on each ExerOptionBean and three adapter-wide
 * switches. onBindViewHolder picks the style, and OptionItemClickListener turns a tap into a
 * single choice by moving isClick to the tapped bean, telling the OptionClickListener and
 * refreshing the whole list. The switches are read only at bind time and their setters do not
 * notify, so a caller must refresh the list after changing them.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.view.listener.OptionClickListener;

import java.util.List;

/**
 * 一个题组的选项
 */
public class ExerOptionAdapter  extends RecyclerView.Adapter<ExerOptionAdapter.ExerOptionViewHolder>{


    /**
     * Held by reference and changed in place by taps and clearChecked; it is only assigned in the
     * constructor, and null shows an empty list.
     */
    List<ExerOptionBean> options;
    /**
     * When true, a selected row is colored by its state: right styling for state 1, wrong styling
     * for any other state.
     */
    private boolean showResult=false;
    /**
     * When true, unselected rows with state 1 also get the right styling, and taps on rows are
     * ignored.
     */
    boolean checkable=false;
    private boolean showIcon=false;
    private Context context;
    OptionClickListener optionClickListener;

    public ExerOptionAdapter(Context context,List<ExerOptionBean> options){
        this.context=context;
        this.options=options;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    /**
     * Resets only checked; isClick and select keep their values, and nothing is redrawn until the
     * caller notifies the adapter.
     */
    public void clearChecked(){
        if (options!=null){
            for(ExerOptionBean bean:options){
                bean.checked=0;
            }
        }

    }

    public void setCheckable(boolean checkable){
        this.checkable=checkable;
    }

    public void setShowIcon(boolean showIcon){
        this.showIcon=showIcon;
    }

    public void setOptionClickListener(OptionClickListener optionClickListener) {
        this.optionClickListener = optionClickListener;
    }

    @Override
    public ExerOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return  new ExerOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_answer_option_view,parent,false));
    }

    @Override
    public void onBindViewHolder(ExerOptionViewHolder holder,int position) {
        // A row counts as selected when any of three markers is set: isClick from a tap here,
        // select equal to "1", or checked equal to 1. Example: a bean with select "1" and state 0
        // gets the wrong styling when showResult is on and the right styling when it is off.
        final ExerOptionBean bean=options.get(position);

        //选项样式 ，选中和未选中
        if(bean.isClick||TextUtils.equals(bean.select,"1")||bean.checked==1){
            if(showResult){
                if(bean.state==1){
                    holder.checkText.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    holder.checkText.setBackgroundResource(R.drawable.option_check_oval);
                    holder.contentText.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_right));
                }else{
                    holder.checkText.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    holder.checkText.setBackgroundResource(R.drawable.option_wrong_check_oval);
                    holder.contentText.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_wrong));
                }
            }else{
                holder.checkText.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                holder.checkText.setBackgroundResource(R.drawable.option_check_oval);
                holder.contentText.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_right));
            }
        }else{
            // In checkable mode an unselected option with state 1 is still highlighted as right,
            // so the correct answer shows even when it was not picked; every other unselected row
            // gets the plain gray style.
            if(checkable){
                if(bean.state==1){
                    holder.checkText.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    holder.checkText.setBackgroundResource(R.drawable.option_check_oval);
                    holder.contentText.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_right));
                }else{
                    holder.checkText.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    holder.checkText.setBackgroundResource(R.drawable.option_uncheck_oval);
                    holder.contentText.setTextColor(context.getResources().getColor(R.color.black_333333));
                }
            }else{
                holder.checkText.setTextColor(context.getResources().getColor(R.color.gray_999999));
                holder.checkText.setBackgroundResource(R.drawable.option_uncheck_oval);
                holder.contentText.setTextColor(context.getResources().getColor(R.color.black_333333));
            }
        }
        //选项选中状态对应的icon
        if(showIcon) {
            // checked alone shows no icon here; a row with state 1 gets the right icon even when
            // unselected, and any other tapped or select "1" row gets the wrong icon.
            if(bean.state==1||bean.isClick||TextUtils.equals(bean.select, "1")) {
                holder.resultIcon.setImageResource(bean.state==1?R.mipmap.soltano_exervises_right:R.mipmap.soltano_word_wrong);
                holder.resultIcon.setVisibility(View.VISIBLE);
            }else{
                holder.resultIcon.setVisibility(View.GONE);
            }
        }else{
            holder.resultIcon.setVisibility(View.GONE);
        }

        holder.checkText.setText(bean.title);
        holder.contentText.setText(bean.content);
        // A new listener per bind ties the tap to this row's bean, so a recycled holder never acts
        // on the option it showed before.
        holder.itemView.setOnClickListener(new OptionItemClickListener(this, bean));//事件
    }

    @Override
    public int getItemCount() {
        return options==null?0:options.size();
    }

    static class ExerOptionViewHolder extends RecyclerView.ViewHolder{

        private TextView checkText,contentText;
        private ImageView resultIcon;

        public ExerOptionViewHolder(View view){
            super(view);
            checkText=(TextView)view.findViewById(R.id.tv_radio_check);
            contentText=(TextView)view.findViewById(R.id.tv_radio_check_content);
            resultIcon=(ImageView)view.findViewById(R.id.tv_radio_right_wrong);
        }
    }

    static class OptionItemClickListener implements View.OnClickListener {
        final ExerOptionAdapter owner;
        final ExerOptionBean option;

        OptionItemClickListener(ExerOptionAdapter owner, ExerOptionBean option) {
            this.owner = owner;
            this.option = option;
        }

        @Override
        public void onClick(View view) {
            // Taps do nothing in checkable mode.
            if(!owner.checkable) {
                // Clearing every isClick first keeps at most one option tapped: with A tapped,
                // tapping C leaves only C marked. A row can only be tapped when options is
                // non-null, since getItemCount returns 0 for null.
                for(int i = 0; i < owner.options.size(); ++i) {
                    ((ExerOptionBean) owner.options.get(i)).isClick = false;
                }

                this.option.isClick = true;
                if(owner.optionClickListener != null) {
                    // The listener gets the tapped bean with an empty string as its second
                    // argument.
                    owner.optionClickListener.onClick(this.option, "");
                }

                // A full refresh is needed because the previously tapped row has to be restyled as
                // well as the new one.
                owner.notifyDataSetChanged();
            }

        }
    }
}
