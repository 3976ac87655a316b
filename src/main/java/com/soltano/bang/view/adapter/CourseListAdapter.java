/*
 * Backs a ListView of courses using the course item layout. Each row shows a 1-based rank, title,
 * teacher, time range and state text, and the state badge is coloured from the kstate code.
 */
package com.soltano.bang.view.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseDetailListBean;

import java.util.List;

public class CourseListAdapter extends BaseAdapter {

    /**
     * Held by reference; null gives a count of 0.
     */
    private List<CourseDetailListBean> courses;

    public CourseListAdapter(List<CourseDetailListBean> courses) {
        this.courses = courses;
    }

    @Override
    public int getCount() {
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same object as getCourse, untyped for the BaseAdapter contract.
        return getCourse(position);
    }

    public CourseDetailListBean getCourse(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseDetailListBean courseBean = courses.get(position);
        CourseListHolder holder;
        if (convertView == null) {
            holder = new CourseListHolder();
            // Inflated against the parent without attaching, so the root element's layout
            // parameters apply.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);
            holder.rankView = (TextView) convertView.findViewById(R.id.tv_rank);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.teacherView = (TextView) convertView.findViewById(R.id.tv_teach);
            holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (CourseListHolder) convertView.getTag();
        }

        // Rank is 1-based: position 0 shows "1".
        holder.rankView.setText(String.valueOf(position + 1));
        holder.titleView.setText(courseBean.name);
        holder.teacherView.setText("授课老师 : " + courseBean.teacher);
        holder.dateView.setText(courseBean.starttime_txt + "-" + courseBean.endtime_txt);
        holder.stateView.setText(courseBean.kstate_txt);
        // Same kstate colour mapping as the detail list. For an unknown kstate, a recycled row
        // keeps its previous badge colours while the text is still updated.
        if (TextUtils.equals(courseBean.kstate, "1")) {
            holder.stateView.setTextColor(parent.getResources().getColor(R.color.plain_kjd_textcolor_wrong));
            holder.stateView.setBackgroundResource(R.drawable.band_commit_rect);
        } else if (TextUtils.equals(courseBean.kstate, "2") || TextUtils.equals(courseBean.kstate, "4")) {
            holder.stateView.setTextColor(parent.getResources().getColor(R.color.gray_999999));
            holder.stateView.setBackgroundResource(R.drawable.course_kstate_bg);

        } else if (TextUtils.equals(courseBean.kstate, "3")) {
            holder.stateView.setTextColor(parent.getResources().getColor(R.color.plain_kjd_textcolor_right));
            holder.stateView.setBackgroundResource(R.drawable.course_home_teach_tag);
        }

        return convertView;
    }

    static class CourseListHolder {
        TextView rankView;
        TextView titleView;
        TextView teacherView;
        TextView dateView;
        TextView stateView;
    }
}
