/*
 * Measures and draws text directly through the Graphics2D font render context, with no scaling.
 * Each method casts the given Graphics to Graphics2D, so any other Graphics fails with a
 * ClassCastException.
 */
package org.dralatix.minium.impl;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.LineMetrics;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

public class Java2DTextRendererImpl extends AbstractTextRenderer {

    public Rectangle2D getVisualBounds(Graphics graphics, Font font, String str) {
        Graphics2D g = (Graphics2D) graphics;
        // TextLayout bounds enclose the drawn glyphs, while getStringBounds below gives the
        // logical box.
        return new TextLayout(str, font, g.getFontRenderContext()).getBounds();
    }

    public Rectangle2D getLogicalBounds(Graphics graphics, Font font, String str) {
        Graphics2D g = (Graphics2D) graphics;
        return font.getStringBounds(str, g.getFontRenderContext());
    }

    public void drawString(Graphics graphics, String str, float x, float y) {
        Graphics2D g = (Graphics2D) graphics;
        g.drawString(str, x, y);
    }

    public LineMetrics getLineMetrics(Graphics graphics, Font font, String str) {
        Graphics2D g = (Graphics2D) graphics;
        return font.getLineMetrics(str, g.getFontRenderContext());
    }

}
