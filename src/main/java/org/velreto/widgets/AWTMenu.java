/*
 * Adapts java.awt.Menu to MenuInterface by casting between the interfaces and AWT types, so every
 * item passed in or stored must be a MenuItem that implements MenuItemInterface, or a
 * ClassCastException follows.
 */
package org.velreto.widgets;

import java.awt.Menu;
import java.awt.MenuItem;

public class AWTMenu extends Menu implements MenuInterface {

  public AWTMenu() {
  }

  public AWTMenu(String label) {
  	super(label);
  }

  public AWTMenu(String label, boolean tearOff) {
  	super(label, tearOff);
  }

  public MenuItemInterface getItemInterface(int i) {
  	return (MenuItemInterface)getItem(i);
  }

	public void add(MenuItemInterface mi) {
		add((MenuItem)mi);
	}

  public void insertItemInterface(MenuItemInterface mi, int i) {
  	insert((MenuItem)mi, i);
  }

  public void removeItemInterface(MenuItemInterface mi) {
  	remove((MenuItem)mi);
  }

  public void validate() {
  }
  public void invalidate() {
  }
}
