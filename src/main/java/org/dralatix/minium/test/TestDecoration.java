/*
 * Draws a sample line at five sizes for each of four styles (plain, italic, bold, bold italic) of
 * the parent's current font. Each pair of lines shows an underline, then a strike-through, both
 * placed and sized from the renderer's line metrics. The vertical position advances by each line's
 * logical height, so 40 lines stack without overlap.
 */
package org.dralatix.minium.test;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.LineMetrics;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class TestDecoration extends JComponent
{
	private static final String testString1 = "The quick brown fox jumps over the lazy dog";
	
	private TextRendererTest parent;

	public TestDecoration(TextRendererTest parent)
	{
		this.parent = parent;
	}

	public void paint(Graphics _g)
	{
		Graphics2D g = (Graphics2D)_g;

		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);

		Font fonts[] = { parent.getCurrentFont().deriveFont(Font.PLAIN), parent.getCurrentFont().deriveFont(Font.ITALIC),
				         parent.getCurrentFont().deriveFont(Font.BOLD),  parent.getCurrentFont().deriveFont(Font.BOLD + Font.ITALIC) };

		
		float y = 10f;
		
		// Sizes are 5 + 3i points: 5, 8, 11, 14 and 17.
		for(int i=0; i<5; ++i)
		{
			for(int j=0; j<4; ++j)
			{
				g.setFont(fonts[j].deriveFont(5f + i * 3));
				Rectangle2D bounds = parent.getTextRenderer().getLogicalBounds(g, g.getFont(), testString1);
				float ascent = (float)-bounds.getY();
				LineMetrics lm = parent.getTextRenderer().getLineMetrics(g, g.getFont(), testString1);
				parent.getTextRenderer().drawString(g, testString1, 10f, y + ascent);
	
				g.setStroke(new BasicStroke(lm.getUnderlineThickness()));
				// Underline and strike-through offsets are added to the baseline (y + ascent).
				// Each line spans the text's logical width and uses the stroke thickness given by
				// the metrics.
				g.draw(new Line2D.Float(10f, y + ascent + lm.getUnderlineOffset(), 10f + (float)bounds.getWidth(), y + ascent + lm.getUnderlineOffset()));
				
				// The bounds and metrics measured for the first line are reused for the second,
				// since the font has not changed.
				y += (float)bounds.getHeight();

				parent.getTextRenderer().drawString(g, testString1, 10f, y + ascent);
	
				g.setStroke(new BasicStroke(lm.getStrikethroughThickness()));
				g.draw(new Line2D.Float(10f, y + ascent + lm.getStrikethroughOffset(), 10f + (float)bounds.getWidth(), y + ascent + lm.getStrikethroughOffset()));
				
				y += (float)bounds.getHeight();
			}
		}
	}
}
