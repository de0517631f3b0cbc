/*
 * Checks the chain model: building a chain of equal links along x, turning a joint with move,
 * loading it with setForces and reading the forces and moments that result, refusing a second next
 * on a joint, and the ring of points Arm.base lays around a link end. Each test builds its own
 * Evaluate, so no state passes between tests.
 */
package snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static snake.Point3DTest.assertPoint;

import org.junit.Test;

public class EvaluateTest {

    @Test
    public void chainPlacesJointKAtKLengthsAlongX() throws Exception {
        // Three links of length 10 give four joints, at x = 0, 10, 20 and 30, chained by back and
        // next.
        Evaluate eval = new Evaluate(3, 10);
        assertEquals(4, eval.joints.length);
        for (int k = 0; k < 4; k++) {
            assertPoint(10 * k, 0, 0, eval.joints[k].center);
        }
        assertSame(eval.joints[3], eval.last());
        assertSame(eval.joints[2], eval.last().back);
        assertNull(eval.last().next);
    }

    @Test
    public void moveTurnsTheJointAndAllAfterIt() throws Exception {
        Evaluate eval = new Evaluate(2, 10);
        // 90 gives a quarter turn here: joints 0 and 1 stay put, joint 2 swings from (20,0,0) to
        // (10,0,10), and the tail's x axis ends up along z.
        eval.move(0, 90);
        assertPoint(0, 0, 0, eval.joints[0].center);
        assertPoint(10, 0, 0, eval.joints[1].center);
        assertPoint(10, 0, 10, eval.joints[2].center);
        assertPoint(0, 0, 1, eval.last().sys.x);
    }

    @Test
    public void setForcesLoadsTheChainOnce() throws Exception {
        Evaluate eval = new Evaluate(1, 10);
        // The second identical call must leave the loads as one call would, so setForces does not
        // add onto earlier loads.
        eval.setForces(40, 2);
        eval.setForces(40, 2);
        Joint last = eval.last();
        assertPoint(-40, 0, -2, last.forces);
        assertPoint(-40, 0, 0, last.Fx);
        assertPoint(0, 0, -2, last.Fy);
        // Only the -2 along z reaches joint 0, and its moment is r × F with r = (10,0,0) and F =
        // (0,0,-2), giving (0,20,0); the tail joint carries no moment at all.
        assertPoint(0, 0, -2, eval.joints[0].forces);
        assertPoint(0, 20, 0, eval.joints[0].moment);
        assertNull(last.moment);
    }

    @Test
    public void payloadFollowsTheTurnedTailAndPassesBack() throws Exception {
        Evaluate eval = new Evaluate(2, 10);
        eval.move(0, 90);
        // After the turn the payload of 40 acts along the tail's x, now z. Joint 0's moment is
        // (10,0,10) × (0,0,-40) = (0,400,0). Joint 1 gets zero because the force lies on the line
        // through it.
        eval.setForces(40, 0);
        assertPoint(0, 0, -40, eval.last().forces);
        assertPoint(0, 0, -40, eval.last().Fx);
        assertPoint(0, 0, 0, eval.joints[1].Fx);
        assertPoint(0, 0, -40, eval.joints[1].Fy);
        assertPoint(0, 400, 0, eval.joints[0].moment);
        assertPoint(0, 0, 0, eval.joints[1].moment);
    }

    @Test(expected = Exception.class)
    public void aJointTakesOnlyOneNext() throws Exception {
        Evaluate eval = new Evaluate(1, 10);
        // Joint 0 already leads to joint 1, so joining another joint onto it is expected to throw.
        new Joint(eval.joints[1].sys).join(eval.joints[0], 10);
    }

    @Test
    public void armRingsSitAroundEachEndOfTheLink() throws Exception {
        Evaluate eval = new Evaluate(1, 100);
        Joint j = eval.joints[0];
        Arm arm = new Arm(j, 20, 6, 0);
        // Six points in the plane x = -20, each 20 from the x axis and 20 from its neighbour, form
        // a regular hexagon.
        Face ring = arm.base(j.center, j.sys.rotation(), j.sys.start(), -20, 6);
        assertEquals(6, ring.points.length);
        for (int i = 0; i < 6; i++) {
            Point3D p = ring.points[i];
            assertEquals(-20, p.x, 1e-9);
            assertEquals(20, Math.hypot(p.y, p.z), 1e-9);
            assertEquals(20, p.distance(ring.points[(i + 1) % 6]), 1e-9);
        }
    }
}
