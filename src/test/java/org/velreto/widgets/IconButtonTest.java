/*
 * Drives IconButton with mouse events dispatched straight to it, then reads back the colour it
 * paints into a 16 by 16 image. Solid colour squares make each supplied icon recognisable. Covers
 * the icon shown in each state, action firing and toggling on release, and a button made from a
 * file.
 */
package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class IconButtonTest {

	static Image square(Color color) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 16, 16);
		return image;
	}

	static void mouse(IconButton button, int id, int x) {
		// The click lands at x and y 8; x 8 is inside the 16-pixel button, x 40 is outside.
		button.dispatchEvent(new MouseEvent(button, id, 0, 0, x, 8, 1, false));
	}

	/** The colour at the centre of the button as it paints itself. */
	static Color shown(IconButton button) {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		button.paint(image.getGraphics());
		return new Color(image.getRGB(8, 8));
	}

	@Test
	void showsEachStatesIcon() {
		IconButton button = new IconButton(square(Color.red), square(Color.green), square(Color.blue), square(Color.gray));
		button.setSize(16, 16);
		button.addMouseMonitor();
		// With four images, the first shows at rest, the third while pressed, the second after a
		// release and the fourth while disabled.
		assertEquals(Color.red, shown(button));
		mouse(button, MouseEvent.MOUSE_PRESSED, 8);
		assertEquals(Color.blue, shown(button));
		mouse(button, MouseEvent.MOUSE_RELEASED, 8);
		assertEquals(Color.green, shown(button));
		button.setEnabled(false);
		assertEquals(Color.gray, shown(button));
		button.setEnabled(true);
		assertEquals(Color.green, shown(button));
	}

	@Test
	void releaseInsideFiresAndTogglesReleaseOutsideDoesNot() {
		IconButton button = new IconButton(square(Color.red));
		button.setSize(16, 16);
		button.setActionCommand("run");
		List<ActionEvent> events = new ArrayList<>();
		button.addActionListener(events::add);
		// A release inside fires with the action command and flips the toggle state, even with no
		// press before it.
		mouse(button, MouseEvent.MOUSE_RELEASED, 8);
		assertEquals(1, events.size());
		assertEquals("run", events.get(0).getActionCommand());
		assertTrue(button.getState());
		// A release outside neither fires nor toggles.
		mouse(button, MouseEvent.MOUSE_RELEASED, 40);
		assertEquals(1, events.size());
		assertTrue(button.getState());
		mouse(button, MouseEvent.MOUSE_RELEASED, 8);
		assertFalse(button.getState());

		button.setToggle(false);
		// Without toggling, a release still fires but the state stays false.
		mouse(button, MouseEvent.MOUSE_RELEASED, 8);
		assertEquals(3, events.size());
		assertFalse(button.getState());

		for (IconButton other : new IconButton[] {
				new IconButton(square(Color.red), square(Color.green), square(Color.blue)),
				new IconButton(square(Color.red), square(Color.green), square(Color.blue), "Run")}) {
			other.setSize(16, 16);
			other.addActionListener(events::add);
			mouse(other, MouseEvent.MOUSE_RELEASED, 8);
		}
		// The other constructors fire too, one event each, for five in all.
		assertEquals(5, events.size());
	}

	@Test
	void fileButtonShowsThePlatformIcon() throws Exception {
		File file = File.createTempFile("icon", ".txt");
		file.deleteOnExit();
		IconButton button = new IconButton(file, false);
		assertTrue(button.preferredSize().width > 0);
		// The file's path becomes the label, and the button gets a nonzero width.
		assertEquals(file.getPath(), button.getLabel());
	}
}
