/*
 * Adds nothing to DefaultHighlighter itself; the work is in the nested painter. The painter asks
 * the text component for the screen rectangles of both ends and draws one underline on each visual
 * row between them.
 */
package org.velreto.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;

/**
 * Highlighter whose highlights are drawn by the painter each is given, such as an
 * UnderlineHighlightPainter.
 */
public class UnderlineHighlighter extends DefaultHighlighter {

	/**
	 * The colour is not used: every highlight brings its own painter.
	 */
	public UnderlineHighlighter(Color c) {
	}

	/**
	 * Draws a line in its colour under the characters from p0 to p1, across each line the range
	 * covers.
	 */
	public static class UnderlineHighlightPainter implements Highlighter.HighlightPainter {

		protected Color color;

		public UnderlineHighlightPainter(Color color) {
			this.color = color;
		}

		public void paint(Graphics g, int p0, int p1, Shape bounds, JTextComponent c) {
			try {
				Rectangle r0 = c.modelToView2D(p0).getBounds();
				Rectangle r1 = c.modelToView2D(p1).getBounds();
				Rectangle area = bounds.getBounds();
				g.setColor(color);
				if (r0.y == r1.y) {
					underline(g, r0.x, r1.x, r0);
					return;
				}
				underline(g, r0.x, area.x + area.width, r0);
				// Each pass moves down one line height until it reaches r1's row. With height 16,
				// r0.y 0 and r1.y 32, row 16 is underlined across the full width and row 32 up to
				// r1.x.
				for (Rectangle line = new Rectangle(r0); line.y + line.height <= r1.y; ) {
					line.y += line.height;
					underline(g, area.x, line.y == r1.y ? r1.x : area.x + area.width, line);
				}
			} catch (BadLocationException ble) {
				// a range outside the document is not drawn
			}
		}

		private void underline(Graphics g, int x0, int x1, Rectangle line) {
			// The underline sits on the last pixel row inside the line's rectangle.
			int y = line.y + line.height - 1;
			g.drawLine(x0, y, x1, y);
		}
	}
}
