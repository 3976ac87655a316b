/*
 * Runnable that expands the adapter's parent group at a stored position when it runs. The position
 * is fixed when the task is built.
 */
package com.soltano.bang.view.activity;

/**
 * 滚动加载任务
 */
class ExercisesListLoadTask implements Runnable {
    /** 练习列表页 */
    final ExercisesListActivity activity;
    /** 定位下标 */
    final int position;

    ExercisesListLoadTask(ExercisesListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        activity.adapter.expandParent(position);
    }
}
