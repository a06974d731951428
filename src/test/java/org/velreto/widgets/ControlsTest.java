/*
 * Checks AWTButton's preferred width, including for a copy of the class loaded under a Mac
 * os.name. Also checks that AWTLabel paints visible text, read back from the screen with a Robot.
 */
package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;

class ControlsTest {

	@Test
	void buttonWidthFollowsItsLabel() throws Exception {
		assertTrue(new AWTButton("Compile").preferredSize().width > new AWTButton("Go").preferredSize().width);
		AWTButton unlabelled = new AWTButton();
		// A null label must still produce a size rather than fail.
		unlabelled.setLabel(null);
		assertNotNull(unlabelled.preferredSize());

		// A Mac build of the class: os.name is read when the class is loaded.
		String os = System.getProperty("os.name");
		System.setProperty("os.name", "Mac OS X");
		// A null parent loader loads AWTButton afresh from its own code location, so its static
		// setup runs again under the changed os.name. The cast works because Button comes from the
		// shared JDK classes.
		try (URLClassLoader loader = new URLClassLoader(new URL[] {AWTButton.class.getProtectionDomain().getCodeSource().getLocation()}, null)) {
			Button mac = (Button)loader.loadClass(AWTButton.class.getName()).getConstructor().newInstance();
			mac.setLabel(null);
			int width = mac.preferredSize().width;
			// With a null label, the Mac build is twelve m widths wide.
			assertEquals(mac.getFontMetrics(mac.getFont()).charWidth('m') * 12, width);
		} finally {
			System.setProperty("os.name", os);
		}
	}

	@Test
	void labelShowsItsText() throws Exception {
		Frame frame = new Frame("label");
		AWTLabel label = new AWTLabel("WWWWWW");
		label.setFont(new Font("Dialog", Font.BOLD, 24));
		label.setBackground(Color.white);
		label.setForeground(Color.black);
		frame.add(label);
		frame.setSize(300, 120);
		frame.setVisible(true);
		Robot robot = new Robot();
		robot.waitForIdle();
		robot.delay(500);
		Point at = label.getLocationOnScreen();
		BufferedImage shot = robot.createScreenCapture(new java.awt.Rectangle(at, label.getSize()));
		int dark = ScrolledWidgetsTest.dark(shot, 0, shot.getHeight());
		// Disposed before the check, so a failing assertion leaves no window open; more than 50
		// dark pixels show that the text was drawn.
		frame.dispose();
		assertTrue(dark > 50, "dark pixels " + dark);
	}
}
