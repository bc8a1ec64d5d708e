/*
 * Declares how text is measured and drawn on a Graphics, and how its rendering is tuned through
 * hints keyed by TextRenderingHints.Key objects.
 */
package org.dralatix.minium;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.Map;

public interface TextRenderer {

    public Rectangle2D getLogicalBounds(Graphics graphics, Font font,
                                        String text);

    public Rectangle2D getVisualBounds(Graphics graphics, Font font,
                                       String text);

    public void drawString(Graphics g, String text, float x, float y);

    public LineMetrics getLineMetrics(Graphics g, Font font, String text);

    public void setTextRenderingHint(TextRenderingHints.Key key, Object value);

    /**
     * Raw Map with unchecked keys and values, so a preset map from TextRenderingHints can be
     * passed in whole.
     */
    public void setTextRenderingHints(Map hints);

}
