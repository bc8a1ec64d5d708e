package org.dralatix.minium.test;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

public class TestSubpixelPositioning extends JComponent
{
	private static final String testString1 = "The quick brown fox jumps over the lazy dog";
	
	private TextRendererTest parent;

	public TestSubpixelPositioning(TextRendererTest parent)
	{
		this.parent = parent;
	}

	public void paint(Graphics _g)
	{
		Graphics2D g = (Graphics2D)_g;

		g.setFont(parent.getCurrentFont().deriveFont(10f));
		
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);		
		
		for(int i=0; i<20; ++i)
		{
			// For example, i=10 gives x 11.0 and y 133.0, and i=19 gives x 11.9 and y 243.7.
			parent.getTextRenderer().drawString(g, testString1, 10f + i * 0.1f, 20f + i * 12.3f);
		}
	}
}
