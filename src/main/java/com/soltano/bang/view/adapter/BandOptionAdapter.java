/*
 * Shows the options of one exercise question in a RecyclerView, as option rows (a round title
 * marker plus content text) or as plain HTML text rows, chosen per item by the option's type.
 * Option rows are coloured from two sources. The option's own isSelect flag comes first; when it
 * is false, the adapter checks whether any value in the commit-request map has an answer equal to
 * the option title. Clicking an option row gives single-choice behaviour: the click clears
 * isSelect on every option, marks the clicked one, passes it with the question id to the click
 * listener, and then rebinds every row.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerCommitRequest;
import com.soltano.bang.model.bean.ExerOptionBean;
import com.soltano.bang.model.bean.ExerQuestionBean;
import com.soltano.bang.presenter.util.CommonUtils;
import com.soltano.bang.view.listener.OptionClickListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class BandOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Taken from question.answer; stays null when the constructor gets a null question, and
     * getItemCount then reports 0 rows.
     */
    List<ExerOptionBean> options;
    String questionId;
    /**
     * Only the values are used: each value's answer is compared with an option title to grey out
     * that option.
     */
    private Map<String, ExerCommitRequest> commitRequests;
    /**
     * 0 shows each option's content text; any other value hides it with GONE.
     */
    @ShowMode
    private int showMode = 0;
    OptionClickListener listener;
    /**
     * getItemViewType only ever returns TYPE_OPTION or TYPE_TEXT, so TYPE_DEFAULT and TYPE_HEADER
     * never reach onCreateViewHolder from this adapter.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_OPTION = 3;
    public static final int TYPE_TEXT = 4;

    @Retention(RetentionPolicy.RUNTIME)
    public @interface OptionViewType {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShowMode {
    }

    public void setOptionClickListener(OptionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Delegates with showMode 0, so content text is visible.
     */
    public BandOptionAdapter(Context context, ExerQuestionBean question, Map<String, ExerCommitRequest> commitRequests) {
        this(context, question, commitRequests, 0);
    }

    public BandOptionAdapter(Context context, ExerQuestionBean question, Map<String, ExerCommitRequest> commitRequests, @ShowMode int showMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        if (question != null) {
            options = question.answer;
            questionId = question.id;
        }
        this.commitRequests = commitRequests;
        this.showMode = showMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Text rows are a bare TextView built in code. Every other view type inflates the option
        // layout.
        if (viewType == TYPE_TEXT) {
            return new PlainTextHolder(new TextView(parent.getContext()));
        }
        return new OptionHolder(inflater.inflate(R.layout.item_band_option_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OptionHolder) {
            final OptionHolder optionHolder = (OptionHolder) holder;
            // Positions index options directly; there is no header offset.
            final ExerOptionBean option = options.get(position);
            optionHolder.titleView.setText(option.title);
            optionHolder.contentView.setText(option.content);
            optionHolder.contentView.setVisibility(showMode == 0 ? TextView.VISIBLE : View.GONE);
            optionHolder.titleView.setTextColor(option.isSelect ? Color.WHITE : context.getResources().getColor(R.color.plain_kjd_textcolor_right));

            // The selected state wins, so a selected option is drawn white on the check oval even
            // if a commit request also names it.
            if (option.isSelect) {
                optionHolder.titleView.setTextColor(Color.WHITE);
                optionHolder.titleView.setBackgroundResource(R.drawable.option_check_oval);
            } else {
                optionHolder.titleView.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_right));
                optionHolder.titleView.setBackgroundResource(R.drawable.result_right_oval);
                // Every map entry is scanned. A match uses TextUtils.equals, so two nulls also
                // count as a match. Example: one entry with answer "B" and unselected options A,
                // B, C gives a grey B on the uncheck oval, while A and C keep the right-colour
                // text on result_right_oval.
                for (String key : commitRequests.keySet()) {
                    if (TextUtils.equals(commitRequests.get(key).answer, option.title)) {
                        optionHolder.titleView.setBackgroundResource(R.drawable.option_uncheck_oval);
                        optionHolder.titleView.setTextColor(context.getResources().getColor(R.color.gray_cccccc));
                    }
                }
            }

            // A new listener is made on every bind, so a recycled row always acts on the option it
            // currently shows.
            optionHolder.itemView.setOnClickListener(new OptionItemClickListener(this, option));
        } else if (holder instanceof PlainTextHolder) {
            CommonUtils.setHtmlText(((PlainTextHolder) holder).textView, options.get(position).title);
        }
    }

    /**
     * Matches TYPE_TEXT exactly. getItemViewType, by contrast, renders any non-TYPE_OPTION type as
     * text, so an option of type 0 is drawn as text but returns false here.
     */
    public boolean isTextItem(int position) {
        return options.get(position).type == TYPE_TEXT;
    }

    @Override
    public @OptionViewType
    int getItemViewType(int position) {
        // Every type other than TYPE_OPTION, for example 0 or 4, maps to TYPE_TEXT.
        return options.get(position).type == TYPE_OPTION ? TYPE_OPTION : TYPE_TEXT;
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;

        public OptionHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.tv_item_band_option);
            contentView = (TextView) v.findViewById(R.id.tv_item_band_text);
        }
    }

    static class PlainTextHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public PlainTextHolder(View v) {
            super(v);
            // The holder's whole view is the TextView made in onCreateViewHolder.
            textView = (TextView) v;
            textView.setTextColor(v.getResources().getColor(R.color.black_333333));
        }
    }

    static class OptionItemClickListener implements View.OnClickListener {
        final BandOptionAdapter owner;
        final ExerOptionBean option;

        OptionItemClickListener(BandOptionAdapter owner, ExerOptionBean option) {
            this.owner = owner;
            this.option = option;
        }

        @Override
        public void onClick(View view) {
            // Clears isSelect on every option first. Example: A selected, then B clicked, leaves A
            // false and B true.
            int i = 0;
            while(true) {
                if(i < owner.options.size()) {
                    ((ExerOptionBean) owner.options.get(i)).isSelect = false;
                    ++i;
                    continue;
                }
                option.isSelect = true;
                // The listener is told before the rebind, so it sees the flags already updated.
                owner.listener.onClick(this.option, owner.questionId);
                owner.notifyDataSetChanged();
                return;
            }
        }
    }
}
