/*
 * A java.awt.Label that, on Mac OS X only, paints a striped background before deferring to
 * Label.paint; on other systems it defers at once.
 */
package org.velreto.widgets;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;

public class AWTLabel extends Label {

	private final static boolean MacOSX = (System.getProperty("os.name").equals("Mac OS X"));

	public AWTLabel() {
		super();
	}

	public AWTLabel(String labelText) {
		super(labelText);
	}

	public AWTLabel(String labelText, int labelAlignment) {
		super(labelText, labelAlignment);
	}

	public void paint(Graphics g) {
		if (!MacOSX) {
			super.paint(g);
			return;
		}
		// striped background behind the label text
		final Color xFrame1 = new Color(239, 239, 239);
		final Color xFrame2 = new Color(231, 231, 231);
		int y = 0;
		final int h = getSize().height;
		final int w = getSize().width;
		// Each 4-row band gets rows 4i and 4i+2 in the first color and 4i+1 in the second, and row
		// 4i+3 is left unpainted; with a height of 18 there are 4 bands covering rows 0 to 14, so
		// rows 15 to 17 get no stripes.
		for (int i = 0; i < h / 4; i++) {
			y = i * 4;
			g.setColor(xFrame1);
			g.drawLine(0, y, w, y);
			y++;
			g.setColor(xFrame2);
			g.drawLine(0, y, w, y);
			y++;
			g.setColor(xFrame1);
			g.drawLine(0, y, w, y);
		}
		super.paint(g);
	}
}
