/*
 * A scrollable list of text lines, built on MultiLineLabel's line data and metrics, keeping one
 * ItemEvent selection state per line in single or multiple mode. setList loads the lines, resets
 * the selection and sizes the component against its parent's viewport; valueChanged scrolls by
 * moving currTop. processEvent collects mouse releases and judges them when the click timer posts
 * its expiry event: a double click selects a line and sends the parent ScrollList an ActionEvent,
 * while a single click toggles the line and sends it an ItemEvent. The parent must be both a
 * ScrollPane and a ScrollList, as sizing and event delivery cast it to each.
 */
package org.velreto.widgets;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.velreto.event.Timer;
import org.velreto.javanuts.MultiLineLabel;
import org.velreto.logging.Logger;
import org.velreto.logging.LoggerInterface;
import org.velreto.psuedoGestalt.GestaltEnv;

public class MultiLineList extends MultiLineLabel implements MouseListener {
	
    static final long serialVersionUID = -7711651573507454494L;
    /**
     * Cached preferred size; null until setSize runs, which preferredSize then does on demand.
     */
    Dimension preferredSize = null;
    /**
     * Index of the first line shown after scrolling, kept between 0 and the line count by
     * valueChanged.
     */
    int currTop = 0;
    /**
     * Pending click timer; non-null from the first release until its expiry event is handled.
     */
    Timer t;
    /**
     * Click count of the last release, the line under the first release, and the line under a
     * later one.
     */
    int clicks, initItem, currItem;
    /**
     * Anchor for shift ranges; 0 at start and after the anchor line is deselected.
     */
    int lastSelected = 0;
    /**
     * Number of selected lines; getSelectedItems sizes its array from it, so it must match the
     * SELECTED entries in states.
     */
    int selcnt = 0;

    /**
     * Modifier bits of the last release; select compares them for equality with SHIFT and META.
     */
    int modifiers = 0;
    /**
     * ItemEvent.SELECTED or DESELECTED for each line, the same length as lines.
     */
    int states[];
    /**
     * Lines from currTop to the end, the most rows updateOffscreen draws.
     */
    int linesLeft;
    int maxascii = 0;
    /**
     * Pixels by which the selection highlight starts left of the text margin.
     */
    int SMIDGE = 2;
    protected transient Image offscreen;
    protected transient Image listImage;
    /**
     * Set by option bit 0x80; makes repaint redraw the offscreen image.
     */
    boolean buffer = false;
    boolean multi = false;
    boolean selectionMade = false;
    Color itemBColor = Color.white;
    Color itemFColor = Color.black;
    /**
     * Highlight color of selected rows.
     */
    Color itemSelect = Colors.LBLUE;
    
    static final LoggerInterface logger = Logger.getInstance("root.org.utils");

    /**
     * Shift with button 1 exactly; a release with any other extra bit does not match.
     */
    public static final int SHIFT = InputEvent.SHIFT_MASK | InputEvent.BUTTON1_MASK;
    /**
     * Static and changed by the constructor on Mac OS X from Java 1.4, where it also needs button
     * 1; the change affects every instance.
     */
    public static int META = InputEvent.META_MASK; 
    
    public MultiLineList(String text) {
        super(text);

        setFont(new Font("SansSerif", Font.PLAIN, 10));
        setMarginHeight(2);

        addMouseListener(this);
      
        if (System.getProperty("os.name").equals("Mac OS X")) {
        	if (GestaltEnv.getJavaVersion() >= 1.4) {
        		META = InputEvent.META_MASK | InputEvent.BUTTON1_MASK;
        	}
        }
    }

    public MultiLineList() {
        this("");
    }

    public MultiLineList(int options) {
        this("");
        // Only bit 0x80 is read; other bits are ignored.
        if ((options & 0x80) != 0)
            buffer = true;
    }

    /**
     * setList
     * 
     * @param directory String
     * @param list String[]
     */
    public void setList(String directory, String[] list) {
        // Clearing measured makes setSize re-measure the new lines before computing the size.
        measured = false;
        newList(directory, list);
        setSize();
        repaint();
    }

    /**
     * setMultiple
     * 
     * @param multi boolean
     */
    public void setMultiple(boolean multi) {
        this.multi = multi;
    }

    /**
     * getMultiple
     * 
     * @return boolean
     */
    public boolean getMultiple() {
        return multi;
    }

