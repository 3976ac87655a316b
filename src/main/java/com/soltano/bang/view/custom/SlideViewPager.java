/*
 * Shows a looping banner of images that pages left and right and has one indicator dot per image.
 * setImagesUrl inflates or reuses the layout, builds the dots and image pages, sets the adapter
 * and schedules the auto-scroll task. The page list has a copy of the last image in front and of
 * the first image at the end, and the page listener jumps from either copy to its real page once
 * scrolling stops. That makes the pages wrap with no visible break.
 */
package com.soltano.bang.view.custom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.soltano.bang.R;
import com.soltano.bang.model.bean.CourseLoopBean;

import java.util.ArrayList;
import java.util.List;

public class SlideViewPager extends RelativeLayout {

    private List<ImageView> dots;
    private List<ImageView> pageViews;

    private LinearLayout dotContainer;
    ViewPager viewPager;
    private Context context;
    /**
     * Set to false while the user drags and back to true once a scroll settles or stops.
     */
    boolean canAutoScroll;
    /**
     * Pager position in the padded list; real images occupy 1 to imageCount.
     */
    int currentPage;
    int imageCount;
    Handler handler = new Handler();
    ImageClickListener clickListener;

    final Runnable autoScrollTask = new AutoPlayTask(this);

    private final PageChangeListener pageChangeListener = new PageChangeListener();

    // Banner height as a fraction of the screen width
    public static final float heightRatio = 0.53333336F;

    /**
     * Casting the context to Activity in inflateLayout means this view must be created with an
     * Activity context.
     */
    public int getBannerHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = (int) (metrics.widthPixels * heightRatio);
        return height;
    }

    public SlideViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLists();
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideViewPager(Context context) {
        this(context, null);
    }

    public void setOnClick(ImageClickListener listener) {
        this.clickListener = listener;
    }

    private void initLists() {
        pageViews = new ArrayList<ImageView>();
        dots = new ArrayList<ImageView>();
    }

    /**
     * Can be called again to replace the images. Each call rebuilds the pages and dots and
     * restarts the loop.
     */
    public void setImagesUrl(List<CourseLoopBean> imageUrls) {
        inflateLayout();
        addItems(imageUrls);
        startLoop();
    }

    private void inflateLayout() {
        pageViews.clear();
        // The first call inflates view_loop into this layout; later calls find the existing
        // children, so the pager is never inflated twice.
        View layout = viewPager == null
                ? LayoutInflater.from(context).inflate(R.layout.view_loop, this, true) : this;
        viewPager = (ViewPager) layout.findViewById(R.id.vp);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = getBannerHeight((Activity) context);
        viewPager.setLayoutParams(params);
        dotContainer = (LinearLayout) layout.findViewById(R.id.ll_dot);
        dotContainer.removeAllViews();
    }

    public void setParams(int height) {
        // Only valid after setImagesUrl, since viewPager is null until then.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }

    private void addItems(List<CourseLoopBean> loops) {
        // The list must hold at least one item, or dots.get(0) below throws.
        imageCount = loops.size();

        dotContainer.removeAllViews();
        dots.clear();

        for (int index = 0; index < imageCount; index++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 8;
            params.rightMargin = 8;

            dot.setImageResource(R.mipmap.point_unpressed);

            dotContainer.addView(dot, params);
            dots.add(dot);
        }
        // A single image hides the dots but keeps their space, since INVISIBLE still takes part in
        // layout.
        dotContainer.setVisibility(imageCount > 1 ? VISIBLE : INVISIBLE);
        dots.get(0).setImageResource(R.mipmap.point_pressed);

        // One extra page at each end so the pager can loop
        for (int index = 0; index <= imageCount + 1; index++) {
            ImageView photo = new ImageView(context);
            photo.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final String url;
            final String img;
            // For 3 images the pages are image 3, 1, 2, 3, 1, so each position i from 1 to 3 shows
            // image i.
            if (index == 0) {
                img = loops.get(imageCount - 1).img;
                url = loops.get(imageCount - 1).url;
            } else if (index == imageCount + 1) {
                img = loops.get(0).img;
                url = loops.get(0).url;
            } else {
                img = loops.get(index - 1).img;
                url = loops.get(index - 1).url;
            }
            com.bumptech.glide.Glide.with(context)
                    .load(img)
                    .placeholder(R.mipmap.soltano_loop_def)
                    .error(R.mipmap.soltano_loop_def)
                    .centerCrop()
                    .into(photo);

            // The url is captured per page, so the two edge copies report the same url as the
            // pages they mirror.
            photo.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (clickListener != null) clickListener.onImageClick(url);
                }
            });
            pageViews.add(photo);

        }
    }

    private void startLoop() {
        viewPager.setAdapter(new LoopPagerAdapter());
        viewPager.setFocusable(true);

        // Starts on page 1, the first real image, not the leading copy.
        viewPager.setCurrentItem(1);
        currentPage = 1;
        // Removed first so repeated calls never register the listener twice.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        scheduleAutoScroll();
    }

    private void scheduleAutoScroll() {
        canAutoScroll = true;
        // Clears any pending task so each call leaves exactly one run queued, 4 seconds out.
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 4000);
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // Once motion stops on a copy, jumps without animation to the real page. For 3
                    // images page 0 goes to 3 and page 4 goes to 1.
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(imageCount, false);
                    } else if (viewPager.getCurrentItem() == imageCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                    currentPage = viewPager.getCurrentItem();
                    canAutoScroll = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    canAutoScroll = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    canAutoScroll = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < dots.size(); i++) {
                // Page p lights dot p - 1, so the edge copies at 0 and imageCount + 1 match no
                // dot.
                if (i == arg0 - 1) {
                    dots.get(i).setImageResource(R.mipmap.point_pressed);
                } else {
                    dots.get(i).setImageResource(R.mipmap.point_unpressed);
                }
            }
        }
    }

    class LoopPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Each page view is created once in addItems and re-added here; destroyItem detaches it
         * and keeps it for reuse.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    public interface ImageClickListener {

        public void onImageClick(String url);

    }

}
