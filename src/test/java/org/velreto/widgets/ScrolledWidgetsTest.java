/*
 * Tests the scrolled AWT widgets: a MultiLineList inside a ScrollList, a MultiLineText or a tall
 * Canvas inside a ScrollBox. Most tests show the box in a small frame, then dispatch synthetic
 * mouse releases straight to the list and collect the item, action and adjustment events in
 * blocking queues. The rest paint a component into a BufferedImage and count its dark pixels,
 * drive the selection rules directly through the public modifiers field, or round-trip a text
 * through Java serialization.
 */
package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ScrolledWidgetsTest {

	/**
	 * Robot.waitForIdle returns once the AWT event queue has drained, so the box is laid out and
	 * has real sizes before the test measures or clicks anything.
	 */
	static Frame show(ScrollBox box) throws Exception {
		Frame frame = new Frame("scrolled");
		frame.add(box);
		frame.setSize(200, 150);
		frame.setVisible(true);
		new Robot().waitForIdle();
		return frame;
	}

	static void release(MultiLineList list, int line, int clicks, int modifiers) {
		int y = line * list.getItemHeight() + 2;
		list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, modifiers, 5, y, clicks, false));
	}

	static <T> T next(BlockingQueue<T> events) throws InterruptedException {
		// The 5-second timeout makes a missing event fail the test instead of hanging it forever.
		T event = events.poll(5, TimeUnit.SECONDS);
		assertNotNull(event);
		return event;
	}

	@Test
	void listClicksSelectDeselectAndDoubleClickActs() throws Exception {
		ScrollList scroll = new ScrollList();
		MultiLineList list = new MultiLineList();
		scroll.add(list);
		Frame frame = show(scroll);
		BlockingQueue<ItemEvent> items = new LinkedBlockingQueue<>();
		BlockingQueue<ActionEvent> actions = new LinkedBlockingQueue<>();
		// The listeners go on the ScrollList, not the inner list, and the events must name the
		// ScrollList as their source.
		scroll.addItemListener(items::add);
		scroll.addActionListener(actions::add);
		list.setList("", new String[] {"alpha", "beta", "gamma"});

		release(list, 1, 1, InputEvent.BUTTON1_MASK);
		ItemEvent selected = next(items);
		assertEquals("beta", selected.getItem());
		assertEquals(ItemEvent.SELECTED, selected.getStateChange());
		assertSame(scroll, selected.getItemSelectable());
		assertArrayEquals(new String[] {"beta"}, list.getSelectedItems());

		// Releasing again on the row that is already selected must deselect it and leave nothing
		// selected.
		release(list, 1, 1, InputEvent.BUTTON1_MASK);
		assertEquals(ItemEvent.DESELECTED, next(items).getStateChange());
		assertArrayEquals(new String[0], list.getSelectedItems());

		// A single release followed by a double release on row 2 must produce one action carrying
		// the row text, and afterwards no item event may be waiting in the queue.
		release(list, 2, 1, InputEvent.BUTTON1_MASK);
		release(list, 2, 2, InputEvent.BUTTON1_MASK);
		assertEquals("gamma", next(actions).getActionCommand());
		assertTrue(items.isEmpty());

		list.setMultipleMode(true);
		release(list, 0, 1, InputEvent.BUTTON1_MASK);
		next(items);
		// In multiple mode, a SHIFT release on row 2 after selecting row 0 must select the whole
		// range 0..2.
		release(list, 2, 1, MultiLineList.SHIFT);
		next(items);
		assertArrayEquals(new String[] {"alpha", "beta", "gamma"}, list.getSelectedItems());
		frame.dispose();
	}

	@Test
	void clickOnAnEmptyListIsIgnored() throws Exception {
		ScrollList scroll = new ScrollList();
		MultiLineList list = new MultiLineList();
		scroll.add(list);
		Frame frame = show(scroll);
		BlockingQueue<Throwable> thrown = new LinkedBlockingQueue<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// The default handler catches exceptions thrown on other threads, such as the event
		// dispatch thread, during the one-second wait. The finally block puts the previous handler
		// back so later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.add(e));
		try {
			release(list, 0, 1, InputEvent.BUTTON1_MASK);
			assertNull(thrown.poll(1, TimeUnit.SECONDS));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
			frame.dispose();
		}
	}

	@Test
	void bufferedListDrawsTheRowsFromItsTop() throws Exception {
		ScrollList scroll = new ScrollList();
		MultiLineList list = new MultiLineList(0x80);
		scroll.add(list);
		String[] lines = new String[20];
		// Wide "WWWW" text makes sure the top row has plenty of ink to count.
		for (int i = 0; i < lines.length; i++) lines[i] = "WWWW " + i;
		list.setList("", lines);
		Frame frame = show(scroll);
		// Scrolling by 12 item heights makes row 12 the top row. The assertion then requires the
		// offscreen image to hold that row's text in its first band, which would be blank if the
		// buffer kept drawing from row 0.
		list.valueChanged(12 * list.getItemHeight());
		list.repaint();
		frame.dispose();
		assertTrue(dark((BufferedImage)list.offscreen, 0, list.getItemHeight()) > 20);
	}

	/** The count of dark pixels in the rows from top to top + height. */
	static int dark(BufferedImage image, int top, int height) {
		// Only the low byte of the RGB value, the blue channel, is tested. White (255) never
		// counts, black (0) always does, and any pixel whose blue value is below 64 is counted as
		// dark.
		int dark = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = top; y < top + height; y++)
				if ((image.getRGB(x, y) & 0xff) < 64) dark++;
		return dark;
	}

	/** The count of dark pixels in a line's row as the text paints itself. */
	static int dark(MultiLineText text, int line) {
		BufferedImage image = new BufferedImage(text.getWidth(), text.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		text.paint(g);
		return dark(image, line * text.getItemHeight(), text.getItemHeight());
	}

	@Test
	void selectionRulesInMultipleMode() {
		MultiLineList list = new MultiLineList();
		list.newList("", new String[] {"a", "b", "c", "d", "e"});
		list.setMultipleMode(true);
		list.select(1);
		// The selection rules are driven without a frame: the modifiers field is set by hand
		// before each select call. META must add row 3 to the existing selection without clearing
		// row 1.
		list.modifiers = MultiLineList.META;
		list.select(3);
		assertArrayEquals(new String[] {"b", "d"}, list.getSelectedItems());
		// A SHIFT select of row 0, made while rows 1 and 3 are selected, must fill in rows 0 to 3
		// and report 0 as the selected index.
		list.modifiers = MultiLineList.SHIFT;
		list.select(0);
		assertArrayEquals(new String[] {"a", "b", "c", "d"}, list.getSelectedItems());
		assertEquals(0, list.getSelectedIndex());
		// A plain button modifier must replace the whole selection with just the new row.
		list.modifiers = InputEvent.BUTTON1_MASK;
		list.select(4);
		assertArrayEquals(new String[] {"e"}, list.getSelectedItems());
		assertEquals(4, list.getSelectedIndex());
		// Loading a new list must clear the selection.
		list.newList("", new String[] {"x", "y"});
		assertArrayEquals(new String[0], list.getSelectedItems());

		MultiLineList fresh = new MultiLineList();
		fresh.newList("", new String[] {"a", "b", "c"});
		fresh.setMultipleMode(true);
		// On a fresh list with nothing selected, a SHIFT select of row 2 is expected to select
		// rows 1 and 2, not rows 0 to 2.
		fresh.modifiers = MultiLineList.SHIFT;
		fresh.select(2);
		assertArrayEquals(new String[] {"b", "c"}, fresh.getSelectedItems());
	}

	@Test
	void textAppendsScrollsAndSerializes() throws Exception {
		ScrollBox box = new ScrollBox();
		MultiLineText text = new MultiLineText();
		box.add(text);
		Frame frame = show(box);
		text.setText("a\nb");
		text.appendText("\nc");
		assertEquals("a\nb\nc", text.getText());
		for (int i = 0; i < 30; i++) {
			text.appendText("\nline " + i);
			// Doing the layout after each append lets the box see the growing text. A value above
			// 0 then shows the box has scrolled away from the top to follow the appended lines.
			box.doLayout();
		}
		assertTrue(box.getValue() > 0);
		frame.dispose();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(text);
		}
		MultiLineText copy = (MultiLineText)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(text.getText(), copy.getText());
		// The deserialized copy keeps its text but has no textImage, so the image is not carried
		// in the stream.
		assertNull(copy.textImage);
	}

	@Test
	void textSetBeforeItsBoxOrPastItsImageIsShown() throws Exception {
		MultiLineText text = new MultiLineText();
		// The text is filled before it has a box or a frame, yet its second row must still be
		// painted once the box is shown.
		text.appendText("first\nsecond");
		ScrollBox box = new ScrollBox();
		box.add(text);
		Frame frame = show(box);
		assertTrue(dark(text, 1) > 0);
		StringBuilder lines = new StringBuilder("line 0");
		for (int i = 1; i < 150; i++) lines.append("\nline ").append(i);
		// 150 lines require a taller paint area than the first two did. Row 149 must still be
		// drawn, and so must row 0 after the text shrinks back to one line.
		text.setText(lines.toString());
		box.doLayout();
		assertTrue(dark(text, 149) > 0);
		text.setText("again");
		assertTrue(dark(text, 0) > 0);
		frame.dispose();
	}

	@Test
	void scrollBoxMovesTheVerticalBar() throws Exception {
		ScrollBox box = new ScrollBox();
		Canvas tall = new Canvas();
		// The canvas asks for 1000 pixels of height inside a 150-pixel frame, so the vertical bar
		// has room to move to 50.
		tall.setPreferredSize(new Dimension(100, 1000));
		box.add(tall);
		Frame frame = show(box);
		BlockingQueue<AdjustmentEvent> adjustments = new LinkedBlockingQueue<>();
		box.addAdjustmentListener(adjustments::add);
		// Both the unit increment and the value set on the box must reach the vertical Adjustable,
		// and setting the value must fire one adjustment event carrying 50.
		box.setUnitIncrement(7);
		box.setValue(50);
		assertEquals(50, box.getValue());
		assertEquals(50, box.getVAdjustable().getValue());
		assertEquals(7, box.getVAdjustable().getUnitIncrement());
		assertEquals(50, next(adjustments).getValue());
		frame.dispose();
	}
}
