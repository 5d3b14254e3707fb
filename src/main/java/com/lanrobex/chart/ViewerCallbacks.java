/*
 * Gathers the viewer's shared state enums (render, layout, review, theme, inline elements) and its
 * callback interfaces for reading progress, refresh, links and scaling, plus a default scale
 * listener.
 */
package com.lanrobex.chart;

public interface ViewerCallbacks {
    enum RenderState {
        Normal, ScaleBegin, Scale, ScaleEndRendPendding, DrawBegin, DrawIng
    }

    enum LayoutMode {
        Normal, LayoutPlainText, LayoutFloatable, ReLayoutAll
    }

    interface CursorMarker {}

    interface SelectionMarker {}

    enum ReviewState {
        FinalStat, OriginalStat, OriginalShowReviStat
    }

    interface ReaderCallback {
        public void onStart();
        public void onProgress(int percent);
        public void onError(String message, Throwable e);
        public void onFinish();
    }

    enum ThemeMode {
        NORMAL, GREEN, NIGHT;
    };

    interface Refreshable {
        public void refresh();
    }

    enum InlineElement {
        HYPERLINK, COMMENTS, FOOT_NOTE, END_NOTE, FORMAT_REVISION;
    }

    interface LinkListener {
        public void onLink(String link);
    }

    public interface ViewScaleListener {
        public void onScaleBegin();
        public void onScaleEnd(float scale);
        public void onScaleReset();
        /**
         * Empty default, so implementers need not override it.
         */
        public default void notifyChanged() {
        }
    }

    /**
     * Public, non-final shared listener that only prints begin and end events to standard output
     * and ignores resets; any code can replace it.
     */
    public static ViewScaleListener viewScaleListener = new ViewScaleListener() {

        @Override
        public void onScaleReset() {
        }

        @Override
        public void onScaleEnd(float scale) {
            System.out.println("postViewScaleEnd:" + scale);
        }

        @Override
        public void onScaleBegin() {
            System.out.println("postViewScaleBegin");
        }
    };
}
