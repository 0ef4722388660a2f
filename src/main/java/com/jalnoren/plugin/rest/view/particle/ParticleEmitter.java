/*
 * Emits one copy of a bitmap every 200 ms into a RelativeLayout while running; each copy is placed
 * at a random spot inside an area centred in the container, then fades out and rises over 1500 ms
 * before removing itself. start posts the emit runnable on the container, and the runnable reposts
 * itself until stop clears the flag, drops pending posts and empties the container. The area and
 * particle sizes are read at each emission, so they must be set through the chained setters before
 * start.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * Emits particles (the given image) into a container: every interval one particle appears at a
 * random place of the area (centred in the container), rises and fades out, and is removed.
 */
public class ParticleEmitter {
    private static final long INTERVAL = 200;
    private static final long LIFETIME = 1500;

    private final Context context;
    private final RelativeLayout container;
    private final BitmapDrawable image;
    private final Random random = new Random();
    private int areaWidth;
    private int areaHeight;
    private int particleWidth;
    private int particleHeight;
    private boolean running;

    private final Runnable emit = new Runnable() {
        @Override
        public void run() {
            // The flag ends the self-posting chain once stop has cleared it.
            if (!running) {
                return;
            }
            emitOne();
            // Reposting from inside run gives one particle per INTERVAL while running stays true.
            container.postDelayed(this, INTERVAL);
        }
    };

    public ParticleEmitter(Context context, RelativeLayout container, BitmapDrawable image) {
        this.context = context;
        this.container = container;
        this.image = image;
    }

    public ParticleEmitter setAreaSize(int width, int height) {
        this.areaWidth = width;
        this.areaHeight = height;
        return this;
    }

    public ParticleEmitter setParticleSize(int width, int height) {
        this.particleWidth = width;
        this.particleHeight = height;
        return this;
    }

    public void start() {
        // Without this guard a second start would queue a second chain and double the emission
        // rate.
        if (running) {
            return;
        }
        running = true;
        container.post(emit);
    }

    public void stop() {
        running = false;
        container.removeCallbacks(emit);
        // This removes every child of the container, so particles still animating disappear at
        // once.
        container.removeAllViews();
    }

    private void emitOne() {
        final ImageView particle = new ImageView(context);
        particle.setImageDrawable(image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(particleWidth, particleHeight);
        // Offset centres the area, then a random step inside it: container 1000, area 600,
        // particle 100 gives 200 + nextInt(500), so left is 200..699. Math.max(1, ...) keeps
        // nextInt's bound positive when the particle is as wide as the area or wider, leaving left
        // at the offset.
        int left = (container.getWidth() - areaWidth) / 2 + random.nextInt(Math.max(1, areaWidth - particleWidth));
        int top = (container.getHeight() - areaHeight) / 2 + random.nextInt(Math.max(1, areaHeight - particleHeight));
        // The offset is negative when the container is smaller than the area; clamping pins the
        // particle to the edge.
        params.leftMargin = Math.max(0, left);
        params.topMargin = Math.max(0, top);
        container.addView(particle, params);

        AnimatorSet set = new AnimatorSet();
        set.setDuration(LIFETIME);
        set.playTogether(ObjectAnimator.ofFloat(particle, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(particle, "translationY", 0f, -particleHeight * 2f));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each particle removes itself, so about LIFETIME / INTERVAL (1500 / 200 = 7.5)
                // are on screen at once.
                container.removeView(particle);
            }
        });
        set.start();
    }
}
