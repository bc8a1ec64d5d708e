/*
 * Measures and draws text at an enlarged font size, then divides the results back down, so text is
 * rendered at a higher resolution than its target size. getMagnification picks the factor from the
 * inherited hints: either a fixed number, or one chosen by the height of the graphics' current
 * font. Every measuring method scales the font up by that factor and divides coordinates by it.
 * drawString renders enlarged text into an ARGB buffer trimmed to the clip, shrinks it with smooth
 * scaling, draws it, and restores the caller's transform; setRenderingHints turns this renderer's
 * antialiasing and fractional-metrics hints into buffer settings.
 */
package org.dralatix.minium.impl;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.dralatix.minium.TextRenderingHints;

public class OversamplingTextRendererImpl extends AbstractTextRenderer {

    public Rectangle2D getLogicalBounds(Graphics g, Font font, String str) {
        int magnification = getMagnification(g);
        Font magnifiedFont = getMagnifiedFont(font, magnification);
        // Bounds come from the enlarged font; for example, factor 4 and a magnified width of 120
        // give a returned width of 30.
        Rectangle2D result = g.getFontMetrics(magnifiedFont).getStringBounds(str, g);

        result.setRect(result.getX() / magnification, result.getY() / magnification,
                result.getWidth() / magnification, result.getHeight() / magnification);


        return result;
    }

    public Rectangle2D getVisualBounds(Graphics graphics, Font font, String str) {
        Graphics2D g = (Graphics2D) graphics;
        int magnification = getMagnification(g);
        Font magnifiedFont = getMagnifiedFont(font, magnification);
        Rectangle2D result = new TextLayout(str, magnifiedFont, g.getFontRenderContext()).getBounds();

        // Same division as in getLogicalBounds, applied to TextLayout bounds, which need a
        // Graphics2D.
        result.setRect(result.getX() / magnification, result.getY() / magnification,
                result.getWidth() / magnification, result.getHeight() / magnification);


        return result;
    }

    /**
     * An absent hint counts as 0, so that factor's threshold matches no font of positive height.
     */
    private float getMaxFontSize(TextRenderingHints.Key key) {
        Number maxFontSize = (Number) getTextRenderingHint(key);
        return null == maxFontSize ? 0F : maxFontSize.floatValue();
    }

