/*
 * Video area for a recommended product. It inflates its binding, adds the loading and error views
 * the delegate supplies, and drives a lazily created ExoPlayControl from the operation bar's play,
 * pause and seek requests. setProduct stops any playback and loads the new image and URL. play
 * prepares the URL once per player and then starts it. stop releases the player, so the next play
 * builds a new one. prepared records whether the current URL has been handed to the player, and
 * pausedByUser keeps automatic plays from resuming a video the user paused. Player callbacks
 * switch the loading and error views.
 */
package com.ralbetec.jalnoren.membercenter.core.ui.widget.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.membercenter.R;
import com.ralbetec.jalnoren.membercenter.core.bean.AppRecommendBean;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoErrorViewInterface;
import com.ralbetec.jalnoren.membercenter.core.ui.widget.product.interfaces.IMemberVideoLoadingViewInterface;
import com.ralbetec.jalnoren.membercenter.databinding.MemberProductVideoBinding;
import com.ralbetec.jalnoren.membercenter.helper.MemberCenterDelegate;
import com.ralbetec.jalnoren.autolayout.video.BBVideoOperationView;
import com.ralbetec.jalnoren.videoplayer.core.ExoPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.exception.VideoException;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IPlayControl;
import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

/**
 * 精品推荐的视频区：封面图，播放所选产品的介绍视频（进度条与播放键），加载中与出错视图由宿主提供（出错时点重试再播）
 */
public class MemberProductVideoLayout extends AutoFrameLayout {

    private final MemberProductVideoBinding binding;
    /**
     * Null until the first play and again after stop. getPlayControl creates it on demand, so the
     * listener methods check for null and report 0 for position and duration.
     */
    private IPlayControl playControl;
    private IMemberVideoErrorViewInterface errorViewInterface;
    private IMemberVideoLoadingViewInterface loadingViewInterface;
    private String videoUrl;
    /** 当前地址已交给播放器 */
    private boolean prepared;
    /** 用户点了暂停：滚动回来时不自动继续 */
    private boolean pausedByUser;

    public MemberProductVideoLayout(Context context) {
        this(context, null);
    }

    public MemberProductVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = MemberProductVideoBinding.inflate(LayoutInflater.from(context), this, true);
        // Either delegate view may be null. The layout then has no error or loading content, and
        // retry can never be triggered.
        errorViewInterface = MemberCenterDelegate.createVideoErrorView(context);
        if (errorViewInterface != null) {
            binding.errorView.addView(errorViewInterface.getView());
            errorViewInterface.setRetryFunction(() -> {
                retry();
                // The retry function is a Kotlin lambda, so the Java side must return
                // Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            });
        }
        loadingViewInterface = MemberCenterDelegate.createVideoLoadingView(context);
        if (loadingViewInterface != null) {
            binding.loadingView.addView(loadingViewInterface.getView());
        }
        binding.errorView.setVisibility(View.GONE);
        binding.loadingView.setVisibility(View.GONE);
        binding.playOperationView.setPlayOperationListener(new BBVideoOperationView.PlayOperationListener() {
            @Override
            public void playOrPause() {
                // With no player yet, or with a paused one, a tap counts as a user play. It also
                // clears pausedByUser so that later automatic plays work again.
                if (playControl != null && playControl.isPlaying()) {
                    pausedByUser = true;
                    pause();
                } else {
                    pausedByUser = false;
                    play(true);
                }
            }

            @Override
            public void seekTo(long progress) {
                if (playControl != null) {
                    playControl.seekTo(progress);
                }
            }

            @Override
            public long getScheduleTime() {
                return playControl == null ? 0 : playControl.getCurrentPosition();
            }

            @Override
            public long getDurationTime() {
                return playControl == null ? 0 : playControl.getDuration();
            }

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch() {
            }
        });
    }

    private IPlayControl getPlayControl() {
        if (playControl == null) {
            playControl = new ExoPlayControl(getContext(), new IVideoPlayCallback() {
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    if (isPlaying) {
                        binding.iv.setVisibility(View.GONE);
                        binding.loadingView.setVisibility(View.GONE);
                        binding.playOperationView.start();
                    } else {
                        binding.playOperationView.pause();
                    }
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    binding.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onPlayStateChanged(boolean playWhenReady, int playbackState) {
                }

                @Override
                public void onConnectStateChanged() {
                }

                @Override
                public void onPlayFailed(int playFailedTimes, VideoException exception) {
                    // Clearing prepared makes the next play, whether from retry or a tap, call
                    // playPrepare again rather than only playStart.
                    prepared = false;
                    binding.loadingView.setVisibility(View.GONE);
                    binding.errorView.setVisibility(View.VISIBLE);
                    binding.playOperationView.pause();
                }
            });
            playControl.initPlayer(binding.bbPlayView.getPlayerView());
        }
        return playControl;
    }

    /**
     * 视频区大小（像素）
     */
    public void setVideoSize(int width, int height) {
        // The size is written into parentRl's current layout params, which are then set back so a
        // new layout pass uses them.
        ViewGroup.LayoutParams params = binding.parentRl.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.parentRl.setLayoutParams(params);
    }

    /**
     * 换成另一个产品：停掉当前视频，显示新产品的封面
     */
    public void setProduct(AppRecommendBean bean, int position) {
        // Stopping first releases the old player, so the new URL is never started on a player
        // prepared with the previous one.
        stop();
        // A null bean leaves no URL, so a later play returns without doing anything.
        videoUrl = bean == null ? null : bean.getVideoUrl();
        pausedByUser = false;
        binding.iv.setVisibility(View.VISIBLE);
        MemberCenterDelegate.loadImage(binding.iv, bean == null ? null : bean.getImage(), R.drawable.member_ic_default_icon);
    }

    /**
     * 播放当前产品的视频
     *
     * @param byUser 用户点的（也会继续用户暂停的视频）；否则是滚动到可见时的自动播放
     */
    public void play(boolean byUser) {
        // Nothing plays without a URL. An automatic play (byUser false) is also skipped while
        // pausedByUser is set, but a user play always goes ahead.
        if (TextUtils.isEmpty(videoUrl) || (!byUser && pausedByUser)) {
            return;
        }
        binding.errorView.setVisibility(View.GONE);
        IPlayControl control = getPlayControl();
        // playPrepare runs once per player and URL. Later calls, such as resuming after a pause,
        // only call playStart.
        if (!prepared) {
            control.playPrepare(videoUrl);
            prepared = true;
        }
        control.playStart();
    }

    public void pause() {
        // With no player, only the operation bar's pause is called.
        if (playControl != null) {
            playControl.playPause();
        }
        binding.playOperationView.pause();
    }

    /**
     * 停止并释放播放器，回到封面
     */
    public void stop() {
        if (playControl != null) {
            // Releasing the player and setting it to null sends the next play through
            // getPlayControl, which builds a fresh one.
            playControl.releasePlayer();
            playControl = null;
        }
        prepared = false;
        binding.loadingView.setVisibility(View.GONE);
        binding.errorView.setVisibility(View.GONE);
        binding.playOperationView.reset();
        binding.iv.setVisibility(View.VISIBLE);
    }

    /**
     * 宿主页面暂停：视频可见且在播时暂停
     */
    public void onHostPause(boolean visible) {
        // The caller decides visibility. When it passes false, the video is left as it is.
        if (visible) {
            pause();
        }
    }

    private void retry() {
        // Resetting prepared forces playPrepare again, and play(true) ignores pausedByUser.
        prepared = false;
        play(true);
    }
}
