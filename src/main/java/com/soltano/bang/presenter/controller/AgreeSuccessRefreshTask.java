/*
 * Runnable posted by CourseDetailPresenter 800 ms after a successful appointment, reloading the
 * course detail through refreshCourse.
 */
package com.soltano.bang.presenter.controller;

class AgreeSuccessRefreshTask implements Runnable {
    final CourseDetailPresenter presenter;

    AgreeSuccessRefreshTask(CourseDetailPresenter paramCourseDetailPresenter) {
        presenter = paramCourseDetailPresenter;
    }

    @Override
    public void run() {
        presenter.refreshCourse();
    }
}
