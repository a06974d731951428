/*
 * The constructor splits the label at once, but the widths and font metrics are only known after
 * measure runs against the current font. measure must follow each newLabel, since newLabel
 * replaces line_widths with zeros sized to the new line count.
 */
package org.velreto.javanuts;

import java.awt.Canvas;
import java.awt.FontMetrics;

/**
 * A label of several lines, split at newlines. Subclasses draw the lines with the measured line
 * height, ascent and widths.
 */
public class MultiLineLabel extends Canvas {

	protected String label;
	protected String[] lines;
	protected int num_lines;
	protected int[] line_widths;
	protected int max_width;
	protected int line_height;
	protected int line_ascent;
	protected int margin_width = 10;
	protected int margin_height = 10;
	/**
	 * 0 left, 1 centre, 2 right.
	 */
	protected int alignment = 0;
	protected boolean measured = false;

	public MultiLineLabel(String label) {
		this.label = label;
		newLabel();
	}

	/**
	 * Splits the label at newlines; an empty label gives no lines.
	 */
	protected void newLabel() {
		// The empty check matters because splitting an empty string yields one empty line; a
		// trailing newline adds no line.
		lines = label.isEmpty() ? new String[0] : label.split("\n");
		num_lines = lines.length;
		line_widths = new int[num_lines];
	}

	/**
	 * Takes the line height, ascent and each line's width from the current font.
	 */
	protected void measure() {
		FontMetrics fm = getFontMetrics(getFont());
		line_height = fm.getHeight();
		line_ascent = fm.getAscent();
		max_width = 0;
		for (int i = 0; i < num_lines; i++) {
			line_widths[i] = fm.stringWidth(lines[i]);
			// max_width ends as the widest line: widths 12 and 24 give 24.
			if (line_widths[i] > max_width) max_width = line_widths[i];
		}
		measured = true;
	}

	public void setMarginHeight(int margin_height) {
		this.margin_height = margin_height;
	}
}
