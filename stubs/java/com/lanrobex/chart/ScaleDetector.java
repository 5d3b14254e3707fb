package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ScaleDetector {
    public ScaleDetector(android.content.Context context, ScaleDetector.ScaleGestureListener scaleGestureListener) {}
    public android.view.ScaleGestureDetector detector;
    public android.view.ScaleGestureDetector delegate;
    public interface ScaleGestureListener {
        boolean onScale(ScaleDetector scaleDetector);
        boolean onScaleBegin();
        void onScaleEnd();
    }
}
