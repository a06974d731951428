/*
 * A JTextArea with an underline highlighter installed by every constructor, implementing
 * SwingTextImpl. append hands its work to the event dispatch thread, holds text back while the
 * area is hidden, and scrolls to the new end. highlight underlines ranges given as flat pairs of
 * offsets, valueChanged turns pixel scroll deltas into a clamped top row, and setSize derives the
 * preferred size from the row count and parent size.
 */
package org.velreto.widgets.impl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Highlighter;

import org.velreto.widgets.UnderlineHighlighter;

public class SwingTextAreaImpl extends JTextArea implements SwingTextImpl
{
    Dimension preferredSize = null;
    int currTop = 0,linesLeft;
    /**
     * One highlighter per instance; painter draws each range as a red underline.
     */
    UnderlineHighlighter hl = new UnderlineHighlighter(null);
    Highlighter.HighlightPainter painter = new UnderlineHighlighter.UnderlineHighlightPainter(Color.red);
    /**
     * Only touched inside append's Runnable, so it is read and written on the event dispatch
     * thread.
     */
    final Vector<String> pending = new Vector<String>();

    public SwingTextAreaImpl() {
	super();
	setHighlighter(hl);
    }
    public SwingTextAreaImpl(Document doc) {	super(doc); setHighlighter(hl); }
    public SwingTextAreaImpl(Document doc, String text, int rows, int columns) {
	super(doc,text,rows,columns);
	setHighlighter(hl);
    }
    public SwingTextAreaImpl(int rows, int columns) {
	super(rows,columns);
	setHighlighter(hl);
    }
    public SwingTextAreaImpl(String text) {
	super(text);
	setHighlighter(hl);
    }
    public SwingTextAreaImpl(String text, int rows, int columns) {
	super(text, rows, columns);
	setHighlighter(hl);
    }
    public void setHighlighter(Highlighter hl) {
	super.setHighlighter(hl);
    }
    public void addDocumentListener(DocumentListener dl) {
	getDocument().addDocumentListener(dl);
    }
    private int getVisRows() {
	return getParent().getSize().height/getItemHeight()+1;
    }
    /**
     * Follows the viewport width only while the UI's preferred width fits the parent, so wider
     * text can scroll sideways; with no parent it always follows.
     */
    public boolean getScrollableTracksViewportWidth() {
	Component parent = getParent();
	ComponentUI ui = getUI();

	return parent != null ? (ui.getPreferredSize(this).width <= parent.getSize().width) : true;
    }
    /**
     * Clamped to 0 through getRows(), and linesLeft is recomputed from the clamped value.
     */
    public void valueChanged(int delta) {
	currTop+=delta/getItemHeight();
	if (currTop<0) currTop=0;
	else if (currTop>getRows()) currTop=getRows();
	linesLeft=getRows()-currTop;
    }

    /**
     * The upper width is 90% of the screen width, so a 1920-pixel screen gives 1728. With no rows
     * the width is the smaller of the parent width and the column width times columns; otherwise
     * it is the larger of 1728 and the parent width. The result is stored and applied through
     * setSize(Dimension).
     */
    public void setSize() {
	int width,height;
	int max_width=(int)(getToolkit().getScreenSize().width*0.9);

	if (getRows()==0) {
	    width = Math.min(getParent().getSize().width, getColumnWidth()*getColumns());
	    height=getVisRows()*getItemHeight();
	}
	else {
	    width=Math.max(max_width, getParent().getSize().width);
	    height=Math.max(getRows()*getItemHeight(), getVisRows()*getItemHeight());
	}
	preferredSize = new Dimension(width, height);
	setSize(preferredSize);
    }
    public void setSize(Dimension d) {
	preferredSize = d;
	super.setSize(d);
    }

    public Dimension preferredSize() {
	if (preferredSize == null) setSize();
	return preferredSize;
    }

    /**
     * Queued pieces are joined in arrival order and placed ahead of the new text: pending "a" and
     * "b" followed by append("c") inserts "abc".
     */
    public void append(final String text)
    {
	SwingUtilities.invokeLater(new Runnable() {
		public void run()
		{
		    try {
			String textout = text;
			// text appended while hidden is queued and prepended once visible
			if (!isVisible()) {
			    pending.addElement(textout);
			    return;
			}
			if (pending.size() > 0) {
			    StringBuffer oldtext = new StringBuffer();
			    for (int i=0;i<pending.size();i++)
				oldtext.append(pending.elementAt(i));
			    textout = new StringBuffer(text).insert(0, oldtext.toString()).toString();
			    pending.removeAllElements();
			}
			Document doc = getDocument();

			// The parent must be a JViewport; validating it first lets modelToView report the
			// layout after any pending changes.
			JViewport parent = (JViewport)getParent();
	
			if (!parent.isValid())
			    getParent().validate();

			// Moving the caret to the end turns replaceSelection into an insert at the end; the
			// rectangle for the new end is then scrolled into view.
			setCaretPosition(doc.getLength());
			replaceSelection(textout);

			Rectangle r = modelToView(doc.getLength());

			if (r != null)
			    scrollRectToVisible(r);

		    } catch (BadLocationException e)
		    {
			System.out.println("SwingTextAreaImpl: Failed to append text: " + e);
		    }
		}
	    });
    }

    public void highlights() {
	Highlighter.Highlight[] highlights=hl.getHighlights();
	for(int i=0;i<highlights.length;i++) {
	}
    }

    /**
     * Elements are read in pairs as Integer from/to offsets, so [3,7,10,12] adds 3-7 and 10-12,
     * and an odd trailing element is ignored. A bad location stops the loop, leaving the pairs
     * after it unhighlighted.
     */
    public void highlight(Vector<?> highlights) {
	try {
	    for(int i=0;i<highlights.size()/2;i++) {
		int from=(Integer)highlights.elementAt(i*2);
		int to=(Integer)highlights.elementAt(i*2+1);
		hl.addHighlight(from,to,painter);
	    }
	} catch (BadLocationException ble) {
	    ble.printStackTrace();
	}
    }
    public int getColumnWidth() {
	return super.getColumnWidth();
    }
    /**
     * One item is one text row, the unit valueChanged divides by.
     */
    public int getItemHeight() {
	return getRowHeight();
    }
}
