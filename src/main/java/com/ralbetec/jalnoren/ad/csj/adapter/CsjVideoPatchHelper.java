/*
 * Loads one feed ad from the ad SDK and plays it as a timed patch inside a caller's container.
 * load() requests the feed asynchronously, keeps the first ad for bidding, and wraps the returned
 * list in a FeedAdPlayer. show() hands that player a new FrameLayout and starts the sequence. The
 * player then builds one view per ad according to its image mode, adds it, and uses a
 * CountdownHandler to advance after the ad's duration. pause() and resume() pause video playback
 * and the countdown. load() must complete before show(), since show() calls the player without a
 * null check.
 */
package com.ralbetec.jalnoren.ad.csj.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralbetec.jalnoren.ad.apibase.util.DownloadUtil;
import com.ralbetec.jalnoren.ad.apibase.util.VideoUtil;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.SystemDownloadBean;
import com.ralbetec.jalnoren.ad.core.internal.util.SPUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.UIUtil;
import com.ralbetec.jalnoren.ad.csj.R;
import com.ralbetec.jalnoren.ad.csj.bidding.CsjUtil;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class CsjVideoPatchHelper extends BaseVideoPatchHelper {

    /**
     * Set once a feed ad arrives and cleared again by show(), so each loaded ad can be shown once.
     */
    private boolean loaded;

    /**
     * Created per load from the SDK manager and dropped in destroyAd().
     */
    private TTAdNative adNative;
    private FeedAdPlayer feedPlayer;
    /**
     * First ad of the last successful load, used for bid price and bidding result reports.
     */
    private TTFeedAd feedAd;

    public CsjVideoPatchHelper(Context context) {
        super(context);
    }

    /**
     * Does nothing unless the show parameters ask for a logo. For LinearLayout parameters the logo
     * is inserted at index 0, the start of the layout. Otherwise it is appended last, which in a
     * FrameLayout draws it above earlier children.
     */
    public void addLogo(Context context, ViewGroup frameLayout) {
        if (!mParam.isShowLogo()) return;
        Drawable drawable = context.getResources().getDrawable(R.drawable.ad_csj_logo);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(drawable);
        ViewGroup.LayoutParams params = UIUtil.getLayoutParamsInRightAndBottom(frameLayout);
        if (params instanceof LinearLayout.LayoutParams){
            frameLayout.addView(imageView,0,params);
        }else {
            frameLayout.addView(imageView,params);
        }
    }

    // Delayed task that can be paused and resumed with its remaining time
    static class CountdownHandler extends Handler {

        private long endTime;
        private long remainingTime;
        private Runnable task;

        CountdownHandler(Looper looper) {
            super(looper);
        }

        /**
         * Zeroing remainingTime makes a later resumeTimer a no-op until the next postTask.
         */
        void reset() {
            endTime = 0;
            remainingTime = 0;
            removeCallbacks(task);
        }

        void postTask(Runnable task, long millis) {
            // Clears any earlier pause so a stray resumeTimer cannot post the task twice.
            remainingTime = 0;
            this.task = task;
            endTime = System.currentTimeMillis() + millis;
            postDelayed(this.task, millis);
        }

        void pauseTimer() {
            // After reset() endTime is 0, so this goes negative and resumeTimer then does nothing.
            remainingTime = endTime - System.currentTimeMillis();
            removeCallbacks(task);
        }

        /**
         * Runs only after a pause that left time on the clock. A pause taken after the deadline
         * leaves zero or less and skips the repost.
         */
        void resumeTimer() {
            if (remainingTime > 0) {
                postTask(task, remainingTime);
            }
        }
    }

    /**
     * Plays the loaded ads one after another in the container set by setContainer. index points at
     * the next ad, and currentItem is the one on screen. playNext reschedules itself through the
     * handler until the list runs out.
     */
    class FeedAdPlayer {

        public FeedAdPlayer(Context context, List<TTFeedAd> ads, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
            this.context = context;
            this.ads = ads;
            this.videoPatch = param;
            this.listener = listener;
        }

        /**
         * Bound to the main looper, so playNext always runs on the UI thread.
         */
        private CountdownHandler handler = new CountdownHandler(Looper.getMainLooper());

        private int index = 0;

        /**
         * Builds an image item from the first image only. It returns null when the list is empty
         * or that image is invalid, and playNext then skips to the next ad. Glide fills the 1000
         * px tall view asynchronously. The item's duration comes from the image, not the video.
         */
        public PlayableAdItem createItem(final TTFeedAd feedAd) {
            List<TTImage> imageList = feedAd.getImageList();
            if (imageList.size() == 0) return null;
            TTImage ttImage = imageList.get(0);
            if (!ttImage.isValid()) return null;
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1000));
            Glide.with(context).load(ttImage.getImageUrl()).into(imageView);

            List<View> viewList = new LinkedList<>();
            viewList.add(imageView);
            List<View> clickList = new LinkedList<>();
            clickList.add(imageView);

            // The same ImageView goes in both lists, and only creative clicks and show events
            // reach the listener. The container must already be set here.
            feedAd.registerViewForInteraction(container, viewList, clickList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) { }
                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) { CsjVideoPatchHelper.this.callbackVideoPatchClick(videoPatch, listener); }
                @Override
                public void onAdShow(TTNativeAd ad) {  CsjVideoPatchHelper.this.callbackVideoPatchShow(videoPatch, listener); }
            });
            PlayableAdItem item = new PlayableAdItem(imageView, ttImage.getDuration(), feedAd);
            return item;
        }

        /**
         * Modes 15 and 5 become video items, and 16, 2, 3 and 4 become image items. Any other mode
         * yields null and is skipped.
         */
        public PlayableAdItem createItemByMode(TTFeedAd ad,   Context context) {
            int imageMode = ad.getImageMode();
            if (imageMode == 15 || imageMode == 5) {
                return createVideoItem(ad, context);
            }

            if (imageMode == 16 ||
                    imageMode == 2 ||
                    imageMode == 3 ||
                    imageMode == 4) {
                return createItem(ad);
            }

            return null;
        }

        public void stop() {
            handler.reset();
        }

        private ViewGroup container;

        public void setContainer(ViewGroup container) {
            this.container = container;
        }

        private Context context;
        private AdParam.VideoPatch videoPatch;
        private IAdListener.VideoPatchListener listener;
        /**
         * Pairs the view to show with its display time in seconds and the ad it reports to. The
         * playback methods act only when the view is a VideoView, so image items ignore them.
         */
        class PlayableAdItem {
            View view;
            double duration;
            TTFeedAd ad;

            public PlayableAdItem(View v, double p, TTFeedAd ad) {
                this.view = v;
                this.duration = p;
                this.ad = ad;
            }

            /**
             * Used on resume: it reports continuation at the current position instead of a fresh
             * start.
             */
            public void play() {
                if (this.view instanceof VideoView) {
                    ((VideoView) this.view).start();
                    if (ad.getCustomVideo() != null) {
                        ad.getCustomVideo().reportVideoContinue(((VideoView) this.view).getCurrentPosition());
                    }
                }
            }

            public void pausePlayback() {
                if (view instanceof VideoView) {
                    ((VideoView) view).pause();
                    if (ad.getCustomVideo() != null) {
                        ad.getCustomVideo().reportVideoPause(((VideoView) view).getCurrentPosition());
                    }
                }
            }

            /**
             * Used for the first start of an item. It reports both the automatic start and the
             * start.
             */
            public void startPlayback() {
                if (view instanceof VideoView) {
                    ((VideoView) view).start();
                    if (ad.getCustomVideo() != null) {
                        ad.getCustomVideo().reportVideoAutoStart();
                        ad.getCustomVideo().reportVideoStart();
                    }
                }
            }

            /**
             * Sent for the outgoing video item when playNext replaces it before it has been
             * released.
             */
            public void reportBreak() {
                if (view instanceof VideoView &&  ad.getCustomVideo() != null) {
                    ad.getCustomVideo().reportVideoBreak(((VideoView) view).getCurrentPosition());
                }
            }
        }

        /**
         * isVideo is set by playNext from isVideoFeed, which only accepts mode 15. A mode 5 ad
         * therefore takes the else branch and shows the SDK's own ad view instead of a VideoView.
         */
        public PlayableAdItem createVideoItem(TTFeedAd ad, Context context) {
            View view;
            if (isVideo) {
                if (ad == null || ad.getCustomVideo() == null || context == null) {
                    return null;
                }

                // The application context keeps the view from holding the Activity.
                ClickableVideoView vv = new ClickableVideoView(context.getApplicationContext());
                vv.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (ad.getCustomVideo() != null) {
                            ad.getCustomVideo().reportVideoFinish();
                        }

                    }
                });

                // Streams from the remote URL unless VideoUtil reports a local file that exists.
                // That file can exist after the download started in load() has finished.
                String cacheUrl = ad.getCustomVideo().getVideoUrl();
                Uri uri = Uri.parse(cacheUrl);

                String localPath = VideoUtil.getVideoDownloadPath(context.getApplicationContext(), cacheUrl);
                if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                    uri = Uri.parse(localPath);
                }

                vv.setVideoURI(uri);
                vv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                view = vv;
            } else {
                if(ad == null) return null;
                view = ad.getAdView();
            }

            // The SDK ad view is registered for clicks and the shown view as the creative. Only
            // creative clicks are forwarded to the listener.
            List<View> clickList = new LinkedList<>();
            clickList.add(ad.getAdView());
            List<View> creativeList = new LinkedList<>();
            creativeList.add(view);

            ad.registerViewForInteraction(
                    container,
                    clickList,
                    creativeList,
                    new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {}
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) { CsjVideoPatchHelper.this.callbackVideoPatchClick(videoPatch, listener); }
                        @Override
                        public void onAdShow(TTNativeAd ad) { CsjVideoPatchHelper.this.callbackVideoPatchShow(videoPatch, listener); }
                    });
            // Duration comes from the ad's video duration in seconds.
            PlayableAdItem item = new PlayableAdItem(view, ad.getVideoDuration(), ad);
            return item;
        }

        private List<TTFeedAd> ads;
        /**
         * Kind of the current item, recomputed for every ad in playNext.
         */
        private boolean isVideo;

        /**
         * Pauses the video only for video items, but always freezes the countdown, so an image ad
         * keeps its remaining display time.
         */
        public void pause2() {
            if (isVideo && currentItem != null) {
                currentItem.pausePlayback();
            }
            handler.pauseTimer();
        }

        public void resume2() {
            if (isVideo && currentItem != null) {
                currentItem.play();
            }
            handler.resumeTimer();
        }

        /**
         * Despite the name, this clears the container and starts the first ad synchronously.
         * setContainer must come first, because playNext dereferences the container.
         */
        public void release() {
            if (container == null) return;
            container.removeAllViews();
            playNext.run();
        }

        private PlayableAdItem currentItem;
        /**
         * Each run removes the old view, takes the ad at index and advances index. When no ad is
         * left it stops with the container empty. A null item makes it recurse straight to the
         * next ad, so with n ads the recursion is at most n deep.
         */
        private Runnable playNext = new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
                if (ads.size() <= index) return;
                TTFeedAd ad = ads.get(index++);
                isVideo = CsjVideoPatchHelper.this.isVideoFeed(ad);
                if (isVideo) {
                    if (currentItem != null) currentItem.reportBreak();
                }

                currentItem = createItemByMode(ad, context);
                if (isVideo) {
                    if (currentItem == null) {
                        this.run();
                        return;
                    }
                    // Playback starts before the view is added. The next advance is scheduled one
                    // second past the video length: a 15 s video is replaced after 16000 ms.
                    currentItem.startPlayback();

                    Log.d("Core", "开始播放 " + ad.getDescription() + index);
                    container.addView(currentItem.view);

                    handler.postTask(this, (long) (1000 + currentItem.duration * 1000));
                    return;
                }

                if (currentItem == null) {
                    this.run();
                    return;
                }
                container.addView(currentItem.view);

                // Image items stay exactly their duration, for example 5 s gives 5000 ms.
                handler.postTask(this, (long) (currentItem.duration * 1000));
            }
        };
    }

    /**
     * Only mode 15 counts as video here, which decides both the download in load() and how
     * playNext treats an ad.
     */
    public boolean isVideoFeed(TTFeedAd ad) {
        return ad.getImageMode() == 15;
    }

    /**
     * Stops the pending advance, but leaves the views already in the container.
     */
    @Override
    public void destroyAd() {
        adNative = null;
        if (feedPlayer != null)  feedPlayer.stop();
    }

    @Override
    public boolean isLoaded() {
        return loaded && feedPlayer != null;
    }

    /**
     * Reports the request before building the slot. A null unit id fails at once with 50001, and a
     * missing SDK manager or native loader fails with 50027.
     */
    @Override
    public void load(Context context, final AdParam.VideoPatch videoPatch, final IAdListener.VideoPatchListener listener) {
        super.load(context, videoPatch, listener);
        final String codeId = videoPatch.getAdUnitId();
        if (codeId == null) {
            callbackRequestFail(videoPatch, listener, 50001);
            return;
        }

        // Reset so that isLoaded() is false while this request is in flight.
        loaded  = false;
        callbackRequest(videoPatch, listener);
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(ScreenUtil.dip2px(context, videoPatch.getSpecialWidth()), ScreenUtil.dip2px(context, videoPatch.getSpecialHeight()))
                .setSupportDeepLink(true)         //支持Deeplink
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD);
        CsjUtil.fillAdSlot(getAdUnit(), builder);
        AdSlot adSlot = builder.build();

        TTAdManager csjAdManager = TTAdSdk.getAdManager();
        if (csjAdManager == null) {
            callbackRequestFail(videoPatch, listener, 50027);
            return;
        }

        // An Activity is swapped for its application context before the SDK loader is created.
        adNative = csjAdManager.createAdNative(context instanceof Activity ? context.getApplicationContext() : context);
        if (adNative == null) {
            callbackRequestFail(videoPatch, listener, 50027);
            return;
        }

        final Context loadContext = context;
        adNative.loadStream(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int errCode, String errMsg) {
                callbackRequestFail(videoPatch, listener, errCode, CsjUtil.getErrorMessage(errCode, errMsg));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                // An empty list or a null first element fails with 50005.
                if (ads == null || ads.isEmpty() || ads.get(0) == null) {
                    callbackRequestFail(videoPatch, listener, 50005);
                    return;
                }

                feedAd = ads.get(0);
                if (feedAd == null) {
                    callbackRequestFail(videoPatch, listener, 50005);
                    return;
                }

                // The bid price is read from the first ad's extra info and written to the ad unit.
                CsjUtil.applyBidPrice(getAdUnit(), feedAd.getMediaExtraInfo());

                loaded = true;
                // The old player's pending advance is stopped before it is replaced below.
                if (feedPlayer != null) feedPlayer.stop();
                // The timeout is the video duration converted to milliseconds, for example 12.5 s
                // becomes 12500.
                setTimeOutFromAd((int) (feedAd.getVideoDuration()*1000));

                if (isVideoFeed(feedAd)) {
                    // A mode 15 ad without custom video fails with 50030 before any player is
                    // built.
                    if (feedAd.getCustomVideo() == null) {
                        callbackRequestFail(videoPatch, listener, 50030);
                        return;
                    }

                    // The video download is started in the background. Any exception only prints
                    // its stack trace, so the ad still loads and streams from its URL.
                    try  {
                        SystemDownloadBean bean = new SystemDownloadBean();
                        bean.setType(1);
                        bean.setUrl(feedAd.getCustomVideo().getVideoUrl());

                        SPUtil.putBoolean(loadContext, "babybusadsdk", "HAS_VIDEO_DOWNLOAD", true);
                        DownloadUtil.startDownload(loadContext, bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The player receives the whole list, though only one ad is requested, and plays
                // every ad in it.
                feedPlayer = new FeedAdPlayer(loadContext instanceof Activity ? loadContext.getApplicationContext() :   loadContext, ads, videoPatch, listener);
                callbackVideoPatchLoad(videoPatch, listener);
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        if (feedPlayer != null) feedPlayer.pause2();
    }

    @Override
    public void resume() {
        super.resume();
        if (feedPlayer != null) feedPlayer.resume2();
    }

    @Override
    public void setBiddingPrice(float price) {
        CsjUtil.sendPrice(price, feedAd);
    }

    @Override
    public void setBiddingResult(AdBiddingResult result) {
        CsjUtil.sendBiddingResult(result, feedAd);
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // A true result from the limit check means the show is refused.
        if (checkShowLimitWithContainer(activity , mParam, mListener, container, adNativeBean)) return false;
        setVideoPatchTimeOut(mParam);

        // The ads play in a FrameLayout owned by this call, so playNext's removeAllViews leaves
        // the caller's other children alone.
        final FrameLayout frameLayout = new FrameLayout(activity);
        container.addView(frameLayout);
        feedPlayer.setContainer(frameLayout);
        feedPlayer.release();
        // The skip view and logo are added 200 ms later on the UI thread, after release() has
        // already put the first ad into the frame.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                addSkipView(mParam, frameLayout, mListener);
                addLogo(activity,frameLayout);
            }
        },200l);
        // A second show() needs a new load().
        loaded = false;
        return true;
    }

    /**
     * VideoView that reacts to a touch-down by calling performClick before the normal touch
     * handling.
     */
    private static class ClickableVideoView extends VideoView {
        public ClickableVideoView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // performClick runs only below Android O. On O and later the touch goes straight
                // to VideoView's handler.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    performClick();
                }
            }
            return super.onTouchEvent(event);
        }
    }
}
