/*
 * Shows an enlarged copy of a square region of a Swing frame in a separate dialog, and lets the
 * user drag that square around the frame. The constructor puts a transparent glass pane over the
 * observed frame. That pane outlines the square and takes every mouse event; presses inside the
 * square start a drag, and all other events are forwarded to the component underneath. Whenever
 * the lens dialog paints, update() prints the frame, clipped to the square, into an image and
 * copies its pixels into a shared array. The lens pane then draws that array scaled up by mag.
 * Each glass pane paint asks the dialog to repaint, so the lens follows changes in the frame.
 */
package org.dralatix.minium.test;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Lens extends JDialog implements MouseListener,
        MouseMotionListener {

    /**
     * Overlay on the observed frame that only outlines the square, and requests a lens repaint on
     * every paint so the enlarged view keeps up.
     */
    private class GlassPane extends JComponent {

        public void paintComponent(Graphics g) {
            g.setColor(Color.BLUE);
            // drawRect with width dim covers dim+1 pixels, which is why mouseDragged repaints
            // regions of dim+1.
            g.drawRect(x, y, dim, dim);
            Lens.this.repaint();
        }
    }

    private class LensPane extends JComponent {

        /**
         * Refreshes pixels first, then draws each sample as a mag-by-mag block. With the grid on,
         * each block shrinks by one so the line at i*mag-1 stays visible. With dim 32 and mag 4,
         * source pixel (5,2) fills x 20..23 and y 8..11.
         */
        public void paint(Graphics g) {

            Lens.this.update();

            if (showGrid) {
                for (int i = 1; i < dim; i++) {
                    g.drawLine(0, i * mag - 1, dim * mag, i * mag - 1);
                    g.drawLine(i * mag - 1, 0, i * mag - 1, dim * mag);
                }
            }

            for (int y = 0; y < dim; y++)
                for (int x = 0; x < dim; x++) {
                    g.setColor(new Color(pixels[y * dim + x]));
                    g.fillRect(x * mag, y * mag, mag - (showGrid ? 1 : 0),
                            mag - (showGrid ? 1 : 0));
                }
        }

        /**
         * Minimum and maximum return the same size, so layouts cannot stretch the pane.
         */
        public Dimension getPreferredSize() {
            return new Dimension(dim * mag - 1, dim * mag - 1);
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        public Dimension getMaximumSize() {
            return getPreferredSize();
        }
    }

    /**
     * Renders the observed area into the snapshot image and grabs its pixels.
     */
    public void update() {

        Point pt = new Point(0, 0);
        SwingUtilities.convertPointToScreen(pt, observed.getGlassPane());

        image = new BufferedImage(dim, dim, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();

        // Translating by (-x,-y) moves the square's corner to the image origin, and the clip
        // limits printing to that square.
        g.translate(-x, -y);
        g.setClip(x, y, dim, dim);
        // print, not paint: paint would go through the RepaintManager's window buffers while the
        // lens is itself being painted, and the lens window would never show its own drawing.
        observed.getLayeredPane().print(g);
        g.dispose();

        try {
            // Copies the image as ARGB ints, row-major with stride dim, so sample (col,row) lands
            // at row*dim+col, where LensPane reads it.
            pg = new PixelGrabber(image, 0, 0, dim, dim, pixels, 0, dim);
            pg.grabPixels();
        } catch (InterruptedException e) {
            System.err.println("interrupted waiting for pixels!");
            // On interrupt or abort the method only logs and returns; pixels is not cleared.
            return;
        }
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println("image fetch aborted or errored");
            return;
        }

    }

    /**
     * The glass pane must be visible to receive mouse events. update() runs last, once image and
     * pixels exist, so the first paint has data.
     */
    public Lens(JFrame observed) throws AWTException {

        this.observed = observed;

        contentPane = observed.getContentPane();
        glassPane = new GlassPane();
        observed.getRootPane().setGlassPane(glassPane);
        glassPane.addMouseListener(this);
        glassPane.addMouseMotionListener(this);
        glassPane.setVisible(true);

        add(new LensPane());

        image = new BufferedImage(dim, dim, BufferedImage.TYPE_INT_ARGB);
        pixels = new int[dim * dim];
        robot = new Robot();

        setTitle("Lens");
        setResizable(false);

        update();
    }

    public void mousePressed(MouseEvent event) {
        int mx = event.getX();
        int my = event.getY();
        // The hit test is half-open: with x=100 and dim=32, a press at 131 starts a drag and a
        // press at 132 is forwarded.
        if (mx >= x && mx < x + dim && my >= y && my < y + dim) {
            drag = true;
            // The offset from the square's corner keeps the square from jumping to the cursor when
            // a drag starts.
            dragOffsetX = mx - x;
            dragOffsetY = my - y;
        } else {
            drag = false;
            redispatchMouseEvent(event);
        }
    }
    
    public void mouseReleased(MouseEvent event) {
        redispatchMouseEvent(event);
    }

    public void mouseClicked(MouseEvent event) {
        redispatchMouseEvent(event);
    }

    public void mouseEntered(MouseEvent event) {
        redispatchMouseEvent(event);            
    }
    
    public void mouseExited(MouseEvent event) {
        redispatchMouseEvent(event);            
    }
    
    public void mouseMoved(MouseEvent event) {
        redispatchMouseEvent(event);            
    }   
    
    public void mouseDragged(MouseEvent event) {
        if(drag) {
            // refresh last image position
            observed.getLayeredPane().repaint(x, y, dim+1, dim+1);

            // set image position
            x = event.getX() - dragOffsetX;           
            y = event.getY() - dragOffsetY;

            // refresh actual image position
            observed.getLayeredPane().repaint(x, y, dim+1, dim+1);
        } else {
            redispatchMouseEvent(event);
        }
    }

    /**
     * A basic implementation of redispatching events. Events above the
     * root pane are dropped; others go to the deepest component below the
     * glass pane.
     */
    private void redispatchMouseEvent(MouseEvent e) {

        Point glassPanePoint = e.getPoint();

        Container container = observed.getRootPane();

        Point containerPoint = SwingUtilities.convertPoint(glassPane, glassPanePoint, container);
        if (containerPoint.y >= 0) {
            Component component = SwingUtilities.getDeepestComponentAt(observed.getLayeredPane(), containerPoint.x, containerPoint.y);

            if (null != component && glassPane != component && observed != component) {
                // Forward the event to the component under the glass pane.
                Point componentPoint = SwingUtilities.convertPoint(glassPane, glassPanePoint, component);
                // The event is rebuilt with the target as its source and coordinates relative to
                // the target, then dispatched right away.
                component.dispatchEvent(new MouseEvent(component, e.getID(), e.getWhen(), e.getModifiers(), componentPoint.x, componentPoint.y, e.getClickCount(), e.isPopupTrigger()));
            }
        }
    }

    private JFrame observed;
    private GlassPane glassPane;
    private Container contentPane;
    /**
     * Set by each press; true only if that press fell inside the square.
     */
    private boolean drag;
    private int dragOffsetX;
    private int dragOffsetY;

    /**
     * Side of the sampled square in frame pixels. pixels is sized from it once in the constructor,
     * so it must stay fixed afterwards.
     */
    int dim = 32;
    int mag = 4;
    int x = 100;
    int y = 100;
    boolean showGrid = false;

    BufferedImage image;
    /**
     * Samples of the square, dim*dim long, written by update and read by LensPane.
     */
    int[] pixels;
    PixelGrabber pg;
    Robot robot;
}
