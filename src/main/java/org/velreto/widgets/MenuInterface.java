/*
 * Items are addressed by zero-based index; inserting at an index shifts later items down, and
 * removing one shifts them up.
 */
package org.velreto.widgets;

/**
 * Menu operations shared by toolkit-specific implementations such as AWTMenu. A menu is itself a
 * menu item, so it can be added to another menu.
 */
public interface MenuInterface extends MenuItemInterface {
	public MenuItemInterface getItemInterface(int i);
	public void add(MenuItemInterface mi);
	public void insertItemInterface(MenuItemInterface mi, int i);
	public void removeItemInterface(MenuItemInterface mi);
}
