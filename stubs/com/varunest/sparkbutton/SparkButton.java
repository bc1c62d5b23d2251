// Stand-in for SparkButton: an ImageView that shows the image last given to it and plays a short scale burst.
package com.varunest.sparkbutton;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

public class SparkButton extends ImageView {

    private Animator burst;

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The callers set the same image as active and inactive, so either call shows it. */
    public void setActiveImage(int resId) {
        setImageResource(resId);
    }

    public void setInactiveImage(int resId) {
        setImageResource(resId);
    }

    public void playAnimation() {
        if (burst != null) {
            burst.cancel();
        }
        burst = ObjectAnimator.ofPropertyValuesHolder(this,
                PropertyValuesHolder.ofFloat(SCALE_X, 0.3f, 1f),
                PropertyValuesHolder.ofFloat(SCALE_Y, 0.3f, 1f));
        burst.setDuration(400);
        burst.setInterpolator(new OvershootInterpolator(3f));
        burst.start();
    }
}
