/*
 * Every method here is empty or returns null or false, so no listener is ever called.
 */
package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DocumentLoader {
    public DocumentLoader(android.content.Context context, java.io.File file, EncodingSource encodingSource, FileFormats.Kind kind, String text) {}
    public EncodingSource getSource() { return null; }
    public void abort() {}
    public boolean isLoaded() { return false; }
    public ImageProvider getDocument() { return null; }
    public void setListener(DocumentLoader.Listener listener) {}
    public void start() {}
    public void cancel() {}
    public interface Listener {
        void onSectionLoaded(int value);
        void onSectionUpdated(int value);
        void onProgress(int value);
        void onLoaded();
        void onCancelled();
        void onFinished();
        void onError(String text, Throwable throwable);
    }
}
