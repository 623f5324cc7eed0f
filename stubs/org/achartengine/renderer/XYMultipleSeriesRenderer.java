// Stand-in for the AChartEngine charting library, which no registry here serves: only what the
// app calls, written from those calls.
package org.achartengine.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.model.XYSeries;

/** How a whole chart is drawn: axis ranges, colours, grid, labels, margins and a renderer per series. */
public class XYMultipleSeriesRenderer {
    private final List<XYSeriesRenderer> renderers = new ArrayList<>();
    private String chartTitle = "", xTitle = "", yTitle = "";
    /**
     * Unlike AChartEngine, which fits unset axis ranges to the data, unset ranges here stay 0 to
     * 1.
     */
    private double xMin, xMax = 1, yMin, yMax = 1;
    private int axesColor = Color.LTGRAY, labelsColor = Color.LTGRAY, xLabelsColor = Color.LTGRAY;
    private int yLabelsColor = Color.LTGRAY, gridColor = Color.DKGRAY;
    private int backgroundColor = Color.BLACK, marginsColor = Color.BLACK;
    private boolean showGrid;
    private int xLabels = 5, yLabels = 5;
    private Paint.Align yLabelsAlign = Paint.Align.CENTER;
    private float pointSize = 3f;
    /** top, left, bottom, right */
    private int[] margins = { 20, 30, 10, 20 };

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setXAxisMin(double min) {
        xMin = min;
    }

    public void setXAxisMax(double max) {
        xMax = max;
    }

    public void setYAxisMin(double min) {
        yMin = min;
    }

    public void setYAxisMax(double max) {
        yMax = max;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    /** Colour of the chart's and the axes' titles. */
    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public void setXLabelsColor(int color) {
        xLabelsColor = color;
    }

    /** Colour of the y axis' labels; this chart has one y scale, so any scale names it. */
    public void setYLabelsColor(int scale, int color) {
        yLabelsColor = color;
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** How many labels, and grid lines, each axis gets. */
    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setYLabelsAlign(Paint.Align align) {
        yLabelsAlign = align;
    }

    public void setPointSize(float size) {
        pointSize = size;
    }

    /**
     * Kept, not painted: nothing here asks for the background colour to be applied, and the app
     * draws its black lines and labels over the layout's own background.
     */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    /** Draws the series as lines within the axis ranges, clipped to the plot inside the margins. */
    public void draw(Canvas canvas, int width, int height, XYSeries[] series) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(10);
        float left = margins[1], top = margins[0], right = width - margins[3], bottom = height - margins[2];
        float sx = (float) ((right - left) / (xMax - xMin)), sy = (float) ((bottom - top) / (yMax - yMin));

        canvas.drawColor(marginsColor);

        for (int i = 0; i <= xLabels; i++) {
            double x = xMin + (xMax - xMin) * i / xLabels;
            float px = left + (float) (x - xMin) * sx;
            if (showGrid) line(canvas, paint, gridColor, 1, px, top, px, bottom);
            text(canvas, paint, xLabelsColor, Paint.Align.CENTER, label(x), px, bottom + 11);
        }
        for (int i = 0; i <= yLabels; i++) {
            double y = yMin + (yMax - yMin) * i / yLabels;
            float py = bottom - (float) (y - yMin) * sy;
            if (showGrid) line(canvas, paint, gridColor, 1, left, py, right, py);
            text(canvas, paint, yLabelsColor, yLabelsAlign, label(y), left - 2, py + 4);
        }
        line(canvas, paint, axesColor, 1, left, top, left, bottom);
        line(canvas, paint, axesColor, 1, left, bottom, right, bottom);
        text(canvas, paint, labelsColor, Paint.Align.CENTER, chartTitle, (left + right) / 2, top - 6);
        text(canvas, paint, labelsColor, Paint.Align.CENTER, xTitle, (left + right) / 2, height - 2);
        text(canvas, paint, labelsColor, Paint.Align.LEFT, yTitle, 2, top - 6);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        // A series without a renderer is skipped without error.
        for (int s = 0; s < series.length && s < renderers.size(); s++) {
            XYSeriesRenderer r = renderers.get(s);
            float px = 0, py = 0;
            for (int i = 0; i < series[s].getItemCount(); i++) {
                float x = left + (float) (series[s].getX(i) - xMin) * sx;
                float y = bottom - (float) (series[s].getY(i) - yMin) * sy;
                if (i > 0) line(canvas, paint, r.color, r.lineWidth, px, py, x, y);
                paint.setColor(r.color);
                // Any style that is set draws a circle.
                if (r.pointStyle != null) canvas.drawCircle(x, y, pointSize, paint);
                px = x;
                py = y;
            }
        }
        canvas.restore();
    }

    private static void line(Canvas canvas, Paint paint, int color, float width, float x1, float y1, float x2,
            float y2) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private static void text(Canvas canvas, Paint paint, int color, Paint.Align align, String text, float x,
            float y) {
        paint.setColor(color);
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    private static String label(double value) {
        return value == Math.rint(value) ? Long.toString((long) value) : String.format("%.1f", value);
    }
}
