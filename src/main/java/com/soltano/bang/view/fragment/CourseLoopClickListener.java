/*
 * Routes the URL of a tapped carousel image through SchemeRouter with the fragment's navigator and
 * no share listener, so initData must already have set the fragment's helper.
 */
package com.soltano.bang.view.fragment;

import com.soltano.bang.presenter.util.SchemeRouter;
import com.soltano.bang.view.custom.SlideViewPager;

class CourseLoopClickListener implements SlideViewPager.ImageClickListener {
    final CourseHomePagerFragment fragment;

    CourseLoopClickListener(CourseHomePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onImageClick(String url) {
        SchemeRouter.dispatchUrl(fragment.helper,url,null);
    }
}
