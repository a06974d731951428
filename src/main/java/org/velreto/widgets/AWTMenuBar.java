/*
 * Presents a MenuBarInterface either over itself, when no bar is given, or over the wrapped
 * MenuBar mb, to which add, count and lookup are forwarded.
 */
package org.velreto.widgets;

import java.awt.Menu;
import java.awt.MenuBar;

public class AWTMenuBar extends MenuBar implements MenuBarInterface {

	MenuBar mb = null;

	public AWTMenuBar(MenuBar mb) {
		this.mb = mb;
	}

	/**
	 * Menus must be java.awt.Menu instances, such as AWTMenu, for this cast to succeed.
	 */
	public void add(MenuInterface mbi) {
		if (mb == null) {
			super.add((Menu)mbi);
		} else {
			mb.add((Menu)mbi);
		}
	}

  public int getMenuCount() {
		if (mb == null) {
			return super.getMenuCount();
		} else {
			return mb.getMenuCount();
		}
  }

  public MenuInterface getMenuInterface(int i) {
		if (mb == null) {
			return (MenuInterface)super.getMenu(i);
		} else {
			return (MenuInterface)mb.getMenu(i);
		}
  }

}
