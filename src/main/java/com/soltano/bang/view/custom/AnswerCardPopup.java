/*
 * Full-screen popup that shows answer card items in a six-column grid under a title bar whose back
 * button dismisses it. setCards builds an adapter for the list, attaches a span lookup so
 * non-question items fill the width, and hands the adapter the item listener. The listener is
 * copied into the adapter at that moment, so setItemListener must be called before setCards.
 */
package com.soltano.bang.view.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.AnswerCardItemBean;
import com.soltano.bang.view.adapter.AnswerCardAdapter;
import com.soltano.bang.view.listener.AnswerCardItemListener;

import java.util.List;

public class AnswerCardPopup extends PopupWindow {

    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private TitleBar titleBar;
    private LinearLayout explainMenu;

    /**
     * Shared with AnswerCardSpanSizeLookup, which reads its span count of six to widen
     * non-question items.
     */
    GridLayoutManager layoutManager;
    AnswerCardItemListener itemListener;

    public AnswerCardPopup(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.activity_answer_card, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_answer_card_content);
        layoutManager = new GridLayoutManager(context, 6);
        recyclerView.setLayoutManager(layoutManager);
        titleBar = (TitleBar) contentView.findViewById(R.id.tb_answer_card);
        explainMenu = (LinearLayout) contentView.findViewById(R.id.ll_meun_explain);
        // The explanation menu from the inflated layout is hidden here; this popup shows only the
        // card grid.
        explainMenu.setVisibility(View.GONE);

        setContentView(contentView);

        setAnimationStyle(R.style.popwin_anim_vertical_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(-1879048192));
        titleBar.setup(true, "答题卡", TitleBar.FUNCTION_TYPE.FUNCTION_GONE,
                "", new AnswerCardBackListener(this));
    }

    public void setCards(List<AnswerCardItemBean> cards) {
        // A null list clears the adapter, so the grid shows nothing rather than keeping the old
        // cards.
        if (cards == null) {
            recyclerView.setAdapter(null);
        }else {
            AnswerCardAdapter adapter = new AnswerCardAdapter(context, cards,0);
            // A new lookup is installed for each list because it holds the adapter it queries.
            layoutManager.setSpanSizeLookup(new AnswerCardSpanSizeLookup(this, adapter));
            adapter.setClickListener(itemListener);
            recyclerView.setAdapter(adapter);
        }
    }

    public void setItemListener(AnswerCardItemListener itemListener) {
        this.itemListener = itemListener;
    }
}
