/*
 * Adds checkbox state and item listeners to MenuItemInterface; AWTCheckboxMenuItem gets them from
 * java.awt.CheckboxMenuItem.
 */
package org.velreto.widgets;

import java.awt.event.ItemListener;

public interface CheckboxMenuItemInterface extends MenuItemInterface {
	public boolean getState();
	public void setState(boolean b);
	public void addItemListener(ItemListener il);
}
