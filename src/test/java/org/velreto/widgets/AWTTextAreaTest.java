/*
 * Checks that bytes written to an AWTTextArea's output stream show up as its text once its output
 * thread runs. This must keep working after the writing thread has ended and after serialization.
 * quiesce must hold output and drop mouse events until it is released. Output arrives
 * asynchronously, so the checks poll for the expected text.
 */
package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class AWTTextAreaTest {

	static void write(AWTTextArea area, String text) throws Exception {
		area.getOutputStream().write(text.getBytes());
		area.getOutputStream().flush();
	}

	static void awaitText(AWTTextArea area, String text) throws Exception {
		// Polls up to 100 times at 50 ms, about five seconds, then asserts, so a failure shows the
		// text that was reached.
		for (int i = 0; i < 100 && !area.getText().equals(text); i++) Thread.sleep(50);
		assertEquals(text, area.getText());
	}

	@Test
	void outputStreamFeedsTheAreaAndSurvivesSerialization() throws Exception {
		AWTTextArea area = new AWTTextArea(5, 20);
		area.getOutThread().start();
		Thread writer = new Thread(() -> {
			try {
				write(area, "compiled\n");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		writer.start();
		writer.join();
		awaitText(area, "compiled\n");
		// the area keeps its output once the thread that wrote has ended
		Thread.sleep(1500);
		write(area, "more\n");
		awaitText(area, "compiled\nmore\n");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(area);
		}
		AWTTextArea copy = (AWTTextArea)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The copy brings its text along, but its own output thread must be started before its
		// stream shows anything.
		assertNotSame(area.getOutThread(), copy.getOutThread());
		copy.getOutThread().start();
		write(copy, "again");
		awaitText(copy, "compiled\nmore\nagain");
	}

	@Test
	void quiesceHoldsOutputAndDropsEvents() throws Exception {
		AWTTextArea area = new AWTTextArea(5, 20);
		AtomicInteger clicks = new AtomicInteger();
		area.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				clicks.incrementAndGet();
			}
		});
		area.getOutThread().start();
		area.quiesce(true);
		write(area, "held");
		area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		Thread.sleep(300);
		assertEquals("", area.getText());
		assertEquals(0, clicks.get());
		area.quiesce(false);
		awaitText(area, "held");
		area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		// The first press was dropped, not deferred: after quiesce(false) only this second press
		// is counted.
		assertEquals(1, clicks.get());
	}
}
