/*
 * Feeds a RecyclerView whose body is one of three kinds, chosen by contentType: one WebView row
 * showing an HTML string (0), course rows (1), or teacher rows (2). A header row can optionally
 * take position 0. The view type of every non-header row equals contentType, and data rows
 * subtract one from the position when the header is on. setHtmlContent and setCourses both
 * overwrite the same contentType and do not notify, so the caller must set data and then refresh.
 * The header view is inflated inside onCreateViewHolder and kept so getHeaderView can return it.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseDetailListBean;
import com.soltano.bang.presenter.manager.ImageLoader;

import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter {
    private List<CourseDetailListBean> courses;
    private Context context;
    /**
     * Set only when a header holder is created; null before that, and afterwards the most recently
     * inflated header.
     */
    private View headerView;

    CourseClickListener itemClickListener;

    /**
     * Any view type other than 0, 1 or 2 takes the header branch in onCreateViewHolder, so 10
     * stays clear of the content types.
     */
    private int TYPE_HEADER = 10;
    /**
     * When true, position 0 is the header and every data row shifts down by one.
     */
    private boolean hasHeader = false;

    public interface CourseClickListener {
        public void onItemClick(CourseDetailListBean course);
    }

    public void setItemClickListener(CourseClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public CourseDetailAdapter(Context context) {
        this.context = context;
    }

    public View getHeaderView() {
        return headerView;
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View v) {
            super(v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types 0, 1 and 2 mirror contentType values: web, course and teacher.
        if (viewType == 0) {
            WebView webView = new WebView(parent.getContext());
            holder = new WebHolder(webView);
        } else if (viewType == 1) {
            holder = new CourseItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false));
        } else if (viewType == 2) {
            holder = new TeacherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_teacher_info, parent, false));
        } else {
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_header, parent, false);
            holder = new HeaderHolder(headerView);
        }


        return holder;
    }

    private String htmlContent;
    /**
     * Shared by both setters, so the last call decides. Example: setCourses(1, list) followed by
     * setHtmlContent(0, html) makes the adapter count only the HTML row.
     */
    private int contentType;

    public void setHtmlContent(int type, String htmlContent) {
        contentType = type;
        this.htmlContent = htmlContent;
    }

    public void setCourses(int type, List<CourseDetailListBean> courses) {
        contentType = type;
        this.courses = courses;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof WebHolder) {
            WebHolder webHolder = (WebHolder) holder;
            // The whole HTML string is reloaded on every bind of this row.
            webHolder.webView.loadData(htmlContent, "text/html; charset=UTF-8", null);
        } else if (holder instanceof CourseItemHolder) {
            // With a header, position 3 reads courses[2].
            final CourseDetailListBean course = courses.get(hasHeader ? position - 1 : position);
            CourseItemHolder courseItemHolder = (CourseItemHolder) holder;
            courseItemHolder.titleView.setText(course.name);
            // The rank is the adapter position itself, not the list index. With a header, the
            // first course shows "1".
            courseItemHolder.rankView.setText(String.valueOf(position));
            courseItemHolder.dateView.setText(course.starttime_txt + "-" + course.endtime_txt);
            courseItemHolder.teacherView.setText("授课老师: " + course.teacher);

            // kstate "1" uses the wrong-answer colour, "2" or "4" grey, and "3" the right-answer
            // colour. Other values keep the recycled row's styling while the text below still
            // updates.
            if (TextUtils.equals(course.kstate, "1")) {
                courseItemHolder.stateView.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_wrong));
                courseItemHolder.stateView.setBackgroundResource(R.drawable.band_commit_rect);
            } else if (TextUtils.equals(course.kstate, "2") || TextUtils.equals(course.kstate, "4")) {
                courseItemHolder.stateView.setTextColor(context.getResources().getColor(R.color.gray_999999));
                courseItemHolder.stateView.setBackgroundResource(R.drawable.course_kstate_bg);
            } else if (TextUtils.equals(course.kstate, "3")) {
                courseItemHolder.stateView.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_right));
                courseItemHolder.stateView.setBackgroundResource(R.drawable.course_home_teach_tag);
            }
            courseItemHolder.stateView.setText(course.kstate_txt);

            // Captures this row's course; itemClickListener is read at click time, so a listener
            // set after binding still works.
            courseItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(course);
                    }
                }
            });
        } else if (holder instanceof TeacherHolder) {
            // Same header offset as the course rows.
            CourseDetailListBean teacher = courses.get(hasHeader ? position - 1 : position);
            TeacherHolder teacherHolder = (TeacherHolder) holder;
            ImageLoader.getInstance().loadImage(teacherHolder.imageView, teacher.img, R.mipmap.soltano_headsculpture_img);
            // The teacher's nickname goes into introView and intro into summaryView.
            teacherHolder.introView.setText(teacher.nickname);
            teacherHolder.summaryView.setText(teacher.intro);
            teacherHolder.nameView.setText(teacher.name);
        }
    }

    @Override
    public int getItemCount() {
        // HTML mode shows one web row only when htmlContent is non-empty. Example: empty HTML with
        // a header gives 1, non-empty HTML with a header gives 2.
        if (contentType == 0) {
            if (TextUtils.isEmpty(htmlContent))
                return hasHeader ? 1 : 0;
            return 1 + (hasHeader ? 1 : 0);
        }
        // Course or teacher mode counts list size plus the header. Example: 5 courses with a
        // header gives 6.
        return (courses == null || courses.size() <= 0 ? 0 : courses.size()) + (hasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 reports the header type, and every other position shares contentType.
        return hasHeader && position == 0 ? TYPE_HEADER : contentType;
    }

    static class WebHolder extends RecyclerView.ViewHolder {
        private WebView webView;

        public WebHolder(View v) {
            super(v);
            webView = (WebView) v;
            WebSettings setting = webView.getSettings();
            // Wide viewport with overview mode makes the page fit the WebView's width.
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
        }
    }

    static class CourseItemHolder extends RecyclerView.ViewHolder {
        private TextView rankView;
        private TextView titleView;
        private TextView teacherView;
        private TextView dateView;
        private TextView stateView;

        public CourseItemHolder(View v) {
            super(v);
            rankView = (TextView) v.findViewById(R.id.tv_rank);
            titleView = (TextView) v.findViewById(R.id.tv_title);
            teacherView = (TextView) v.findViewById(R.id.tv_teach);
            dateView = (TextView) v.findViewById(R.id.tv_date);
            stateView = (TextView) v.findViewById(R.id.tv_state);
        }
    }

    static class TeacherHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView introView;
        private TextView summaryView;
        private ImageView imageView;

        public TeacherHolder(View v) {
            super(v);
            nameView = (TextView) v.findViewById(R.id.tv_name);
            introView = (TextView) v.findViewById(R.id.tv_intro);
            summaryView = (TextView) v.findViewById(R.id.tv_summary);
            imageView = (ImageView) v.findViewById(R.id.iv_header_img);
        }
    }

    /**
     * Holds one course and forwards it on click when a listener is set, the same check the
     * anonymous listener in onBindViewHolder makes.
     */
    static class CourseItemClickListener implements View.OnClickListener {
        final CourseDetailAdapter owner;
        final CourseDetailListBean item;

        CourseItemClickListener(CourseDetailAdapter owner, CourseDetailListBean item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if(owner.itemClickListener != null) {
                owner.itemClickListener.onItemClick(this.item);
            }

        }
    }
}
