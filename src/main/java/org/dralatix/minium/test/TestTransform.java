/*
 * Draws the sample line three times under transforms that add up, each applied on top of the last:
 * a plain translation, then a rotation, then a 4x scale.
 */
package org.dralatix.minium.test;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

import javax.swing.JComponent;

public class TestTransform extends JComponent
{
	private static final String testString1 = "The quick brown fox jumps over the lazy dog";
	
	private TextRendererTest parent;

	public TestTransform(TextRendererTest parent)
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
		
		g.transform(AffineTransform.getTranslateInstance(40, 90));
		parent.getTextRenderer().drawString(g, testString1, 0, 0);
		
		// Transforms compose, so this origin sits at (70,140) in device space, and the 0.4-radian
		// rotation turns around that point.
		g.transform(AffineTransform.getTranslateInstance(30, 50));
		g.transform(AffineTransform.getRotateInstance(0.4f));		
		parent.getTextRenderer().drawString(g, testString1, 0, 0);		
		
		// This translation follows the rotation, so it moves along the rotated axes; the 4x scale
		// then enlarges the third line.
		g.transform(AffineTransform.getTranslateInstance(50, 30));
		g.transform(AffineTransform.getScaleInstance(4f, 4f));
		parent.getTextRenderer().drawString(g, testString1, 0, 0);		
	}
}
