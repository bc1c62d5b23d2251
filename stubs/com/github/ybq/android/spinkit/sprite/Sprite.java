// Stand-in for SpinKit's Sprite: an animated Drawable that redraws itself on a time base while started.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

public abstract class Sprite extends Drawable implements Animatable {

    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private long startTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            invalidateSelf();
            // Frames advance only while a Drawable.Callback is attached, because scheduleSelf does
            // nothing without one; SpinKit's Sprite drives its frames from a ValueAnimator
            // instead.
            scheduleSelf(this, SystemClock.uptimeMillis() + FRAME_MS);
        }
    };

    protected Sprite() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF1565C0);
    }

    /** Length of one animation cycle in milliseconds. */
    protected abstract long cycleMillis();

    /** Draws one frame; phase runs from 0 to 1 over a cycle. */
    protected abstract void drawFrame(Canvas canvas, Rect bounds, float phase, Paint paint);

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        long elapsed = running ? SystemClock.uptimeMillis() - startTime : 0;
        float phase = (elapsed % cycleMillis()) / (float) cycleMillis();
        drawFrame(canvas, bounds, phase, paint);
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        startTime = SystemClock.uptimeMillis();
        scheduleSelf(tick, startTime + FRAME_MS);
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(tick);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
