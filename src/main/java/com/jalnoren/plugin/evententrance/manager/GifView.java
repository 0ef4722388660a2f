/*
 * Draws an animated gif as an android.graphics.Movie, scaled to the view's measured width and
 * centered, and advances the frame from uptime on each draw. onMeasure sets the scale and height,
 * onLayout sets the centering offsets, and onDraw picks the frame through updateMovieTime and then
 * drawMovieFrame. Frames keep coming because each unpaused draw asks for the next one, but only
 * while the visible flag is set, which the visibility and screen callbacks maintain. Pausing
 * freezes the current frame, and resuming rebases the start time so playback continues from it.
 * With no movie, the view draws nothing of its own and measures like a plain View.
 */
package com.jalnoren.plugin.evententrance.manager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.jalnoren.plugin.evententrance.R;
import com.jalnoren.utils.IOUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;

/**
 * 基于 Movie 播放 gif 的 View
 *
 * 可见时会继续播放gif
 */
public class GifView extends View {
    /**
     * Patch redirect consulted by the PatchProxy.proxy calls in this class; a supported result
     * replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Movie时长为0时使用缺省时长
     */
    private static final int FALLBACK_DURATION = 1000; // 缺省时长为1000ms
    private Movie movie;
    private float offsetX;
    private float offsetY;
    private int movieResId = -1;// 资源ID
    /**
     * Frame position in ms within the movie; while playing it runs from 0 up to duration minus 1.
     */
    private int movieTime = 0; // 当前播放的时间
    private int movieWidth;
    private int movieHeight;
    /**
     * Ratio of view width to movie width, set in onMeasure and applied to the canvas when drawing.
     */
    private float scale;
    /**
     * Uptime in ms that maps to movie time 0; 0 means playback hasn't started yet.
     */
    private long startTime;
    /**
     * Set by the visibility, window and screen callbacks; while false, draws stop requesting the
     * next frame.
     */
    private boolean visible = true;
    /**
     * volatile, so a value set from another thread is seen by the drawing thread.
     */
    private volatile boolean paused = false; // 默认是 false，表示不暂停


    public GifView(Context context) {
        this(context, null);
    }

