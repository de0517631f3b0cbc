package snake;

/**
 * Builds the joint chain and loads it with forces.
 */
public class Evaluate {

    //Sistemas fixos
    private static final Sys Z = new Sys(new Point3D(1, 0, 0), new Point3D(0, 1, 0), new Point3D(0, 0, 1), "z");
    /**
     * Y shares Z's x axis, and Y's z axis is Z's y axis, so neighbouring joints turn about
     * perpendicular axes.
     */
    private static final Sys Y = new Sys(new Point3D(1, 0, 0), new Point3D(0, 0, -1), new Point3D(0, 1, 0), "y");
    
    //Esta é a lista de juntas do braço
    public final Joint[] joints;
    
    public Evaluate(int nJoints, double length) throws Exception{

        // One more joint than nJoints: 7 gives joints[0] to joints[7], linked by 7 links.
        joints = new Joint[nJoints + 1];

        //Aqui está a variação que alterna os sistemas de Z para Y. 
        for (int j = 0; j < joints.length; j++) {
            if (j % 2 == 0) {
                joints[j] = new Joint(Z);
            } else {
                joints[j] = new Joint(Y);
            }
        }

        //Atribuir descendentes e ascendentes 
        //Criação de linkedList das juntas
        Joint J = joints[nJoints];
        // Joins from the tail backward. Each join drags the joint and everything already after it,
        // ending with joints[k] at k*length along x.
        for (int j = nJoints; j > 0; j--) {

            //Aqui estamos a atribuir os descendentes. 
            //Ex. nJoints=7 -> J=J7 -> j=j7 -> J=J7.join(J6, length) -> J=J6 ...==> J6.next=J7
            J = J.join(joints[j - 1], length);
            
        }
    }
    
    public Joint last() {
        return joints[joints.length-1];
    }

    /**
     * Clears first so repeated calls do not pile up. The payload follows -x of the last joint's
     * current axis, and P pulls every joint along -z.
     */
    public void setForces(double payload, double P) {
        for (Joint j : joints) {
            j.clearForces();
        }
    
        Joint J = joints[joints.length - 1];
        J.applyForce(J.sys.x.times(-payload));
    
        for (Joint j : joints) {
            j.applyForce(new Point3D(0, 0, -P));
        }

    }
    
    public void move( double ... angles ) {
        for (int j = 0; j < angles.length; j++) {
            // Degrees to radians. Each turn also moves all later joints, and passing more angles
            // than joints throws.
            joints[j].rotate( Math.PI * angles[j] / 180 );
        }
    }
    
    

}
