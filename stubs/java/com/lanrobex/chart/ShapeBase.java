package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeBase {
    public void setDefault(boolean a) {}
    public void setName(String a) {}
    public void setBaseId(int a) {}
    public void setCustom(boolean a) {}
    public void setPriority(int a) {}
    public void setAutoUpdate(boolean a) {}
    public void setHidden(boolean a) {}
    public void setLocked(boolean a) {}
    public void setSemiHidden(boolean a) {}
    public void put(int a, PropertyValue b) {}
}
