/*
 * A scroll pane whose listener, increment and value methods all act on its vertical adjustable
 * only. The default constructor always shows scrollbars.
 */
package org.velreto.widgets;

import java.awt.Adjustable;
import java.awt.event.AdjustmentListener;
import java.io.Serializable;

import org.wrap.serial.SerialScrollPane;

public class ScrollBox extends SerialScrollPane implements Serializable {

    int scrollbars=0;
    /**
     * Captured during field initialisation, which runs after the superclass constructor has built
     * the pane.
     */
    private Adjustable vBar=super.getVAdjustable();

    public ScrollBox() {
	this(SCROLLBARS_ALWAYS);
    }
    public ScrollBox(int scrollbars) {
	super(scrollbars);
    }
    /**
     * Listeners are dropped silently when no vertical adjustable exists.
     */
    public void addAdjustmentListener(AdjustmentListener l) {
	if (vBar!=null) vBar.addAdjustmentListener(l);
    }
    public void setBlockIncrement(int inc) {
	vBar.setBlockIncrement(inc);
    }


    public void setUnitIncrement(int inc) {
	vBar.setUnitIncrement(inc);
    }
    public int getValue() {
	return vBar.getValue();
    }
    public void setValue(int v) {
	vBar.setValue(v);
    }
}