    /**
     * setItemBColor
     * 
     * @param c Color
     */
    public void setItemBColor(Color c) {
        itemBColor = c;
    }

    /**
     * setItemFColor
     * 
     * @param c Color
     */
    public void setItemFColor(Color c) {
        itemFColor = c;
    }

    /**
     * update
     */
    public void update() {
        repaint();
    }

    /**
     * repaint
     */
    @Override
	public void repaint() {
        if (buffer)
            updateOffscreen();
        if(isVisible()) {
            super.repaint();
        }
    }

    /**
     * newList
     * 
     * @param directory String
     * @param list String[]
     */
    protected synchronized void newList(String directory, String[] list) {
        // Scroll position, anchor and count restart at the top with nothing selected; list must
        // not be null.
        currTop = 0;
        lastSelected = 0;
        selcnt = 0;
        lines = list;
        linesLeft = list.length;
        states = new int[list.length];
        for (int i=0; i<states.length; i++)
        	states[i] = ItemEvent.DESELECTED; // mark all unselected
        num_lines = list.length;
        line_widths = new int[num_lines];
        if (buffer) {
            Dimension d = getSize();
            // Sized to the current size, which can be zero before layout; createImage returns null
            // when the component is not displayable.
            offscreen = createImage(d.width, d.height);
        }
    }

    /**
     * getItem
     * 
     * @param i int
     * @return String
     */
    public String getItem(int i) {
        return lines[i];
    }

    /**
     * getSelectedItems
     * 
     * @return String[]
     */
    public String[] getSelectedItems() {
        String items[] = new String[selcnt];
        int idx = 0;

    	for (int i=0; i<states.length; i++) {
    		if (states[i] == ItemEvent.SELECTED) {
				items[idx++] = lines[i];
			}
    	}
    	return items;
    }

    /**
     * getSelectedIndex
     * 
     * @return int
     */
    public int getSelectedIndex() {

    	for (int i=0; i<states.length; i++) {
    		if (states[i] == ItemEvent.SELECTED)
				return (i);
    	}
        return (0);
    }

    /**
     * addItem
     * 
     * @param s String
     * @param i int
     */
    public void addItem(String s, int i) {
        System.out.println("addItem " + s + " " + i);
    }

    /**
     * select
     * 
     * @param i int
     */
    public synchronized void select(int i) {

		// Without multi mode, or without shift or meta, all states are cleared and only i ends up
		// selected; shift and meta in multi mode add to the selection.
		if (multi && (modifiers == SHIFT || modifiers == META)) {

			// Shift selects the lines strictly between the anchor and i, counting only newly
			// selected ones; e.g. anchor 2 and i 5 mark 3 and 4, and 5 is marked below, raising
			// selcnt by 3 when none was selected.
			if (multi && modifiers == SHIFT) {
				if (!selectionMade) {
					states[0] = ItemEvent.DESELECTED;
					selcnt = 0;
				}

				if (i > lastSelected) {
					for (int j = lastSelected + 1; j < i; j++) {
						if (states[j] != ItemEvent.SELECTED) selcnt++;
						states[j] = ItemEvent.SELECTED;
					}
				} else {
					for (int j = i + 1; j < lastSelected; j++) {
						if (states[j] != ItemEvent.SELECTED) selcnt++;
						states[j] = ItemEvent.SELECTED;
					}

				}
			} else {
				// Meta adds only line i, after the same first-selection reset.
				if (!selectionMade && multi && modifiers == META) {
					states[0] = ItemEvent.DESELECTED;
					selcnt = 0;

				}
			}
		} else {

			for (int j = 0; j < states.length; j++) {
				states[j] = ItemEvent.DESELECTED;
			}
			selcnt = 0;
		}

		if (!selectionMade)
			selectionMade = true;
		// Line i becomes the new shift anchor and is counted.
		states[i] = ItemEvent.SELECTED;
		lastSelected = i;
		selcnt++;
		update();
    }

    /**
     * deselect
     * 
     * @param i int
     */
    public synchronized void deselect(int i) {
        // Decrements selcnt without checking the old state, so callers pass only selected lines.
        states[i] = ItemEvent.DESELECTED;
        // need to update lastSelected -- startup getSelectedidx returns 0;
        if (lastSelected == i) {
        	lastSelected = 0;
        }
        selcnt--;
        update();
    }

