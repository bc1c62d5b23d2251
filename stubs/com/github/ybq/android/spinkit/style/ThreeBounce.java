// Stand-in for SpinKit's ThreeBounce: three dots in a row that grow and shrink one after another.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class ThreeBounce extends Sprite {

    @Override
    protected long cycleMillis() {
        return 1400;
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float phase, Paint paint) {
        float slot = bounds.width() / 3f;
        float maxRadius = Math.min(slot / 2f, bounds.height() / 2f) * 0.8f;
        float cy = bounds.exactCenterY();
        for (int i = 0; i < 3; i++) {
            // Each dot is up for the first 80% of its own cycle, later dots start a little later.
            float t = phase - i * 0.16f;
            if (t < 0) {
                t += 1f;
            }
            float scale = t < 0.8f ? (float) Math.sin(Math.PI * t / 0.8f) : 0f;
            float cx = bounds.left + slot * (i + 0.5f);
            canvas.drawCircle(cx, cy, maxRadius * scale, paint);
        }
    }
}
