package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PackagePart {
    public PackagePart(java.util.zip.ZipFile zipFile) {}
    public ElementHandler getRootHandler() { return null; }
    public ContextNode getRootContext() { return null; }
    public void setNamespaces(NamespaceMapping[] namespaceMappings) {}
    public ContextNode contextAt(int value) { return null; }
    public String resolvePath(String text) { return null; }
    public void read(String text, PartSource partSource) {}
}