    /**
     * getVisRows
     * 
     * @return int
     */
    private int getVisRows() {
    	// Rows that fit in the parent's height, plus one for a partly shown row; e.g. height 100
    	// and item height 14 give 7 + 1 = 8.
    	return getParent().getSize().height/getItemHeight() + 1 ;
    }

    /**
     * processEvent
     * 
     * @param e AWTEvent
     */
    @Override
    public void processEvent(AWTEvent e) {

    	// The first release records its line and starts the click timer with 333. Releases before
    	// the timer fires only record the line under the pointer, for double-click detection. A
    	// release on an empty list is ignored.
    	if (e.getID() == MouseEvent.MOUSE_RELEASED && lines.length > 0) {
            // Click count and modifiers come from the latest release, so the timer's expiry judges
            // the last one.
            clicks = ((MouseEvent)e).getClickCount();
            modifiers = ((MouseEvent)e).getModifiers();
            if (t==null) {
                initItem = getItem(((MouseEvent)e).getPoint());
                if (initItem == -1) {
                	initItem = 0;
                }
               t = new Timer(this, 333);
               t.start();
            } else {
                currItem = getItem(((MouseEvent)e).getPoint());
            }
        }

    	// event posted by the click timer when it expires
    	if(e.getID() == 301999) {
    		// Clearing the timer lets the next release start a new click.
    		t = null;

    		// A double click needs a count above 1 and a later release on the same line as the
    		// first; otherwise it is handled as a single click on initItem.
    		if (clicks > 1 && initItem == currItem) {

    			select(initItem);

    			// Sent with the parent as source and the line's text as the command.
    			ActionEvent dblClicked = new ActionEvent(getParent(),
                    ActionEvent.ACTION_PERFORMED, lines[initItem]);
    			((ScrollList)getParent()).actionPerformed(dblClicked);
                repaint();

    		} else { // single click

                int selected;

				//deselect
                if (states[initItem] == ItemEvent.SELECTED) {
                    deselect(initItem);
                    selected = ItemEvent.DESELECTED;
                } else { //select
                    select(initItem);
                    selected = ItemEvent.SELECTED;
                }

                repaint();
                // The ItemEvent names the clicked line and its new state, e.g. SELECTED when the
                // click selected it.
                ItemEvent clicked = new ItemEvent((ItemSelectable)getParent(),
                  ItemEvent.ITEM_STATE_CHANGED, lines[initItem], selected);
                ((ScrollList)getParent()).itemStateChanged(clicked);
			}
		}
    }

    /**
     * getItem
     * 
     * @param p Point
     * @return int
     */
    public int getItem(Point p) {
        if (p.y == 0)
        	return 0;

	    int ret = p.y/getItemHeight();
	    if (ret >= lines.length)
			return -1;


	    return  ret;
    }

    /**
     * valueChanged
     * 
     * @param delta int
     */
    public void valueChanged(int delta) {

        // delta is in pixels and converts to whole rows, truncating toward zero; e.g. 29 with item
        // height 14 moves 2 rows, while 10 moves none.
        currTop += delta/getItemHeight();
        if (currTop < 0) {
        	currTop=0;
    	}
        else if (currTop > lines.length) {
        	currTop = lines.length;
    	}
    	linesLeft = lines.length - currTop;
    }

    /**
     * getItemHeight
     * 
     * @return int
     */
    public int getItemHeight() {
        // Row pitch; margin height is 2 from the constructor unless changed.
        return line_height + margin_height;
    }

    /**
     * setSize
     */
    public void setSize() {
        int width, height;
    	// An empty list is as wide as the viewport or 64 columns, whichever is smaller, and tall
    	// enough for the visible rows.
    	if (lines.length == 0) { // for empty lists -- use column width
        	width =  Math.min(((ScrollPane)getParent()).getViewportSize().width,
        	((ScrollList)getParent()).getColumnWidth()*64);
        	height = getVisRows() * getItemHeight();
        } else {
	        if (!measured) {
                measure();
            }

            // Otherwise it is at least the viewport width and the visible rows tall, growing to
            // the widest line and the full line count; e.g. 50 lines at item height 14 give 700.
            width = Math.max(max_width,
                ((ScrollPane)getParent()).getViewportSize().width);
            height = Math.max(lines.length*getItemHeight(), getVisRows()*getItemHeight());
    	}

    	preferredSize = new Dimension(width, height);
    }

