package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ControlsTest {

	@Test
	void buttonWidthFollowsItsLabel() {
		assertTrue(new AWTButton("Compile").preferredSize().width > new AWTButton("Go").preferredSize().width);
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
		int dark = 0;
		for (int x = 0; x < shot.getWidth(); x++)
			for (int y = 0; y < shot.getHeight(); y++)
				if ((shot.getRGB(x, y) & 0xff) < 64) dark++;
		frame.dispose();
		assertTrue(dark > 50, "dark pixels " + dark);
	}
}
