/*
 * Adapts java.awt.MenuItem to MenuItemInterface, with empty validate and invalidate methods.
 */
package org.velreto.widgets;

import java.awt.MenuItem;
import java.awt.MenuShortcut;

public class AWTMenuItem extends MenuItem implements MenuItemInterface {

  public AWTMenuItem() {
  	super();
  }

  public AWTMenuItem(String text) {
  	super(text);
  }

  public AWTMenuItem(String text, MenuShortcut s) {
  	super(text, s);
  }

  public void validate() {
  }
  public void invalidate() {
  }

}
