/*
 * A java.awt.TextArea adapted to TextInterface that owns a CmdOutThread bound to itself and can be
 * quiesced. quiesce sets a flag that makes processEvent drop events and passes the same state to
 * the thread. The thread and the output stream are transient; readObject rebuilds the thread after
 * deserialization, while the stream stays null until setOutputStream is called again.
 */
package org.velreto.widgets;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.TextArea;
import java.awt.event.KeyListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.Serializable;

import javax.swing.event.DocumentListener;

import org.velreto.cmdIO.CmdOutThread;

public class AWTTextArea extends TextArea implements TextInterface, Serializable {

  /**
   * Always created as a CmdOutThread, which the cast in quiesce relies on.
   */
  transient Thread outThread = null;
  boolean quiesced = false;
  static final long serialVersionUID = -4343354394997107656L;

	/**
	 * Only stored by setOutputStream and returned by getOutputStream within this class.
	 */
	transient OutputStream os = null;

	public AWTTextArea(int rows, int columns) {
		super(rows, columns);
		if (outThread == null) {
			outThread = new CmdOutThread(this);
		}
	}
	public AWTTextArea(String text, int rows, int columns) {
		super(text, rows, columns);
		if (outThread == null) {
			outThread = new CmdOutThread(this);
		}
	}
	public AWTTextArea(String text, int rows, int columns, int scrollbars) {
		super(text, rows, columns, scrollbars);
		if (outThread == null) {
			outThread = new CmdOutThread(this);
		}
	}

	public void insertText(String str, int pos) {
		super.insertText(str, pos);
	}

	public Thread getOutThread() {
    return outThread;
  }

  public synchronized void quiesce(boolean b) {
    quiesced = b;
    ((CmdOutThread)outThread).quiesce(b);
  }

	public void setOutputStream(OutputStream os) {
		this.os = os;
	}
	public OutputStream getOutputStream() {
		return os;
	}

  /**
   * While quiesced, events are not passed on to TextArea handling, so the component and its
   * listeners see no input.
   */
  public void processEvent(AWTEvent e) {
    if (quiesced) return;
    super.processEvent(e);
  }

  public void close() throws IOException {
  }

	public void append(String str) {
		super.append(str);
	}
	public void appendText(String str) {
		super.appendText(str);
	}
	public void highlight(int start, int len) {
	}
	public void replaceText(String str, int start, int end) {
 		super.replaceText(str, start, end);
	}
	public void setText(String str) {
		super.setText(str);
	}
	public Dimension getSize() {
		return super.getSize();
	}
	public void setScroll(int x) {
		return;
	}
	public void setSize(int width, int height) {
    super.setSize(width, height);
	}
	public void select(int start, int end) {
		super.select(start, end);
	}
	public String getSelectedText() {
		return super.getSelectedText();
	}
	public String getText() {
		return super.getText();
	}
	public int getCaretPosition() {
		return super.getCaretPosition();
	}

	/**
	 * Key and document listeners are not supported here, and callers get an
	 * IllegalArgumentException.
	 */
	public void addKeyListener(KeyListener kl) {
		throw new IllegalArgumentException("AWTTextArea: addKeyListener unimplemented");
	}

	public void addDocumentListener(DocumentListener l) {
		throw new IllegalArgumentException("AWTTextArea addDocumentListener unimplemented");
	}

  /**
   * Reads the non-transient fields, then creates a fresh CmdOutThread because the transient one
   * was not serialized.
   */
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    ois.defaultReadObject();
    outThread = new CmdOutThread(this);
  }

}
