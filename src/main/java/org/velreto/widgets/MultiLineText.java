/*
 * Shows multi-line text inside a ScrollBox by drawing it into an offscreen image that begins at
 * line imageTop and is painted at that line's pixel offset. setText and appendText share one
 * update order: refresh the inherited lines through newLabel, then setSize, drawTextImage and
 * invalidate. The ScrollBox reports scroll changes to valueChanged, which converts pixels to a top
 * line (currTop) and pages the image up when that line falls above imageTop. Several methods cast
 * the parent to ScrollBox or ScrollPane, so the component expects to sit in one.
 */
package org.velreto.widgets;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ScrollPane;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Stack;

import org.velreto.javanuts.MultiLineLabel;

public class MultiLineText extends MultiLineLabel implements Serializable
{
    static final long serialVersionUID = 2521168705902785837L;
    Dimension preferredSize = null;
    /**
     * currTop is the first visible line, derived from scroll deltas; imageTop is the first line
     * held in textImage; linesLeft counts lines from currTop to the end.
     */
    int currTop = 0,imageTop = 0,linesLeft;
	
    String text;
    /**
     * Paging moves imageTop by half of this, so 96 gives steps of 48 lines.
     */
    int LINES_PER_IMAGE = 96;
    Font font = new Font("SansSerif", Font.PLAIN, 10);
    protected Image textImage;
    boolean verbose = false, debug=false;
    /**
     * Row background and text colours used by drawTextImage.
     */
    Color itemBColor=Color.white, itemFColor=Color.black;

    public MultiLineText(String s) {
	super(s);
	text=s;
	setFont(font);
	setMarginHeight(2);
    }
    public MultiLineText() {
	this("");
    }

