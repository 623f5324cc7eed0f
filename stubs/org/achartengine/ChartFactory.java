// Stand-in for the AChartEngine charting library, which no registry here serves: only what the
// app calls, written from those calls.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/** Makes chart views. */
public class ChartFactory {
    public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer) {
        // Unlike AChartEngine, which throws when dataset and renderer series counts differ, this
        // stub does not check.
        return new GraphicalView(context, dataset, renderer);
    }
}
