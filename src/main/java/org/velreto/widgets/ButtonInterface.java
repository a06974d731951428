/*
 * Button operations used by the widgets code; each matches a java.awt.Button method, so AWTButton
 * meets them through inheritance.
 */
package org.velreto.widgets;

import java.awt.Color;
import java.awt.event.ActionListener;

public interface ButtonInterface {
	public void addActionListener(ActionListener al);
	public String getLabel();
	public void setLabel(String label);
    public void invalidate();
    public void setBackground(Color c);
}