    /**
     * setSize
     * 
     * @param d Dimension
     */
    @Override
	public void setSize(Dimension d) {
        // Overrides Component.setSize to only record d as the preferred size; the component's
        // bounds are not changed here.
        preferredSize = d;
    }

    /**
     * preferredSize
     * 
     * @return Dimension
     */
    @Override
	public Dimension preferredSize() {
        // Computed on first use.
        if (preferredSize == null)
            setSize();
        return preferredSize;
    }

    /**
     * setMultipleMode
     * 
     * @param b boolean
     */
    public void setMultipleMode(boolean b) {
        multi = b;
    }

    /**
     * isMultipleSelection
     * 
     * @return boolean
     */
    public boolean isMultipleSelection() {
        return multi;
    }

    /**
     * paint
     * 
     * @param g Graphics
     */
    @Override
	public void paint(Graphics g) {
        // On Java above 1.3 rows are painted straight to g; older versions copy listImage, after
        // redrawing the offscreen image when buffering.
        if (GestaltEnv.getJavaVersion() > 1.3)
            drawListImage(g);
        else {
            if (buffer)
                updateOffscreen();
            g.drawImage(listImage, 0, 0, null);
        }
    }

    /**
     * clearImage
     * 
     * @param g Graphics
     */
    void clearImage(Graphics g) {

        // Clears the whole offscreen image, not just the visible rows.
        g.setColor(getBackground());
        g.fillRect(0, 0, offscreen.getWidth(null), offscreen.getHeight(null));
    }

    /**
     * updateOffscreen
     */
    private void updateOffscreen() {

        if (!measured) {
            measure();
        }

        // Draws at the cached preferred size, so preferredSize must be set before this runs.
        Dimension size = preferredSize;
        // The first baseline sits one ascent below the top.
        int y = line_ascent;
        // The image is made here when newList ran before the list was displayable.
        if (offscreen == null)
            offscreen = createImage(size.width, size.height);
        if (offscreen == null)
            return;
        Graphics g = offscreen.getGraphics();
        clearImage(g);

        if (lines.length == 0) {
            g.dispose();
            return;
        }

        int x;
        for (int i=currTop; i<currTop+Math.min(linesLeft,getVisRows()); i++) {
            switch (alignment) {
                case 1: // center
                    x = (size.width - line_widths[i]) / 2;
                    break;
                case 2: // right
                    x = size.width - margin_width - line_widths[i];
                    break;
                // Any other alignment value uses the left margin.
                default:
                    x = margin_width;
                    break;
            }

            // Selected rows get a full-width itemSelect band with white text; others get
            // itemBColor with itemFColor text.
            if (states[i] == ItemEvent.SELECTED) {
                g.setColor(itemSelect);
                // The band's top is one line height above the baseline, moved down by half the
                // margin.
                g.fillRect(0, y - line_height + margin_height / 2,
                   size.width, line_height);
                g.setColor(Color.white);

            } else {
                g.setColor(itemBColor);
                g.fillRect(0, y - line_height + margin_height / 2,
                   size.width, line_height);
                g.setColor(itemFColor);
            }
            g.drawString(lines[i], x, y);
            y += line_height+margin_height;
        }
        g.dispose();
        // Invalidating marks the layout stale after the redraw.
        invalidate();
    }

    /**
     * initListImage
     */
    private void initListImage() {
      // Newer Java versions paint rows straight to the screen, so no image is made.
      if (GestaltEnv.getJavaVersion() > 1.3)
        return;

     try {
          // Sized to the preferred size; null results and exceptions are only printed.
          listImage = createImage(preferredSize.width, preferredSize.height);
        if (listImage == null)
          System.out.println("listImage is null");
      else {
          Graphics g = listImage.getGraphics();
        if (g == null)
          System.out.println("graphics is null");
      }
      } catch(Exception x) {x.printStackTrace();}
    }

