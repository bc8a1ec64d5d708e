/*
 * Builds the demo frame and checks its tab titles, its renderer and font menus, and that every tab
 * paints visible ink through both renderers. showDemo is also used by the lens tests, so both
 * suites start from the same frame. Menu items are clicked and painting is done inside
 * invokeAndWait, so the demo's state is read on the event thread.
 */
package org.dralatix.minium.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.dralatix.minium.impl.Java2DTextRendererImpl;
import org.dralatix.minium.impl.OversamplingTextRendererImpl;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs a display, and the Bidi tab's font file.
 */
public class TextRendererTestTest {

    private JFrame frame;
    private TextRendererTest demo;

    /**
     * Builds the demo in a frame and shows it, as its main does.
     */
    static JFrame showDemo() throws Exception {
        JFrame frame = new JFrame("Minium Test");
        // The frame is passed to the demo, and the tests later find the demo's menus on this
        // frame's menu bar.
        frame.getContentPane().add(new TextRendererTest(frame));
        frame.pack();
        frame.setVisible(true);
        return frame;
    }

    @Before
    public void setUp() throws Exception {
        frame = showDemo();
        // The demo is the first child of the content pane, and it is used as a tabbed pane.
        demo = (TextRendererTest) frame.getContentPane().getComponent(0);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    private JMenu menu(int index) {
        return frame.getJMenuBar().getMenu(index);
    }

    @Test
    public void hasItsTabs() {
        String[] titles = new String[demo.getTabCount()];
        for (int i = 0; i < titles.length; i++)
            titles[i] = demo.getTitleAt(i);
        assertArrayEquals(new String[] { "Subpixel", "Font Sizes", "H-Clipping", "Decoration", "Styled Runs",
                "Transform", "Bidi" }, titles);
    }

    @Test
    public void rendererMenuSwitchesTheRenderer() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Menu 0 holds the renderers: item 1 gives the oversampling renderer and item 0
                // switches back to Java2D.
                menu(0).getItem(1).doClick();
                assertTrue(demo.getTextRenderer() instanceof OversamplingTextRendererImpl);
                menu(0).getItem(0).doClick();
                assertTrue(demo.getTextRenderer() instanceof Java2DTextRendererImpl);
            }
        });
    }

    @Test
    public void fontMenuChangesTheFont() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Item 4 of menu 1 is expected to select Arial.
                menu(1).getItem(4).doClick();
                assertEquals("Arial", demo.getCurrentFont().getName());
            }
        });
    }

    @Test
    public void everyTabPaintsInkThroughEachRenderer() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // r runs over menu items 0 and 1, so every tab is painted once by each renderer.
                for (int r = 0; r < 2; r++) {
                    menu(0).getItem(r).doClick();
                    for (int i = 0; i < demo.getTabCount(); i++) {
                        demo.setSelectedIndex(i);
                        // validate lays out the newly selected tab, so it has real bounds before
                        // it is painted and searched for ink.
                        demo.validate();
                        BufferedImage image = new BufferedImage(demo.getWidth(), demo.getHeight(), BufferedImage.TYPE_INT_RGB);
                        Graphics2D g = image.createGraphics();
                        demo.paint(g);
                        g.dispose();
                        // Only pixels inside the selected tab's bounds are counted, so the tab
                        // strip's titles cannot meet the threshold of 100.
                        assertTrue(demo.getTitleAt(i) + " through renderer " + r, darkPixels(image, demo.getComponentAt(i)) > 100);
                    }
                }
            }
        });
    }

    /**
     * Counts the pixels within the component's bounds that are darker than mid grey.
     */
    private static int darkPixels(BufferedImage image, Component component) {
        int count = 0;
        for (int y = component.getY(); y < component.getY() + component.getHeight(); y++)
            for (int x = component.getX(); x < component.getX() + component.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                // The sum of the three channels must fall below 384. Mid grey 0x808080 sums to
                // exactly 384 and is not counted, while 0x7F7F7F sums to 381 and is.
                if ((rgb >> 16 & 0xFF) + (rgb >> 8 & 0xFF) + (rgb & 0xFF) < 3 * 128) count++;
            }
        return count;
    }
}
