// Stand-in for the materialish-progress library's ProgressWheel, which no registry serves and
// which the sweet-alert dialog's layout and ProgressHelper use: a circular bar drawn in onDraw,
// either spinning or showing a progress from 0 to 1. Its attribute is declared in
// stubs/res/values/attrs.xml, linked into the app's R.
package com.pnikosis.materialishprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.teldavia.lantanex.R;

/**
 * Spins an arc of fixed length and has no progress callback, unlike the library's wheel, whose arc
 * grows and shrinks while spinning and which can report progress to a ProgressCallback.
 */
public class ProgressWheel extends View {
    /** Length in degrees of the arc drawn while spinning. */
    private static final float SPIN_ARC = 90f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();
    private int barWidth;
    private int rimWidth;
    private int barColor = 0xAA000000;
    private int rimColor = 0x00FFFFFF;
    private int circleRadius;
    /** Turns per second while spinning, and progress per second when easing to a new value. */
    private float spinSpeed = 0.75f;
    private boolean spinning;
    private float progress;
    private float targetProgress;
    private float angle;
    private long lastDrawTime;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barWidth = (int) (4 * density);
        circleRadius = (int) (28 * density);
        barPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStyle(Paint.Style.STROKE);
        // Only the indeterminate attribute is read here, so bar and rim colours, widths, circle
        // radius and spin speed set in the layout are ignored, while the library's wheel applies
        // them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressWheel);
        boolean indeterminate = a.getBoolean(R.styleable.ProgressWheel_progressIndeterminate, false);
        a.recycle();
        if (indeterminate) {
            spin();
        }
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void spin() {
        spinning = true;
        lastDrawTime = 0;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        progress = 0;
        targetProgress = 0;
        invalidate();
    }

    public void resetCount() {
        progress = 0;
        targetProgress = 0;
        invalidate();
    }

    /** -1 while spinning, else the progress being shown or eased to. */
    public float getProgress() {
        return spinning ? -1 : targetProgress;
    }

    /** Eases the bar to progress (0 to 1) and stops spinning; a negative value changes nothing. */
    public void setProgress(float progress) {
        if (progress < 0) {
            return;
        }
        spinning = false;
        targetProgress = Math.min(progress, 1f);
        lastDrawTime = 0;
        invalidate();
    }

    /** Like setProgress, without easing. */
    public void setInstantProgress(float progress) {
        if (progress < 0) {
            return;
        }
        spinning = false;
        targetProgress = Math.min(progress, 1f);
        this.progress = targetProgress;
        invalidate();
    }

    public float getSpinSpeed() {
        return spinSpeed;
    }

    public void setSpinSpeed(float spinSpeed) {
        this.spinSpeed = spinSpeed;
    }

    public int getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        invalidate();
    }

    public int getBarColor() {
        return barColor;
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        invalidate();
    }

    public int getRimWidth() {
        return rimWidth;
    }

    public void setRimWidth(int rimWidth) {
        this.rimWidth = rimWidth;
        invalidate();
    }

    public int getRimColor() {
        return rimColor;
    }

    public void setRimColor(int rimColor) {
        this.rimColor = rimColor;
        invalidate();
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(circleRadius, Math.min(width, height) / 2f - Math.max(barWidth, rimWidth) / 2f);
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (rimWidth > 0) {
            rimPaint.setColor(rimColor);
            rimPaint.setStrokeWidth(rimWidth);
            canvas.drawCircle(cx, cy, radius, rimPaint);
        }
        barPaint.setColor(barColor);
        barPaint.setStrokeWidth(barWidth);
        long now = SystemClock.uptimeMillis();
        long elapsed = lastDrawTime == 0 ? 0 : now - lastDrawTime;
        lastDrawTime = now;
        if (spinning) {
            angle = (angle + elapsed * spinSpeed * 360f / 1000f) % 360f;
            canvas.drawArc(circle, angle - 90f, SPIN_ARC, false, barPaint);
            invalidate();
        } else {
            if (progress != targetProgress) {
                float step = elapsed * spinSpeed / 1000f;
                progress = progress < targetProgress ? Math.min(progress + step, targetProgress)
                        : Math.max(progress - step, targetProgress);
                invalidate();
            }
            canvas.drawArc(circle, -90f, progress * 360f, false, barPaint);
        }
    }
}
