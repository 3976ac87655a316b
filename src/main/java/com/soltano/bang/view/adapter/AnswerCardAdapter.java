/*
 * Feeds a RecyclerView with answer-card rows whose kind comes from each AnswerCardItemBean's type
 * field: numbered question circles, named special cards, thin divider rows and a score report
 * header. getItemViewType hands bean.type to onCreateViewHolder, which picks a layout, and
 * onBindViewHolder then styles the row from the same bean. For normal cards the mode given at
 * construction selects one of two colour schemes keyed on is_right, and a click passes the bean to
 * the listener set through setClickListener.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.presenter.KJApplication;
import com.soltano.bang.presenter.controller.AnswerCardController;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.view.listener.AnswerCardItemListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class AnswerCardAdapter extends RecyclerView.Adapter {
    /**
     * These values are matched against AnswerCardItemBean.type exactly as stored; a bean with any
     * other type is inflated and bound as a normal card by the else branches.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;
    public static final int TYPE_SPACER = 3;
    public static final int TYPE_HEADER = 4;

    private Context context;
    private List<AnswerCardItemBean> cards;
    /**
     * Divider thickness in pixels, converted once from 0.5dp in the constructor and used as the
     * height of every spacer row.
     */
    private int dividerHeight;
    /**
     * 0 selects the answering colour scheme in onBindViewHolder; every other value selects the
     * correction scheme.
     */
    @AnswerCardController.CardMode
    private int mode;
    /**
     * Read only when a card is clicked, not at bind time, so it may be set after the rows are
     * bound but must be set before the first click on a normal card.
     */
    AnswerCardItemListener clickListener;

    @Retention(RetentionPolicy.RUNTIME)
    public @interface AnswerCardStyle {
    }

    /**
     * Defaults to mode 0, the answering colour scheme.
     */
    public AnswerCardAdapter(Context context, List<AnswerCardItemBean> cards) {
        this(context, cards, 0);
    }

    public AnswerCardAdapter(Context context, List<AnswerCardItemBean> cards, @AnswerCardController.CardMode int mode) {
        this.cards = cards;
        this.dividerHeight = CommonUtils.dpToPx(0.5f, context);
        this.context = context;
        this.mode = mode;
    }

    public void setClickListener(AnswerCardItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Spacer rows need no layout file: a bare full-width View whose height is dividerHeight.
        if (viewType == TYPE_SPACER) {
            View itemView = new View(parent.getContext());
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight));
            viewHolder = new SpacerHolder(itemView);
        } else if (viewType == TYPE_HEADER) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_report_header, parent, false);
            viewHolder = new ReportHeaderHolder(itemView);
        } else if (viewType == TYPE_SPECIAL) {
            // Special and normal cards share AnswerCardHolder, so both layouts must contain a
            // TextView with id tv_answercard_item.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_answer_card_spr, parent, false);
            viewHolder = new AnswerCardHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_answer_card_nomal, parent, false);
            viewHolder = new AnswerCardHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AnswerCardHolder) {
            // Special cards show the bean's name and get no click listener; only the normal cards
            // below are clickable.
            if (getItemViewType(position) == TYPE_SPECIAL) {
                ((AnswerCardHolder) holder).optionView.setText(cards.get(position).name);
            } else {
                AnswerCardItemBean bean = cards.get(position);
                ((AnswerCardHolder) holder).optionView.setText(bean.index);
                // Every branch sets both background and text colour, so a recycled holder never
                // keeps the previous row's style. In mode 0 only is_right == 2 gets the gray
                // unfilled oval; in the other mode 0 gets the wrong oval, 1 the check oval and
                // anything else gray.
                if (mode == 0) {
                    //答题阶段
                    if (bean.is_right == 2) {
                        ((AnswerCardHolder) holder).optionView.setBackgroundResource(R.drawable.option_no_make_oval);
                        ((AnswerCardHolder) holder).optionView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    } else {
                        ((AnswerCardHolder) holder).optionView.setBackgroundResource(R.drawable.option_check_oval);
                        ((AnswerCardHolder) holder).optionView.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    }
                } else {
                    //批改阶段
                    if (bean.is_right == 0) {
                        ((AnswerCardHolder) holder).optionView.setBackgroundResource(R.drawable.option_wrong_check_oval);
                        ((AnswerCardHolder) holder).optionView.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    } else if (bean.is_right == 1) {
                        ((AnswerCardHolder) holder).optionView.setBackgroundResource(R.drawable.option_check_oval);
                        ((AnswerCardHolder) holder).optionView.setTextColor(context.getResources().getColor(R.color.white_ffffff));
                    } else {
                        ((AnswerCardHolder) holder).optionView.setBackgroundResource(R.drawable.option_no_make_oval);
                        ((AnswerCardHolder) holder).optionView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                    }
                }
                // A new listener per bind replaces the one left from the holder's previous row, so
                // a click always reports the bean now shown.
                holder.itemView.setOnClickListener(new CardClickListener(this, bean));
            }
        } else if (holder instanceof ReportHeaderHolder) {
            AnswerCardItemBean bean = cards.get(position);
            ReportHeaderHolder headerHolder = (ReportHeaderHolder) holder;
            // %% in the format gives a literal percent sign. For rate "85" the text is 击败85%考生,
            // indexOf finds 85 at index 2, and the span [2, 4) bolds just the number.
            String rateString = String.format("击败%1$s%%考生", bean.rate);
            int firstIndex = rateString.indexOf(bean.rate);

            // When the value is not found as a substring the text is shown without bolding.
            if (firstIndex == -1) {
                headerHolder.rateView.setText(rateString);
            } else {
                SpannableString spanString = new SpannableString(rateString);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, firstIndex + bean.rate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerHolder.rateView.setText(spanString);
            }

            // For rank "12" the text is 全国排名第12; the prefix is five characters, so the span [5, 7)
            // bolds the number.
            rateString = String.format("全国排名第%1$s", String.valueOf(bean.rank));
            firstIndex = rateString.indexOf(bean.rank);
            if (firstIndex == -1) {
                headerHolder.rankView.setText(rateString);
            } else {
                SpannableString spanString = new SpannableString(rateString);
                spanString.setSpan(new StyleSpan(Typeface.BOLD), firstIndex, firstIndex + bean.rank.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerHolder.rankView.setText(spanString);
            }
            // Only the first percent sign in score + "%" is resized to 16sp, which is the appended
            // one unless score itself contains a percent sign; for a score of 92 that is index 2
            // of 92%.
            int secondIndex = (bean.score+"%").indexOf("%");
            if (secondIndex == -1) {
                headerHolder.scoreView.setText(bean.score);
            } else {
                SpannableString spanString = new SpannableString(bean.score + "%");
                spanString.setSpan(new AbsoluteSizeSpan(CommonUtils.spToPx(16.0f, KJApplication.getInstance())), secondIndex, secondIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                headerHolder.scoreView.setText(spanString);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is returned unchanged, so the list content alone decides each row's
        // layout.
        AnswerCardItemBean bean = cards.get(position);
        return bean.type;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; the other methods index cards directly and assume a list
        // once rows exist.
        return cards == null ? 0 : cards.size();
    }

    /**
     * True for special, spacer and header rows; TYPE_NORMAL and any other type count as question
     * cards.
     */
    public boolean isNonQuestion(int position) {
        int type = cards.get(position).type;

        return type == TYPE_SPECIAL || type == TYPE_SPACER || type == TYPE_HEADER;
    }

    static class AnswerCardHolder extends RecyclerView.ViewHolder {
        private TextView optionView;

        public AnswerCardHolder(View itemView) {
            super(itemView);
            optionView = (TextView) (itemView.findViewById(R.id.tv_answercard_item));
        }
    }

    /**
     * Holds the bare divider View; nothing is bound to it.
     */
    static class SpacerHolder extends RecyclerView.ViewHolder {
        private View spacerView;

        public SpacerHolder(View itemView) {
            super(itemView);
            spacerView = itemView;
        }
    }

    static class ReportHeaderHolder extends RecyclerView.ViewHolder {
        public TextView scoreView;
        public TextView rankView;
        public TextView rateView;

        public ReportHeaderHolder(View itemView) {
            super(itemView);
            scoreView = (TextView) itemView.findViewById(R.id.tv_exam_report_myscore);
            rateView = (TextView) itemView.findViewById(R.id.tv_exam_report_myrate);
            rankView = (TextView) itemView.findViewById(R.id.tv_exam_report_myrank);
        }
    }

    /**
     * Captures the adapter and the bean at bind time, so the bean is fixed per bind while the
     * listener itself is looked up on the adapter at click time.
     */
    static class CardClickListener implements View.OnClickListener {
        final AnswerCardAdapter owner;
        final AnswerCardItemBean item;

        CardClickListener(AnswerCardAdapter owner, AnswerCardItemBean item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            owner.clickListener.onItemClick(this.item);
        }
    }
}
