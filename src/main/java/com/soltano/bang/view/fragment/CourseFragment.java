/*
 * Hosts a two-page course pager under a tab header whose labels and line views follow the selected
 * page. Three paths move the pager and restyle both labels through animateTabSwitch,
 * updateAllTabStyle and updateMineTabStyle: tab taps in onClick, page changes through the listener
 * added in initData, and bus messages in onBusMessage. currentTab is the shared state:
 * onPageSelected and onBusMessage write it, and onClick reads it to ignore a tap on the tab
 * already shown. The fragment registers on the event bus in initViews and unregisters in
 * onDestroyView. onBusMessage uses pagerAdapter, which only initData creates.
 */
package com.soltano.bang.view.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.soltano.bang.R;
import com.soltano.bang.presenter.analytics.EventTracker;
import com.soltano.bang.presenter.controller.CoursePagePresenter;
import com.soltano.bang.presenter.manager.EventBusManager;
import com.soltano.bang.presenter.util.UiUtil;
import com.soltano.bang.view.AppNavigator;

public class CourseFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = CourseFragment.class.getSimpleName();
    /**
     * TAB_ALL and TAB_MINE serve as pager positions and as the course types compared with the
     * presenter's getCourseType.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_MINE = 1;
    /**
     * Both sizes go to setTextSize, which reads them as sp, and they are also the start and end
     * values of the tab animations.
     */
    private int unselectedTextSize = 14;
    private int selectedTextSize = 18;
    TextView allTabText;
    TextView mineTabText;
    View allTabLine;
    View mineTabLine;

    private ViewPager viewPager;

    /**
     * Stays 0 until onPageSelected or onBusMessage writes it, so TAB_ALL counts as shown from the
     * start.
     */
    int currentTab;

    CoursePagerAdapter pagerAdapter;

    @Override
    public View createView() {
        return View.inflate(getContext(), R.layout.fragment_course, null);
    }

    @Override
    public void initViews() {
        allTabText = (TextView) findView(R.id.tv_course_all);
        mineTabText = (TextView) findView(R.id.tv_course_mine);
        allTabLine = findView(R.id.v_line_all);
        mineTabLine = findView(R.id.v_line_mine);
        viewPager = (ViewPager) findView(R.id.vp_container);
        // This registration is paired with the unregister in onDestroyView, so the bus stops
        // calling onBusMessage once the view is gone.
        EventBusManager.getInstance().register(this);
        // The starting styles match page 0, which the pager shows first.
        updateAllTabStyle(true);
        updateMineTabStyle(false);
    }

    @com.squareup.otto.Subscribe
    public void onBusMessage(Message msg) {
        // pagerAdapter must already be set by initData before a message arrives. The presenter
        // is that of the page on screen, so that page reloads for the new user.
        CoursePagePresenter presenter = ((CourseHomePagerFragment) pagerAdapter.instantiateItem(viewPager, viewPager.getCurrentItem())).getPresenter();
        switch (msg.what) {
            case 1001:
            case 1103:
                // currentTab takes the course type even when it is neither 0 nor 1; in that case
                // the pager and tab styles are left as they were.
                currentTab = presenter.getCourseType();
                if (currentTab == TAB_ALL) {
                    viewPager.setCurrentItem(0);
                    animateTabSwitch(allTabText, mineTabText, allTabLine, mineTabLine);
                    updateAllTabStyle(true);
                    updateMineTabStyle(false);
                    // setVisible goes to the presenter fetched before setCurrentItem, that is, the
                    // page that was current when the message arrived.
                    presenter.setVisible(true);
                } else if (currentTab == TAB_MINE) {
                    viewPager.setCurrentItem(1);
                    animateTabSwitch(mineTabText, allTabText, mineTabLine, allTabLine);
                    updateAllTabStyle(false);
                    updateMineTabStyle(true);
                    presenter.setVisible(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void bindListeners() {
        findView(R.id.rl_course_all).setOnClickListener(this);
        findView(R.id.rl_course_mine).setOnClickListener(this);
        findView(R.id.title_bar_back).setOnClickListener(this);
        findView(R.id.title_bar_help).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new CoursePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Setup ViewPager Adapter and addOnPageChangeListener
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // getCurrentFragment stays null until the adapter has built its first page, so
                // early page events are skipped. For a position that already has a fragment,
                // FragmentStatePagerAdapter.instantiateItem returns that fragment rather than
                // building another.
                CourseHomePagerFragment fragment = pagerAdapter.getCurrentFragment() == null ? null
                        : (CourseHomePagerFragment) pagerAdapter.instantiateItem(viewPager, position);
                if (fragment != null) {
                    final CoursePagePresenter presenter = fragment.getPresenter();
                    if (position == TAB_ALL) {
                        animateTabSwitch(allTabText, mineTabText, allTabLine, mineTabLine);
                        updateAllTabStyle(true);
                        updateMineTabStyle(false);
                        presenter.setVisible(true);
                    } else if (position == TAB_MINE) {
                        animateTabSwitch(mineTabText, allTabText, mineTabLine, allTabLine);
                        updateAllTabStyle(false);
                        updateMineTabStyle(true);
                        presenter.setVisible(true);
                    }
                    // onClick does not set currentTab itself. It relies on setCurrentItem firing
                    // this callback when the page actually changes.
                    currentTab = position;
                }
            }
        });
    }

    void updateAllTabStyle(boolean isCheck) {
        // A selected tab gets white text and selectedTextSize (18); an unselected one gets
        // course_home_title_click and unselectedTextSize (14).
        allTabText.setTextColor(isCheck ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.course_home_title_click));
        allTabText.setTextSize(isCheck ? selectedTextSize : unselectedTextSize);
    }

    final void updateMineTabStyle(boolean isCheck) {
        mineTabText.setTextColor(isCheck ? getResources().getColor(android.R.color.white) : getResources().getColor(R.color.course_home_title_click));
        mineTabText.setTextSize(isCheck ? selectedTextSize : unselectedTextSize);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_course_all:
                // A tap on the tab already shown does nothing, so the animation is not replayed.
                if (currentTab != TAB_ALL) {
                    viewPager.setCurrentItem(TAB_ALL);
                    animateTabSwitch(allTabText, mineTabText, allTabLine, mineTabLine);
                    updateAllTabStyle(true);
                    updateMineTabStyle(false);
                }
                break;
            case R.id.rl_course_mine:
                if (currentTab != TAB_MINE) {
                    viewPager.setCurrentItem(TAB_MINE);
                    animateTabSwitch(mineTabText, allTabText, mineTabLine, allTabLine);
                    updateAllTabStyle(false);
                    updateMineTabStyle(true);
                }
                break;
            case R.id.title_bar_back:
                new AppNavigator(getContext()).startHelpActivity();
                break;
            case R.id.title_bar_help:
                EventTracker.track("course_qq", null);
                // startActivity throws when no installed app handles the chat link; the catch
                // shows a toast so the app does not crash.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                } catch (Exception e) {
                    UiUtil.showToast("请安装QQ");
                }

                break;
        }
    }

    static class CoursePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Holds the last fragment built by getItem, which is not necessarily the page on screen;
         * onPageSelected uses it only as a null check.
         */
        private CourseHomePagerFragment currentFragment;

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public CourseHomePagerFragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        public int getCount() {
            // The pager always has exactly two pages, one for each tab constant.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        /**
         * The page is told its course type through the "Course_Tag" argument: 0 for TAB_ALL and 1
         * for any other position.
         */
        public CourseHomePagerFragment createFragment(int position) {
            currentFragment = new CourseHomePagerFragment();
            if (position == TAB_ALL) {
                Bundle bundle = new Bundle();
                bundle.putInt("Course_Tag", 0);
                currentFragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("Course_Tag", 1);
                currentFragment.setArguments(bundle);
            }
            return currentFragment;
        }

    }

    /**
     * Animates the newly selected label from 14 to 18 and the previous one from 18 to 14, each
     * over 300 ms, with both starting together. Only the growing animator carries the listener
     * that receives the two line views.
     */
    final void animateTabSwitch(TextView currentText, TextView lastText, final View allLine, final View mineLine) {
        // 添加curA渐变动画
        final ValueAnimator sizeAnimatorA = ValueAnimator.ofFloat(unselectedTextSize, selectedTextSize);
        sizeAnimatorA.setDuration(300L);
        sizeAnimatorA.addUpdateListener(new TextSizeAnimatorListenerA(this, currentText));
        sizeAnimatorA.addListener(new ViewSwapAnimatorListener(this, allLine, mineLine));

        // 添加curB渐变动画
        final ValueAnimator sizeAnimatorB = ValueAnimator.ofFloat(selectedTextSize, unselectedTextSize);
        sizeAnimatorB.setDuration(300L);
        sizeAnimatorB.addUpdateListener(new TextSizeAnimatorListenerB(this, lastText));

        sizeAnimatorA.start();
        sizeAnimatorB.start();
    }

}
