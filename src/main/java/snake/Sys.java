/*
 * Holds three axis vectors and a label; rotation() and start() pick axes by that label, and rotate
 * returns a new frame turned about a line, keeping the label.
 */
package snake;

public class Sys {
    public final Point3D x;
    public final Point3D y;
    public final Point3D z;
    public final String rotation;

    public Sys(Point3D x, Point3D y, Point3D z, String rotation) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.rotation = rotation;
    }

    public Point3D rotation() {
        // Label "x" yields z, while "y" and "z" both yield x; any other label yields null.
        switch (rotation) {
            case "x":
                return z;
            case "y":
                return x;
            case "z":
                return x;
            default: return null;
        }
    }

    public Point3D start() {
        // Pairs with rotation(): "x" gives x, "y" gives z, "z" gives y, otherwise null.
        switch (rotation) {
            case "x":
                return x;
            case "y":
                return z;
            case "z":
                return y;
            default: return null;
        }
    }

    // Rotates the axes as offsets from origin and expresses them relative to the rotated origin.
    public Sys rotate(Point3D center, Point3D vector, double angle, Point3D origin) {
        Point3D o = origin.rotate(center, vector, angle);
        // Subtracting o keeps x1 an offset; with angle 0, origin plus x minus origin gives back x.
        Point3D x1 = origin.sum(x).rotate(center, vector, angle).minus(o);
        Point3D y1 = origin.sum(y).rotate(center, vector, angle).minus(o);
        Point3D z1 = origin.sum(z).rotate(center, vector, angle).minus(o);
        return new Sys(x1, y1, z1, rotation);
    }
}
