package org.velreto.widgets;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;

/**
 * AWT button whose preferred size is measured from its label text.
 */
public class AWTButton extends Button implements ButtonInterface {
	
	public int localWidth = -1;
	public int localHeight = -1;
	public String localLabel = "";
	static final boolean MacOSX = (System.getProperty("os.name").equals("Mac OS X"));

	public AWTButton() {
		super();
	}

	public AWTButton(String label) {
		super(label);
		localLabel = label;
	}

	/**
	 * With a label, the size is measured from that label. With no label, a Mac uses the width of
	 * "XXXXXX" and other systems use AWT's own size.
	 */
	public Dimension preferredSize() {
		if (this.getLabel() != null) {
			return measure(this.getLabel());
		} else if (MacOSX) {
			return measure("XXXXXX");
		} else {
			return super.preferredSize();
		}
	}

  /**
   * Sets a default of Dialog bold 10 when no font is set. Height is line height plus ascent. On a
   * Mac the width is the 'm' width × text length × 2, e.g. 7 × 4 × 2 = 56.
   */
  protected synchronized Dimension measure(String text) {
      Font font = getFont();
      if (font == null) {
          font = new Font("Dialog", Font.BOLD, 10);
          setFont(font);
      }
			FontMetrics fm = getToolkit().getFontMetrics(font);
			if (MacOSX) {
				return new Dimension(getColumnWidth(fm) * text.length() * 2, fm.getHeight() + fm.getAscent());
			} else {
				return new Dimension(fm.stringWidth(text), fm.getHeight() + fm.getAscent());
			}
   }

  /**
   * Falls back to 10 when no metrics are available.
   */
  public int getColumnWidth(FontMetrics fm) {
    if (fm == null)
      return 10;
    return fm.charWidth('m');
  }

}
