/*
 * Draws a frame of nested one-pixel rectangles just outside the component's bounds. Mac OS X gets
 * four rectangles in blue shades, and other systems get three grey ones whose darkest shade is
 * used for both the outer and inner ring. Each rectangle is placed at a negative offset from the
 * graphics origin, and the clip is widened to match. Insets are zero and the border is not opaque,
 * so layout reserves no room for the frame.
 */
package org.velreto.widgets;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import org.velreto.logging.Logger;
import org.velreto.logging.LoggerInterface;

public class PictureBorder extends AbstractBorder
{

    protected static Color color1 = new Color(126,126,126);
    protected static Color color2 = new Color(194,194,194);
    protected static Color color3 = new Color(242,242,242);

    protected static Color xcolor1 = new Color(74,90,123);
    protected static Color xcolor2 = new Color(57,115,203);
    protected static Color xcolor3 = new Color(74,132,214);
    protected static Color xcolor4 = new Color(49,74,115);
    /**
     * Exact match on the os.name property; any other value takes the grey branch.
     */
    private static final boolean MacOSX = System.getProperty("os.name").equals("Mac OS X");

    final static LoggerInterface logger = Logger.getInstance("root.org.utils.gui");

    public void paintBorder(Component c, Graphics g, int x, int y,
                            int width, int height)
    {

	if(logger.isDebugEnabled()) logger.debug("PictureBorder: paintBorder graphics "+g+" x="+x+" y="+y+" width="+width+" height="+height);
	// A null Graphics fails at once, with the component named in the message.
	if (g == null) {
	    throw new NullPointerException("PictureBorder: component "+c+ " has a null Graphics");
	}
        // A copy, so the caller's clip and stroke stay as they were.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setStroke(new BasicStroke(1.0f));
	// The clip runs from -5 to width+7, which covers the outermost rectangle at -4 to width+4; x
	// and y are only logged, not used for placement.
	g2.setClip(-5,-5,width+12,height+12);

	if (MacOSX) {
	    g2.setPaint(xcolor4);
	    g2.drawRect(-4,-4,width+8,height+8);
	    g2.setPaint(xcolor3);
	    g2.drawRect(-3,-3,width+6,height+6);
	    g2.setPaint(xcolor2);
	    g2.drawRect(-2,-2,width+4,height+4);
	    g2.setPaint(xcolor1);
	    g2.drawRect(-1,-1,width+2,height+2);
	}
	else {
	    g2.setPaint(color1);
	    g2.drawRect(-4,-4,width+8,height+8);
	    g2.setPaint(color2);
	    g2.drawRect(-3,-3,width+6,height+6);
	    g2.setPaint(color1);
	    g2.drawRect(-2,-2,width+4,height+4);
	}
	g2.dispose();
    }

  public Insets getBorderInsets(Component c) {
      return new Insets(0,0,0,0);
  }

  public boolean isBorderOpaque() {
    return false;
  }
}
