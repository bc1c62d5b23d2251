// Stand-in for SpinKit's WanderingCubes: two squares that travel round the corners of a square, opposite each other.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class WanderingCubes extends Sprite {

    @Override
    protected long cycleMillis() {
        return 1800;
    }

    @Override
    protected void drawFrame(Canvas canvas, Rect bounds, float phase, Paint paint) {
        float side = Math.min(bounds.width(), bounds.height());
        float cube = side / 4f;
        float travel = side - cube;
        float left = bounds.exactCenterX() - side / 2f;
        float top = bounds.exactCenterY() - side / 2f;
        drawCube(canvas, paint, phase, left, top, travel, cube);
        drawCube(canvas, paint, (phase + 0.5f) % 1f, left, top, travel, cube);
    }

    private void drawCube(Canvas canvas, Paint paint, float phase, float left, float top,
                          float travel, float cube) {
        // Four legs: top edge rightwards, right edge down, bottom edge leftwards, left edge up.
        int leg = Math.min(3, (int) (phase * 4f));
        float f = phase * 4f - leg;
        float x;
        float y;
        switch (leg) {
            case 0: x = f * travel; y = 0; break;
            case 1: x = travel; y = f * travel; break;
            case 2: x = (1 - f) * travel; y = travel; break;
            default: x = 0; y = (1 - f) * travel; break;
        }
        float cx = left + x + cube / 2f;
        float cy = top + y + cube / 2f;
        canvas.save();
        canvas.rotate(-90f * (leg + f), cx, cy);
        // Each cube keeps its full size all the way round. SpinKit's WanderingCubes also shrinks
        // the cubes to half size at alternate corners of the path.
        canvas.drawRect(cx - cube / 2f, cy - cube / 2f, cx + cube / 2f, cy + cube / 2f, paint);
        canvas.restore();
    }
}
