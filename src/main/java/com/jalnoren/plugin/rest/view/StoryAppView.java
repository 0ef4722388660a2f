/*
 * Full-screen overlay that presents an app image with a timed intro and then settles it onto a
 * placeholder. The constructor stores the image file and click listener, then initViews inflates
 * the layout and posts startAmbientAnimation. That fades in the dimmed background, halo, beam and
 * stars, pops the app image in and spins the beam; 2 s after the fade begins, fadeOutDecorations
 * removes the decorations, and when that ends animateAppToPlaceholder shrinks the app onto the
 * placeholder, reveals its backdrop, starts particles and hides the dim layer. stopParticles halts
 * the emitter once it exists.
 */
package com.jalnoren.plugin.rest.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.view.particle.ParticleEmitter;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.utils.BBLogUtil;
import com.superdo.magina.autolayout.AutoLayout;

import java.io.File;

public class StoryAppView extends FrameLayout {

    /**
     * Set to true as soon as the shrink onto the placeholder starts, not when it finishes.
     */
    boolean launchStarted;
    File imageFile;
    View.OnClickListener clickListener;
    View rootView;
    View backgroundView;
    ImageView appBackground;
    ImageView haloImage;
    ImageView beamImage;
    ImageView appImage;
    ImageView appPlaceholder;
    ImageView stars1;
    ImageView stars2;
    ImageView stars3;
    ImageView stars4;
    RelativeLayout particleContainer;
    ParticleEmitter particleEmitter;

    public StoryAppView(Context context, File imageFile, View.OnClickListener clickListener) {
        super(context);
        // Assigned before initViews because it reads both fields; the XML constructors skip this,
        // so there the image stays as the layout sets it and the app image gets a null listener.
        this.imageFile = imageFile;
        this.clickListener = clickListener;
        initViews();
    }

