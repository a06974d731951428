/*
 * Tests two Swing pieces, the FindDlog dialog and PictureBorder. The dialog test answers the
 * dialog from a second thread because showing it on the test thread does not return until the
 * dialog is hidden. The border test paints into an image, compares pixel colors and captures the
 * border's debug log output with a temporary handler on a named logger.
 */
package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SwingWidgetsTest {

	@Test
	void findDialogAnsweredWithNext() throws Exception {
		JFrame owner = new JFrame("owner");
		FindDlog dialog = new FindDlog(owner);
		// The helper thread polls every 20 ms until the dialog is on screen, then types the search
		// text and presses next on the event dispatch thread. That click must close the dialog and
		// let setVisible return.
		Thread answer = new Thread(() -> {
			try {
				while (!dialog.isShowing()) Thread.sleep(20);
				SwingUtilities.invokeAndWait(() -> {
					dialog.find.setText("needle");
					dialog.next.doClick();
				});
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		answer.start();
		dialog.setVisible(true);
		answer.join();
		assertFalse(dialog.isVisible());
		assertEquals("needle", dialog.getFind());
		// Answering with next is expected to report a forward search, with the selection flag set.
		assertTrue(dialog.isForward());
		assertTrue(dialog.isSelection());
		owner.dispose();
	}

	@Test
	void pictureBorderPaintsRingsAndLogsAtDebug() throws Exception {
		Logger logger = Logger.getLogger("root.org.utils.gui");
		List<LogRecord> records = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { records.add(record); }
			public void flush() { }
			public void close() { }
		};
		logger.addHandler(handler);
		// FINE must be enabled, or the border's debug message is never published to the handler.
		// The finally block removes the handler and resets the level to null, so the logger
		// inherits its parent's level again.
		logger.setLevel(Level.FINE);
		try {
			JFrame frame = new JFrame("border");
			JPanel panel = new JPanel();
			panel.setBorder(new PictureBorder());
			frame.add(panel);
			frame.setSize(200, 200);
			frame.setVisible(true);
			BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			// After the translate, image columns 6, 7 and 8 lie 4 to 2 pixels left of the border
			// origin. On row 20 they must alternate dark gray, light gray, dark gray.
			g.translate(10, 10);
			SwingUtilities.invokeAndWait(() -> panel.getBorder().paintBorder(panel, g, 0, 0, 40, 40));
			frame.dispose();
			assertEquals(new Color(126, 126, 126), new Color(image.getRGB(6, 20)));
			assertEquals(new Color(194, 194, 194), new Color(image.getRGB(7, 20)));
			assertEquals(new Color(126, 126, 126), new Color(image.getRGB(8, 20)));
			assertTrue(records.stream().anyMatch(r -> r.getMessage().startsWith("PictureBorder: paintBorder")));
		} finally {
			logger.removeHandler(handler);
			logger.setLevel(null);
		}
	}
}