    /**
     * drawListImage
     * 
     * @param g Graphics
     */
    protected void drawListImage(Graphics g) {

        if (!measured) {
            measure();
        }

        Dimension size = preferredSize;
        int y = line_ascent;

        // Uses the metrics of g's current font for the highlight widths.
        FontMetrics fm = g.getFontMetrics();
        int x = margin_width;
        // Paints at least the visible rows, so rows below a short list are filled with itemBColor.
        for (int i=0; i< Math.max(lines.length, getVisRows()); i++) {
            // A selected row is drawn in three bands: background left of the margin less SMIDGE,
            // then the itemSelect highlight, then background again from the end of the text plus
            // one 'm' width.
            if (i < lines.length && states[i] == ItemEvent.SELECTED) {
                g.setColor(itemBColor);
                g.fillRect(0, y - line_height + margin_height / 2, x-SMIDGE,
                         line_height);
                g.setColor(itemSelect);
                g.fillRect(x-SMIDGE, y - line_height + margin_height / 2,
                         x+fm.stringWidth(lines[i])+fm.stringWidth("m"),
                         line_height);
                g.setColor(itemBColor);
                g.fillRect(x+fm.stringWidth(lines[i])+fm.stringWidth("m"),
                         y - line_height+margin_height / 2,
                         size.width, line_height);
                // Unlike updateOffscreen, selected text stays in itemFColor.
                g.setColor(itemFColor);
            } else {
                g.setColor(itemBColor);
                g.fillRect(0, y - line_height+margin_height / 2,
                         size.width, line_height);
                g.setColor(itemFColor);
            }
            if (i < lines.length) {
                g.drawString(lines[i], x, y);
            }
            y += line_height+margin_height;
        }
    }

    /**
     * drawListImage
     */
    protected void drawListImage() {

    	// On Java above 1.3 initListImage makes no image, so unless an earlier call made one, this
    	// logs an error and returns.
    	initListImage();

    	if (listImage == null) {
    		logger.error("Failed to init Image");
    		return;
    	}

        if (!measured) {
            measure();
        }

        Dimension size = preferredSize;
        int y = line_ascent;
        // Same three-band row drawing as drawListImage(Graphics), but into listImage for paint to
        // copy on older Java versions.
        Graphics g = listImage.getGraphics();

        FontMetrics fm = g.getFontMetrics();
        int x = margin_width;
        for (int i=0; i < Math.max(lines.length, getVisRows()); i++) {
            if (i < lines.length && states[i] == ItemEvent.SELECTED) {
                g.setColor(itemBColor);
                g.fillRect(0, y - line_height + margin_height / 2, x-SMIDGE,
                         line_height);
                g.setColor(itemSelect);
                g.fillRect(x-SMIDGE, y - line_height + margin_height / 2,
                         x+fm.stringWidth(lines[i])+fm.stringWidth("m"),
                         line_height);
                g.setColor(itemBColor);
                g.fillRect(x+fm.stringWidth(lines[i])+fm.stringWidth("m"),
                         y - line_height+margin_height / 2, size.width, line_height);
                g.setColor(itemFColor);
            } else {
                g.setColor(itemBColor);
                g.fillRect(0, y - line_height+margin_height / 2, size.width, line_height);
                g.setColor(itemFColor);
            }
            if (i < lines.length) {
                g.drawString(lines[i], x, y);
            }
            y += line_height+margin_height;

        }
    }

    /**
     * actionPerformed
     * 
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Only prints the event.
        System.out.println(e.toString());
    }

    /**
     * mouseClicked
     * 
     * @param e MouseEvent
     */
    @Override
	public void mouseClicked(MouseEvent e) {
        System.out.println("clicked " + e.getClickCount());
    }

    /**
     * mouseEntered
     * 
     * @param e MouseEvent
     */
    @Override
	public void mouseEntered(MouseEvent e) {
       System.out.println("mll: mouseEntered");
    }

    /**
     * mouseExited
     * 
     * @param e MouseEvent
     */
    @Override
	public void mouseExited(MouseEvent e) {
        System.out.println("mll: moseExited");
    }

    /**
     * mousePressed
     * 
     * @param e MouseEvent
     */
    @Override
	public void mousePressed(MouseEvent e) {
        System.out.println("mll: mousePressed");
    }

    /**
     * mouseReleased
     * 
     * @param e MouseEvent
     */
    @Override
	public void mouseReleased(MouseEvent e) {
        System.out.println("mll: mouseReleased");
        // Starts a 50 timer for this component, replacing any pending one, and consumes the
        // release.
        t = new Timer(this, 50);
        t.start();
        e.consume();
    }
}
