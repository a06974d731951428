/*
 * Listeners registered here are chained with AWTEventMulticaster. The two listener methods forward
 * each event unchanged to that chain, so outside code listens on the ScrollList rather than on the
 * list inside it.
 */
package org.velreto.widgets;

import java.awt.AWTEventMulticaster;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The ScrollBox that holds a MultiLineList. The list hands its item and double-click action
 * events to this parent, which passes them on to its own listeners.
 */
public class ScrollList extends ScrollBox implements ItemSelectable, ItemListener, ActionListener {

	/**
	 * null means no listener; the multicaster also returns null once the last one is removed.
	 */
	ItemListener itemListeners = null;
	ActionListener actionListeners = null;

	public void addItemListener(ItemListener l) {
		itemListeners = AWTEventMulticaster.add(itemListeners, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListeners = AWTEventMulticaster.remove(itemListeners, l);
	}

	public void addActionListener(ActionListener l) {
		actionListeners = AWTEventMulticaster.add(actionListeners, l);
	}

	/**
	 * The selected lines of the list inside.
	 */
	public Object[] getSelectedObjects() {
		// Needs the MultiLineList as child 0; with no child there, or another type, this call
		// throws.
		return ((MultiLineList)getComponent(0)).getSelectedItems();
	}

	public void itemStateChanged(ItemEvent e) {
		if (itemListeners != null) itemListeners.itemStateChanged(e);
	}

	public void actionPerformed(ActionEvent e) {
		if (actionListeners != null) actionListeners.actionPerformed(e);
	}

	/**
	 * The width of an "m" in the current font; 10 while there is no font.
	 */
	public int getColumnWidth() {
		Font font = getFont();
		return font == null ? 10 : getFontMetrics(font).charWidth('m');
	}
}
