package snake;

/**
 * Simplified Point in Cartesian coordinate system
 */
public class Point3D {

    /**
     * Fields are final and every operation returns a new point, so sharing instances is harmless.
     */
    public final double x;

    public final double y;

    public final double z;

    public Point3D() {
        this(0, 0, 0);
    }

    /**
     * Instantiation
     * @param x x-component
     * @param y y-component
     * @param z z-component
     */
    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Constructor a point from text
     * @param args
     */
    public Point3D(String args) {
        //Aceita ";" ou "," como separador
        String[] v = args.contains(";")? args.split(";") : args.split(",");

        // Fewer than three parts throws, and extra parts are ignored. "1;2;3" and "1,2,3" both
        // give (1,2,3), but "1,5;2;3" fails because ";" wins.
        x = Double.parseDouble(v[0]);
        y = Double.parseDouble(v[1]);
        z = Double.parseDouble(v[2]);
    }
    

    /**
     *
     * @return String of three components Doubles
     */
    @Override
    public String toString() {
        return String.format("%10.6f %10.6f %10.6f", x, y, z);
    }
    
    /**
     * A null argument acts as the zero vector.
     */
    public Point3D sum(Point3D u) {
        if (u == null) return this;
        return new Point3D(x + u.x, y + u.y, z + u.z);
    }
    
    public Point3D minus(Point3D u) {
        if (u == null) return this;
        return new Point3D(x - u.x, y - u.y, z - u.z);
    }
    
    /**
     * Dividing by 0 yields infinities or NaN rather than an exception.
     */
    public Point3D divide(double length) {
        return new Point3D(x/length, y/length, z/length );
    }

    public Point3D times(double length) {
        return new Point3D(x*length, y*length, z*length );
    }

    public Point3D move(Point3D d) {
        return new Point3D(x+d.x, y+d.y, z+d.z );
    }

    /**
     * Gerar uma matriz de rotação a partir de qualquer vetor
     *
     * @param vector
     * @param alpha
     * @return 3x3 Rotation Matrix
     */
    public double[][] rotateMatrix(Point3D vector, double alpha) {
        // Assumes vector has unit length. As written, axis (0,0,1) with alpha π/2 takes (1,0,0) to
        // (0,-1,0).
        double a = vector.x;
        double b = vector.y;
        double c = vector.z;
        
        double cos = Math.cos(alpha);
        double sin = Math.sin(alpha);

        //* Nine double
        double[][] M = {{cos + (1 - cos) * a * a,         (1 - cos) * a * b + sin * c, (1 - cos) * a * c - sin * b },
                        {(1 - cos) * b * a - sin * c,     cos + (1 - cos) * b * b,     (1 - cos) * b * c + sin * a },
                        {(1 - cos) * c * a + sin * b,     (1 - cos) * c * b - sin * a, cos + (1 - cos) * c * c}     };

        return M;
    }

    /**
     * Rodar este ponto em torno de pivot, no eixo vector, pelo angulo alpha
     * 
     * @param pivot
     * @param vector
     * @param alpha
     * @return
     */
    public Point3D rotate(Point3D pivot, Point3D vector, double alpha) {
        //* Nine elements 2D array
        double[][] M = this.rotateMatrix(vector, alpha);

        // Moves to the pivot, applies M, then moves back, so the pivot itself stays fixed.
        double x = M[0][0] * (this.x - pivot.x) + M[0][1] * (this.y - pivot.y) + M[0][2] * (this.z - pivot.z) + pivot.x;
        double y = M[1][0] * (this.x - pivot.x) + M[1][1] * (this.y - pivot.y) + M[1][2] * (this.z - pivot.z) + pivot.y;
        double z = M[2][0] * (this.x - pivot.x) + M[2][1] * (this.y - pivot.y) + M[2][2] * (this.z - pivot.z) + pivot.z;
        
        return new Point3D( x, y, z );
    }

    //* Norma Euclidiana
    /**
     * Distancia euclidiana ate p
     *
     * @param p
     * @return Norma Euclidiana Square-Root(Sum(X*X))
     */
    public double distance(Point3D p) {
        return Math.sqrt(Math.pow((x-p.x),2) + Math.pow((y-p.y),2) + Math.pow((z-p.z),2));
    }


    public double norm() {
        return Math.sqrt(x*x + y*y + z*z);
    }

    //* Valor Normalizado
    /**
     * Calcular o valor normalizado do vetor this 
     *
     * @return
     */
    public Point3D normalize() {
        // A zero vector gives NaN components.
        double norm = norm();
        return new Point3D(x/norm, y/norm, z/norm);
    }


    /**
     * Calcular o vetor de p para this
     * @param p
     * @return
     */
    public Point3D vectorTo(Point3D p) {
        // Same result as minus, but p must not be null.
        return new Point3D(x-p.x, y-p.y, z-p.z);
    }



    //* Pontos para o 2D Graphic
    /**
     * Apenas para facilitar o trabalho com o Graphics2D
     *
     * @return integer.x
     */
    public int x() {
        // The cast truncates toward zero: 2.5 becomes 3, but -1.7 becomes -1.
        return (int) (x + 0.5);
    }

    public int y() {
        return (int) (y + 0.5);
    }

    //* Distancia do observador para a perspetiva
    private static double dist = 2000;

    /**
     * Projecao em perspetiva do x, apos rodar o ponto alpha em torno do eixo y
     * @param alpha -> angulo
     * @return
     */
    public int xInt(double alpha) {
        // Turns the point about the y axis by alpha, then scales by dist/(dist - z2). z2 = 0 keeps
        // the size, z2 = 1000 doubles it, and z2 near 2000 blows up.
        double x2 = Math.cos(alpha) * this.x + Math.sin(alpha) * this.z;
        double z2 = -Math.sin(alpha) * this.x + Math.cos(alpha) * this.z;
         
        return (int) ((x2 + 0.5) * dist / (-z2 + dist));
    }

    /**
     *
     * @param alpha -> angulo
     * @return
     */
    public int yInt(double alpha) {
        // Scales by the same turned depth z2 as xInt, so x and y share one perspective.
        double z2 = -Math.sin(alpha) * this.x + Math.cos(alpha) * this.z;
        return (int) ((this.y + 0.5) * dist / (-z2 + dist));

    }
    
    /**
     * Produto vetorial
     * @param v
     * @return
     */
    public Point3D vectorialProduct(Point3D v){
        // Right-handed: (1,0,0) × (0,1,0) = (0,0,1).
        return new Point3D(this.y*v.z-this.z*v.y, 
                           this.z*v.x-this.x*v.z,
                           this.x*v.y-this.y*v.x );
    }

    /**
     * Projecao do vetor
     * @param b
     * @return
     */
    public Point3D vectorProjection(Point3D b) {
        // Component of this along b. A zero b gives NaN.
        return b.times( scalarProduct(b) / b.scalarProduct(b) );
    }

    
    /**
     * Projecao ortogonal
     * @param b
     * @return
     */
    public Point3D orthogonalProjection(Point3D b) {
        // Added to vectorProjection, this sums back to the original vector.
        return this.minus( vectorProjection(b) );
    }

    /**
     * Produto escalar
     * @param b
     * @return
     */
    public double scalarProduct(Point3D b) {
        return this.x * b.x + this.y * b.y + this.z * b.z;
    }

}
