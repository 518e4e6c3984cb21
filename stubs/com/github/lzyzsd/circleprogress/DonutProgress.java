// Stand-in for the circle-progress library's DonutProgress (com.github.lzyzsd.circleprogress), not served:
// a plain ring with a progress arc and centred text.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100, progress;
    private String text = "";

    public DonutProgress(Context context) { this(context, null); }

    /**
     * The attributes go only to View here; the library also reads its own XML attributes, such as
     * progress, max and colours, which this stub ignores.
     */
    public DonutProgress(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public DonutProgress(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setMax(int max) { this.max = max; invalidate(); }

    public void setProgress(int progress) { this.progress = progress; invalidate(); }

    public void setText(String text) { this.text = text; invalidate(); }

    public int getMax() { return max; }

    public int getProgress() { return progress; }

    public String getText() { return text; }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight()), stroke = size / 10f;
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        float ratio = max <= 0 ? 0f : Math.max(0f, Math.min(1f, progress / (float) max));
        paint.setColor(Color.rgb(66, 145, 241));
        canvas.drawArc(oval, -90, 360 * ratio, false, paint);
        // A null text draws nothing here, whereas the library then shows the progress between its
        // prefix and suffix text.
        if (text == null) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(size / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, size / 2, size / 2 - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
