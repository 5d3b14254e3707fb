package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class ShapeBase {
    public void setDefault(boolean flag) {}
    public void setName(String text) {}
    public void setBaseId(int value) {}
    public void setCustom(boolean flag) {}
    public void setPriority(int value) {}
    public void setAutoUpdate(boolean flag) {}
    public void setHidden(boolean flag) {}
    public void setLocked(boolean flag) {}
    public void setSemiHidden(boolean flag) {}
    public void put(int value, PropertyValue propertyValue) {}
}
