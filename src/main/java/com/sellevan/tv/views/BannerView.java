/*
 * Shows up to ten image URLs as pages of a ViewPager2 the user cannot swipe, with one indicator
 * dot per page, and advances the pages on a timer. setBannerInfos rebuilds the URL list, dots,
 * adapter and page callback, then starts auto-scroll. A background scheduler bumps currentIndex
 * every few seconds and posts to BannerHandler, which moves the pager on the main thread. The page
 * callback keeps currentIndex, lastIndex and the dot highlights in step with the visible page.
 */
package com.sellevan.tv.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.sellevan.tv.R;
import com.sellevan.tv.adapters.BannerImagePagerAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告滚动视图
 */
public class BannerView extends FrameLayout {

    /**
     * 滚动间隔
     */
    private final static int BANNER_SCROLL_DURATION = 3;

    /**
     * 最多广告数量
     */
    private static final int BANNER_UR_LMAX_COUNT = 10;

    /**
     * 总页数
     */
    public int pageCount;

    /**
     * 点的大小
     */
    public int dotSize;
    /**
     * 点之间的间距
     */
    public int dotSpacing;
    /**
     * 容器宽度
     */
    public int containerHeight;

    /**
     * At most ten URLs; showCurrentItem checks currentIndex against this list's size.
     */
    public final List<String> bannerUrls;
    public ViewPager2 viewPager;
    /**
     * One dot per page in page order, left empty when there is a single page; onPageSelected
     * indexes it by page position.
     */
    public final List<View> dotViews = new ArrayList<>();
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * 定时任务线程池
     */
    public ScheduledExecutorService scheduler;

    /**
     * 上一个选中位置
     */
    public int lastIndex = -1;

    /**
     * 当前选中位置
     */
    public int currentIndex;

    /**
     * Carries pager moves from the scheduler thread to the main looper.
     */
    public final BannerHandler handler = new BannerHandler(this);

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.bannerUrls = new ArrayList<>();
        initViews(context);
    }

    /**
     * The pager fills the whole frame, and the dots are later added on top as sibling children
     * placed by their own layout params.
     */
    private void initViews(Context context) {
        dotSize = context.getResources().getDimensionPixelSize(R.dimen.value_15);
        dotSpacing = context.getResources().getDimensionPixelSize(R.dimen.value_8);
        containerHeight = context.getResources().getDimensionPixelSize(R.dimen.value_788);
        viewPager = new ViewPager2(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        addView(viewPager, layoutParams);
    }

    /**
     * 设置广告信息
     *
     * @param bannerUrls
     */
    public void setBannerInfos(@NonNull List<String> bannerUrls) {
        // An empty list leaves the current pages, dots and timer untouched.
        if (bannerUrls.size() <= 0) {
            return;
        }
        this.bannerUrls.clear();
        pageCount = Math.min(BANNER_UR_LMAX_COUNT, bannerUrls.size());
        for (int i = 0; i < pageCount; i++) {
            this.bannerUrls.add(bannerUrls.get(i));
        }
        pageCount = this.bannerUrls.size();
        if (pageCount > BANNER_UR_LMAX_COUNT) {
            pageCount = BANNER_UR_LMAX_COUNT;
        }
        // Left margin of the first dot so the row is centred across containerHeight, used here as
        // a width: with 400 px, 10 px dots, 6 px gaps and 4 pages it is (400 - 40 - 18) / 2 = 171,
        // and each next dot sits 16 px further right.
        int marginStartX = (containerHeight - (dotSize * pageCount) - (dotSpacing * (pageCount - 1))) / 2;
        // Dots of earlier data are taken down, so only the new pages' dots are drawn and listed.
        for (View dotView : dotViews) {
            removeView(dotView);
        }
        dotViews.clear();
        List<String> data = new ArrayList<>();
        int index = 0;
        // Walks the caller's list and stops after ten entries, matching pageCount; dots are added
        // only when there is more than one page, with the first one highlighted.
        for (String url : bannerUrls) {
            data.add(url);
            if (pageCount > 1) {
                View dotView = new View(getContext());
                if (index == 0) {
                    dotView.setBackgroundResource(R.drawable.dot_focus);
                } else {
                    dotView.setBackgroundResource(R.drawable.dot_normal);
                }
                LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
                layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
                layoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.value_30);
                layoutParams.leftMargin = marginStartX;
                addView(dotView, layoutParams);
                dotViews.add(dotView);
                marginStartX += dotSize + dotSpacing;
            }
            index++;
            if (index >= BANNER_UR_LMAX_COUNT) {
                break;
            }
        }
        BannerImagePagerAdapter adapter = new BannerImagePagerAdapter(getContext(), data);
        // With swipes disabled, pages change only through setCurrentItem from the auto-scroll.
        viewPager.setUserInputEnabled(false);
        viewPager.setAdapter(adapter);
        // The callback of earlier data goes, or both would run and the second would clear the dot
        // that the first highlighted.
        if (pageChangeCallback != null) {
            viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback = new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                // The new page's dot is lit before the previous one is cleared; the bound check
                // keeps a lastIndex left over from older, longer data from reaching past dotViews.
                if (pageCount > 1) {
                    View dotView = dotViews.get(position);
                    dotView.setBackgroundResource(R.drawable.dot_focus);
                    if (lastIndex >= 0 && lastIndex < pageCount) {
                        View prevDotView = dotViews.get(lastIndex);
                        prevDotView.setBackgroundResource(R.drawable.dot_normal);
                    }
                }
                lastIndex = position;
                // Copying position into currentIndex lets the next timer tick continue from the
                // page actually shown.
                currentIndex = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startAutoScroll();
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoScroll() {
        // shutdown stops further ticks, but a message already posted to handler can still move the
        // pager once.
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * 开始自动轮播
     */
    public void startAutoScroll() {
        if (pageCount == 0) {
            return;
        }
        // A scroll already running is stopped first, so only one scheduler advances the pager.
        stopAutoScroll();
        // A fresh single-thread executor each time, since a shut-down one cannot be reused; the
        // first tick comes after BANNER_SCROLL_DURATION seconds, and each later one that long
        // after the previous tick finished.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new AutoScrollTask(), BANNER_SCROLL_DURATION, BANNER_SCROLL_DURATION, TimeUnit.SECONDS);
    }

    public class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread and wraps around, so with 3 pages the index goes 1, 2,
            // 0, 1; the pager itself is touched only through the handler.
            currentIndex = (currentIndex + 1) % pageCount;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Static and holding the view weakly, so queued messages do not keep a detached BannerView
     * alive; messages for a collected view are dropped.
     */
    public static class BannerHandler extends Handler {

        public final WeakReference<BannerView> ownerRef;

        public BannerHandler(BannerView owner) {
            super(Looper.getMainLooper());
            this.ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }
            ownerRef.get().showCurrentItem();
        }
    }

    /**
     * 显示当前页
     */
    public void showCurrentItem() {
        // Ignores an index outside the current URL list, for example after the data was replaced
        // by a shorter list.
        if (bannerUrls == null || currentIndex < 0 || currentIndex >= bannerUrls.size()) {
            return;
        }
        viewPager.setCurrentItem(currentIndex);
    }
}
