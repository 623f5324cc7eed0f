// Stand-in for the AChartEngine charting library, which no registry here serves: only what the
// app calls, written from those calls.
package org.achartengine.chart;

/** How a series marks each of its points. */
public enum PointStyle {
    /**
     * Only CIRCLE; AChartEngine offers more styles.
     */
    CIRCLE
}
