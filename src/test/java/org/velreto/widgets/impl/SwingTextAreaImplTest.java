/*
 * Tests SwingTextAreaImpl, and the DocumentDebug class in the same package. The tests show the
 * area in a frame, append or highlight, and wait on the event dispatch thread before reading the
 * text or the painted pixels. The last test checks that DocumentDebug rejects a negative length.
 */
package org.velreto.widgets.impl;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Segment;
import javax.swing.text.StyleContext;

import org.junit.jupiter.api.Test;

class SwingTextAreaImplTest {

	static void settle() throws Exception {
		// An empty task run with invokeAndWait only returns after every task queued earlier on the
		// event dispatch thread has run. Text reads after this call therefore see appends that
		// were queued there.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	void appendsInOrderAndPutsHiddenTextFirst() throws Exception {
		SwingTextAreaImpl area = new SwingTextAreaImpl(5, 20);
		JFrame frame = new JFrame("text");
		frame.add(new JScrollPane(area));
		frame.setSize(300, 200);
		frame.setVisible(true);
		area.append("one\n");
		area.append("two\n");
		settle();
		assertEquals("one\ntwo\n", area.getText());

		// Text appended while the area is hidden must end up in order, after "two" and before
		// anything appended once the area is visible again.
		SwingUtilities.invokeAndWait(() -> area.setVisible(false));
		area.append("held\n");
		settle();
		SwingUtilities.invokeAndWait(() -> area.setVisible(true));
		area.append("three\n");
		area.append("four\n");
		settle();
		frame.dispose();
		assertEquals("one\ntwo\nheld\nthree\nfour\n", area.getText());
	}

	@Test
	void highlightUnderlinesRangesInRed() throws Exception {
		SwingTextAreaImpl area = new SwingTextAreaImpl("alpha beta gamma", 2, 20);
		JFrame frame = new JFrame("highlight");
		frame.add(new JScrollPane(area));
		frame.setSize(300, 200);
		frame.setVisible(true);
		Vector<Integer> ranges = new Vector<>();
		// The ranges are flat start/end pairs, (0,4) and (6,9), so exactly two highlights are
		// expected.
		ranges.add(0); ranges.add(4); ranges.add(6); ranges.add(9);
		BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> {
			area.highlight(ranges);
			area.paint(image.getGraphics());
		});
		frame.dispose();
		assertEquals(2, area.getHighlighter().getHighlights().length);
		int red = 0;
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 100; y++)
				if (image.getRGB(x, y) == Color.red.getRGB()) red++;
		// The underline must paint more than 10 pure red pixels somewhere in the 300x100 image.
		assertTrue(red > 10, "red pixels " + red);
	}

	@Test
	void documentDebugRejectsNegativeLength() {
		DocumentDebug doc = new DocumentDebug(new StyleContext());
		assertThrows(BadLocationException.class, () -> doc.getText(0, -1, new Segment()));
	}
}
