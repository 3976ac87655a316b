/*
 * Shows a list of dates as cells with an English weekday abbreviation, a two-digit day and a full
 * year-month-day string. At most one cell is highlighted, by setting its day text white, and
 * selectedPosition -1 means none. setSelectedPosition and clearSelection both redraw every cell.
 */
package com.soltano.bang.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltano.bang.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateAdapter extends BaseAdapter {
    private List<Date> dates;
    private SimpleDateFormat dayFormat;
    private SimpleDateFormat fullDateFormat;
    /**
     * -1 means no cell is highlighted.
     */
    private int selectedPosition = -1;

    public DateAdapter(List<Date> dates) {
        this.dates = dates;
        // "dd" pads to two digits, so the 5th shows "05". Both formats use the device locale.
        dayFormat = new SimpleDateFormat("dd", Locale.getDefault());
        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DateHolder holder;
        if (convertView == null) {
            holder = new DateHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_plan_date_item, parent, false);
            holder.weekView = (TextView) convertView.findViewById(R.id.tvWeek);
            holder.dayView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.fullDateView = (TextView) convertView.findViewById(R.id.tvAllDate);
            convertView.setTag(holder);
        } else {
            holder = (DateHolder) convertView.getTag();
        }

        // Uses the default time zone, so the weekday follows the device's zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dates.get(position));
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and subtracting one gives 0 to 6.
        // Example: Wednesday is 4, which becomes 3 and shows "WED".
        int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        switch (day) {
            case 0:
                holder.weekView.setText("SUN");
                break;
            case 1:
                holder.weekView.setText("MON");
                break;
            case 2:
                holder.weekView.setText("TUE");
                break;
            case 3:
                holder.weekView.setText("WED");
                break;
            case 4:
                holder.weekView.setText("THU");
                break;
            case 5:
                holder.weekView.setText("FRI");
                break;
            case 6:
                holder.weekView.setText("SAT");
                break;
        }

        // Only the day number's colour marks the selection; the weekday and full date are
        // unchanged.
        if (selectedPosition == position) {
            holder.dayView.setTextColor(parent.getResources().getColor(R.color.white_ffffff));
        } else {
            holder.dayView.setTextColor(parent.getResources().getColor(R.color.gray_333333));
        }
        holder.dayView.setText(dayFormat.format(dates.get(position)));
        holder.fullDateView.setText(fullDateFormat.format(dates.get(position)));
        return convertView;
    }

    /**
     * Not range-checked; a position outside the list simply highlights nothing.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public class DateHolder {
        TextView weekView;
        TextView dayView;
        TextView fullDateView;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

}
