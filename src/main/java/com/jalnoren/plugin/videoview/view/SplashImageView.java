/*
 * Shows a splash screen that loads an image into an inflated layout and then plays a local video
 * file over it, removing itself when playback completes or any step fails. The flow is bindView to
 * attachView, which inflates the layout, starts loadImage and adds the view to the activity's
 * decor view. The image loader's callbacks, on success or error alike, post playVideo, which
 * builds the MediaPlayer on a ThreadManager worker and starts it once async preparation ends.
 * onBackground and onResume pause and restart that player through the paused flag. removeView is
 * the single teardown path, guarded by the removed flag.
 */
package com.jalnoren.plugin.videoview.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.videoview.R;
import com.jalnoren.plugin.videoview.splashview.ISplashViewLifecycle;
import com.jalnoren.plugin.videoview.splashview.SplashViewListener;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.proxy.ThreadManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;

import io.reactivex.disposables.Disposable;

/**
 * Describe：图片加载宣传图
 */
public class SplashImageView extends RelativeLayout implements ISplashViewLifecycle {
    /**
     * Must name an existing local file, otherwise playVideo removes the splash instead of playing.
     */
    private final String videoPath;
    private final String imageUrl;
    /**
     * Created on the worker thread in playVideo and released and nulled in removeView; null means
     * there is no player to pause or stop.
     */
    private MediaPlayer mediaPlayer;
    private ViewGroup container;
    private SplashViewListener listener;
    /**
     * Set only when onBackground pauses an existing player, so onResume restarts just a player it
     * paused itself.
     */
    private boolean paused = false;
    private ImageView imageView;
    private Activity activity;
    /**
     * Makes removeView post its teardown at most once, even when completion, errors and outside
     * callers all request it.
     */
    private boolean removed = false;
    protected Disposable disposable;
    private static final String TAG = "SplashImageView";

    public SplashImageView(Context context, String videoPath, String imageUrl) {
        super(context);
        this.videoPath = videoPath;
        this.imageUrl = imageUrl;
    }

    @Override
    public void bindView(Activity activity) {
        this.activity = activity;
        attachView();
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackground() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            paused = true;
        }
    }

    @Override
    public void onResume() {
        if (mediaPlayer != null && paused) {
            mediaPlayer.start();
            if (listener != null) {
                // The listener hears onPlaySplashVideo again on every resume, just as when
                // playback first starts in onPrepared.
                listener.onPlaySplashVideo();
            }
            paused = false;
        }
    }

    @Override
    public void removeView() {
        if (removed) {
            return;
        }
        removed = true;
        BBLogUtil.e("surface","removeView 1111");
        // Teardown goes through UIUtil.postTaskSafely rather than running inline, because
        // removeView is also reached from the worker thread in playVideo and from player
        // callbacks.
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                if (container != null) {
                    ViewParent parent = container.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(container);
                        // onRemoveSplashView fires only if the view had actually been attached to
                        // a parent and an activity was bound.
                        if (listener != null && activity != null) {
                            listener.onRemoveSplashView(activity);
                        }
                    }
                    BBLogUtil.e("surface","removeView 2222");
                    Disposable d = disposable;
                    if (d != null) {
                        d.dispose();
                    }
                }
            }
        });
    }

    public void setSplashViewListener(SplashViewListener listener) {
        this.listener = listener;
    }

    /**
     * 播放视频
     */
    private void playVideo() {
        ThreadManager.run(() -> {
            try {
                // The player exists before the file check, so the teardown that follows a failed
                // check still finds it and releases it.
                mediaPlayer = new MediaPlayer();
                if (!TextUtils.isEmpty(videoPath) && BBFileUtil.checkFile(videoPath)) {
                    mediaPlayer.setDataSource(videoPath);
                    mediaPlayer.setOnCompletionListener(mp -> {
                        removeView();
                    });

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Playback begins only after prepareAsync completes.
                            mediaPlayer.start();
                            if (listener != null) {
                                listener.onPlaySplashVideo();
                            }
                        }
                    });
                    mediaPlayer.prepareAsync();
                } else {
                    // Without a sound to play the splash ends here.
                    removeView();
                }
            } catch (Exception e) {
                e.printStackTrace();
                removeView();
            }
        });
    }

    /**
     * 加载图片
     */
    private void loadImage() {

        imageView = container.findViewById(R.id.iv);
        // A layout without the image view ends the splash without loading an image or playing
        // video.
        if (imageView == null) {
            removeView();
            return;
        }

        //加载图片
        BBImageLoader.loadImage(imageView = container.findViewById(R.id.iv), imageUrl, new ImageLoaderListener() {
            // Success and error lead to the same step, playing the video; posting through
            // imageView moves that start out of the loader callback.
            @Override
            public void onError() {
                imageView.post(() -> {
                    playVideo();
                });
            }

            @Override
            public void onSuccess() {
                imageView.post(() -> {
                    playVideo();
                });
            }
        });
    }

    /**
     * 加载视图
     */
    private void attachView() {
        try {
            // Inflating with this view as root attaches the layout to it and returns that root, so
            // container is this view and removing it from its parent removes the whole splash.
            container = (ViewGroup) inflate(App.get(), R.layout.videoview_layout_image, this);
            BBLogUtil.e("Rowan", "init");
            loadImage();
            BBLogUtil.e("Rowan", "init4");
            if (activity != null) {
                ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
                // Added to the decor view, the splash covers all window content.
                contentView.addView(this);
                if (listener != null) {
                    // The listener must be set before bindView to receive this call.
                    listener.onBindSplashView(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            BBLogUtil.e("Rowan", "error" + e.getMessage());
            // Any failure while building the view ends the splash through the same once-only
            // teardown.
            removeView();
        }
    }
}
