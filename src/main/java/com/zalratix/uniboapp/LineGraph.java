package com.zalratix.uniboapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Lines of points: X spans the points' X values across the width, Y the range set by setRangeY
 * over the height. Each point gets a dot, and a tap near one is reported to the listener.
 */
public class LineGraph extends View {

    public interface OnPointClickedListener {
        void onClick(int lineIndex, int pointIndex);
    }

    private final ArrayList<Line> lines = new ArrayList<Line>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Room around the plot, dot radius and how near a tap must fall, in pixels
    private final float padding, dot, tocco;
    private float minX, maxX, minY, maxY;
    private int lineToFill = -1;
    private OnPointClickedListener listener;

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        padding = 16 * density;
        dot = 4 * density;
        tocco = 24 * density;
        paint.setStrokeWidth(2 * density);
    }

    public void addLine(Line line) {
        lines.add(line);
        invalidate();
    }

    public Line getLine(int index) {
        return lines.get(index);
    }

    public void setRangeY(float min, float max) {
        minY = min;
        maxY = max;
        invalidate();
    }

    public void setLineToFill(int index) {
        lineToFill = index;
        invalidate();
    }

    public void setOnPointClickedListener(OnPointClickedListener listener) {
        this.listener = listener;
    }

    private void calcolaRangeX() {
        minX = Float.MAX_VALUE;
        maxX = -Float.MAX_VALUE;
        for (Line line : lines)
            for (LinePoint p : line.getPoints()) {
                minX = Math.min(minX, p.getX());
                maxX = Math.max(maxX, p.getX());
            }
    }

    private float xOf(LinePoint p) {
        float w = getWidth() - 2 * padding;
        return padding + (maxX == minX ? w / 2 : (p.getX() - minX) / (maxX - minX) * w);
    }

    private float yOf(LinePoint p) {
        float h = getHeight() - 2 * padding;
        return getHeight() - padding - (maxY == minY ? 0 : (p.getY() - minY) / (maxY - minY) * h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        calcolaRangeX();
        for (int i = 0; i < lines.size(); i++) {
            ArrayList<LinePoint> points = lines.get(i).getPoints();
            if (points.isEmpty())
                continue;
            Path path = new Path();
            for (int j = 0; j < points.size(); j++) {
                if (j == 0)
                    path.moveTo(xOf(points.get(j)), yOf(points.get(j)));
                else
                    path.lineTo(xOf(points.get(j)), yOf(points.get(j)));
            }
            paint.setColor(lines.get(i).getColor());
            paint.setStyle(Paint.Style.FILL);
            if (i == lineToFill) {
                Path area = new Path(path);
                area.lineTo(xOf(points.get(points.size() - 1)), getHeight() - padding);
                area.lineTo(xOf(points.get(0)), getHeight() - padding);
                area.close();
                paint.setAlpha(60);
                canvas.drawPath(area, paint);
                paint.setAlpha(255);
            }
            for (LinePoint p : points)
                canvas.drawCircle(xOf(p), yOf(p), dot, paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null)
            return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            calcolaRangeX();
            int linea = -1, punto = -1;
            float vicino = tocco;
            for (int i = 0; i < lines.size(); i++)
                for (int j = 0; j < lines.get(i).getPoints().size(); j++) {
                    LinePoint p = lines.get(i).getPoint(j);
                    float d = (float) Math.hypot(xOf(p) - event.getX(), yOf(p) - event.getY());
                    if (d <= vicino) {
                        vicino = d;
                        linea = i;
                        punto = j;
                    }
                }
            if (linea >= 0)
                listener.onClick(linea, punto);
        }
        return true;
    }
}
