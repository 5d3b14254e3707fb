package com.lanrobex.chart;

import java.io.IOException;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
public class StyleDefinition {
    private int id;
    public StyleProperty[] properties = new StyleProperty[0];
    private PropertyMap paraProps, charProps, group;

    public StyleDefinition() {}

    // The engine's record layout is not in the fragment; here: id and property count, two shorts.
    public StyleDefinition(WordStream stream) throws IOException {
        id = stream.readUnsignedShort();
        properties = new StyleProperty[stream.readUnsignedShort()];
    }

    public int getId() {
        return id;
    }

    public int getPropertyCount() {
        return properties.length;
    }

    public void setProperty(int index, StyleProperty property) {
        properties[index] = property;
    }

    public PropertyMap getParaProps() {
        return paraProps;
    }

    public void setParaProps(ParagraphProps props) {
        paraProps = props;
    }

    public PropertyMap getCharProps() {
        return charProps;
    }

    public void setCharProps(CharacterProps props) {
        charProps = props;
    }

    public PropertyMap getGroup() {
        return group;
    }

    public void setGroup(PropertyGroup props) {
        group = props;
    }
}
