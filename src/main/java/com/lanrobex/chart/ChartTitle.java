/*
 * Holds a chart title's layout, text source, literal text and styling. getTitle takes the text
 * from the source first, then the literal text, then a fixed default string.
 */
package com.lanrobex.chart;

import java.io.Serializable;

import javax.annotation.Nonnull;

public final class ChartTitle {
    public AxisRef titleLayout;
    public ValueSource<Serializable> titleSource;
    public String titleText;
    public StyleRegistry titleFormat;
    public ChartTextStyle titleStyle;

    @Nonnull
    public final String getTitle() {
        // Any failure reading the first source item, such as an empty list or an item that is not
        // a TextNode, is printed and gives the same default as having no text.
        if (this.titleSource != null) {
            try {
                TextNode title = (TextNode) this.titleSource.getItems().get(0);
                return title.getText();
            } catch (Exception e) {
                e.printStackTrace();
                return "图表标题";
            }
        } else if (this.titleText != null) {
            return this.titleText;
        } else {
            return "图表标题";
        }
    }


    public static final class Builder {
        public AxisRef titleLayout;
        public ValueSource<Serializable> titleSource;
        public String titleText;
        public StyleRegistry titleFormat;
        public ChartTextStyle titleStyle;
    }
}
