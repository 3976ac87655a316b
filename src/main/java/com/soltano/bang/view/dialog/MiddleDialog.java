/*
 * Vertically centered, full-width dialog that lists strings in a RecyclerView through
 * TimeListAdapter, with one entry highlighted. The list is built and filled in the constructor.
 * Taps on rows go through MiddleDialogItemListener to this dialog's Onclick listener, carrying the
 * row position. selectItemAndShow marks the row that matches a given string and then shows the
 * dialog.
 */
package com.soltano.bang.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.soltano.bang.R;
import com.soltano.bang.view.adapter.TimeListAdapter;
import com.soltano.bang.view.custom.DividerItemDecoration;

import java.util.List;

public class MiddleDialog extends Dialog {

    private List<String> items;
    private boolean touchOutsideCancelable;
    private Context context;
    private RecyclerView recyclerView = null;
    private TimeListAdapter adapter = null;
    Onclick listener;

    public MiddleDialog(Context context, List<String> items, Onclick listener) {
        super(context, R.style.bottom_dialog);
        this.items = items;
        this.listener = listener;
        this.context = context;
        initView(context);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        getWindow().setAttributes(params);
    }

    private void initView(Context context) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_recyclerview, null, false);
        setContentView(view);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_time_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.shape_list_divider_nopadding));
        // The adapter's click callback is a MiddleDialogItemListener wrapping this dialog, which
        // passes tapped positions on to the listener field.
        recyclerView.setAdapter(adapter = new TimeListAdapter(new MiddleDialogItemListener(this)));
        adapter.setItems(items);
    }

    /**
     * Matching ignores leading and trailing whitespace on both sides, so " 10:00" matches a list
     * entry "10:00 ". Every matching index is passed to setSelectedPosition in ascending order.
     * With no match, no selection call is made. item must be non-null.
     */
    public void selectItemAndShow(String item) {
        for (int i = 0; i < items.size(); i++) {
            if (item.trim().equals(items.get(i).trim())) {
                adapter.setSelectedPosition(i);
            }
        }
        show();
    }

    public void setTouchOutsideCancelable(boolean canCancel) {
        this.touchOutsideCancelable = canCancel;
        setCanceledOnTouchOutside(canCancel);
    }

    public static abstract interface Onclick {
        void onClick(int pos);
    }
}
