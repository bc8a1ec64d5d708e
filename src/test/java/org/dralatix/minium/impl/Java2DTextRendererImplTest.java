/*
 * Checks the Java2D renderer against the font's own measures and against the pixels it really
 * draws. The static helpers are shared with the oversampling renderer's tests. They make a white
 * image, give it a black Graphics in a chosen font, find the box of non-white pixels, and compare
 * boxes with a one-pixel tolerance. Each test gets a fresh image and Graphics from setUp.
 */
package org.dralatix.minium.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class Java2DTextRendererImplTest {

    static final String TEXT = "Hamburgefonts";

    private Java2DTextRendererImpl renderer = new Java2DTextRendererImpl();
    private BufferedImage image;
    private Graphics2D g;
    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 20);

    /**
     * A white image for the text to be drawn on.
     */
    static BufferedImage newImage() {
        // At 300 by 60 pixels there is room for 20-point text drawn at baseline 40, with margins
        // that stay white.
        BufferedImage image = new BufferedImage(300, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.dispose();
        return image;
    }

    /**
     * A Graphics on the image that draws black in the given font.
     */
    static Graphics2D graphics(BufferedImage image, Font font) {
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.setFont(font);
        return g;
    }

    /**
     * The smallest rectangle holding every pixel that is not white, or null.
     */
    static Rectangle inkBounds(BufferedImage image) {
        Rectangle ink = null;
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++)
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    // The box grows by union. A first hit at (5,7) gives (5,7,1,1), and a later
                    // hit at (9,3) widens it to (5,3,5,5).
                    if (null == ink) ink = new Rectangle(x, y, 1, 1);
                    else ink.add(new Rectangle(x, y, 1, 1));
                }
        return ink;
    }

    /**
     * Each edge may differ by up to 1. An expected right edge of 120.4 matches ink ending at 121,
     * which allows for rounding to whole pixels.
     */
    static void assertWithinAPixel(Rectangle2D expected, Rectangle2D actual) {
        assertEquals(expected.getMinX(), actual.getMinX(), 1);
        assertEquals(expected.getMinY(), actual.getMinY(), 1);
        assertEquals(expected.getMaxX(), actual.getMaxX(), 1);
        assertEquals(expected.getMaxY(), actual.getMaxY(), 1);
    }

    @Before
    public void setUp() {
        image = newImage();
        g = graphics(image, font);
    }

    @Test
    public void logicalBoundsAreStringBoundsAndHoldVisualBounds() {
        Rectangle2D logical = renderer.getLogicalBounds(g, font, TEXT);
        // The logical bounds must equal Font.getStringBounds exactly, measured with the Graphics'
        // own FontRenderContext.
        assertEquals(font.getStringBounds(TEXT, g.getFontRenderContext()), logical);
        assertTrue(logical.contains(renderer.getVisualBounds(g, font, TEXT)));
    }

    @Test
    public void drawStringInksWhereVisualBoundsSay() {
        renderer.drawString(g, TEXT, 10, 40);
        Rectangle2D visual = renderer.getVisualBounds(g, font, TEXT);
        // The visual bounds are taken relative to the drawing origin, so they are shifted by the
        // (10, 40) passed to drawString before being compared with the ink.
        visual.setRect(10 + visual.getX(), 40 + visual.getY(), visual.getWidth(), visual.getHeight());
        assertWithinAPixel(visual, inkBounds(image));
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyStringHasNoVisualBounds() {
        // An empty string has no glyphs to enclose, and the renderer is expected to reject it
        // rather than return an empty box.
        renderer.getVisualBounds(g, font, "");
    }
}
