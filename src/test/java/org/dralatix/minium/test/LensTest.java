/*
 * Drives the Lens over the demo frame, reading its public fields directly. One test paints the
 * frame's layered pane into an image and checks that update copies the square at x, y into pixels
 * in row order. Another shows the lens and checks a screen capture for magnified blocks. The last
 * two send mouse events to the frame's glass pane and check whether a drag moves the square or a
 * press passes through. Each test builds a fresh demo frame and lens and disposes both afterwards.
 */
package org.dralatix.minium.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LensTest {

    private JFrame frame;
    private Lens lens;

    @Before
    public void setUp() throws Exception {
        frame = TextRendererTestTest.showDemo();
        lens = new Lens(frame);
    }

    @After
    public void tearDown() {
        lens.dispose();
        frame.dispose();
    }

    private void mouse(int id, int x, int y) {
        Component glassPane = frame.getRootPane().getGlassPane();
        // dispatchEvent hands the event straight to the glass pane on the current thread. Inside
        // invokeAndWait, the handlers have therefore run before the next assertion. The arguments
        // are time 0, no modifiers and one click.
        glassPane.dispatchEvent(new MouseEvent(glassPane, id, 0, 0, x, y, 1, false));
    }

    @Test
    public void updateCopiesTheFramesPixelsOfTheSquare() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JComponent layeredPane = frame.getLayeredPane();
                // The painted layered pane is the reference, and it uses the same coordinates as
                // the glass pane events and the square's x, y.
                BufferedImage whole = new BufferedImage(layeredPane.getWidth(), layeredPane.getHeight(), BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = whole.createGraphics();
                layeredPane.paint(g);
                g.dispose();

                lens.x = 20;
                lens.y = 70;
                lens.update();
                Set colors = new HashSet();
                for (int y = 0; y < lens.dim; y++)
                    for (int x = 0; x < lens.dim; x++) {
                        // Index y * dim + x reads pixels as rows of dim values each.
                        assertEquals(whole.getRGB(20 + x, 70 + y), lens.pixels[y * lens.dim + x]);
                        colors.add(new Integer(lens.pixels[y * lens.dim + x]));
                    }
                // The square lies over the Subpixel tab's text, not a plain background.
                assertTrue(colors.size() > 2);
            }
        });
    }

    @Test
    public void shownLensDrawsTheSquareMagnified() throws Exception {
        // Placed before pack() creates its window, so the window is never moved once it exists.
        lens.setLocation(frame.getWidth(), 0);
        lens.pack();
        lens.setVisible(true);
        Robot robot = new Robot();
        // waitForIdle empties the event queue. The extra delay gives the window time to appear on
        // screen before the capture.
        robot.waitForIdle();
        robot.delay(500);
        Point origin = lens.getContentPane().getLocationOnScreen();
        BufferedImage shot = robot.createScreenCapture(new Rectangle(origin.x, origin.y, lens.dim * lens.mag, lens.dim * lens.mag));
        // Each copied pixel is expected as a mag by mag block, sampled one pixel in from its
        // top-left corner. Only RGB is compared, because captured pixels carry no meaningful
        // alpha.
        for (int y = 0; y < lens.dim; y++)
            for (int x = 0; x < lens.dim; x++)
                assertEquals(lens.pixels[y * lens.dim + x] & 0xFFFFFF, shot.getRGB(x * lens.mag + 1, y * lens.mag + 1) & 0xFFFFFF);
    }

    @Test
    public void dragInsideTheSquareMovesIt() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                mouse(MouseEvent.MOUSE_PRESSED, 110, 105);
                mouse(MouseEvent.MOUSE_DRAGGED, 160, 145);
                // The drag moved by (50, 40), so the square goes from the (100, 100) where it
                // starts to (150, 140).
                assertEquals(150, lens.x);
                assertEquals(140, lens.y);
            }
        });
    }

    @Test
    public void pressOutsideTheSquareReachesTheComponentBelow() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                final List presses = new ArrayList();
                Component tab = ((JTabbedPane) frame.getContentPane().getComponent(0)).getSelectedComponent();
                tab.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        presses.add(e.getPoint());
                    }
                });
                // (300, 400) lies outside the square at (100, 100), so the press should reach the
                // tab below and the drag should not move the square.
                mouse(MouseEvent.MOUSE_PRESSED, 300, 400);
                mouse(MouseEvent.MOUSE_DRAGGED, 350, 450);
                assertEquals(100, lens.x);
                assertEquals(100, lens.y);
                assertEquals(1, presses.size());
                // The tab must receive the press at the same point, converted from the layered
                // pane's coordinates into its own.
                assertEquals(SwingUtilities.convertPoint(frame.getLayeredPane(), 300, 400, tab), presses.get(0));
            }
        });
    }
}
