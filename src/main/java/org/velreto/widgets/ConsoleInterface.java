/*
 * Describes a console window for the code that drives it: visibility and cursor, interaction and
 * echo modes, input editing, input and output streams, connection details, an output text device,
 * menus, activation, callbacks, the backing ConsoleImpl, match highlighting and document
 * listening.
 */
package org.velreto.widgets;

import java.awt.Cursor;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.event.DocumentListener;

import org.velreto.cmdIO.impl.ConsoleImpl;

public interface ConsoleInterface {

  public void setVisible(boolean b);

  public void setCursor(Cursor c);

	public void setInteract(boolean b);

	public void setEcho(boolean b);

	public void setCommand(String t);

	public void setText(String text);

	public void eraseInput();

	public InputStream getIn();

	public PrintStream getOut();

	public String getServer();

	public String getTitle();

	public boolean isLoginRequired();

	public TextInterface getDeviceOut();

	public MenuBarInterface getMenuBarInterface();

	public MenuItemInterface newMenuItem(String s);
	public MenuItemInterface newMenuItem(String s, int k);

	public void activate();

	public void deactivate();

	public void callback(String[] cbk);

	public ConsoleImpl getImpl();

	public void highlight(Vector<?> matches);

	public void addDocumentListener(DocumentListener l);

}
