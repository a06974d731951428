/*
 * CmdOutThread calls setOutputStream once, then append for every chunk the pipe delivers.
 */
package org.velreto.widgets;

import java.io.OutputStream;

/**
 * Text output operations shared by toolkit-specific text areas such as AWTTextArea.
 */
public interface TextInterface {
	public void setOutputStream(OutputStream os);
	public void append(String str);
}
