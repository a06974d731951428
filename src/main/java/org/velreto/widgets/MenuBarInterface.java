/*
 * Menus are read back by zero-based position, in the order they were added.
 */
package org.velreto.widgets;

/**
 * Menu bar operations shared by toolkit-specific implementations such as AWTMenuBar.
 */
public interface MenuBarInterface {
	public void add(MenuInterface mi);
	public int getMenuCount();
	public MenuInterface getMenuInterface(int i);
}