    public void setItemBColor(Color c) { itemBColor=c; }
    public void setItemFColor(Color c) { itemFColor=c; }
    public void update() {
	repaint();
    }
    /**
     * The image is shifted before the box is scrolled by currTop rows of pixels; without a parent
     * only imageTop changes.
     */
    void pageDown() {
	imageTop+=LINES_PER_IMAGE>>1;
	ScrollBox box=(ScrollBox)getParent();
	if (box==null) return;
	box.setValue(box.getValue()+currTop*getItemHeight());
    }
    void pageUp() {
	imageTop-=LINES_PER_IMAGE>>1;
	ScrollBox box=(ScrollBox)getParent();
	box.setValue(box.getValue()+currTop*getItemHeight());
    }
    public  void newLabel() {
	super.newLabel();
	// Pages down until the lines from imageTop fit the image. LINES_PER_IMAGE is still 0 while
	// the label constructor runs this, so nothing pages then.
	while (LINES_PER_IMAGE>0 && lines.length-imageTop>=LINES_PER_IMAGE) pageDown();
    }
    /**
     * Resetting imageTop to 0 makes the new text draw from its first line, and clearing measured
     * forces the superclass to measure again.
     */
    public synchronized void setText(String s) {
	text=s;
	label=s;
	measured=false;
	imageTop=0;
	newLabel();
	setSize();
	drawTextImage();
	invalidate();
    }
    public void appendText(String s) {
	text=text+s;
	label=text;
	measured=false;
	// The line count is taken before newLabel so the number of added lines can be turned into
	// pixels: 3 new lines at item height 14 scroll the box 42 pixels further.
	int oldlen=lines.length;
	newLabel();
	// Scrolls only once the text fills the view of its box.
	if (getParent()!=null && lines.length>=getVisRows()) {
	    ScrollBox box=(ScrollBox)getParent();
	    box.setValue(box.getValue()+(lines.length-oldlen)*getItemHeight());
	}
	setSize();
	drawTextImage();
	invalidate();
    }
    /**
     * The descriptor is ignored; the text is appended unstyled.
     */
    public void appendText(String s, TextDescriptor d) {
	appendText(s);
    }
    public String getText() {
      return text;
    }
    /**
     * Adds one row for a partly shown line: a 100-pixel parent with item height 14 gives 100/14+1
     * = 8 rows.
     */
    private int getVisRows() {
	if (getParent()==null) return 0;
	return getParent().getSize().height/getItemHeight()+1;
    }
    /**
     * delta is in pixels and integer division drops any remainder, so with item height 14 a delta
     * of 10 leaves currTop unchanged. Above the image the image pages up, unless imageTop is 0, in
     * which case currTop is clamped to 0; below the text it is clamped to lines.length.
     */
    public void valueChanged(int delta) {
	currTop+=delta/getItemHeight();
	if (currTop < imageTop) {
	    if (imageTop!=0) {
		pageUp();
	    }
	    else currTop=0;
	}
	else if (currTop>lines.length) currTop=lines.length;
	linesLeft=lines.length-currTop;
    }
    public int getItemHeight() {
	if (line_height==0) measure();
	return line_height+margin_height;
    }
    /**
     * Height never falls below the visible rows, so 5 lines at 14 pixels in an 8-row view give
     * max(70, 112) = 112.
     */
    public void setSize() {
	int width,height;
	// Without a parent nothing is sized; preferredSize() sizes it once it is added.
	if (getParent()==null) return;
	if (lines.length==0) {
	    width=((ScrollPane)getParent()).getViewportSize().width;
	    height=getVisRows()*getItemHeight();
	}
	else {
	    if(!measured) measure();
	    if(textImage!=null) width = getParent().getSize().width;
	    else width=Math.max(max_width, ((ScrollPane)getParent()).getViewportSize().width);
	    height=Math.max(lines.length*getItemHeight(), getVisRows()*getItemHeight());
	}
	preferredSize = new Dimension(width, height);
    }
    /**
     * Only stores the size for preferredSize; the component's bounds are not set.
     */
    public void setSize(Dimension d) {
	preferredSize = d;
    }
    public Dimension preferredSize() {
	if (preferredSize == null) setSize();
	if (verbose) System.out.println("preferredSize(): Dimension width: "+preferredSize.width+" - height:"+preferredSize.height);
	return preferredSize;
    }
    public FontMetrics getFontMetrics() {
	return getFontMetrics(getFont());
    }
    public void paint(Graphics g) {
	if(verbose) System.out.println("MultiLineText: paint");

 	// The image is built lazily on the first paint.
 	if (textImage==null) {
	    setSize();
	    drawTextImage();
	}
	// The image holds the lines from imageTop on.
	g.drawImage(textImage,0,imageTop*getItemHeight(),null);
    }
    void clearImage(Graphics g) {
	g.setColor(getBackground());
	g.fillRect(0,0,textImage.getWidth(null),textImage.getHeight(null));
    }
    /**
     * The image is the parent's width and 100 rows high; fetching and disposing a Graphics only
     * checks it can be drawn on. On failure textImage stays null and drawTextImage reports it.
     */
    private void initTextImage() {
	try {
	    textImage = createImage(getParent().getSize().width ,100*getItemHeight());
	    if(textImage!=null) {
		Graphics g=textImage.getGraphics();
		if(g==null) System.out.println("graphics is null");
		else g.dispose();
	    } else System.out.println("textImage is null");
	} catch  (Exception ex) {
	    System.out.println("caught exception");
	    ex.printStackTrace();
	}
    }
    /**
     * setSize runs first so the size the image is built for reflects the current lines.
     */
    protected void drawTextImage() {
	if (debug) System.out.println("drawTextImage");
	setSize();
	if (textImage==null && getParent()!=null) {
	    initTextImage();
	}
	if (textImage==null) {
	    System.out.println("Failed to init Image");
	    return;
	}

	Dimension size=getSize();
	Graphics g=textImage.getGraphics();

	int y,x;
	y=line_ascent;
	x=margin_width;
	boolean done=false;
	// Runs to at least the visible row count so short text still gets its background filled below
	// the last line; i advances only in the drawing branch and done ends the loop after the fill.
	for(int i=imageTop; !done&&i<Math.max(lines.length,getVisRows());) {
	    if(i>=lines.length) {
		// fill the remaining visible area below the last line
		g.setColor(itemBColor);
		g.fillRect(0,y-line_height+margin_height/2,size.width,getVisRows()*(line_height+margin_height));
		done=true;
	    } else {
		g.setColor(itemBColor);
		// Each row's background starts line_height above the baseline, shifted down by half the
		// margin, and the next baseline is a full item height lower.
		g.fillRect(0,y-line_height+margin_height/2,size.width,line_height);
		g.setColor(itemFColor);
		g.drawString(lines[i],x,y);
		i++;
		y+=line_height+margin_height;
	    }
        }
	g.dispose();
    }
    /**
     * textImage arrives null because writeObject leaves it out, so the first paint builds it
     * again.
     */
    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
	System.out.println("MultiLineText: readObject");
	in.defaultReadObject();
	System.out.println("MultiLineText:: readObject out");
    }
    /**
     * textImage is set to null only while defaultWriteObject runs and is put back afterwards, so
     * the live component keeps its image.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	System.out.println("MultiLineText: writeObject");
	// keep the offscreen image out of the serialized state
	boolean haveOffscreen=false;
	Stack<Image> offImg=new Stack<Image>();
	if(textImage!=null) {
	    offImg.push(textImage);
	    textImage=null;
	    haveOffscreen=true;
	}
	out.defaultWriteObject();
	if(haveOffscreen) {
	    textImage=offImg.pop();
	}
	System.out.println("MultiLineText: writeObject out");
    }
}
