/*
 * Opens a Swing window that draws the jointed arm built by Evaluate in perspective, tabulates its
 * loads and lets the keyboard change it. main poses the joints and applies the loads, then builds
 * a panel whose paint walks the chain from the first joint through next links. For each joint it
 * draws the link, prism, axes, forces and moments, plus a table of magnitudes. The key listener
 * and the painter share the static toggle map, selected joint and view angle. Each key press
 * updates them, recomputes loads with setForces, repaints and prints every joint's moment.
 */
package snake;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Locale;
import java.util.TreeMap;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Snake {

    /*
    Use keyboard to enable or disable the components on the screen
    - a: Braço
    - f: Braço 3D
    - l: Labeis e valores
    - s: Sistemas de eixos
    - r: Vectores com forças
    - m: Momentos
    - Up/Down: Joint selected
    - Left/Right: Roda a junta selecionada
    - Q/W: Roda a vista
     */
    private static TreeMap<String, Boolean> keyboard = new TreeMap<>();

    /**
     * Index into joints of the joint that gets the red ring and is turned by Left/Right; the
     * Up/Down handling keeps it within 0 to joints.length - 1.
     */
    private static int selected = 0;
    /**
     * View rotation in radians about the y axis, passed to every xInt/yInt projection; these are
     * static fields because the anonymous listener reassigns them, which Java does not allow for
     * captured locals of main.
     */
    private static double angle = 0;

    public static void main(String[] args) throws Exception {
        // Fixes the default locale so String.format and printf write decimal points, not commas,
        // in the table and console output.
        Locale.setDefault(Locale.ENGLISH);

        double length = 174.9;
        // An argument of 7 yields eight joints, each placed length units beyond the previous one
        // along x before any rotation.
        Evaluate eval = new Evaluate(7, length);

        //Definidor de angulos iniciais para cada Joint
        //Definir forcas iniciais no setForces
        eval.move(-45, 45, 20, 30, 45, 45, 45);
        // Loads are applied after the pose because setForces works from the current joint
        // positions; the move angles are degrees, one per joint except the last, and each turns
        // its joint together with every later one.
        eval.setForces(40, .15);  //payload = 40, P = .15
        Joint[] joints = eval.joints;

        //Frame window
        JFrame frame = new JFrame("Snake");
        // Its helper methods project through the shared view angle, so each repaint shows the
        // latest key press.
        JPanel draw = new JPanel() {

            @Override
            protected void paintComponent(Graphics g) {
                // Clears the background first; without it the previous drawing would remain under
                // the new one.
                super.paintComponent(g);

                Graphics2D g2 = (Graphics2D) g;
                int W = getWidth();
                int H = getHeight();
                int Cx = W / 2;
                int Cy = H / 2;

                //Bordar do canvas
                g2.drawRect(0, 0, W - 1, H - 1);
                // Puts the origin at the panel centre so model coordinates near zero appear
                // mid-window; the table subtracts Cx and Cy to stay at the top-left corner.
                g2.translate(Cx, Cy); //As origens

                //Desenhar a partir do primeiro Joint
                this.drawSys(g2, joints[0]);

                g2.setColor(Color.BLACK);
                // Header baselines sit 20 pixels from the top, at the same left offsets that every
                // cell rectangle uses.
                g2.drawString("Joint", 10 - Cx, 20 - Cy);
                g2.drawString("Force", 50 - Cx, 20 - Cy);
                g2.drawString("Mx", 100 - Cx, 20 - Cy);
                g2.drawString("My", 150 - Cx, 20 - Cy);
                g2.drawString("Mz", 200 - Cx, 20 - Cy);
                g2.drawString("F-eixo", 250 - Cx, 20 - Cy);
                g2.drawString("Fy", 300 - Cx, 20 - Cy);

                //Top Grelha
                g2.drawRect(10 - Cx - 5, (20 - Cy) + 5 - 20, 40, 20);
                g2.drawRect(50 - Cx - 5, (20 - Cy) + 5 - 20, 50, 20);
                g2.drawRect(100 - Cx - 5, (20 - Cy) + 5 - 20, 50, 20);
                g2.drawRect(150 - Cx - 5, (20 - Cy) + 5 - 20, 50, 20);
                g2.drawRect(200 - Cx - 5, (20 - Cy) + 5 - 20, 50, 20);
                g2.drawRect(250 - Cx - 5, (20 - Cy) + 5 - 20, 50, 20);
                g2.drawRect(300 - Cx - 5, (20 - Cy) + 5 - 20, 50, 20);

                // Each joint gets a row 20 pixels lower, so row j = 0 has its baseline 40 pixels
                // from the top; a cell is drawn only when its value is non-null.
                for (int j = 0; j < joints.length; j++) {

                    //Desenhar retangulos
                    g2.drawRect(10 - Cx - 5, (20 - Cy) + 5 + j * 20, 40, 20);
                    g2.drawString(String.format("J%s", j + 1), 10 - Cx, (20 - Cy) + (j + 1) * 20);

                    if (joints[j].forces != null) {
                        //Grelha das forças
                        g2.drawRect(50 - Cx - 5, (20 - Cy) + 5 + j * 20, 45, 20);
                        //Valor na norma calculado
                        g2.drawString(String.format("%3.0f", joints[j].forces.norm()),
                                50 - Cx, (20 - Cy) + (j + 1) * 20);
                    }

                    if (joints[j].moment != null) {
                        //Mx 
                        //Projecao do momento no eixo x do sistema da junta
                        g2.drawRect(100 - Cx - 5, (20 - Cy) + 5 + j * 20, 50, 20);
                        // Mx, My and Mz are lengths of the moment's projections onto the joint's
                        // own rotated axes, so a component pointing against an axis still prints
                        // as positive.
                        g2.drawString(String.format("%3.0f",
                                joints[j].moment.vectorProjection(joints[j].sys.x).norm()),
                                100 - Cx, (20 - Cy) + (j + 1) * 20);
                        //My
                        g2.drawRect(150 - Cx - 5, (20 - Cy) + 5 + j * 20, 50, 20);
                        g2.drawString(String.format("%3.0f",
                                joints[j].moment.vectorProjection(joints[j].sys.y).norm()),
                                150 - Cx, (20 - Cy) + (j + 1) * 20);

                        //Mz
                        g2.drawRect(200 - Cx - 5, (20 - Cy) + 5 + j * 20, 50, 20);
                        g2.drawString(String.format("%3.0f",
                                joints[j].moment.vectorProjection(joints[j].sys.z).norm()),
                                200 - Cx, (20 - Cy) + (j + 1) * 20);
                    }

                    // F-eixo is the force component along the line to the neighbouring joint
                    // centre, and Fy is the part perpendicular to it.
                    if (joints[j].Fx != null) {
                        g2.drawRect(250 - Cx - 5, (20 - Cy) + 5 + j * 20, 50, 20);
                        g2.drawString(String.format("%3.0f", joints[j].Fx.norm()),
                                250 - Cx, (20 - Cy) + (j + 1) * 20);
                    }
                    if (joints[j].Fy != null) {
                        g2.drawRect(300 - Cx - 5, (20 - Cy) + 5 + j * 20, 50, 20);
                        g2.drawString(String.format("%3.0f", joints[j].Fy.norm()),
                                300 - Cx, (20 - Cy) + (j + 1) * 20);
                    }

                }

            }

            //Desenha o Joint j e, recursivamente, os seguintes.
            private void drawSys(Graphics2D g2, Joint j) {
                if (j == null) {
                    return;
                }

                int S = 50; //Unidades multiplicativa na direcao eixos x,y,z
                int L = 3; //Espessura das linhas
                int R = 5; //Tamanho das bolas

                //Desenhar o braco
                if (j.next != null) {
                    g2.setColor(Color.GRAY);

                    //==============================================
                    //a: Braço
                    if (keyboard.getOrDefault("a", true)) {
                        // Toggles default to true, so every layer shows until its key is first
                        // pressed.
                        this.drawLine(g2, j.center, j.next.center, L);
                    }

                    //==============================================
                    //Desenhar o Arm 3D
                    if (keyboard.getOrDefault("f", true)) {
                        // A new prism with six sides and offset 20 is built from the current
                        // positions on each paint, spanning from this joint to the next, so it
                        // follows rotations without being stored.
                        Arm arm = new Arm(j, 20, 6, angle);
                        arm.paint(g2, angle);
                    }
                }

                //==============================================
                //Imprimir o nome do Joint
                //labels
                if (keyboard.getOrDefault("l", true)) {
                    g2.setColor(Color.BLACK);
                    //Fixar o texto acima do centro da articulação 
                    g2.drawString(j.name, j.center.xInt(angle) - 5, j.center.yInt(angle) - 35);
                }

                //==============================================
                //s => sistemas
                if (keyboard.getOrDefault("s", true)) {
                    g2.setColor(Color.RED);
                    this.drawLine(g2, j.center, j.x(S), L);
                    this.fillPoint(g2, j.x(S), R);

                    g2.setColor(Color.GREEN);
                    this.drawLine(g2, j.center, j.y(S), L);
                    this.fillPoint(g2, j.y(S), R);

                    g2.setColor(Color.BLUE);
                    this.drawLine(g2, j.center, j.z(S), L);
                    this.fillPoint(g2, j.z(S), R);
                }

                //Imprimir o center
                g2.setColor(Color.BLACK);
                this.fillPoint(g2, j.center, R);

                //Desenhar circulo no selected joint
                g2.setColor(Color.RED);
                // The ring is drawn around joints[selected], whichever joint this call is
                // handling.
                this.drawOval(g2, joints[selected].center, 30);

                //==============================================
                //r => forces
                if (keyboard.getOrDefault("r", true)) {
                    if (j.forces != null) {
                        // Forces are drawn at model scale, with the tip at centre plus force, so a
                        // payload of 40 gives a 40-unit arrow.
                        Point3D p = j.center.sum(j.forces);

                        g2.setColor(Color.CYAN.darker());
                        this.drawLine(g2, j.center, p, L);
                        //Bola da ponta do vetor
                        this.fillPoint(g2, p, R);

                        if (keyboard.getOrDefault("l", true)) {
                            g2.setColor(Color.BLACK);
                            g2.drawString(String.format("%1.0f", j.forces.norm()), p.xInt(angle) - 2, p.yInt(angle) + 20);

                        }
                    }

                    g2.setColor(Color.CYAN);
                    // Fx and Fy are drawn from the centre as the two parts of the force, along and
                    // across the link.
                    if (j.Fx != null) {
                        //Ponto inicial + Fx
                        this.drawLine(g2, j.center, j.center.sum(j.Fx), L);
                        this.fillPoint(g2, j.center.sum(j.Fx), R);
                    }
                    if (j.Fy != null) {
                        //Ponto inicial + Fy
                        this.drawLine(g2, j.center, j.center.sum(j.Fy), L);
                        this.fillPoint(g2, j.center.sum(j.Fy), R);
                    }

                }

                //==============================================
                //m => momentos
                if (j.moment != null) {
                    if (keyboard.getOrDefault("m", true)) {
                        // Moments are scaled by 0.01 to fit on screen, so a norm of 5000 draws as
                        // a 50-unit line, while the label shows the unscaled norm.
                        Point3D p = j.center.sum(j.moment.times(0.01));

                        g2.setColor(Color.MAGENTA);
                        this.drawLine(g2, j.center, p, L);
                        this.fillPoint(g2, p, R);

                        if (keyboard.getOrDefault("l", true)) {
                            g2.setColor(Color.BLACK);
                            g2.drawString(String.format("%1.0f", j.moment.norm()), p.xInt(angle), p.yInt(angle));

                        }
                    }
                }

                //Recursividade do primeiro Joint ate ao ultimo.
                this.drawSys(g2, j.next);

            }

            private void drawOval(Graphics2D g2, Point3D p, int R) {
                // The box starts R left of and above the projected point and is 2R+1 wide, so the
                // shape is centred on that pixel; with R = 30 the ring spans 61 pixels.
                g2.drawOval(p.xInt(angle) - R, p.yInt(angle) - R, 2 * R + 1, 2 * R + 1);
            }

            private void fillPoint(Graphics2D g2, Point3D p, int R) {
                //Desenhar um oval preenchido(bola)
                g2.fillOval(p.xInt(angle) - R, p.yInt(angle) - R, 2 * R + 1, 2 * R + 1);
            }

            private void drawLine(Graphics2D g2, Point3D p1, Point3D p2, double stroke) {
                // The stroke is set back to width 1 afterwards so that later outlines, table boxes
                // and prism faces stay thin.
                g2.setStroke(new BasicStroke((float) stroke));  // Desenha linha(s) mais grossas
                g2.drawLine(p1.xInt(angle), p1.yInt(angle), p2.xInt(angle), p2.yInt(angle));
                g2.setStroke(new BasicStroke(1f));

            }

        };

        // KEY
        frame.addKeyListener(new KeyAdapter() {
            /**
             * Add Key to the TreeMap
             * 
             * @param e
             */
            @Override
            public void keyPressed(KeyEvent e) {
                super.keyPressed(e);

                // Flips the entry for the typed character, starting from the default true, so the
                // first press of a hides the arm lines and the next shows them; shifted A flips a
                // separate entry from a.
                keyboard.put("" + e.getKeyChar(), !keyboard.getOrDefault("" + e.getKeyChar(), true)); //Alterna o estado da tecla

                switch (e.getKeyCode()) {
                    case KeyEvent.VK_Q:
                        angle = angle + Math.PI / 20; //9º
                        break;
                    case KeyEvent.VK_W:
                        angle = angle - Math.PI / 20;
                        break;
                    case KeyEvent.VK_UP:
                        // Up/Down stop at the last and first joint instead of wrapping.
                        selected = Math.min(joints.length - 1, selected + 1);
                        break;
                    case KeyEvent.VK_DOWN:
                        selected = Math.max(0, selected - 1);
                        break;
                    case KeyEvent.VK_LEFT:
                        // Turns the selected joint about its own z axis by π/18, which is 10
                        // degrees, carrying every later joint with it.
                        joints[selected].rotate(-Math.PI / 18);
                        break;
                    case KeyEvent.VK_RIGHT:
                        joints[selected].rotate(Math.PI / 18);
                        break;
                    default:
                        break;
                }

                // Rebuilds the loads after any key: the payload follows the last joint's current x
                // axis and 0.15 acts down z at every joint, so a rotation changes both the load
                // direction and the lever arms.
                eval.setForces(40, 0.15);
                draw.repaint();

                System.out.println("=======================================");

                //Decompor o momento nos eixos do sistema de cada junta
                for (int j = 0; j < joints.length; j++) {
                    if (joints[j].moment != null) {
                        // For each joint with a moment, prints the vector, each axis and its
                        // projection, then a row with the raw components beside the three
                        // projection magnitudes shown in the table.
                        System.out.printf("x -> %s proj %s -> %s\n", joints[j].moment, joints[j].sys.x, joints[j].moment.vectorProjection(joints[j].sys.x));
                        System.out.printf("y -> %s proj %s -> %s\n", joints[j].moment, joints[j].sys.y, joints[j].moment.vectorProjection(joints[j].sys.y));
                        System.out.printf("z -> %s proj %s -> %s\n", joints[j].moment, joints[j].sys.z, joints[j].moment.vectorProjection(joints[j].sys.z));
                        System.out.printf("%2d | %3.0f %3.0f %3.0f | %3.0f %3.0f %3.0f\n", j + 1, joints[j].moment.x, joints[j].moment.y, joints[j].moment.z,
                                joints[j].moment.vectorProjection(joints[j].sys.x).norm(),
                                joints[j].moment.vectorProjection(joints[j].sys.y).norm(),
                                joints[j].moment.vectorProjection(joints[j].sys.z).norm());
                    }

                }

            }

        });

        // The panel fills the frame, and closing the window ends the program.
        frame.add(draw);
        frame.setSize(800, 600);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
