/*
 * Runnable that moves a SubjectView's pager to the item after the captured position, e.g. position
 * 2 shows item 3.
 */
package com.soltano.bang.view.custom;

class SubjectPageTask implements Runnable {
    final SubjectView subjectView;

    final int position;

    SubjectPageTask(SubjectView view, int currentPaper) {
        subjectView = view;
        position = currentPaper;
    }

    @Override
    public void run() {
        subjectView.pager.setCurrentItem(position + 1);
    }
}
