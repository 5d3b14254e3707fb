/*
 * Draws one closed rhombus on a 2-unit grid through the midpoints of the four edges. onChanged
 * caches three quarters of x and y, so createPath can place the text box between the quarter
 * points.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class DiamondShape extends ShapeBase2
{
    private double scaledWidth;
    private double scaledHeight;
    @Override
    public final TextRect createPath() {
        // For x = 200 and y = 100 the box spans 50 to 150 across and 25 to 75 down. Its corners,
        // such as (50, 25), land on the rhombus edges.
        return new TextRect((int)(x / 4), (int)(y / 4), (int)scaledWidth, (int)scaledHeight);
    }
    
    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();
        
        PathData path_0 = new PathData();
        path_0.height = 2.0;
        path_0.width = 2.0;
        {
            path_0.addCommand(new MoveTo(0 , 1));
            path_0.addCommand(new LineTo(1 , 0));
            path_0.addCommand(new LineTo(2 , 1));
            path_0.addCommand(new LineTo(1 , 2));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }
    
    @Override
    public final void onChanged() {
        scaledWidth = x * 3 / 4;
        scaledHeight = y * 3 / 4;
    }
}
