package com.soltano.bang.view.custom;

class SubjectPageTask implements Runnable {
    final SubjectView$1 pageChangeListener;

    final int position;

    SubjectPageTask(SubjectView$1 viewPageChangeListener, int currentPaper) {
        pageChangeListener = viewPageChangeListener;
        position = currentPaper;
    }

    @Override
    public void run() {
        // Moves to the page after the position captured at construction.
        pageChangeListener.subjectView.viewPager.setCurrentItem(position + 1);
    }
}
