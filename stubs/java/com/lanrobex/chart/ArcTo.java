package com.lanrobex.chart;

// Stand-in for the viewer engine (not rebuilt): only what com.lanrobex.chart uses.
// A path command that keeps its radii and its start and swing angles (60000ths of a degree).
public class ArcTo implements PathCommand {
    public final double widthRadius, heightRadius, startAngle, swingAngle;

    public ArcTo(double widthRadius, double heightRadius, double startAngle, double swingAngle) {
        this.widthRadius = widthRadius;
        this.heightRadius = heightRadius;
        this.startAngle = startAngle;
        this.swingAngle = swingAngle;
    }
}
