package snake;

public class Joint {

    /**
     * Shared by all joints and never reset, so names keep counting across Evaluate instances.
     */
    public static int id = 0;
    public final String name;
    public Point3D center;
    public Sys sys;
    public double alpha;
    public Joint next;
    public Joint back;
    //* Forcas
    public Point3D Fx;
    public Point3D Fy;
    //* Forcas totais
    public Point3D forces;
    //* Momentos totais
    public Point3D moment;

    public Joint(Sys sys) {
        this(new Point3D(0, 0, 0), sys, 0);
    }

    public Joint(Point3D center, Sys sys, double alpha) {
        id++;
        this.name = "J" + id;

        this.center = center;
        this.sys = sys;
        this.alpha = alpha;

        this.next = null;
        this.back = null;
    }

    /**
     * Reset de forcas
     */
    public void clearForces() {
        forces = null;
        Fx = null;
        Fy = null;
        moment = null;
    }

    /**
     * Aplicar uma forca F na localizacao deste joint
     *
     * @param F
     */
    public void applyForce(Point3D F) {
        // The first force is stored as is, and later ones are added to it.
        if (forces == null) {
            forces = F;
        } else {
            forces = forces.sum(F);
        }

        calcOrthogonalForces();
        calcMoments();
    }

    /**
     * Calcular os momentos a partir da atual posicao. Para cada uniao dos
     * joints
     */
    private void calcMoments() {
        // Rewinds to the first joint, then recomputes every moment except the last joint's, which
        // stays null after clearForces.
        Joint aux;

        //Point the first Joint
        for (aux = this; aux.back != null; aux = aux.back) {
        }

        //Loop over
        for (; aux.next != null; aux = aux.next) {
            aux.recMoment();
        }
    }

    private void recMoment() {
        // Moment about this center is the sum of r × F over every later joint, with r running from
        // this center to that joint. This joint's own force never counts.
        this.moment = new Point3D();

        Point3D r;
        Point3D origin = center;
        for (Joint aux = this; aux.next != null; aux = aux.next) {
            if (aux.next.forces != null) {
                r = aux.next.center.minus(origin);
                Point3D m = r.vectorialProduct(aux.next.forces);
                this.moment = this.moment.sum(m);
            }
        }
    }

    /**
     * Calcula as forcas ortogonais de todos os joints
     */
    private void calcOrthogonalForces() {
        Joint aux;
        Point3D r;

        // Splits each later joint's own force along the link back to its predecessor and across
        // it. The loop ends with aux on the last joint.
        for (aux = this; aux.next != null; aux = aux.next) {
            if (aux.next.forces != null) {
                r = aux.center.minus(aux.next.center);
                aux.next.Fx = aux.next.forces.vectorProjection(r);
                aux.next.Fy = aux.next.forces.orthogonalProjection(r);

            }
        }

        // Walks back to the second joint, replacing Fx/Fy with the joint's own force plus the next
        // joint's Fx + Fy. The first joint is never reached.
        for (; aux.back != null; aux = aux.back) {
            r = aux.back.center.minus(aux.center);

            Point3D F1 = aux.forces;
            // The next joint's Fx + Fy rebuilds the force it passes back.
            Point3D F2 = (aux.next == null ? null : aux.next.Fx == null ? null : aux.next.Fx.sum(aux.next.Fy));

            Point3D R = null;
            if (F1 != null && F2 != null) {
                R = F1.sum(F2);
            } else if (F1 != null) {
                R = F1;
            } else if (F2 != null) {
                R = F2;
            }

            if (R != null) {
                // Coincident centers make r zero, and both projections become NaN.
                aux.Fx = R.vectorProjection(r);
                aux.Fy = R.orthogonalProjection(r);
            }
        }
    }

    /**
     * Liga o joint next a este, a distancia length no eixo x
     *
     * @param next
     * @param length
     * @throws Exception caso este joint ja tenha um next
     */
    private void add(Joint next, double length) throws Exception {
        if (this.next != null) {
            throw new Exception("Do you alredy have a Joint added here");
        }

        // The offset is along world x, not this joint's sys.x. m places next at this.center +
        // (length, 0, 0), and move drags its followers along.
        Point3D d = new Point3D(length, 0, 0);

        //* Deslocamento que coloca next (e os seguintes) a distancia length
        Point3D m = this.center.sum(d).minus(next.center);

        next.move(m);
        this.next = next;
        next.back = this;
    }

    /**
     * base becomes this joint's predecessor. Returning base lets callers keep chaining toward the
     * head.
     */
    public Joint join(Joint base, double distance) throws Exception {
        base.add(this, distance);

        return base;
    }

    /**
     * Desloca este joint e todos os seguintes
     *
     * @param d
     */
    private void move(Point3D d) {
        Joint aux = this;

        while (aux != null) {
            aux.center = aux.center.move(d);
            aux = aux.next;

        }
    }

    /**
     * Um simples escalar do eixo do x
     *
     * @param S
     * @return pontos no eixo do x
     */
    public Point3D x(double S) {
        return this.center.sum(this.sys.x.times(S));
    }

    public Point3D y(double S) {
        return this.center.sum(this.sys.y.times(S));
    }

    public Point3D z(double S) {
        return this.center.sum(this.sys.z.times(S));
    }

    /**
     * Rodar este Joint e todos os seguintes
     *
     * @param angle
     */
    public void rotate(double angle) {
        // Pivot and axis are read once, before this.sys is replaced on the first pass, so every
        // following joint turns about the same line.
        Point3D axis = this.sys.z;
        Point3D center = this.center;

        for (Joint aux = this; aux != null; aux = aux.next) {
            aux.sys = aux.sys.rotate(center, axis, angle, aux.center);
            aux.center = aux.center.rotate(center, axis, angle);
        }

        // alpha accumulates in radians.
        this.alpha += angle;
        calcOrthogonalForces();
        calcMoments();

    }

}
