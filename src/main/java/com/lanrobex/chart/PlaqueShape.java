/*
 * Draws one closed quadrilateral on a 5-unit grid whose top edge slopes from 1 of 5 on the left to
 * the top-right corner. createPath starts the text box at y/5, level with that left end, and
 * onChanged has nothing to cache.
 */
package com.lanrobex.chart;

import java.util.ArrayList;
import java.util.List;

public class PlaqueShape extends ShapeBase2{
    @Override
    public final TextRect createPath() {
        // For x = 100 and y = 50 the box spans 0 to 100 across and 10 to 50 down.
        return new TextRect(0, (int)(y / 5), (int)x,
                (int)y);
    }
    
    @Override
    public final List<PathData> getPaths() {
        List<PathData> paths = new ArrayList<PathData>();
        
        PathData path_0 = new PathData();
        {
        	path_0.height = 5.0;
        	path_0.width = 5.0;

            path_0.addCommand(new MoveTo(0 , 1));
            path_0.addCommand(new LineTo(5 , 0));
            path_0.addCommand(new LineTo(5 , 5));
            path_0.addCommand(new LineTo(0 , 5));
            path_0.addCommand(new ClosePath());
        }
        paths.add(path_0);
        return paths;
    }
    
    @Override
    public final void onChanged() {
    }
}