    public StoryAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public StoryAppView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void initViews() {
        // Inflating with a null parent drops the layout root's own layout parameters; addView
        // below then gives it the frame's default match-parent parameters.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_story_app, null);

        backgroundView = rootView.findViewById(R.id.view_bg);
        appBackground = rootView.findViewById(R.id.img_app_bg);

        haloImage = rootView.findViewById(R.id.img_halo);
        beamImage = rootView.findViewById(R.id.img_beam);

        appImage = rootView.findViewById(R.id.img_app);
        appPlaceholder = rootView.findViewById(R.id.img_app_placeholder);

        particleContainer = rootView.findViewById(R.id.rel_particle);

        stars1 = rootView.findViewById(R.id.img_stars1);
        stars2 = rootView.findViewById(R.id.img_stars2);
        stars3 = rootView.findViewById(R.id.img_stars3);
        stars4 = rootView.findViewById(R.id.img_stars4);

        addView(rootView);

        if (imageFile != null) {
            appImage.setImageURI(Uri.fromFile(imageFile));
        }

        appImage.setOnClickListener(clickListener);
        // An empty click handler makes the dim background consume taps so they do not reach views
        // beneath the overlay.
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });

        // Starting the animation from a posted task lets it run after the view is attached and
        // laid out, rather than during construction.
        post(new Runnable() {
            @Override
            public void run() {
                startAmbientAnimation();
            }
        });

        BBAdSystemPao.showRestStoryRecommend();
    }

    public void startAmbientAnimation() {
        AnimatorSet fadeSet = new AnimatorSet();
        // The background only rises to 0.4 alpha, a dim veil rather than an opaque layer.
        ObjectAnimator backAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", new float[]{0f, 0.4f});

        // These three holders are shared by the halo, the beam and all four stars, so each grows
        // from nothing to full size and opacity.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[]{0f, 1f});
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{0f, 1f});
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{0f, 1f});
        ObjectAnimator haloAnimator = ObjectAnimator.ofPropertyValuesHolder(haloImage, alpha, scaleX, scaleY);
        ObjectAnimator beamAnimator = ObjectAnimator.ofPropertyValuesHolder(beamImage, alpha, scaleX, scaleY);
        ObjectAnimator stars1Animator = ObjectAnimator.ofPropertyValuesHolder(stars1, alpha, scaleX, scaleY);
        ObjectAnimator stars2Animator = ObjectAnimator.ofPropertyValuesHolder(stars2, alpha, scaleX, scaleY);
        ObjectAnimator stars3Animator = ObjectAnimator.ofPropertyValuesHolder(stars3, alpha, scaleX, scaleY);
        ObjectAnimator stars4Animator = ObjectAnimator.ofPropertyValuesHolder(stars4, alpha, scaleX, scaleY);

        // Keyframes at fractions 0, 1/3, 2/3 and 1 make the app overshoot to 1.3, dip to 0.9 and
        // settle at 1 across the fade set's 1000 ms.
        PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", new float[]{0f, 1.3f, 0.9f, 1f});
        PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", new float[]{0f, 1.3f, 0.9f, 1f});
        ObjectAnimator appAnimator = ObjectAnimator.ofPropertyValuesHolder(appImage, scaleX1, scaleY1);


        AnimatorSet starsSet = new AnimatorSet();
        // A set-level duration overrides each child's, so the stars finish in 500 ms, half the
        // time of the main fade.
        starsSet.setDuration(500);
        starsSet.playTogether(stars1Animator, stars2Animator, stars3Animator, stars4Animator);
        starsSet.start();

        fadeSet.setDuration(1000);
        fadeSet.playTogether(backAnimator, haloAnimator, beamAnimator, appAnimator);
        fadeSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Counted from the fade's start, the 2000 ms delay leaves the finished intro on
                // screen for about 1 s before the decorations leave.
                StoryAppView.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutDecorations();
                    }
                }, 2000);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeSet.start();

        // One full turn about the beam's centre every 4000 ms, linear and repeating until
        // animateAppToPlaceholder clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        beamImage.startAnimation(rotateAnimation);
    }

    public void fadeOutDecorations() {
        // Each animation starts from the current values so it picks up wherever the intro left
        // off; after a full intro the background goes from 0.4 back to 0.
        ObjectAnimator backAnimator = ObjectAnimator.ofFloat(backgroundView, "alpha", new float[]{backgroundView.getAlpha(), 0f});

        // The halo's alpha and scale serve as start values for the beam and all four stars as
        // well; after the intro they are all 1.
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", new float[]{haloImage.getAlpha(), 0f});
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{haloImage.getScaleX(), 0f});
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{haloImage.getScaleY(), 0f});
        ObjectAnimator haloAnimator = ObjectAnimator.ofPropertyValuesHolder(haloImage, alpha, scaleX, scaleY);
        ObjectAnimator beamAnimator = ObjectAnimator.ofPropertyValuesHolder(beamImage, alpha, scaleX, scaleY);

        ObjectAnimator stars1Animator = ObjectAnimator.ofPropertyValuesHolder(stars1, alpha, scaleX, scaleY);
        ObjectAnimator stars2Animator = ObjectAnimator.ofPropertyValuesHolder(stars2, alpha, scaleX, scaleY);
        ObjectAnimator stars3Animator = ObjectAnimator.ofPropertyValuesHolder(stars3, alpha, scaleX, scaleY);
        ObjectAnimator stars4Animator = ObjectAnimator.ofPropertyValuesHolder(stars4, alpha, scaleX, scaleY);

        final AnimatorSet fadeSet = new AnimatorSet();
        fadeSet.setDuration(500);
        fadeSet.playTogether(backAnimator, haloAnimator, beamAnimator, stars1Animator, stars2Animator, stars3Animator, stars4Animator);
        fadeSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The app only moves once the decorations are gone, since this runs from the end
                // of the 500 ms fade.
                animateAppToPlaceholder();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeSet.start();
    }

    private void animateAppToPlaceholder() {
        // Stops the endless beam rotation, which would otherwise keep running on the now invisible
        // beam.
        beamImage.clearAnimation();
        // Scaling pivots on the view's centre by default, so offsetting by half the size
        // difference lines up the centres: a placeholder at x 100 and 80 wide with a 200-wide app
        // gives toX 40, the app spans 40 to 240 centred on 140, matching the placeholder's 100 to
        // 180. The halving is integer division, so an odd difference loses half a pixel.
        float toX = appPlaceholder.getX() - (appImage.getWidth() - appPlaceholder.getWidth()) / 2;
        float toY = appPlaceholder.getY() - (appImage.getHeight() - appPlaceholder.getHeight()) / 2;
        // With the example sizes the scale is 80 / 200 = 0.4, shrinking the centred app to exactly
        // the placeholder's width; height is scaled by the same width ratio.
        float scale = (float) appPlaceholder.getWidth() / (float) appImage.getWidth();
        BBLogUtil.e("toX " + toX + " toY " + toY + " scale " + scale + " appImageView.getWidth() " + appImage.getWidth() +
                " appPlaceholderImageView.getWidth() " + appPlaceholder.getWidth());
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{appImage.getScaleX(), scale});
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{appImage.getScaleY(), scale});
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", new float[]{appImage.getX(), toX});
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", new float[]{appImage.getY(), toY});
        ObjectAnimator shrinkAnimator = ObjectAnimator.ofPropertyValuesHolder(appImage, scaleX, scaleY, x, y);
        shrinkAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the app sits on the placeholder, its backdrop grows and fades in over 300
                // ms.
                PropertyValuesHolder alpha1 = PropertyValuesHolder.ofFloat("alpha", new float[]{0f, 1f});
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", new float[]{0f, 1f});
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", new float[]{0f, 1f});
                ObjectAnimator placeholderAnimator = ObjectAnimator.ofPropertyValuesHolder(appBackground, alpha1, scaleX, scaleY);
                placeholderAnimator.setDuration(300);
                placeholderAnimator.start();
                BitmapDrawable particleImage = (BitmapDrawable) getResources().getDrawable(R.mipmap.img_story_particle);
                // A new emitter is built on each run and replaces any earlier one in the field, so
                // stopParticles only reaches the latest.
                particleEmitter = new ParticleEmitter(getContext(), particleContainer, particleImage);
                // Sizes are design units scaled by AutoLayout: a 360 by 360 emission area and 62
                // by 26 particles, so with a unit size of 2 the area is 720 px square.
                particleEmitter.setAreaSize((int) (360 * AutoLayout.getUnitSize()), (int) (360 * AutoLayout.getUnitSize())).setParticleSize((int) (62 * AutoLayout.getUnitSize()), (int) (26 * AutoLayout.getUnitSize())).start();
                // The dim layer is removed from layout rather than faded here, since its alpha
                // already reached 0 in fadeOutDecorations.
                backgroundView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shrinkAnimator.setDuration(300);
        shrinkAnimator.start();
        launchStarted = true;

    }

    public void stopParticles() {
        // Does nothing until the shrink animation has ended and created an emitter.
        if (particleEmitter != null) {
            particleEmitter.stop();
        }
    }
}
