/*
 * Stacks the sample line at the parent's current font in sizes 0 to 34 points, starting at y 10.
 * Each baseline is placed one ascent below the current y, and y then grows by the line's logical
 * height.
 */
package org.dralatix.minium.test;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class TestFontSizes extends JComponent
{
	private static final String testString1 = "The quick brown fox jumps over the lazy dog";
	
	private TextRendererTest parent;

	public TestFontSizes(TextRendererTest parent)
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
		
		float y = 10f;
		
		for(int i=0; i<35; ++i)
		{
			// The size equals the loop index, so the first line is a 0-point font.
			g.setFont(parent.getCurrentFont().deriveFont((float)i));
			
			Rectangle2D bounds = parent.getTextRenderer().getLogicalBounds(g, g.getFont(), testString1);
			float ascent = (float)-bounds.getY();
			
			parent.getTextRenderer().drawString(g, testString1, 10f, y + ascent);
			y += (float)bounds.getHeight();
		}
	}
}
