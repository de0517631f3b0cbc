package snake;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A prism drawn between a joint and its next joint: two end rings joined by one quad per side.
 */
public class Arm {

    private final Face[] faces;

    public Arm(Joint joint, double distance, int size, double alpha) {
        //Cria uma lista de faces da figura
        //Cada Point3D vai estar na intersecao de faces da lista.

        Point3D nextCenter = joint.next.center;
        // Two end rings plus one side face per ring point, so size 6 gives 8 faces. joint.next
        // must be set before this runs.
        faces = new Face[size + 2];

        //faces[0] face esquerda
        faces[0] = base(joint.center, joint.sys.rotation(), joint.sys.start(), -distance, size);

        //faces[1] face direita
        faces[1] = base(nextCenter, joint.sys.rotation(), joint.sys.start(), distance, size);

        //Ligacoes laterais entre a face esquerda e a face direita
        for (int i = 0; i < size; i++) {
            Face base1 = faces[0];
            Face base2 = faces[1];
            // Wraps the last side back to point 0. For size 6, i = 5 gives k = 0.
            int k = (i + 1) % size;

            // The order i, i, k, k walks around the quad, so its outline does not cross itself.
            Point3D[] points = {base1.points[i], base2.points[i], base2.points[k], base1.points[k],};
            faces[2 + i] = new Face(points);
        }

    }

    public void paint(Graphics2D g2, double alpha) {
        g2.setColor(Color.BLACK);

        for (Face f : faces) {
            g2.drawPolygon(f.poly(alpha));
        }
    }

    /**
     * Shifts by distance along rotation and |distance| along start, then turns about rotation
     * through center in steps of 2π/size (60° for size 6).
     */
    public Face base(Point3D center, Point3D rotation, Point3D start, double distance, int size) {
        Point3D[] base = new Point3D[size];

        for (int i = 0; i < base.length; i++) {
            base[i] = center
                    .move(rotation.times(distance))
                    .move(start.times(Math.abs(distance)))
                    .rotate(center, rotation, 2 * i * Math.PI / base.length);
        }

        return new Face(base);
    }

}
