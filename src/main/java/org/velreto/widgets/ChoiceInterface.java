/*
 * Describes a choice widget through its item list, selection by index or by item, item listeners,
 * and enabling, so callers do not depend on a concrete component class.
 */
package org.velreto.widgets;

import java.awt.event.ItemListener;

public interface ChoiceInterface {

	public void addItem(Object item);

	public Object getItem(int index);

	public void addItemListener(ItemListener l);

	public int getItemCount();

	public int getSelectedIndex();

	public Object getSelectedItem();

	public void setSelectedItem(Object item);

	public void insert(Object item, int index);

	public void select(int index);

  public void removeAll();
  
	public void enable();

	public void disable();

  public void invalidate();

	public void setEnabled(boolean enabled);

  public boolean isEnabled();

}
