/*
 * Checks that the text renderer respects clipping. It repaints a 14-point sample line into an
 * off-screen image one pixel-wide column at a time, with each pass clipped to its column, then
 * copies the image to the screen.
 */
package org.dralatix.minium.test;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

public class TestClipping1 extends JComponent
{
	private static final String testString1 = "The quick brown fox jumps over the lazy dog";
	
	private TextRendererTest parent;
	private Image buffer;	
	
	public TestClipping1(TextRendererTest parent)
	{
		this.parent = parent;
	}

	public void paintInner(Graphics _g)
	{
		Graphics2D g = (Graphics2D)_g;

		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		
		g.setFont(parent.getCurrentFont().deriveFont(14.0f));
		
		// The baseline is set at minus the logical bounds' y, which is the ascent, so the top of
		// the text touches y 0.
		parent.getTextRenderer().drawString(g, testString1, 0, (float)-parent.getTextRenderer().getLogicalBounds(g, g.getFont(), testString1).getY());
	}
	
	public void paint(Graphics g)
	{
		// The buffer is made once, at the first paint's size; a later resize keeps the old size.
		if(null == buffer)
			buffer = createImage(getSize().width, getSize().height);
		
		Graphics ig = buffer.getGraphics();
		ig.setColor(Color.WHITE);
		ig.fillRect(0, 0, getSize().width, getSize().height);
		ig.setColor(Color.BLACK);
		
		// A width of 300 means 300 full renders of the string, each kept only inside its own
		// column.
		for(int x=0; x<getSize().width; ++x)
		{
			ig.setClip(x, 0, 1, getSize().height);	
			paintInner(ig);
		}
		
		ig.dispose();
			
		g.drawImage(buffer, 0, 0, null);
	}
	
	public Dimension getPreferredSize()
	{
		Graphics g = getGraphics();
		// Must use the same 14-point font as paintInner so that the preferred size fits what is
		// drawn.
		Rectangle2D rect = parent.getTextRenderer().getLogicalBounds(g, parent.getCurrentFont().deriveFont(14.0f), testString1);
		g.dispose();
		return new Dimension((int)Math.ceil(rect.getWidth()), (int)Math.ceil(rect.getHeight()));
	}	
}
