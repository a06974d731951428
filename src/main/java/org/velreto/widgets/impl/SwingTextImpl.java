/*
 * Operations a text area component exposes to its users: querying and setting text, size, font,
 * caret and selection, and registering key and document listeners. Most signatures match
 * JTextArea's own, so a JTextArea subclass such as SwingTextAreaImpl gets them by inheritance and
 * adds only append, highlight, valueChanged and addDocumentListener.
 */
package org.velreto.widgets.impl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.event.DocumentListener;

public interface SwingTextImpl {
    public int getRows();
    public void append(String text);
    /**
     * In SwingTextAreaImpl the vector holds Integer offsets taken two at a time as from/to pairs.
     */
    public void highlight(Vector<?> highlights);

    /**
     * delta is a scroll change in pixels, turned into a top row by the implementation.
     */
    public void valueChanged(int delta);

    public void requestFocus();
    public void addKeyListener(KeyListener l);
    public void addDocumentListener(DocumentListener dl);

    public FontMetrics getFontMetrics(Font font);
    public Dimension getSize();
    public String getText();
    public String getSelectedText();
    public int getCaretPosition();
    public int getColumns();

    public void setBackground(Color c);
    public void setFont(Font font);
    public void setText(String text);
    public void setEditable(boolean editable);
    public void setColumns(int columns);

    public void setRows(int rows);
    public void setSize(int width, int height);
    public void moveCaretPosition(int position);
    public void select(int start, int end);
    public void selectAll();
}
