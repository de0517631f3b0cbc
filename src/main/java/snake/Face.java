/*
 * Holds one polygon's 3D corner points and projects them, in their stored order, into an AWT
 * Polygon for drawing.
 */
package snake;

import java.awt.Polygon;

public class Face {
    
    public final Point3D[] points;
    
    public Face(Point3D ... points) {
        this.points = points;
    }
 
    public Polygon poly(double alpha) {
        Polygon poly = new Polygon();
        
        for ( Point3D p : points ) {
            poly.addPoint( p.xInt(alpha), p.yInt(alpha) );            
        }
        
        return poly;
    }
    
}
