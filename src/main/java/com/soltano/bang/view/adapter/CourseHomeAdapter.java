/*
 * Feeds a paged course list, built on LoadMoreAdapter, in one of two looks chosen once per
 * adapter: courses on sale, with price, sale state, limit and up to three teachers, or bought
 * courses, with the next live time and a progress bar. The constructor hands the list to the base
 * class and keeps its own reference in items, which bindItem indexes by position, so setItems
 * replaces both together. Each bound row gets a click handler that passes its CourseHomeItemBean
 * to the OnCourseItemClickListener given at construction. Teacher names come from one
 * comma-separated string and are shown through a nested horizontal TeacherAdapter.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseHomeItemBean;
import com.soltano.bang.presenter.manager.ImageLoader;
import com.soltano.bang.presenter.util.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class CourseHomeAdapter extends LoadMoreAdapter<CourseHomeItemBean, RecyclerView.ViewHolder> {

    /**
     * Taken from the RecyclerView, so colors, dp conversion and the teacher layout manager can be
     * resolved without a view at hand.
     */
    private Context context;

    /**
     * Same list object the base class got; bindItem reads rows from here, so it has to stay on the
     * same list as the base class.
     */
    private List<CourseHomeItemBean> items;
    OnCourseItemClickListener listener;

    /**
     * Fixed per adapter: 0 builds sale-course rows, and any other value builds bought-course rows.
     */
    private int viewType;


    public CourseHomeAdapter(List<CourseHomeItemBean> dataset , RecyclerView recyclerView, OnCourseItemClickListener onCourseItemClickListener , int viewType) {
        super(dataset, recyclerView);
        context = recyclerView.getContext();
        items = dataset;
        listener = onCourseItemClickListener;
        this.viewType = viewType;
    }



    /**
     * Ignores the per-position viewType argument and uses the adapter-wide field, so every row
     * this method creates in one adapter gets the same layout and holder type.
     */
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if(this.viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_home, parent, false);
            vh = new CourseViewHolder(v);

        }else{
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_home_buyed, parent, false);
            vh = new BoughtCourseViewHolder(v);
        }

        return vh;
    }

    /**
     * Dispatches on the holder's class rather than on a type code: sale rows, bought rows, and the
     * base class's footer, which needs no binding here.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CourseViewHolder) {
            final CourseViewHolder newCourseHolder = (CourseViewHolder) holder;
            final CourseHomeItemBean course = items.get(position);

            ImageLoader.getInstance().displayImage(newCourseHolder.icon, items.get(position).pic, R.mipmap.soltano_def_pic_course, CommonUtils.dpToPx(2, context), 0);

            newCourseHolder.title.setText(course.name);

            // Start and end text are joined by a single dash with no spacing.
            newCourseHolder.date.setText(course.sday_txt+"-"+course.eday_txt);
            newCourseHolder.price.setText("¥"+course.price);
            newCourseHolder.state.setText(course.kstate_txt);

            // kstate picks the info line and the price and state colors: 1 and 3 show a count with
            // different wording, 2 shows the sale start time, and 4 and 5 grey both out. Any other
            // value leaves info and both colors as an earlier bind of this recycled holder set
            // them.
            if(TextUtils.equals(course.kstate , "1")) {
                newCourseHolder.info.setText("已有"+course.buycounts+"人购买");
                newCourseHolder.price.setTextColor(context.getResources().getColor(R.color.course_buy));
                newCourseHolder.state.setTextColor(context.getResources().getColor(R.color.course_buy));
            }else if(TextUtils.equals(course.kstate ,"2")){
                newCourseHolder.info.setText("将于"+course.starttime_txt+"开售");
                newCourseHolder.price.setTextColor(context.getResources().getColor(R.color.course_buy));
                newCourseHolder.state.setTextColor(context.getResources().getColor(R.color.course_buy));
            }else if(TextUtils.equals(course.kstate , "3")){
                newCourseHolder.info.setText("已有"+course.buycounts+"人领取");
                newCourseHolder.price.setTextColor(context.getResources().getColor(R.color.course_buy));
                newCourseHolder.state.setTextColor(context.getResources().getColor(R.color.plain_kjd_textcolor_right));
            }else if(TextUtils.equals(course.kstate , "4")){
                newCourseHolder.info.setText("已有"+course.buycounts+"人购买");
                newCourseHolder.price.setTextColor(context.getResources().getColor(R.color.gray_dddddd));
                newCourseHolder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));
            }else if(TextUtils.equals(course.kstate , "5")){
                newCourseHolder.price.setTextColor(context.getResources().getColor(R.color.gray_dddddd));
                newCourseHolder.info.setText("已有"+course.buycounts+"人购买");
                newCourseHolder.state.setTextColor(context.getResources().getColor(R.color.gray_999999));
            }

            newCourseHolder.limit.setText("限售"+course.limitcounts+"人");

            // A null or empty teacher string clears the list.
            if(!TextUtils.isEmpty(course.teacher)){

                // Replaced on every bind because holders are recycled; without the null adapter in
                // the else branch, a reused row would still list the previous course's teachers.
                newCourseHolder.teacherList.setAdapter(new TeacherAdapter(course.teacher));

            }else{
                newCourseHolder.teacherList.setAdapter(null);
            }

            // Set anew on each bind so the closure captures this row's course; state 2 rows
            // swallow the click, and every other state calls listener, so it must be non-null.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.equals(course.kstate,"2")){
                        // not on sale yet, nothing to open
                    }else{
                        listener.onItemClick(course);
                    }
                }
            });
        }else if(holder instanceof BoughtCourseViewHolder){

            final BoughtCourseViewHolder boughtViewHolder = (BoughtCourseViewHolder) holder;
            final CourseHomeItemBean course = items.get(position);

            ImageLoader.getInstance().loadImage(boughtViewHolder.icon, items.get(position).pic);
            ImageLoader.getInstance().displayImage(boughtViewHolder.icon, items.get(position).pic, R.mipmap.soltano_def_pic_course, CommonUtils.dpToPx(2, context), 0);


            boughtViewHolder.title.setText(course.name);

            if(TextUtils.isEmpty(course.starttime)){
                boughtViewHolder.date.setText("课程已结束");
            }else{
                boughtViewHolder.date.setText("最近直播 : " + course.starttime);
            }

            // Percent done is donum over total, computed in float and then truncated: 3 of 8 gives
            // 37.5, shown as 37. A total of 0 gives NaN when donum is 0, which casts to 0, or
            // Infinity otherwise, which casts to Integer.MAX_VALUE and which ProgressBar clamps to
            // its max.
            boughtViewHolder.progressBar.setProgress((int)(((float)course.donum / (float)course.total) * 100));

            // Bought rows forward every click with no state check.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(course);
                }
            });
        }else if(holder instanceof LoadMoreAdapter.FooterViewHolder){


        }
    }

    /**
     * Updates the local reference and, through setData, the base class before the full refresh, so
     * both read from the same list.
     */
    public void setItems(List<CourseHomeItemBean> items) {
        this.items = items;
        setData(items);
        notifyDataSetChanged();
    }

    /**
     * Holder for the bought layout; bindItem reads its fields directly.
     */
    class BoughtCourseViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView date;
        private ImageView icon;
        private ProgressBar progressBar;

        public BoughtCourseViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }

    /**
     * Non-static so its constructor can use the adapter's context for the teacher list's layout
     * manager.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder{
        private TextView title;
        private TextView date;
        private TextView price;
        private TextView state;
        private TextView limit;
        private TextView info;
        private ImageView icon;

        private RecyclerView teacherList;

        private LinearLayout teacherLayout;

        public CourseViewHolder(View itemView){
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            date = (TextView) itemView.findViewById(R.id.tv_date);
            price = (TextView) itemView.findViewById(R.id.tv_price);
            state = (TextView) itemView.findViewById(R.id.tv_state);
            limit = (TextView) itemView.findViewById(R.id.tv_limit);
            info = (TextView) itemView.findViewById(R.id.tv_info);
            teacherList = (RecyclerView) itemView.findViewById(R.id.rv_teach);
            // Set once per holder rather than per bind, since the layout manager stays with the
            // recycled view while the adapter is swapped on each bind.
            teacherList.setLayoutManager(new LinearLayoutManager(context , LinearLayout.HORIZONTAL ,false));

            teacherLayout = (LinearLayout) itemView.findViewById(R.id.ll_teach);

        }
    }


    /**
     * Static adapter over at most three teacher names parsed from one string; it keeps no
     * reference to the outer adapter.
     */
    static class TeacherAdapter extends RecyclerView.Adapter<TeacherViewHolder>{

        private String[] teachers;

        public TeacherAdapter(String teacherNames) {

            // show at most three teachers
            String[] tempTeachers = teacherNames.split(",");
            // split drops trailing empty strings, so "A,B," gives two names. "A,,B" keeps an empty
            // middle entry that bindTeacher hides, and "A,B,C,D" keeps only A, B and C.
            if(tempTeachers!=null && tempTeachers.length > 3) {
                teachers = Arrays.copyOfRange(tempTeachers, 0, 3);
            } else {
                teachers = tempTeachers;
            }

        }

        @Override
        public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return createTeacherViewHolder(parent, i);
        }

        @Override
        public void onBindViewHolder(TeacherViewHolder holder, int position) {
            bindTeacher(holder, position);
        }

        @Override
        public int getItemCount() {
            // Ranges from 0 to 3; a string made only of commas, such as ",", splits to an empty
            // array.
            return teachers == null ?  0 : teachers.length;
        }

        public TeacherViewHolder createTeacherViewHolder(ViewGroup parent,
                                                         int viewType) {
            return new TeacherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher,parent,false));
        }

        public void bindTeacher(TeacherViewHolder teacherViewHolder,
                                int position) {
            // An empty entry hides the name view, and the else branch restores visibility because
            // holders are recycled.
            if(TextUtils.isEmpty(teachers[position])){
                teacherViewHolder.nameView.setVisibility(View.GONE);
            }else {
                teacherViewHolder.nameView.setVisibility(View.VISIBLE);
                teacherViewHolder.nameView.setText(teachers[position]);
            }
        }

    }

    static class TeacherViewHolder extends RecyclerView.ViewHolder{

        private TextView nameView;

        public TeacherViewHolder(View itemView){
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_teach);
        }

    }


    public interface OnCourseItemClickListener{
        void onItemClick(CourseHomeItemBean item);
    }

    /**
     * Holds the adapter and one item, and forwards the item to the adapter's listener, which is
     * looked up at click time rather than captured.
     */
    static class CourseItemClickListener implements View.OnClickListener {
        final CourseHomeAdapter owner;
        final CourseHomeItemBean item;

        CourseItemClickListener(CourseHomeAdapter owner, CourseHomeItemBean item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            owner.listener.onItemClick(this.item);
        }
    }

    static class BoughtCourseClickListener implements View.OnClickListener {
        final CourseHomeAdapter owner;
        final CourseHomeItemBean item;

        BoughtCourseClickListener(CourseHomeAdapter owner, CourseHomeItemBean item) {
            this.owner = owner;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Same as CourseItemClickListener: forwards the bound item, and listener must not be
            // null.
            owner.listener.onItemClick(this.item);
        }
    }
}
