// Stand-in for the AChartEngine charting library, which no registry here serves: only what the
// app calls, written from those calls.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/** The series a chart draws; the n-th series is drawn with the renderer's n-th series renderer. */
public class XYMultipleSeriesDataset {
    final List<XYSeries> series = new ArrayList<>();

    public synchronized void addSeries(XYSeries s) {
        series.add(s);
    }

    public synchronized void removeSeries(XYSeries s) {
        series.remove(s);
    }

    /** A copy, so that the chart can draw while the app changes the dataset. */
    public synchronized XYSeries[] getSeries() {
        return series.toArray(new XYSeries[0]);
    }
}
