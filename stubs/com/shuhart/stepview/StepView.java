// Stand-in for StepView: numbered circles with labels joined by lines; steps up to the current one are drawn selected.
package com.shuhart.stepview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StepView extends View {

    public static final int ANIMATION_ALL = 3;

    private static final int IDLE_CIRCLE = 0xFFE0E0E0;
    private static final int IDLE_NUMBER = 0xFF616161;
    private static final int IDLE_TEXT = 0xFF757575;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final State state = new State();

    private int selectedTextColor = 0xFF212121;
    private int selectedCircleColor = 0xFF424242;
    private int selectedNumberColor = 0xFFFFFFFF;
    private float radius;
    private float lineWidth;
    private float textSize;
    private float numberTextSize;
    private int animationType;
    private int duration = 200;
    private List<String> steps = new ArrayList<>();
    private int stepsNumber;

    private int current;
    private float progress = 1f;
    private ValueAnimator animator;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dp(14);
        lineWidth = dp(1);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        numberTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public State getState() {
        return state;
    }

    private int count() {
        return stepsNumber > 0 ? stepsNumber : steps.size();
    }

    public void go(int step, boolean animate) {
        int n = count();
        if (n == 0) {
            return;
        }
        current = Math.max(0, Math.min(step, n - 1));
        if (animator != null) {
            animator.cancel();
        }
        // Only ANIMATION_ALL animates in this stub. Any other type, including the library's
        // line-only and circle-only animation types, sets progress straight to 1 and draws the
        // step without animation.
        if (animate && animationType == ANIMATION_ALL && duration > 0) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator a) {
                    progress = (float) a.getAnimatedValue();
                    invalidate();
                }
            });
            progress = 0f;
            animator.start();
        } else {
            progress = 1f;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float gap = radius / 2f;
        int wanted = (int) (getPaddingTop() + 2 * radius + gap + textSize * 1.4f + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n == 0) {
            return;
        }
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) n;
        float cy = getPaddingTop() + radius;

        // Lines first, so the circles cover their ends.
        paint.setStrokeWidth(lineWidth);
        for (int i = 1; i < n; i++) {
            float x0 = getPaddingLeft() + slot * (i - 0.5f) + radius;
            float x1 = getPaddingLeft() + slot * (i + 0.5f) - radius;
            paint.setColor(IDLE_CIRCLE);
            canvas.drawLine(x0, cy, x1, cy, paint);
            if (i <= current) {
                float fill = i == current ? progress : 1f;
                paint.setColor(selectedCircleColor);
                canvas.drawLine(x0, cy, x0 + (x1 - x0) * fill, cy, paint);
            }
        }

        for (int i = 0; i < n; i++) {
            float cx = getPaddingLeft() + slot * (i + 0.5f);
            // Every step up to the current one is drawn in the selected colours with its number.
            // StepView draws the steps before the current one as done steps instead, with its done
            // colours and a check mark.
            boolean selected = i <= current;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(IDLE_CIRCLE);
            canvas.drawCircle(cx, cy, radius, paint);
            if (selected) {
                paint.setColor(selectedCircleColor);
                canvas.drawCircle(cx, cy, i == current ? radius * progress : radius, paint);
            }

            paint.setTextSize(numberTextSize);
            paint.setColor(selected ? selectedNumberColor : IDLE_NUMBER);
            float numberY = cy - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(String.valueOf(i + 1), cx, numberY, paint);

            if (i < steps.size()) {
                paint.setTextSize(textSize);
                paint.setColor(selected ? selectedTextColor : IDLE_TEXT);
                canvas.drawText(steps.get(i), cx, cy + radius + radius / 2f - paint.ascent(), paint);
            }
        }
    }

    /** Settings gathered by the caller and applied by commit(). */
    public class State {
        private Integer textColor;
        private Integer circleColor;
        private Integer numberColor;
        private Integer circleRadius;
        private Integer type;
        private List<String> labels;
        private Integer number;
        private Integer animDuration;
        private Integer lineWidthPx;
        private Integer textSizePx;
        private Integer numberTextSizePx;

        public State selectedTextColor(int color) { textColor = color; return this; }
        public State selectedCircleColor(int color) { circleColor = color; return this; }
        public State selectedStepNumberColor(int color) { numberColor = color; return this; }
        public State selectedCircleRadius(int px) { circleRadius = px; return this; }
        public State animationType(int value) { type = value; return this; }
        public State steps(List<String> value) { labels = value; return this; }
        public State stepsNumber(int value) { number = value; return this; }
        public State animationDuration(int ms) { animDuration = ms; return this; }
        public State stepLineWidth(int px) { lineWidthPx = px; return this; }
        public State textSize(int px) { textSizePx = px; return this; }
        public State stepNumberTextSize(int px) { numberTextSizePx = px; return this; }

        public void commit() {
            if (textColor != null) selectedTextColor = textColor;
            if (circleColor != null) selectedCircleColor = circleColor;
            if (numberColor != null) selectedNumberColor = numberColor;
            if (circleRadius != null) radius = circleRadius;
            if (type != null) animationType = type;
            if (labels != null) steps = new ArrayList<>(labels);
            if (number != null) stepsNumber = number;
            if (animDuration != null) duration = animDuration;
            if (lineWidthPx != null) lineWidth = lineWidthPx;
            if (textSizePx != null) textSize = textSizePx;
            if (numberTextSizePx != null) numberTextSize = numberTextSizePx;
            current = Math.max(0, Math.min(current, Math.max(0, count() - 1)));
            requestLayout();
            invalidate();
        }
    }
}
