/*
 * Shows exercise groups and their child exercises in an expandable list from the bignerdranch
 * library, where both levels are ExerProListBean objects. The library calls the four on*
 * overrides, which forward to typed create and bind methods; these cast the holder and item and
 * call the holder's bindExercise. Groups show a title and swap their arrow icon on expand or
 * collapse, while children show title, info and progress, styled by the adapter-wide mode fixed at
 * construction. Child clicks go through ExerciseChildClickListener to the listener set with
 * setOnExerciseClickListener, which is read on each click and so may be set at any time.
 */
package com.soltano.bang.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.soltano.bang.R;
import com.soltano.bang.model.bean.ExerProListBean;
import com.soltano.bang.presenter.controller.ExercisesListPresenter;

import java.util.List;

public class ExercisesExpandAdapter
extends com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter
{

    /**
     * Built once from the constructor's context and reused for every inflation.
     */
    private LayoutInflater inflater;

    private Context context;

    /**
     * Chooses the child styling in bindExercise: 1, 2, or any other value.
     */
    private @ExercisesListPresenter.ArgumentAnnotation int mode;

    /**
     * May stay null; clicks are then ignored.
     */
    OnExerciseClickListener listener;


    public ExercisesExpandAdapter( Context context , @ExercisesListPresenter.ArgumentAnnotation int mode , @android.support.annotation.NonNull List<? extends com.bignerdranch.expandablerecyclerview.Model.ParentListItem> groups) {
        super(groups);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.mode = mode;
    }


    public class ExerciseGroupViewHolder extends ParentViewHolder {

        ImageView imageView;

        TextView titleView;

        public ExerciseGroupViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_expandlist_img);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_expandlist_title);
        }

        /**
         * Only the title is bound here; the arrow image changes only in onExpansionToggled.
         */
        public void bindExercise(ExerProListBean bean){

            titleView.setText(bean.name);

        }

        /**
         * Keeps the library's handling through super, then shows the expanded or collapsed icon
         * for the new state.
         */
        @Override
        public void onExpansionToggled(boolean expand) {
            super.onExpansionToggled(expand);
            if(expand){
                imageView.setImageResource(R.mipmap.soltano_exervises_item_expand);
            }else {
                imageView.setImageResource(R.mipmap.soltano_exervises_item_unexpand);
            }
        }
    }


    public class ExerciseChildViewHolder extends com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder {

        /**
         * Captures the enclosing adapter, so the static click listener reaches whatever listener
         * is current when the row is clicked, including one set after binding.
         */
        final ExercisesExpandAdapter owner = ExercisesExpandAdapter.this;

        ImageView imageView;

        TextView titleView;

        TextView nameView;

        TextView numberView;

        ProgressBar progressBar;

        public ExerciseChildViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_expandlist_title);
            numberView = (TextView) itemView.findViewById(R.id.tv_number);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_expandlist_name);
            progressBar = (ProgressBar) itemView.findViewById(R.id.tv_item_expandlist_progressbar);
            imageView = (ImageView) itemView.findViewById(R.id.iv_item_expandlist_img);
        }

        /**
         * Because holders are recycled, each branch sets what it shows. mode is fixed per adapter,
         * so only the two mode 2 sub-branches must undo each other's changes.
         */
        public void bindExercise(final ExerProListBean bean){

            final int profileImageId = R.mipmap.soltano_exervises_item_icon;

            titleView.setText(bean.name);

            // A null or non-numeric percent throws. The exception is caught and the bar is reset
            // to zero.
            try {
                progressBar.setProgress(Integer.valueOf(bean.percent));
            }catch (Exception e){
                progressBar.setProgress(0);
            }

            // Mode 1 shows an icon only: the finished icon when is_commit equals 1, otherwise the
            // default item icon.
            if(mode == 1){

                nameView.setVisibility(View.GONE);
                imageView.setImageResource(bean.is_commit == 1 ? R.mipmap.soltano_finish_icon : profileImageId);
                progressBar.setVisibility(View.GONE);

            }else if(mode == 2){
                numberView.setText(bean.info);

                // id 100 gets a compact style: right icon centered vertically, name shown, bar
                // hidden, 12sp title and number, and a green title.
                if(bean.id == 100){

                    imageView.setImageResource(R.mipmap.soltano_item_exercises_right_icon);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

                    nameView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    nameView.setText(bean.title);
                    titleView.setTextSize(12);
                    numberView.setTextSize(12);
                    titleView.setTextColor(titleView.getResources().getColor(R.color.green_6aa55c));

                }else {

                    // The addRule call with 0 removes the vertical-centering rule that the id 100
                    // branch may have added to this recycled view's params.
                    imageView.setImageResource(R.mipmap.soltano_exervises_item_icon);
                    ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL, 0);

                    nameView.setVisibility(View.GONE);

                    // These sizes and the color below undo the id 100 branch on recycled holders;
                    // setTextSize takes sp.
                    titleView.setTextSize(14);
                    numberView.setTextSize(10);

                    progressBar.setVisibility(View.VISIBLE);

                    titleView.setTextColor(titleView.getResources().getColor(R.color.black_333333));

                    // index picks the bar drawable shifted by one: 1, 2 and 3 use the _2, _3 and
                    // _4 color drawables, and 0 or any other value uses _1. For example, index 2
                    // gives exercises_progressbar_3_color.
                    switch (bean.index) {
                        case 1:
                            progressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.exercises_progressbar_2_color));
                            break;
                        case 2:
                            progressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.exercises_progressbar_3_color));
                            break;
                        case 3:
                            progressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.exercises_progressbar_4_color));
                            break;
                        default:
                            progressBar.setProgressDrawable(itemView.getContext().getResources().getDrawable(R.drawable.exercises_progressbar_1_color));
                            break;
                    }
                }
            }else {

                // Any other mode shows no name and no bar, only the right icon; title and progress
                // are still set above.
                nameView.setVisibility(View.GONE);

                progressBar.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.soltano_item_exercises_right_icon);

            }

            // A new listener on each bind ties the click to this bean.
            itemView.setOnClickListener(new ExerciseChildClickListener(this, bean));
        }
    }

    @Override
    public ParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        return createGroupViewHolder(parentViewGroup);
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder holder, int position, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group) {
        // The cast assumes every group holder came from createGroupViewHolder; any other holder
        // type throws ClassCastException.
        bindGroupViewHolder((ExerciseGroupViewHolder) holder, position, group);
    }

    @Override
    public void onBindChildViewHolder(com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder holder, int position, Object child) {
        bindChildViewHolder((ExerciseChildViewHolder) holder, position, child);
    }

    @Override
    public com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder onCreateChildViewHolder(ViewGroup childViewGroup) {
        return createChildViewHolder(childViewGroup);
    }

    public ExerciseGroupViewHolder createGroupViewHolder(ViewGroup parent){

        View view = inflater.inflate(R.layout.item_exercises_list_group,parent, false);

        return new ExerciseGroupViewHolder(view);
    }

    public ExerciseChildViewHolder createChildViewHolder(ViewGroup parent){

        View view = inflater.inflate(R.layout.item_exercises_list_child,parent, false);

        return new ExerciseChildViewHolder(view);

    }

    public void bindGroupViewHolder(ExerciseGroupViewHolder holder, int flatPosition, com.bignerdranch.expandablerecyclerview.Model.ParentListItem group) {

        // Each group object must be an ExerProListBean, or this cast throws.
        ExerProListBean bean = (ExerProListBean) group;
        holder.bindExercise(bean);

    }

    public void bindChildViewHolder(ExerciseChildViewHolder holder, int flatPosition, Object child) {
        // Children arrive from the library as Object and must be ExerProListBean as well.
        ExerProListBean bean = (ExerProListBean) child;
        holder.bindExercise(bean);
    }

    public void setOnExerciseClickListener(OnExerciseClickListener listener){
        this.listener = listener;
    }

    public interface OnExerciseClickListener{
        void onExerciseClick(ExerProListBean exercise);
    }

    static class ExerciseChildClickListener implements View.OnClickListener {
        final ExercisesExpandAdapter.ExerciseChildViewHolder holder;
        final ExerProListBean item;

        ExerciseChildClickListener(ExercisesExpandAdapter.ExerciseChildViewHolder holder, ExerProListBean item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // Reads the listener on every click, so clicks before setOnExerciseClickListener, or
            // after it is set to null, do nothing.
            if(holder.owner.listener != null) {
                holder.owner.listener.onExerciseClick(this.item);
            }

        }
    }
}
