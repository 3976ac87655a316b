/*
 * Runnable posted by CourseDetailPresenter 800 ms after a successful purchase, reloading the
 * course detail through refreshCourse.
 */
package com.soltano.bang.presenter.controller;

class BuySuccessRefreshTask implements Runnable {
    final CourseDetailPresenter presenter;

    BuySuccessRefreshTask(CourseDetailPresenter paramCourseDetailPresenter) {
        presenter = paramCourseDetailPresenter;
    }

    @Override
    public void run() {
        presenter.refreshCourse();
    }
}
