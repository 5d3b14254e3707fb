package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A table row: its cell groups and row properties.
public class PropRange {
    public List<PropertyGroup> groups = new ArrayList<PropertyGroup>();
    public List<PropertyGroup> sourceGroups = new ArrayList<PropertyGroup>();
    public ParagraphProps paraProps = new ParagraphProps();
    public CharacterProps charProps = new CharacterProps();

    public PropertyGroup getGroup(int index) {
        return groups.get(index);
    }

    // True when start..end lies within the groups.
    public boolean canApply(int start, int end) {
        return start >= 0 && start <= end && end <= groups.size();
    }
}
