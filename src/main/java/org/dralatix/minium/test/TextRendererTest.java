/*
 * Builds a Swing tabbed pane of text rendering test panels, with menus that switch the active text
 * renderer and font. The constructor sets the factory system property before each
 * TextRendererFactory.newInstance call, so it gets one Java 2D renderer and one oversampling
 * renderer. Each tab is given this pane and reads the current renderer and font through the
 * getters. Menu actions replace textRenderer or currentFont and then repaint. main puts the pane
 * in a frame, sizes it and shows it.
 */
package org.dralatix.minium.test;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;

import org.dralatix.minium.TextRenderer;
import org.dralatix.minium.TextRendererConfigurationException;
import org.dralatix.minium.TextRendererFactory;

public class TextRendererTest extends JTabbedPane {
	/**
	 * Menu action labelled with the font's name. It replaces the shared currentFont and repaints
	 * the whole pane, so the visible tab redraws with the chosen font.
	 */
	private class SetFontAction extends AbstractAction {
		private Font font;
		public SetFontAction(Font font) {
			super(font.getName());
			this.font = font;
		}
		public void actionPerformed(ActionEvent e) {
			currentFont = font;
			TextRendererTest.this.repaint();
		}
	}

	TextRenderer java2dRenderer;
	TextRenderer oversamplingRenderer;
	/**
	 * Always one of the two renderers above. The Renderer menu actions swap it and then repaint.
	 */
	TextRenderer textRenderer;
	Font currentFont;

	public TextRendererTest(JFrame frame) throws TextRendererConfigurationException, FontFormatException, IOException {
		super();

		// The property is set again before each newInstance call. Each resulting renderer goes to
		// the field that matches the factory class named just before it.
		System.setProperty("org.dralatix.minium.TextRendererFactory", "org.dralatix.minium.impl.Java2DTextRendererFactory");
		java2dRenderer = TextRendererFactory.newInstance().newTextRenderer();

		System.setProperty("org.dralatix.minium.TextRendererFactory", "org.dralatix.minium.impl.OversamplingTextRendererFactory");
		oversamplingRenderer = TextRendererFactory.newInstance().newTextRenderer();

		// Java 2D starts as the active renderer. The Renderer menu's initial radio selection is
		// derived from this.
		textRenderer = java2dRenderer;

		// Tabs get this pane so they can read the renderer and font through the getters.
		// currentFont is still null until the Font menu is built, so tab constructors must not use it.
		addTab("Subpixel", null, new TestSubpixelPositioning(this), null);
		addTab("Font Sizes", null, new TestFontSizes(this), null);
		addTab("H-Clipping", null, new TestClipping1(this), null);
		addTab("Decoration", null, new TestDecoration(this), null);
		addTab("Styled Runs", null, new TestStyledRun(this), null);
		addTab("Transform", null, new TestTransform(this), null);
		addTab("Bidi", null, new TestBidi(this), null);

		// Controls Menu
		JMenuBar menuBar = new JMenuBar();
		frame.setJMenuBar(menuBar);

		JMenu rendererMenu = new JMenu("Renderer");
		menuBar.add(rendererMenu);

		JMenuItem defaultRendererMenuItem = new JRadioButtonMenuItem(
			new AbstractAction("Java 2D") {
				public void actionPerformed(ActionEvent e) {
					textRenderer = java2dRenderer;
					TextRendererTest.this.repaint();
				}
			}
		);
		JMenuItem oversamplingRendererMenuItem = new JRadioButtonMenuItem(
			new AbstractAction("Oversampling") {
				public void actionPerformed(ActionEvent e) {
					textRenderer = oversamplingRenderer;
					TextRendererTest.this.repaint();
				}
			}
		);

		Font fonts[] = new Font[] {
			new Font("Helvetica", Font.PLAIN, 1),
			new Font("Bitstream Vera Sans", Font.PLAIN, 1),
			new Font("Bitstream Vera Serif", Font.PLAIN, 1),
			new Font("Bitstream Charter", Font.PLAIN, 1),
			new Font("Arial", Font.PLAIN, 1),
			new Font("Verdana", Font.PLAIN, 1),
			new Font("Trebuchet MS", Font.PLAIN, 1),
			new Font("Georgia", Font.PLAIN, 1),
			new Font("Tahoma", Font.PLAIN, 1),
			new Font("Courier New", Font.PLAIN, 1),
			new Font("Comic Sans MS", Font.PLAIN, 1),
		};

		JMenu fontMenu = new JMenu("Font");

		menuBar.add(fontMenu);

		ButtonGroup fontGroup = new ButtonGroup();
		// This must be set before the loop, because the loop selects the item holding this same
		// instance.
		this.currentFont = fonts[0];
		for(int i=0; i<fonts.length; i++) {
			JMenuItem fontItem = new JRadioButtonMenuItem(new SetFontAction(fonts[i]));
			fontMenu.add(fontItem);
			// This compares by identity, so only the item built from fonts[0] starts selected. The
			// ButtonGroup then keeps exactly one font item selected.
			fontItem.setSelected(currentFont == fonts[i]);
			fontGroup.add(fontItem);
		}

		rendererMenu.add(defaultRendererMenuItem);
		rendererMenu.add(oversamplingRendererMenuItem);

		ButtonGroup group = new ButtonGroup();

		group.add(defaultRendererMenuItem);
		group.add(oversamplingRendererMenuItem);

		// With textRenderer set to java2dRenderer earlier, Java 2D starts checked and Oversampling
		// unchecked. Adding both items to the group first makes later clicks exclusive.
		defaultRendererMenuItem.setSelected(java2dRenderer == textRenderer);
		oversamplingRendererMenuItem.setSelected(oversamplingRenderer == textRenderer);
	}

	/**
	 * A fixed 700 by 700 size, which frame.pack in main uses to size the window.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(700, 700);
	}

	private static final boolean showLens = false;

	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame("Minium Test");

		TextRendererTest canvas = new TextRendererTest(frame);
		frame.getContentPane().add(canvas);

		Lens lens = null;

		// pack must run before the lens is positioned, because the lens location is computed from
		// the packed frame's x and width, placing it flush to the frame's right edge.
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);

		if (showLens) {
			lens = new Lens(frame);
			lens.setLocation(frame.getX() + frame.getWidth(), frame.getY());
			lens.pack();
			lens.setVisible(true);
		}
	}

	/**
	 * Tabs call this and getCurrentFont while painting, so they always draw with the latest menu
	 * choice.
	 */
	public TextRenderer getTextRenderer() {
		return textRenderer;
	}

	public Font getCurrentFont() {
		return currentFont;
	}
}
