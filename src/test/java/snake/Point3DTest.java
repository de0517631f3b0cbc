/*
 * Checks Point3D vector arithmetic, rotation about a pivot, projection to screen offsets at a view
 * angle, and parsing from text. assertPoint is also imported by EvaluateTest.
 */
package snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class Point3DTest {

    /**
     * The point's text goes into each message, so a failure shows the whole vector, not just one
     * coordinate.
     */
    static void assertPoint(double x, double y, double z, Point3D p) {
        assertEquals("x of " + p, x, p.x, 1e-9);
        assertEquals("y of " + p, y, p.y, 1e-9);
        assertEquals("z of " + p, z, p.z, 1e-9);
    }

    @Test
    public void sumsProductsAndProjections() {
        Point3D u = new Point3D(3, 4, 0);
        assertPoint(4, 4, 1, u.sum(new Point3D(1, 0, 1)));
        // Adding null must hand back the same instance.
        assertSame(u, u.sum(null));
        assertPoint(0, 0, 1, new Point3D(1, 0, 0).vectorialProduct(new Point3D(0, 1, 0)));
        // The length of (2,0,0) does not scale the result: (3,4,0) splits into (3,0,0) along it
        // and (0,4,0) across it.
        assertPoint(3, 0, 0, u.vectorProjection(new Point3D(2, 0, 0)));
        assertPoint(0, 4, 0, u.orthogonalProjection(new Point3D(2, 0, 0)));
    }

    @Test
    public void rotatesAboutThePivot() {
        Point3D pivot = new Point3D(1, 0, 0);
        Point3D axis = new Point3D(0, 0, 1);
        // The offset (1,0,0) from the pivot turns to (0,-1,0) for +pi/2 about +z, giving (1,-1,0);
        // the pivot itself never moves.
        assertPoint(1, -1, 0, new Point3D(2, 0, 0).rotate(pivot, axis, Math.PI / 2));
        assertPoint(1, 0, 0, pivot.rotate(pivot, axis, 1));
    }

    @Test
    public void projectsAtTheTurnedView() {
        Point3D behind = new Point3D(1000, 100, 0);
        Point3D onScreen = new Point3D(0, 100, 1000);
        // At angle 0 the point out along x reads 100 and the one out along z reads 201. After a
        // quarter turn they read 67 and 100, so depth shifts the projected y.
        assertEquals(100, behind.yInt(0));
        assertEquals(201, onScreen.yInt(0));
        assertEquals(67, behind.yInt(Math.PI / 2));
        assertEquals(100, onScreen.yInt(Math.PI / 2));
        assertEquals(1000, onScreen.xInt(Math.PI / 2));
    }

    @Test
    public void readsTextWithEitherSeparator() {
        assertPoint(1, 2, 3, new Point3D("1;2;3"));
        // With ',' as separator the decimal mark is still '.'.
        assertPoint(1, 2.5, 3, new Point3D("1,2.5,3"));
    }

    @Test(expected = ArrayIndexOutOfBoundsException.class)
    public void tooFewPartsThrow() {
        // Two parts fail on the missing third index, not with a parse error.
        new Point3D("1;2");
    }
}
