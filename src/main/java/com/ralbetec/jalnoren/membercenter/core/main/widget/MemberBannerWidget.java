/*
 * Shows the member center's top banner: when the ad helper says a VIP banner is loaded and it
 * delivers one or more views, they go into a ViewPager with a page indicator; otherwise a static
 * image is shown. With more than one view, the pager gets fifty times as many pages and starts in
 * the middle, so swiping either way appears endless. An RxJava timer moves to the next page every
 * three seconds, but only while the pager is idle and the last recorded lifecycle event is
 * ON_RESUME. The page listener and the timer share currentPosition, scrollState and wrapAround.
 */
package com.ralbetec.jalnoren.membercenter.core.main.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.ViewPager;

import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.api.IMemberCenterAdInterface;
import com.ralbetec.jalnoren.membercenter.core.ui.adapter.BannerPagerAdapter;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.PagerIndicatorGroup;
import com.ralbetec.jalnoren.membercenter.helper.LayoutViewHelper;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterAdHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 *
 * 顶部banner
 *
 */
public class MemberBannerWidget extends BaseWidget2 {
    private ImageView bannerImage;
    private ViewPager bannerPager;
    private PagerIndicatorGroup indicatorGroup;
    private BannerPagerAdapter bannerAdapter;
    private Disposable timerDisposable;
    /**
     * Last ViewPager scroll state reported by the page listener; the timer only advances while it
     * equals SCROLL_STATE_IDLE, so it never interrupts a drag.
     */
    private int scrollState;
    /**
     * Absolute pager page, from 0 to pageCount-1, not the banner index; selectPosition and each
     * timer tick write it, and the timer continues from it.
     */
    private int currentPosition;
    /**
     * Gates the timer: onResume sets ON_RESUME, while onPause and onStop set ON_PAUSE, so ticks in
     * those states are ignored.
     */
    private Lifecycle.Event lifecycleEvent = Lifecycle.Event.ON_CREATE;
    /**
     * Number of real banner views from the last successful load; 0 until then.
     */
    private int itemCount = 0;
    /**
     * Pixel offset from the previous onPageScrolled call, used to detect a forward drag; -1 means
     * no call has been seen yet.
     */
    private int lastOffsetPixels = -1;
    /**
     * Set by a timer tick that jumps back to the middle page, and cleared once a scroll callback
     * reports offset 0; while it is set, the two-page populate step is skipped.
     */
    private boolean wrapAround = false;//右滑循环结束时，防止页面动到空位


    @Override
    public void bindView(View view) {
        bannerImage = view.findViewById(R.id.ivBanner);
        bannerPager = view.findViewById(R.id.vpBanner);
        indicatorGroup = view.findViewById(R.id.pagerIndicator);
    }

