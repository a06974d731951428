/*
 * Stand-in for the outside org.wrap.serial library, which no package registry serves: a small
 * replacement holding only what ScrollBox uses, a serializable AWT ScrollPane built with its
 * scroll bar policy.
 */
package org.wrap.serial;

import java.awt.ScrollPane;
import java.io.Serializable;

public class SerialScrollPane extends ScrollPane implements Serializable {

	static final long serialVersionUID = 1L;

	public SerialScrollPane(int scrollbars) {
		super(scrollbars);
	}
}
