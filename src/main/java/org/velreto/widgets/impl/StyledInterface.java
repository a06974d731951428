/*
 * Contract for a named styler that applies styles to a single line of a styled document, given
 * that line's offset in it.
 */
package org.velreto.widgets.impl;

import javax.swing.text.DefaultStyledDocument;

public interface StyledInterface {
    public boolean style(String line, DefaultStyledDocument doc, int lineOffset);
    public String getStyleName();
}
