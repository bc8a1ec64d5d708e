/*
 * Draws a fixed right-to-left test string, and the same string doubled, through the parent's text
 * renderer with quality and antialiasing hints. Both lines start at x 250, with baselines 100
 * apart.
 */
package org.dralatix.minium.test;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

public class TestBidi extends JComponent
{
    private static final String testString1 = "\u0643\u064A\u064E\u0644\u064E\u0639 \u064A\u0640\u0641\u0631\u064E\u0637 \u064C\u062F\u0640\u0650\u0633\u0627\u064E\u062D";
    private static final String testString2 = testString1 + testString1;
	
	private TextRendererTest parent;
	
	public TestBidi(TextRendererTest parent) throws FontFormatException, IOException
	{
		this.parent = parent;
		// The font is loaded from a TrueType file at 18 points; a missing or invalid file makes
		// the constructor throw.
		setFont(Font.createFont(Font.TRUETYPE_FONT, new File("/tmp/Aleem Urdu Unicode.ttf")).deriveFont(18f));
	}
	
	public void paint(Graphics _g)
	{
		Graphics2D g = (Graphics2D)_g;

		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

		// The renderer receives the Graphics2D and its hints but takes the font from the
		// component.
		parent.getTextRenderer().drawString(g, testString1, 250, 50);

		parent.getTextRenderer().drawString(g, testString2, 250, 150);
	}
}