    public GifView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "do(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // Movie drawing needs a software canvas, so hardware acceleration is turned off for this
        // view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Reads the optional gif attribute; with null attrs, as when created from code, the id
        // stays -1 and no movie is decoded.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GifView);
        movieResId = array.getResourceId(R.styleable.GifView_gif, -1);
        paused = false; // 默认不暂停
        if (movieResId != -1) {
            movie = decodeMovie(movieResId);
        }
        array.recycle();
    }

    /**
     * 计算当前播放时间
     */
    private void updateMovieTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Only the first update sets the base, so later calls measure elapsed time from it.
        if (startTime == 0) {
            startTime = now; // 第一次初始化
        }
        int dur = movie.duration();
        // A movie that reports no duration loops over 1000 ms, which avoids a modulo by zero.
        if (dur == 0) {
            dur = FALLBACK_DURATION;
        }
        // Elapsed time wraps at the duration; e.g. with a 2000 ms duration and 4500 ms elapsed,
        // the frame time is 500.
        movieTime = (int) ((now - startTime) % dur);
    }

    public Movie getMovie() {
        return movie;
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * 进行绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (movie == null) {
            return; // not valid movie file, do nothing
        }
        // While playing, each draw schedules the next, so the animation continues without a timer;
        // while paused, the frame at movieTime is redrawn only when something else invalidates the
        // view.
        if (!paused) {
            updateMovieTime();
            drawMovieFrame(canvas);
            invalidateIfVisible();
        } else {
            // 暂停时不推位图，也不刷新定时器
            drawMovieFrame(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}, this, changeQuickRedirect, false, "onLayout(boolean,int,int,int,int)", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Centers the scaled movie; the offsets are in view pixels and get divided by scale at
        // draw time.
        offsetX = (getWidth() - movieWidth) / 2.0F;
        offsetY = (getHeight() - movieHeight) / 2.0F;
        // Layout also refreshes the visible flag from the view's own visibility.
        visible = (getVisibility() == View.VISIBLE);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, "onMeasure(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the size of the width spec is used, whatever its mode; the height follows the
        // movie's aspect ratio.
        if (movie != null) {
            int w = movie.width();
            int h = movie.height();
            int newWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Equals newWidth / w; e.g. a 200x100 movie in a 400 px wide spec gives scale 2 and a
            // 400x200 view.
            scale = 1f / (w / (newWidth * 1.0f));
            movieWidth = newWidth;
            movieHeight = (int) (h * scale);
            setMeasuredDimension(movieWidth, movieHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(screenState)}, this, changeQuickRedirect, false, "onScreenStateChanged(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScreenStateChanged(screenState);
        // SCREEN_STATE_ON 时才可见
        visible = (screenState == SCREEN_STATE_ON);
        // Invalidating when the screen comes back on restarts the frame loop that stopped while it
        // was off.
        invalidateIfVisible();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (PatchProxy.proxy(new Object[]{changedView, Integer.valueOf(visibility)}, this, changeQuickRedirect, false, "onVisibilityChanged(View,int)", new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Each of the three callbacks overwrites the flag, so the most recent one decides.
        visible = (visibility == VISIBLE);
        invalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, "onWindowVisibilityChanged(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onWindowVisibilityChanged(visibility);
        visible = (visibility == View.VISIBLE);
        invalidateIfVisible();
    }

    public void setMovie(Movie m) {
        if (PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, "setMovie(Movie)", new Class[]{Movie.class}, Void.TYPE).isSupported) {
            return;
        }
        movie = m;
        // Relayout recomputes the scale and offsets for the new movie's size.
        requestLayout();
    }

    public void setMovieResource(int movieResId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(movieResId)}, this, changeQuickRedirect, false, "setMovieResource(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.movieResId = movieResId;
        movie = decodeMovie(this.movieResId);
        requestLayout();
    }

    /** Decodes the raw gif resource and closes its stream. */
    private Movie decodeMovie(int resId) {
        // The finally block closes the stream even when decoding throws.
        InputStream is = getResources().openRawResource(resId);
        try {
            return Movie.decodeStream(is);
        } finally {
            IOUtil.close(is);
        }
    }

    /**
     * While playing, the next onDraw overwrites this from the clock, so the value only holds while
     * paused.
     */
    public void setMovieTime(int t) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(t)}, this, changeQuickRedirect, false, "setMovieTime(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        movieTime = t;
        invalidate();
    }

    public void setPaused(boolean paused) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(paused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "setPaused(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.paused = paused;
        if (!this.paused) {
            // 从暂停恢复（或再次开始）时，重置时间基准，保证帧连续
            startTime = SystemClock.uptimeMillis() - movieTime;
        }
        invalidateIfVisible();
    }

    /**
     * Decodes the stream now but doesn't close it, so the caller still owns it.
     */
    public void setMovie(InputStream is) {
        if (PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, "setMovie(InputStream)", new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        this.movieResId = -1; // this.movie 的来源不是静态资源了
        this.movie = Movie.decodeStream(is);
        requestLayout();
    }

    /**
     * 只有在可见时才触发下一帧
     */
    private void invalidateIfVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (visible) {
            // Posts the redraw for the next animation frame, so onDraw can call this without
            // recursing.
            postInvalidateOnAnimation();
        }
    }

    /**
     * 画每一帧
     */
    private void drawMovieFrame(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "do(Canvas)", new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        movie.setTime(movieTime);
        canvas.save();
        // In scaled space, view-pixel offsets must be divided by scale; e.g. a 20 px offset at
        // scale 2 becomes 10 movie units.
        canvas.scale(scale, scale);
        movie.draw(canvas, offsetX / scale, offsetY / scale);
        // Restoring undoes the scale so later drawing on this canvas is unaffected.
        canvas.restore();
    }
}
