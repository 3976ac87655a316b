/*
 * Lists phone contacts in a ListView, each with a state label that is either a green invite button
 * or grey non-clickable text. Section indexing maps a row to the character code of its
 * sortLetters' first character, and looks up the first row whose uppercased first character equals
 * a given section. A separate selected-contacts list is kept by toggleSelection; it does not
 * affect how rows are drawn. Tapping an invite button records an analytics event and forwards the
 * contact to the InviteListener, but only when a listener is set.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.SortModel;
import com.soltano.bang.presenter.analytics.EventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsSortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Null until setSortModels is called. getCount copes with null, but getItem and getView assume
     * a list is present.
     */
    private List<SortModel> sortModels;
    private Context context;
    /**
     * Membership is tested with contains, so it relies on SortModel equality.
     */
    private List<SortModel> selectedModels;
    InviteListener inviteListener;

    public interface InviteListener {
        void onInvite(SortModel model);
    }

    public void setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    public ContactsSortAdapter(Context context) {
        this.context = context;
        selectedModels = new ArrayList<>();
    }

    /**
     * A null argument becomes an empty list. A non-null list is kept by reference, not copied.
     */
    public void setSortModels(List<SortModel> sortModels) {
        if (sortModels == null) {
            this.sortModels = new ArrayList<>();
        } else {
            this.sortModels = sortModels;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sortModels == null ? 0 : sortModels.size();
    }

    @Override
    public Object getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SortModel model = sortModels.get(position);
        ContactHolder holderItem;

        if (convertView == null) {
            holderItem = new ContactHolder();
            // Inflated without a parent, so layout attributes on the item's root element are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, null);
            holderItem.nameView = (TextView) convertView.findViewById(R.id.name);
            holderItem.phoneView = (TextView) convertView.findViewById(R.id.phone);
            holderItem.stateView = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holderItem);
        } else {
            holderItem = (ContactHolder) convertView.getTag();
        }

        holderItem.nameView.setText(sortModels.get(position).name);
        holderItem.phoneView.setText(sortModels.get(position).phone);
        // Only state "0" gets a click listener. For a state other than "0", "1" or "2", no branch
        // runs and a recycled row keeps its previous label, colours and listener.
        if (TextUtils.equals(model.state, "0")) {
            holderItem.stateView.setText("邀请");
            holderItem.stateView.setTextColor(context.getResources().getColor(R.color.green_6aa55c));
            holderItem.stateView.setBackgroundResource(R.drawable.item_contact_btn_bg);
            holderItem.stateView.setOnClickListener(new InviteClickListener(this, model));
        } else if (TextUtils.equals(model.state, "1")) {
            holderItem.stateView.setText("已邀请");
            // The listener must be cleared here because a recycled view from a state-"0" row would
            // otherwise still send invites.
            holderItem.stateView.setOnClickListener(null);
            holderItem.stateView.setTextColor(context.getResources().getColor(R.color.gray_bbbbbb));
            holderItem.stateView.setBackgroundColor(Color.TRANSPARENT);
        } else if (TextUtils.equals(model.state, "2")) {
            holderItem.stateView.setText("已注册");
            holderItem.stateView.setOnClickListener(null);
            holderItem.stateView.setTextColor(context.getResources().getColor(R.color.gray_bbbbbb));
            holderItem.stateView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the raw character code, for example 'A' gives 65. This side does not uppercase,
        // unlike getPositionForSection.
        return sortModels.get(position).sortLetters.charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first matching row, or -1 when none matches. Example:
        // section 66 ('B') over rows starting A, A, B gives 2.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).sortLetters;
            char firstChar = sortStr.toUpperCase(Locale.CHINESE).charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    private boolean isSelected(SortModel model) {
        return selectedModels.contains(model);
    }

    public void toggleSelection(int position) {
        // Flips the row's contact in or out of selectedModels.
        if (isSelected(sortModels.get(position))) {
            deselectItem(position);
        } else {
            selectItem(position);
        }
    }

    private void selectItem(int position) {
        // The contains check keeps duplicates out of the selection.
        if (!selectedModels.contains(sortModels.get(position))) {
            selectedModels.add(sortModels.get(position));
        }
    }

    private void deselectItem(int position) {
        if (selectedModels.contains(sortModels.get(position))) {
            selectedModels.remove(sortModels.get(position));
        }
    }

    public List<SortModel> getSelectedModels() {
        // Returns the live internal list, so callers see later toggles.
        return selectedModels;
    }

    public static class ContactHolder {
        public TextView nameView;
        public TextView phoneView;
        public TextView stateView;
    }

    static class InviteClickListener implements View.OnClickListener {
        final ContactsSortAdapter owner;
        final SortModel model;

        InviteClickListener(ContactsSortAdapter owner, SortModel model) {
            this.owner = owner;
            this.model = model;
        }

        @Override
        public void onClick(View view) {
            // Both the event and the callback are skipped when no listener is set.
            if(owner.inviteListener != null) {
                EventTracker.trackEvent("my_user_invite_button", null);
                owner.inviteListener.onInvite(this.model);
            }

        }
    }
}
