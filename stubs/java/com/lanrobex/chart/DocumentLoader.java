package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class DocumentLoader {
    public DocumentLoader(android.content.Context a, java.io.File b, EncodingSource c, FileFormats.Kind d, String e) {}
    public EncodingSource getSource() { return null; }
    public void abort() {}
    public boolean isLoaded() { return false; }
    public ImageProvider getDocument() { return null; }
    public void setListener(DocumentLoader.Listener a) {}
    public void start() {}
    public void cancel() {}
    public interface Listener {
        void onSectionLoaded(int a);
        void onSectionUpdated(int a);
        void onProgress(int a);
        void onLoaded();
        void onCancelled();
        void onFinished();
        void onError(String a, Throwable b);
    }
}