    /**
     * Starts the timer here if none is running; its ticks do nothing until onResume restores
     * ON_RESUME, since the event was just set to ON_PAUSE. With itemCount at 0 or 1,
     * startAutoScroll does nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
        if (this.timerDisposable == null) {
            try {
                LogUtil.e("Wren", "");
                startAutoScroll(itemCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleEvent = Lifecycle.Event.ON_RESUME;
        // Runs on every resume; each successful load resets the pager to its middle page.
        loadBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleEvent = Lifecycle.Event.ON_PAUSE;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing and nulling the timer stops further page changes after destroy. The banner is
        // closed through the ad helper only when LayoutViewHelper.baseUnit is zero or negative.
        if (this.timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (LayoutViewHelper.baseUnit <= 0) {
            MemberCenterAdHelper.closeVipBanner(getHost().getActivity());
        }
    }

    @Override
    public void refresh() {
        // 暂未使用
    }

    @Override
    public int getLayoutId() {
        return R.id.topArea;
    }

    private void loadBanner() {
        // The static image is hidden first and made visible again on each path that has no pager
        // content: banner not loaded, empty view list, or onFail.
        bannerImage.setVisibility(View.INVISIBLE);
        if (!MemberCenterAdHelper.isVipBannerLoad()) {
            bannerImage.setVisibility(View.VISIBLE);
            bannerPager.setVisibility(View.GONE);
            indicatorGroup.setVisibility(View.GONE);
        } else {
            MemberCenterAdHelper.showVipBanner(getHost().getActivity(), new IMemberCenterAdInterface.IAdVipBannerLoadListener() {
                @Override
                public void onSucceed(final ArrayList<View> mViewList) {
                    // Set before anything else because selectPosition, the scroll listener and the
                    // timer all read it.
                    itemCount = mViewList.size();
                    if (itemCount <= 0) {
                        bannerImage.setVisibility(View.VISIBLE);
                        indicatorGroup.setVisibility(View.GONE);
                    } else {
                        bannerPager.setVisibility(View.VISIBLE);
                        if (bannerAdapter == null) {
                            bannerAdapter = new BannerPagerAdapter();
                        }

                        // The indicator appears only for two or more views; a single view has
                        // nothing to switch to.
                        if (itemCount > 1) {
                            indicatorGroup.setCount(itemCount);
                            indicatorGroup.setVisibility(View.VISIBLE);
                        } else {
                            indicatorGroup.setVisibility(View.GONE);
                        }

                        // 多于一页时页数扩大50倍，实现循环滑动
                        int scrollCount = itemCount;
                        if (itemCount > 1) {
                            scrollCount = 50 * itemCount;
                        }
                        bannerPager.setAdapter(bannerAdapter);
                        // The views and size are handed to the adapter after setAdapter, and
                        // notifyDataSetChanged tells the pager the content has changed.
                        bannerAdapter.mViewList = mViewList;
                        bannerAdapter.mSize = itemCount;
                        bannerAdapter.notifyDataSetChanged();
                        // Example: 3 views give scrollCount 150 and start page 75; 75 % 3 = 0, so
                        // the first banner shows, with 75 pages of room on each side.
                        currentPosition = scrollCount / 2;
                        bannerPager.setCurrentItem(currentPosition);

                        final int pageCount = scrollCount;
                        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // Only with exactly two views: on a forward drag (pixel offset
                                // larger than last time) toward a page that exists, ViewPager's
                                // private populate(int) is called through reflection for the next
                                // page. Once the drag passes 93% of a page, the indicator and
                                // currentPosition switch early. Reflection failures are caught and
                                // printed.
                                if (itemCount == 2) {
                                    int next = position + 1;
                                    if (next < pageCount && lastOffsetPixels != -1 && lastOffsetPixels < positionOffsetPixels && !wrapAround) {
                                        // populate next
                                        try {
                                            Method method = bannerPager.getClass().getDeclaredMethod("populate", int.class);
                                            method.setAccessible(true);
                                            method.invoke(bannerPager, next);
                                            if (positionOffset > 0.93) {
                                                selectPosition(next);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Storing the offset on each call makes the next comparison
                                    // possible; an offset of 0 means the pager rests exactly on a
                                    // page, which ends the wrap-around state.
                                    lastOffsetPixels = positionOffsetPixels;
                                    if (lastOffsetPixels == 0) {
                                        wrapAround = false;
                                    }
                                }
                            }

                            @Override
                            public void onPageSelected(int position) {
                                selectPosition(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                MemberBannerWidget.this.scrollState = state;
                            }
                        });

                        // Started with the real view count; startAutoScroll's own guard keeps
                        // later reloads from adding a second timer.
                        startAutoScroll(itemCount);
                    }
                }

                @Override
                public void onFail() {
                    bannerImage.setVisibility(View.VISIBLE);
                    bannerPager.setVisibility(View.GONE);
                    indicatorGroup.setVisibility(View.GONE);
                }
            });
        }
    }

    private void selectPosition(int position) {
        // Maps an absolute page to an indicator index. Example: with 2 views, page 51 gives 51 % 2
        // = 1, the second dot.
        int actualPosition = position % itemCount;
        indicatorGroup.setCurrentIndex(actualPosition);
        currentPosition = position;
    }

    /**
     * pageCount is the real view count, so the wrap limit pageCount * 50 matches scrollCount in
     * loadBanner. No timer starts for one view or fewer, or while one is already running.
     */
    private void startAutoScroll(final int pageCount) {
        if (timerDisposable != null) {
            return;
        }
        if (pageCount > 1) {
            // Emits every 3000 ms after a first 3000 ms delay; ticks are observed on the Android
            // main thread, where setCurrentItem is called.
            Observable.interval(3000, 3000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn
                    (Schedulers
                            .io()).subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Storing the disposable at subscription lets the null check above block
                    // duplicates and lets onPause and onDestroy see the running timer.
                    timerDisposable = d;
                }

                @Override
                public void onNext(Long value) {
                    try {
                        LogUtil.d("MemberCenterActivity", "banner 轮播计时器运行");
                        if (scrollState == ViewPager.SCROLL_STATE_IDLE &&
                                (lifecycleEvent == Lifecycle.Event.ON_RESUME)) {
                            // Example with 3 views: pages run 75, 76 … 149; the tick that reaches
                            // 150 jumps back to 75, which follows 149 in banner order (149 % 3 =
                            // 2, 75 % 3 = 0), and sets wrapAround.
                            currentPosition += 1;
                            if (currentPosition >= pageCount * 50) {
                                currentPosition = pageCount * 50 / 2;
                                wrapAround = true;
                            }
                            bannerPager.setCurrentItem(currentPosition);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // Nulling after an error lets a later onPause start a new timer.
                        timerDisposable.dispose();
                        timerDisposable = null;
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
