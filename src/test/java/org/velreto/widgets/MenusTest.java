/*
 * Builds a frame menu through the widget interfaces, then checks indexing, insertion and removal.
 * It also checks that an AWTMenuBar given an existing MenuBar adds its menus into that bar.
 */
package org.velreto.widgets;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.MenuBar;

import org.junit.jupiter.api.Test;

class MenusTest {

	@Test
	void frameMenusThroughTheInterfaces() {
		Frame frame = new Frame("menus");
		MenuBarInterface bar = new AWTMenuBar(null);
		// The cast succeeds because an AWTMenuBar built with null is itself a MenuBar.
		frame.setMenuBar((MenuBar)bar);
		MenuInterface file = new AWTMenu("File");
		MenuItemInterface open = new AWTMenuItem("Open");
		MenuItemInterface save = new AWTMenuItem("Save");
		CheckboxMenuItemInterface wrap = new AWTCheckboxMenuItem("Wrap", true);
		file.add(open);
		file.add(save);
		file.add(wrap);
		bar.add(file);
		assertEquals(1, bar.getMenuCount());
		assertSame(save, bar.getMenuInterface(0).getItemInterface(1));
		MenuItemInterface close = new AWTMenuItem("Close");
		// Inserting at 1 pushes save and wrap down, making four items; removing open then moves
		// close to index 0.
		file.insertItemInterface(close, 1);
		assertSame(close, file.getItemInterface(1));
		assertEquals(4, ((AWTMenu)file).getItemCount());
		file.removeItemInterface(open);
		assertEquals(3, ((AWTMenu)file).getItemCount());
		assertSame(close, file.getItemInterface(0));

		MenuBar own = new MenuBar();
		frame.setMenuBar(own);
		MenuBarInterface over = new AWTMenuBar(own);
		over.add(new AWTMenu("Edit"));
		assertEquals(1, over.getMenuCount());
		assertEquals("Edit", own.getMenu(0).getLabel());
		// The menu read through the wrapper is the same object that own holds.
		assertSame(own.getMenu(0), over.getMenuInterface(0));
		frame.dispose();
	}
}
