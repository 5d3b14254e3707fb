package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class PackagePart {
    public PackagePart(java.util.zip.ZipFile a) {}
    public ElementHandler getRootHandler() { return null; }
    public ContextNode getRootContext() { return null; }
    public void setNamespaces(NamespaceMapping[] a) {}
    public ContextNode contextAt(int a) { return null; }
    public String resolvePath(String a) { return null; }
    public void read(String a, PartSource b) {}
}
