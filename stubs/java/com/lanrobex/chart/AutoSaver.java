package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class AutoSaver {
    public void stop() {}
    public boolean isIdle() { return false; }
    public interface Listener {
        void onProgress(int value);
        void onSaved();
        void onCancelled();
        void onError(String text, Throwable throwable);
    }
}
