/*
 * Adapts java.awt.CheckboxMenuItem to CheckboxMenuItemInterface and supplies empty validate and
 * invalidate methods.
 */
package org.velreto.widgets;

import java.awt.CheckboxMenuItem;

public class AWTCheckboxMenuItem extends CheckboxMenuItem implements CheckboxMenuItemInterface {

	public AWTCheckboxMenuItem(String label) {
		super(label);
	}

	public AWTCheckboxMenuItem(String label, boolean state) {
		super(label, state);
	}

  public void validate() {
  }
  public void invalidate() {
  }
}
