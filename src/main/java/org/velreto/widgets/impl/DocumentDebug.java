/*
 * A styled document that rejects a negative length in getText by printing a stack trace and
 * throwing BadLocationException; other requests go straight to the superclass.
 */
package org.velreto.widgets.impl;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Segment;
import javax.swing.text.StyleContext;

public class DocumentDebug extends DefaultStyledDocument
{

    public DocumentDebug(StyleContext styles) {
	super(styles);
    }

    public void getText(int offset, int length, Segment txt) throws BadLocationException
    {
	if (length<0) {
	    (new Exception("DocumentDebug")).printStackTrace();
	    // The length is passed as the offending location, and the message also carries the offset
	    // and segment.
	    throw new BadLocationException("Length must be positive " + length + " offset " + offset + "\ntext: " + txt, length);
	}
	super.getText(offset,length,txt);
    }
}