    /**
     * The factor comes from the height of the graphics' current font, not from any font a caller
     * passes to the measuring methods.
     */
    private int getMagnification(Graphics g) {
        Number oversamplingHint = (Number) getTextRenderingHint(TextRenderingHints.KEY_OVERSAMPLING);
        // A hint other than the AUTO constant, compared by identity, is used as a fixed factor and
        // skips all size thresholds.
        if (null != oversamplingHint && TextRenderingHints.VALUE_OVERSAMPLING_AUTO != oversamplingHint)
            return oversamplingHint.intValue();

        // FontMetrics height is ascent plus descent plus leading, in pixels; it serves as the font
        // size for the thresholds.
        int fontSize = g.getFontMetrics().getHeight();

        {
            float minFontSize = 0F;
            Number minFontSizeNum = (Number) getTextRenderingHint(TextRenderingHints.KEY_OVERSAMPLING_MIN_FONTSIZE);
            if (null != minFontSizeNum) minFontSize = minFontSizeNum.floatValue();
            // Fonts shorter than the minimum-size hint get no oversampling; an absent hint means
            // 0, so no font is excluded.
            if (fontSize < minFontSize) return 1;
        }

        // the highest factor whose max font size still covers the current font height wins
        float[] maxFontSize = {
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_8X_MAX_FONTSIZE),
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_7X_MAX_FONTSIZE),
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_6X_MAX_FONTSIZE),
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_5X_MAX_FONTSIZE),
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_4X_MAX_FONTSIZE),
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_3X_MAX_FONTSIZE),
                getMaxFontSize(TextRenderingHints.KEY_OVERSAMPLING_2X_MAX_FONTSIZE)
        };

        // Index i maps to factor 8 - i. For example, with 4x max 20, 3x max 30, and larger factors
        // absent or below 24, a 24-pixel font fails 8x through 4x and returns 3 at i = 5.
        for (int i = 0; i < maxFontSize.length; i++)
            if (maxFontSize[i] >= fontSize) return 8 - i;
        // No threshold reaches the font height, so the text is drawn at its normal size.
        return 1;

    }

    private Font getMagnifiedFont(Font font, int magnification) {
        // Scales only the point size and keeps family and style; for example, 11pt at factor 3
        // gives 33pt.
        return font.deriveFont(font.getSize2D() * magnification);
    }

    /**
     * Same as getLogicalBounds, but uses the graphics' current font.
     */
    public Rectangle2D getBounds(Graphics g, String str) {
        int magnification = getMagnification(g);
        Font magnifiedFont = getMagnifiedFont(g.getFont(), magnification);
        Rectangle2D result = g.getFontMetrics(magnifiedFont).getStringBounds(str, g);

        result.setRect(result.getX() / magnification, result.getY() / magnification,
                result.getWidth() / magnification, result.getHeight() / magnification);
        return result;
    }

    /**
     * Wraps metrics of the enlarged font and divides every length by the factor, so callers see
     * values for the original size. The character count and baseline index pass through unchanged.
     */
    private static class LineMetricsImpl extends LineMetrics {
        private LineMetrics lineMetrics;
        private int magnification;

        public LineMetricsImpl(LineMetrics lineMetrics, int magnification) {
            this.lineMetrics = lineMetrics;
            this.magnification = magnification;
        }

        public float getAscent() {
            return lineMetrics.getAscent() / magnification;
        }

        public float getDescent() {
            return lineMetrics.getDescent() / magnification;
        }

        public float getHeight() {
            return lineMetrics.getHeight() / magnification;
        }

        public float getLeading() {
            return lineMetrics.getLeading() / magnification;
        }

        public int getNumChars() {
            return lineMetrics.getNumChars();
        }

        public float getStrikethroughOffset() {
            return lineMetrics.getStrikethroughOffset() / magnification;
        }

        public float getStrikethroughThickness() {
            return lineMetrics.getStrikethroughThickness() / magnification;
        }

        public float getUnderlineOffset() {
            return lineMetrics.getUnderlineOffset() / magnification;
        }

        public float getUnderlineThickness() {
            return lineMetrics.getUnderlineThickness() / magnification;
        }

        public int getBaselineIndex() {
            return lineMetrics.getBaselineIndex();
        }

        public float[] getBaselineOffsets() {
            float[] offsets = lineMetrics.getBaselineOffsets();
            // Divides into a new array instead of writing into the one returned by the wrapped
            // metrics.
            float[] result = new float[offsets.length];
            for (int i = 0; i < offsets.length; i++)
                result[i] = offsets[i] / magnification;
            return result;
        }

    }

    public LineMetrics getLineMetrics(Graphics graphics, Font font, String str) {
        Graphics2D g = (Graphics2D) graphics;
        int magnification = getMagnification(g);
        Font magnifiedFont = getMagnifiedFont(font, magnification);
        // For example, a 40-pixel ascent at factor 4 is reported as 10.
        return new LineMetricsImpl(magnifiedFont.getLineMetrics(str, g.getFontRenderContext()), magnification);
    }

    public void drawString(Graphics graphics, String str, float x, float y) {
        Graphics2D g = (Graphics2D) graphics;
        // The transform is saved so it can be restored after downScale alters it further down.
        AffineTransform savedTransform = g.getTransform();
        Rectangle originalClip = g.getClipBounds();

        // Without a clip, the whole positive int range counts as visible; this is why clipRight
        // below checks for int overflow.
        if (null == originalClip) originalClip = new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE);

        int magnification = getMagnification(g);
        if (1 == magnification) {
            g.drawString(str, x, y);
        } else {
            // render the text enlarged into an offscreen buffer, then draw it scaled down
            AffineTransform upScale = AffineTransform.getScaleInstance(savedTransform.getScaleX(), savedTransform.getScaleY());
            // The enlarged font is also scaled by the graphics' own scale, so the buffer holds
            // device-sized pixels; downScale undoes that scale when the image is drawn.
            Font magnifiedFont = getMagnifiedFont(g.getFont(), magnification).deriveFont(upScale);
            Rectangle2D magnifiedSize = g.getFontMetrics(magnifiedFont).getStringBounds(str, g);

            LineMetrics lm = magnifiedFont.getLineMetrics(str, g.getFontRenderContext());
            float magnifiedAscent = lm.getAscent();
            float ascent = magnifiedAscent / magnification;
            // top is the upper edge of the text box at the original size, since y is the baseline.
            float top = y - ascent;
            // Nothing is drawn when the text starts right of or below the clip.
            if (x >= originalClip.x + originalClip.width || top >= originalClip.y + originalClip.height) return;
            // The same applies when the text ends left of or above the clip; for example, x = 10
            // with a magnified width of 80 at factor 4 spans 10 to 30.
            if (x + Math.ceil(magnifiedSize.getWidth()) / magnification < originalClip.x || top + Math.ceil(lm.getHeight()) / magnification < originalClip.y)
                return;

            // The fractional parts of x and top, in buffer pixels, keep subpixel placement even
            // though the image lands on integer coordinates; for example, x = 12.25 at factor 4
            // gives 1.
            float internalOffsetX = (float) ((x % 1d) * magnification);
            float internalOffsetY = (float) ((top % 1d) * magnification);

            int bufferWidth = (int) Math.ceil(internalOffsetX + magnifiedSize.getWidth());
            int bufferHeight = (int) Math.ceil(internalOffsetY + lm.getHeight());

            Point2D memOriginalClipMin = new Point2D.Double(originalClip.getMinX(), originalClip.getMinY());
            Point2D memOriginalClipMax = new Point2D.Double(originalClip.getMaxX(), originalClip.getMaxY());

            // The clip corners are mapped in place by upScale, since source and destination are
            // the same point.
            upScale.transform(memOriginalClipMin, memOriginalClipMin);
            upScale.transform(memOriginalClipMax, memOriginalClipMax);
            Rectangle2D memOriginalClip = new Rectangle2D.Double(memOriginalClipMin.getX(), memOriginalClipMin.getY(),
                    memOriginalClipMax.getX() - memOriginalClipMin.getX(), memOriginalClipMax.getY() - memOriginalClipMin.getY());
            // Buffer-pixel distance from the text start to the clip's left edge, positive when the
            // clip cuts off the text's left part; for example, clip x 20, text x 12 and factor 4
            // give 32.
            int clipLeft = ((int) memOriginalClip.getX() - (int) x) * magnification;

            int clipRight;
            // The product is taken as a long, so a huge clip width such as the default one
            // saturates at Integer.MAX_VALUE instead of wrapping negative.
            if (clipLeft + ((long) memOriginalClip.getWidth()) * magnification < Integer.MAX_VALUE)
                clipRight = clipLeft + ((int) memOriginalClip.getWidth()) * magnification;
            else clipRight = Integer.MAX_VALUE;
            // Keeps only the span between max(0, clipLeft) and clipRight; if that span is empty,
            // nothing is drawn.
            bufferWidth = Math.min(bufferWidth, clipRight) - Math.max(0, clipLeft);
            if (bufferWidth <= 0) return;

            // Width and height are rounded up to a multiple of the factor, so the downscaled size
            // divides exactly; for example, width 45 at factor 4 becomes 48 and shrinks to 12.
            bufferWidth += magnification - 1;
            bufferWidth -= bufferWidth % magnification;
            bufferHeight += magnification - 1;
            bufferHeight -= bufferHeight % magnification;

            // Untouched ARGB pixels stay transparent, so only the glyphs cover what lies beneath.
            BufferedImage buffer = new BufferedImage(bufferWidth, bufferHeight, BufferedImage.TYPE_INT_ARGB);
            Graphics2D bufferGraphics = buffer.createGraphics();
            setRenderingHints(bufferGraphics, g, magnification);

            bufferGraphics.setColor(g.getColor());
            bufferGraphics.setFont(magnifiedFont);
            // When the clip cuts the text, the text is shifted left by clipLeft so the buffer
            // begins at the clip edge. The baseline sits magnifiedAscent below the buffer top,
            // plus the subpixel offset.
            bufferGraphics.drawString(
                    str,
                    internalOffsetX + (clipLeft > 0 ? -clipLeft : 0),
                    internalOffsetY + magnifiedAscent
            );

            bufferGraphics.dispose();

            // Shrinks the buffer by exactly the factor with the smoothness-favouring scaler, which
            // blends the enlarged glyph edges into the final pixels.
            Image downscaledImage = buffer.getScaledInstance(bufferWidth / magnification,
                    bufferHeight / magnification,
                    Image.SCALE_SMOOTH
            );

            // Cancels the graphics' scale, since the buffer is already at that scale;
            // savedTransform puts it back afterwards.
            AffineTransform downScale = AffineTransform.getScaleInstance(1D / savedTransform.getScaleX(), 1D / savedTransform.getScaleY());
            g.transform(downScale);

            // ix is the later of the clip's left edge and x, which matches the left trim of the
            // buffer; the fractional part of x already lies inside the buffer.
            int ix = Math.max((int) memOriginalClip.getX(), (int) x), iy = (int) top;
            g.drawImage(downscaledImage, ix, iy, null);

            g.setTransform(savedTransform);
        }
    }


    /**
     * Always asks for quality rendering. At factor 1, or when a hint is the FROM_GRAPHICS
     * constant, the caller's graphics value is copied. An explicit OFF turns the setting off, and
     * an absent hint, ON or any other value turns it on.
     */
    private void setRenderingHints(Graphics2D g, Graphics2D template, int magnification) {
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        Object antialias = getTextRenderingHint(TextRenderingHints.KEY_TEXT_ANTIALIASING);
        Object fract = getTextRenderingHint(TextRenderingHints.KEY_FRACTIONALMETRICS);

        if (1 != magnification) {
            // Hint values are matched against the constants by identity, not equals.
            if (null == antialias || TextRenderingHints.VALUE_TEXT_ANTIALIAS_FROM_GRAPHICS != antialias) {
                if (null != antialias && TextRenderingHints.VALUE_TEXT_ANTIALIAS_ON != antialias) {
                    if (TextRenderingHints.VALUE_TEXT_ANTIALIAS_OFF == antialias)
                        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                    else
                        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                } else
                    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            } else
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, template.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));
        } else
            g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, template.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING));

        if (1 != magnification) {
            if (null == fract || TextRenderingHints.VALUE_FRACTIONALMETRICS_FROM_GRAPHICS != fract) {
                if (null != fract && TextRenderingHints.VALUE_FRACTIONALMETRICS_ON != fract) {
                    if (TextRenderingHints.VALUE_FRACTIONALMETRICS_OFF == fract)
                        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                    else
                        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                } else
                    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            } else
                g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, template.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS));
        } else
            g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, template.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS));
    }

}
