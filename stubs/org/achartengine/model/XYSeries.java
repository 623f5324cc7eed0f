// Stand-in for the AChartEngine charting library, which no registry here serves: only what the
// app calls, written from those calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** A named list of (x, y) points, kept in the order they are added. */
public class XYSeries {
    private final List<double[]> points = new ArrayList<>();

    /** The title would name the series in a legend, which this stand-in does not draw. */
    public XYSeries(String title) {
    }

    public synchronized void add(double x, double y) {
        points.add(new double[] { x, y });
    }

    public synchronized void clear() {
        points.clear();
    }

    public synchronized int getItemCount() {
        return points.size();
    }

    public synchronized double getX(int index) {
        return points.get(index)[0];
    }

    public synchronized double getY(int index) {
        return points.get(index)[1];
    }
}
