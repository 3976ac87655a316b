/*
 * When run, moves the subject screen's option pager to the captured position, which lets the page
 * change be posted to run later.
 */
package com.soltano.bang.view.activity;

class SubjectPageSelectRunnable implements Runnable {
  final SubjectActivity activity;
  final int position;

  SubjectPageSelectRunnable(SubjectActivity subjectActivity, int position) {
    this.activity = subjectActivity;
    this.position = position;
  }

  @Override
  public void run() {
    activity.optionPager.setCurrentItem(position);
  }
}
