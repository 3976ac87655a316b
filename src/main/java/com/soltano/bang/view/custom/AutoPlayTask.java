/*
 * Advances a SlideViewPager on a 4000 ms loop, reposting the pager's autoScrollTask after every
 * run, even while canAutoScroll is false, so scrolling resumes once the flag turns back on.
 */
package com.soltano.bang.view.custom;

class AutoPlayTask implements Runnable {

    final SlideViewPager slideViewPager;

    AutoPlayTask(SlideViewPager viewPager) {
        slideViewPager = viewPager;
    }

    @Override
    public void run() {
        if (slideViewPager.canAutoScroll) {
            // Pages cycle from 1 to imageCount + 1: with imageCount 3 they go 1, 2, 3, 4, then 4 %
            // 4 + 1 = 1, and that wrap jumps without smooth scrolling.
            slideViewPager.currentPage = slideViewPager.currentPage % (slideViewPager.imageCount + 1) + 1;
            if (slideViewPager.currentPage == 1) {
                slideViewPager.viewPager.setCurrentItem(slideViewPager.currentPage, false);
                slideViewPager.handler.postDelayed(slideViewPager.autoScrollTask, 4000);
            } else {
                slideViewPager.viewPager.setCurrentItem(slideViewPager.currentPage);
                slideViewPager.handler.postDelayed(slideViewPager.autoScrollTask, 4000);
            }
        } else {
            slideViewPager.handler.postDelayed(slideViewPager.autoScrollTask, 4000);
        }
    }
}
