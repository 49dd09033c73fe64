// Stand-in for com.github.mikephil.charting.charts.PieChart (MPAndroidChart). The library is published
// only on JitPack, which this build does not use. This is a plain View that keeps the data, centre text
// and label switch PieChartActivity gives it and draws one flat slice per entry; it has no legend,
// description, animation, value lines or touch handling.
package com.github.mikephil.charting.charts;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A pie chart view. Slices start at the top and run clockwise in entry order, each taking its share
 * of the sum of the values. Changes show on the next draw, so callers invalidate after them.
 */
public class PieChart extends View {
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private CharSequence centerText;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null until setData, and again after clear.
     */
    public PieData getData() {
        return data;
    }

    public void setData(PieData data) {
        this.data = data;
    }

    /**
     * Drops the data, so nothing is drawn until the next setData. The centre text is kept.
     */
    public void clear() {
        // MPAndroidChart's clear also invalidates the view; this one only drops the data, so the
        // old slices stay on screen until something else redraws.
        data = null;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    /**
     * Whether each slice shows its entry's label.
     */
    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public boolean isDrawEntryLabelsEnabled() {
        return drawEntryLabels;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /**
     * The chart as drawn now, on white, at the view's size. Throws IllegalArgumentException before
     * the view has been laid out, when its width or height is still 0.
     */
    public Bitmap getChartBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

    /**
     * Adds getChartBitmap to the shared Pictures collection through MediaStore as fileName.jpg, at
     * the given JPEG quality (0 to 100). Returns false when the entry cannot be made or written.
     * Below Android 10 this needs the WRITE_EXTERNAL_STORAGE permission.
     */
    public boolean saveToGallery(String fileName, int quality) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = getContext().getContentResolver();
        try {
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                return getChartBitmap().compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        float total = 0f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            total += dataSet.getEntryForIndex(i).getValue();
        }
        if (total <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.8f;
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dataSet.getValueTextSize() * density);

        float startAngle = 270f;
        for (int i = 0; i < dataSet.getEntryCount(); i++) {
            PieEntry entry = dataSet.getEntryForIndex(i);
            float sweepAngle = 360f * entry.getValue() / total;
            slicePaint.setColor(dataSet.getColor(i));
            canvas.drawArc(oval, startAngle, sweepAngle, true, slicePaint);

            // Label and value sit two thirds of the way out, in the middle of the slice.
            double middle = Math.toRadians(startAngle + sweepAngle / 2f);
            float x = centerX + (float) (radius * 0.66 * Math.cos(middle));
            float y = centerY + (float) (radius * 0.66 * Math.sin(middle));
            if (drawEntryLabels && entry.getLabel() != null) {
                textPaint.setColor(Color.WHITE);
                canvas.drawText(entry.getLabel(), x, y, textPaint);
            }
            if (dataSet.isDrawValuesEnabled()) {
                textPaint.setColor(dataSet.getValueTextColor());
                canvas.drawText(String.valueOf(entry.getValue()), x, y + textPaint.getTextSize(), textPaint);
            }
            startAngle += sweepAngle;
        }

        if (centerText != null) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(12f * density);
            canvas.drawText(centerText.toString(), centerX, centerY, textPaint);
        }
    }
}
