/*
 * Drives the viewer by handing key events straight to the frame's listeners on the event thread.
 * Each check paints the content panel into an image and counts colours, locates the red circle, or
 * reads what the keys printed to standard out. One window opened by Snake.main serves every test.
 * The separate model is posed and loaded in start and turned again beside each key turn, so its
 * moments can be compared with the printed ones.
 */
package snake;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs the viewer's jobs on the real window that Snake.main opens. Each test puts back the keys it
 * pressed, and model follows every turn so that it stays the chain the window shows.
 */
public class SnakeTest {

    private static JFrame frame;
    private static JPanel panel;
    /**
     * Eight joints after start; its moments and axes are the expected text in assertPrintsModel.
     */
    private static Evaluate model;

    @BeforeClass
    public static void start() throws Exception {
        // main returns nothing, so the frame is found among all open frames by its title.
        Snake.main(new String[0]);
        for (Frame f : Frame.getFrames()) {
            if ("Snake".equals(f.getTitle())) {
                frame = (JFrame) f;
            }
        }
        assertNotNull("no frame titled Snake", frame);
        // Fails with a cast error if the first child of the content pane is not a JPanel.
        panel = (JPanel) frame.getContentPane().getComponent(0);
        // The posed chain reaches past 800x600, so the window is widened as a user would, to see
        // every joint.
        SwingUtilities.invokeAndWait(() -> {
            frame.setSize(1700, 800);
            frame.validate();
        });
        // Seven links give eight joints, which is why the selection test walks k up to 7.
        model = new Evaluate(7, 174.9);
        model.move(-45, 45, 20, 30, 45, 45, 45);
        // The same payload and weight are applied again after each turn in the turn test.
        model.setForces(40, .15);
    }

