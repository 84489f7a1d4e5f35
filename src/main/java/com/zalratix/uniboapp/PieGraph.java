package com.zalratix.uniboapp;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * A pie whose slices take the share of the circle that their values have of the total.
 */
public class PieGraph extends View {

    private final ArrayList<PieSlice> slices = new ArrayList<PieSlice>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int duration;
    private Interpolator interpolator;

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addSlice(PieSlice slice) {
        slices.add(slice);
        invalidate();
    }

    public ArrayList<PieSlice> getSlices() {
        return slices;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Moves every slice from its value to its goal value over the duration, redrawing as it goes.
     */
    public void animateToGoalValues() {
        final float[] start = new float[slices.size()];
        for (int i = 0; i < start.length; i++)
            start[i] = slices.get(i).getValue();

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        if (interpolator != null)
            animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                for (int i = 0; i < start.length; i++) {
                    PieSlice s = slices.get(i);
                    s.setValue(start[i] + (s.getGoalValue() - start[i]) * f);
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (PieSlice s : slices)
            total += s.getValue();
        // Nothing to share out, so nothing is drawn.
        if (total <= 0)
            return;

        float size = Math.min(getWidth(), getHeight());
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        float angle = -90;
        for (PieSlice s : slices) {
            float sweep = 360 * s.getValue() / total;
            paint.setColor(s.getColor());
            canvas.drawArc(rect, angle, sweep, true, paint);
            angle += sweep;
        }
    }
}
