/*
 * Shows four guide images in a ViewPager with a circle indicator. All pages are inflated once in
 * initData and kept in ViewListPagerAdapter. Only the last image reacts to taps. With no stored
 * word plan level it opens word level selection. Otherwise it sets the DBManager word table names
 * from that level and opens the main page. Either way the guide then finishes.
 */
package com.soltano.bang.view.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.soltano.bang.R;
import com.soltano.bang.model.db.DBManager;
import com.soltano.bang.model.db.WordPlanTableManager;
import com.soltano.bang.view.AppNavigator;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    CirclePageIndicator indicator;

    // 引导图
    private int[] guideImageIds = new int[]{R.mipmap.soltano_guide_1,
            R.mipmap.soltano_guide_2, R.mipmap.soltano_guide_3,
            R.mipmap.soltano_guide_4};

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findView(R.id.vp_guide_pager);
        indicator = (CirclePageIndicator) findView(R.id.view_guide_indicator);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initListener() {
        // Page changes are reported to a separate listener that holds this activity.
        viewPager.addOnPageChangeListener(new GuidePageChangeListener(this));
    }

    @Override
    public void initData() {
        ArrayList<View> viewArray = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int i = 0; i < guideImageIds.length; i++) {
            View view = inflater.inflate(R.layout.guide_layout, null);
            ImageView content = (ImageView) view.findViewById(R.id.guide_content);
            content.setImageResource(guideImageIds[i]);
            if (i == guideImageIds.length - 1) {
                // 最后一个界面的容器
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(WordPlanTableManager.getWordPlan("level"))) { // 没有选择计划,跳转计划页面
                            // 进入选择单词计划页面
                            new AppNavigator(GuideActivity.this).startWordLevelActivity();
                        } else {
                            // Word tables depend on the plan level (as in Splash). Only "CET4"
                            // after trim uses kj_word/wordstats; any other level uses
                            // kj_word6/wordstats6. These static names are set before the main
                            // page starts.
                            if (WordPlanTableManager.getWordPlan("level").trim().equals("CET4")) {
                                DBManager.KJ_WORD = "kj_word";
                                DBManager.WORDSTATS = "wordstats";
                            } else {
                                DBManager.KJ_WORD = "kj_word6";
                                DBManager.WORDSTATS = "wordstats6";
                            }
                            // 跳转主界面
                            new AppNavigator(GuideActivity.this).startMainActivity(null);
                        }
                        // The guide closes after either branch, so back from the next page does
                        // not return here.
                        finish();
                    }
                });
            }
            viewArray.add(view);
        }
        viewPager.setAdapter(new ViewListPagerAdapter(viewArray));
        // setViewPager reads the pager's adapter, so it must come after setAdapter.
        indicator.setViewPager(viewPager);
    }

    /**
     * Keeps every page in memory. instantiateItem adds a page and returns the view itself as the
     * key, which isViewFromObject compares by identity, and destroyItem removes the view at that
     * position again.
     */
    static class ViewListPagerAdapter extends PagerAdapter {
        private ArrayList<View> views;

        public ViewListPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }
    }
}