    /**
     * Calls every key listener inside invokeAndWait, so each press is handled before the next one
     * and no focus is needed. Standard out goes to a buffer meanwhile and is put back in finally
     * even if a listener throws, so the returned text is only what these presses printed.
     */
    private static String press(int code, char ch, int times) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            for (int i = 0; i < times; i++) {
                KeyEvent e = new KeyEvent(frame, KeyEvent.KEY_PRESSED, 0, 0, code, ch);
                SwingUtilities.invokeAndWait(() -> {
                    for (KeyListener l : frame.getKeyListeners()) {
                        l.keyPressed(e);
                    }
                });
            }
        } finally {
            System.setOut(console);
        }
        return out.toString();
    }

    private static String press(char key) throws Exception {
        // Letter keys take their code from the character; arrows go through the other overload
        // with CHAR_UNDEFINED.
        return press(KeyEvent.getExtendedKeyCodeForChar(key), key, 1);
    }

    private static BufferedImage render() throws Exception {
        // Paints at the panel's current size on the event thread, so the result does not depend on
        // what is on screen.
        BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(() -> {
            Graphics2D g = img.createGraphics();
            panel.paint(g);
            g.dispose();
        });
        return img;
    }

    private static int[] pixels(BufferedImage img) {
        // One packed int per pixel in row order, so two renders are equal exactly when these
        // arrays are.
        return img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
    }

    private static int count(BufferedImage img, Color c) {
        int n = 0;
        for (int p : pixels(img)) {
            // Alpha is masked off on both sides, so only RGB counts; CYAN.darker() is a distinct
            // colour and is counted apart from CYAN.
            if ((p & 0xffffff) == (c.getRGB() & 0xffffff)) {
                n++;
            }
        }
        return n;
    }

    /** Where the red circle is drawn, as model coordinates projected at the view angle. */
    private static void assertCircleAt(Point3D p, double angle) throws Exception {
        BufferedImage img = render();
        // Bounding box of pure red pixels. With none, the sentinels put the midpoint near a
        // billion and the assertion fails.
        int minX = Integer.MAX_VALUE, maxX = -1, minY = Integer.MAX_VALUE, maxY = -1;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                if ((img.getRGB(x, y) & 0xffffff) == 0xff0000) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        // Screen offsets are measured from the image centre, and the box midpoint may miss by up
        // to 2 pixels.
        assertEquals(img.getWidth() / 2 + p.xInt(angle), (minX + maxX) / 2, 2);
        assertEquals(img.getHeight() / 2 + p.yInt(angle), (minY + maxY) / 2, 2);
    }

    private static void assertPrintsModel(String out) {
        // The tail has no moment, so seven joints print three lines each.
        for (Joint j : model.joints) {
            if (j.moment != null) {
                assertTrue(out, out.contains("x -> " + j.moment + " proj " + j.sys.x));
                assertTrue(out, out.contains("y -> " + j.moment + " proj " + j.sys.y));
                assertTrue(out, out.contains("z -> " + j.moment + " proj " + j.sys.z));
            }
        }
    }

    @Test
    public void startShowsThePosedAndLoadedChain() throws Exception {
        assertTrue(frame.isVisible());
        BufferedImage img = render();
        for (Color c : new Color[]{Color.GRAY, Color.BLACK, Color.GREEN, Color.BLUE, Color.CYAN,
            Color.CYAN.darker(), Color.MAGENTA}) {
            assertTrue("nothing drawn in " + c, count(img, c) > 0);
        }
        // More than 1000 black pixels must fall in the top-left 360 by 180 corner.
        assertTrue(count(img.getSubimage(0, 0, 360, 180), Color.BLACK) > 1000);
        String out = press('x');
        // Split with limit -1 keeps a trailing empty part, so the part count minus one is the
        // number of joint lines.
        assertEquals(7, out.split("x -> ", -1).length - 1);
        assertPrintsModel(out);
        press('x');
    }

    @Test
    public void layerKeysHideAndShow() throws Exception {
        BufferedImage all = render();
        // 's' and 'r' each hide two colours, so each is checked once per colour. Two presses must
        // give back the first render pixel for pixel.
        Object[][] layers = {{'a', Color.GRAY}, {'s', Color.GREEN}, {'s', Color.BLUE},
            {'r', Color.CYAN}, {'r', Color.CYAN.darker()}, {'m', Color.MAGENTA}};
        for (Object[] layer : layers) {
            press((Character) layer[0]);
            assertEquals("after " + layer[0], 0, count(render(), (Color) layer[1]));
            press((Character) layer[0]);
            assertArrayEquals(pixels(all), pixels(render()));
        }
        // These keys only reduce the black, since other black drawing stays.
        for (char key : new char[]{'f', 'l'}) {
            press(key);
            assertTrue("after " + key, count(render(), Color.BLACK) < count(all, Color.BLACK));
            press(key);
            assertArrayEquals(pixels(all), pixels(render()));
        }
    }

    @Test
    public void upAndDownMoveTheSelectionWithinTheChain() throws Exception {
        press('s');
        // Down on joint 0 leaves the selection there.
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 1);
        assertCircleAt(model.joints[0].center, 0);
        for (int k = 1; k < 8; k++) {
            press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 1);
            assertCircleAt(model.joints[k].center, 0);
        }
        // Up on the last joint keeps it selected, so seven Downs lead back to joint 0.
        press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 1);
        assertCircleAt(model.last().center, 0);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 7);
        assertCircleAt(model.joints[0].center, 0);
        press('s');
    }

    @Test
    public void leftAndRightTurnTheSelectedJointAndPrintTheMoments() throws Exception {
        // Three Ups select joint 3. The model turns the same joint by pi/18 and is loaded again,
        // so the printed moments match only if Right turns by that angle.
        press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 3);
        BufferedImage before = render();
        String out = press(KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED, 1);
        model.joints[3].rotate(Math.PI / 18);
        model.setForces(40, .15);
        assertPrintsModel(out);
        assertFalse(Arrays.equals(pixels(before), pixels(render())));

        out = press(KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED, 1);
        model.joints[3].rotate(-Math.PI / 18);
        model.setForces(40, .15);
        assertPrintsModel(out);
        // Restores joint 0 as the selection for later tests.
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 3);
    }

    @Test
    public void qAndWTurnTheView() throws Exception {
        press('s');
        press(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED, 7);
        // q turns the view by pi/20 and w by -pi/20, so q, w, w leaves -pi/20 and one more q
        // returns to 0.
        press(KeyEvent.VK_Q, 'q', 1);
        assertCircleAt(model.last().center, Math.PI / 20);
        press(KeyEvent.VK_W, 'w', 2);
        assertCircleAt(model.last().center, -Math.PI / 20);
        press(KeyEvent.VK_Q, 'q', 1);
        assertCircleAt(model.last().center, 0);
        press(KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED, 7);
        press('s');
    }
}
