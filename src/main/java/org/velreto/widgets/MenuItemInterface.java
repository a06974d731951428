/*
 * Plain, checkbox and submenu items all reach menus as this type.
 */
package org.velreto.widgets;

/**
 * Menu item operations shared by toolkit-specific implementations such as AWTMenuItem.
 */
public interface MenuItemInterface {
	public void validate();
	public void invalidate();
}
