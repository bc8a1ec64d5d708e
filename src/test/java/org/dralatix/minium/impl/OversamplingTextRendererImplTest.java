/*
 * Checks the oversampling renderer against the Java2D renderer and against a font scaled by the
 * oversampling factor. setUp fixes the factor at 4 per axis, and some tests replace the hints with
 * a preset or an empty map. Measures are compared with the enlarged font's bounds divided back
 * down. Drawing is compared by ink boxes, by unchanged images under clips that miss the text, and
 * by rebuilding the text one clipped column at a time. Every test draws on one shared white image.
 */
package org.dralatix.minium.impl;

import static org.dralatix.minium.impl.Java2DTextRendererImplTest.TEXT;
import static org.dralatix.minium.impl.Java2DTextRendererImplTest.assertWithinAPixel;
import static org.dralatix.minium.impl.Java2DTextRendererImplTest.graphics;
import static org.dralatix.minium.impl.Java2DTextRendererImplTest.inkBounds;
import static org.dralatix.minium.impl.Java2DTextRendererImplTest.newImage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.HashMap;

import org.dralatix.minium.TextRenderingHints;
import org.junit.Before;
import org.junit.Test;

public class OversamplingTextRendererImplTest {

    /**
     * Field initialisers run again for each test, so every test starts with a new renderer, image
     * and Graphics.
     */
    private OversamplingTextRendererImpl renderer = new OversamplingTextRendererImpl();
    private Java2DTextRendererImpl java2d = new Java2DTextRendererImpl();
    private Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 20);
    private BufferedImage image = newImage();
    private Graphics2D g = graphics(image, font);

    /**
     * A fixed factor of 4 per axis, unless a test replaces the hints.
     */
    @Before
    public void setUp() {
        // This runs before each test, so tests that set other hints override this fixed factor.
        renderer.setTextRenderingHint(TextRenderingHints.KEY_OVERSAMPLING, TextRenderingHints.VALUE_OVERSAMPLING_16X);
    }

    /**
     * The logical bounds of the font enlarged by factor, divided by factor.
     */
    private Rectangle2D boundsAtFactor(int factor) {
        // Example for factor 4: the 20-point font becomes 80 points, and a width of 520 measured
        // there becomes 130 after the division below.
        Rectangle2D r = font.deriveFont(font.getSize2D() * factor).getStringBounds(TEXT, g.getFontRenderContext());
        // Dividing all four values brings the enlarged measure back to the scale of the original
        // font, which is what the renderer is expected to report.
        r.setRect(r.getX() / factor, r.getY() / factor, r.getWidth() / factor, r.getHeight() / factor);
        return r;
    }

    private static int[] pixels(BufferedImage image) {
        // Reads the whole image as packed ARGB ints in row order, with the scan width equal to the
        // image width.
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    /**
     * The reference drawing goes on a separate fresh image, so it never touches the image the
     * oversampling renderer drew on.
     */
    private BufferedImage drawnByJava2D(float x, float y) {
        BufferedImage expected = newImage();
        java2d.drawString(graphics(expected, font), TEXT, x, y);
        return expected;
    }

    @Test
    public void fastestPresetMeasuresAndDrawsLikeJava2D() {
        // Under the fastest preset, every measure and every pixel must match the Java2D renderer
        // exactly.
        renderer.setTextRenderingHints(TextRenderingHints.DEFAULT_HINTS_FASTEST);
        assertEquals(java2d.getLogicalBounds(g, font, TEXT), renderer.getLogicalBounds(g, font, TEXT));
        assertEquals(java2d.getVisualBounds(g, font, TEXT), renderer.getVisualBounds(g, font, TEXT));
        // The heights are compared with zero tolerance.
        assertEquals(java2d.getLineMetrics(g, font, TEXT).getHeight(), renderer.getLineMetrics(g, font, TEXT).getHeight(), 0);

        // The fractional x of 10.5 checks that both renderers place a glyph that falls between
        // pixels the same way.
        renderer.drawString(g, TEXT, 10.5f, 40);
        assertArrayEquals(pixels(drawnByJava2D(10.5f, 40)), pixels(image));
    }

    @Test
    public void fixedFactorMeasuresTheEnlargedFont() {
        // Logical bounds equal those of the font at 4 times the size, divided by 4.
        assertEquals(boundsAtFactor(4), renderer.getLogicalBounds(g, font, TEXT));

        // 80 is the 20-point font times the factor of 4.
        LineMetrics expected = font.deriveFont(80f).getLineMetrics(TEXT, g.getFontRenderContext());
        LineMetrics actual = renderer.getLineMetrics(g, font, TEXT);
        assertEquals(expected.getAscent() / 4, actual.getAscent(), 0);
        assertEquals(expected.getHeight() / 4, actual.getHeight(), 0);
        assertEquals(expected.getUnderlineOffset() / 4, actual.getUnderlineOffset(), 0);
        // Index 1 of the baseline offsets must scale down by the same factor as the other metrics.
        assertEquals(expected.getBaselineOffsets()[1] / 4, actual.getBaselineOffsets()[1], 0);
    }

    @Test
    public void autoFactorFollowsTheGraphicsFontHeight() {
        // Under this preset the factor comes from the font on the Graphics, not from the font
        // passed in, which stays at 20 points.
        renderer.setTextRenderingHints(TextRenderingHints.DEFAULT_HINTS_QUALITY_MEDIUM);
        // Graphics font heights of 13 (under the minimum of 15), 18 (within the 4x maximum of 20,
        // so 4x wins over 3x and 2x) and 48 (above the 2x maximum of 40).
        float[] graphicsFontSizes = { 10f, 15f, 40f };
        // A factor of 1 means the measure equals the plain font's bounds.
        int[] factors = { 1, 4, 1 };
        for (int i = 0; i < factors.length; i++) {
            g.setFont(font.deriveFont(graphicsFontSizes[i]));
            assertEquals(boundsAtFactor(factors[i]), renderer.getLogicalBounds(g, font, TEXT));
        }
    }

    @Test
    public void replacingHintsDropsTheMissingOnes() {
        // An empty map leaves no oversampling hint at all, so the renderer must fall back to
        // factor 1 instead of keeping the 4x set in setUp.
        renderer.setTextRenderingHints(new HashMap());
        assertEquals(boundsAtFactor(1), renderer.getLogicalBounds(g, font, TEXT));
    }

    @Test
    public void oversampledInkLandsWhereJava2DPutsIt() {
        // Both x and y are fractional here, so the oversampled ink must still land within a pixel
        // of the Java2D ink.
        renderer.drawString(g, TEXT, 10.25f, 40.5f);
        assertWithinAPixel(inkBounds(drawnByJava2D(10.25f, 40.5f)), inkBounds(image));
    }

    @Test
    public void drawsOnlyInsideTheClip() {
        // The clip covers only part of the text at baseline 40.5, so some ink falls inside it and
        // some outside.
        Rectangle clip = new Rectangle(50, 20, 60, 15);
        g.setClip(clip);
        renderer.drawString(g, TEXT, 10.25f, 40.5f);
        Rectangle ink = inkBounds(image);
        assertNotNull(ink);
        assertTrue(clip.contains(ink));
    }

    @Test
    public void textOutsideTheClipLeavesTheImageUnchanged() {
        // Left of, right of, above and below the text.
        Rectangle[] clips = { new Rectangle(0, 0, 40, 60), new Rectangle(250, 0, 50, 60),
                new Rectangle(0, 0, 300, 10), new Rectangle(0, 50, 300, 10) };
        // The image is reused across all four clips, so ink left by any earlier clip would also
        // fail the later checks.
        for (int i = 0; i < clips.length; i++) {
            g.setClip(clips[i]);
            renderer.drawString(g, TEXT, 50.25f, 40.5f);
            // A null box means every pixel is still white.
            assertNull(inkBounds(image));
        }
    }

    @Test
    public void onePixelColumnsBuildTheSameText() {
        // Each one-pixel column is drawn on its own. The same text is then drawn once without a
        // clip, and the two results are compared.
        for (int x = 0; x < image.getWidth(); x++) {
            g.setClip(x, 0, 1, image.getHeight());
            renderer.drawString(g, TEXT, 10.25f, 40.5f);
        }
        BufferedImage whole = newImage();
        renderer.drawString(graphics(whole, font), TEXT, 10.25f, 40.5f);
        int[] expected = pixels(whole), actual = pixels(image);
        // The inner loop compares the blue, green and red bytes (shifts 0, 8 and 16) separately,
        // and each may differ by up to 8. For example, 0x7F matches 0x84, since they differ by 5.
        for (int i = 0; i < expected.length; i++)
            for (int shift = 0; shift < 24; shift += 8)
                assertEquals(expected[i] >> shift & 0xFF, actual[i] >> shift & 0xFF, 8);
    }
}
