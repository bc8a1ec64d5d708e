/*
 * Draws one sentence as twelve runs with different styles, sizes and colours on a shared baseline
 * at y 40. It places each run after the previous one by its measured logical width, then draws a
 * line just below the baseline across the total advance.
 */
package org.dralatix.minium.test;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

import javax.swing.JComponent;

public class TestStyledRun extends JComponent
{
	private static final String testString1 = "The quick brown fox jumps over the lazy dog";

	
	private TextRendererTest parent;

	public TestStyledRun(TextRendererTest parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Holds one piece of text with the colour and font it is drawn in.
	 */
	private static class Run
	{
		Run(String text, Color color, Font font)
		{
			this.text = text;
			this.color = color;
			this.font = font;
		}
		String text;
		Font font;
		Color color;
	}
	
	public void paint(Graphics _g)
	{
		Graphics2D g = (Graphics2D)_g;

		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		
		Font font = parent.getCurrentFont();

		// The word "lazy" is split into four one-letter runs with the same bold 14-point font and
		// different colours, which tests letter-by-letter placement inside a word.
		Run runs[] =
			{
				new Run("The ",   Color.BLACK, font.deriveFont(Font.PLAIN).deriveFont(13f)),
				new Run("quick ", Color.BLACK, font.deriveFont(Font.ITALIC).deriveFont(12.5f)),
				new Run("brown ", Color.BLACK, font.deriveFont(Font.BOLD).deriveFont(17f)),
				new Run("fox ",   Color.BLACK, font.deriveFont(Font.BOLD + Font.ITALIC).deriveFont(9f)),
				new Run("jumps ", Color.BLACK, font.deriveFont(Font.ITALIC).deriveFont(19f)),
				new Run("over ",  Color.BLACK, font.deriveFont(Font.BOLD).deriveFont(11f)),
				new Run("the ",   Color.BLACK, font.deriveFont(Font.PLAIN).deriveFont(16f)),
				new Run("l", Color.BLUE, font.deriveFont(Font.BOLD).deriveFont(14f)),
				new Run("a", Color.RED, font.deriveFont(Font.BOLD).deriveFont(14f)),
				new Run("z", Color.MAGENTA, font.deriveFont(Font.BOLD).deriveFont(14f)),
				new Run("y", Color.BLUE, font.deriveFont(Font.BOLD).deriveFont(14f)),
				new Run(" dog",   Color.BLACK, font.deriveFont(Font.BOLD + Font.ITALIC).deriveFont(18.5f))
			};		

		float x = 10f;
		
		for(int i=0; i<runs.length; ++i)
		{			
			// The font must be set on g before drawing and measuring, because getLogicalBounds
			// reads g.getFont().
			g.setFont(runs[i].font);
			g.setColor(runs[i].color);
			parent.getTextRenderer().drawString(g, runs[i].text, x, 40f);
			x += (float)parent.getTextRenderer().getLogicalBounds(g, g.getFont(), runs[i].text).getWidth();
		}
		
		// The line runs from 10 to the summed advance, 2 units below the baseline, so it shows
		// where the measured widths end.
		g.draw(new Line2D.Float(10f, 42f, x, 42f));
	}
}
