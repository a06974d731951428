/*
 * A push or toggle button drawn on an AWT Canvas from up to four icons (off, on, pressed,
 * disabled), with an optional text label centered below the icon. Constructors build the icons
 * either from images or from a file's system icon. addMouseMonitor installs the listener that
 * drives the state: a press shows the pressed icon, and a release inside the bounds flips or
 * clears the on state, repaints and sends an ActionEvent carrying the action command through the
 * listener chain. currIcon is the one icon that paint, preferredSize and invert use, so each state
 * change sets it before repainting.
 */
package org.velreto.widgets;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.IndexColorModel;
import java.awt.image.PixelGrabber;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;

public class IconButton extends Canvas implements ButtonInterface {


    /**
     * Icons for the off, on, pressed and disabled looks; disabled stays null unless a disabled
     * image or a file is given.
     */
    protected Icon deselected, selected, pressed, disabled;
    /**
     * The icon now painted and measured, set to one of the state icons by each state change.
     */
    protected Icon currIcon;
    protected Icon image;

	/**
	 * Command string carried by each ActionEvent the button sends.
	 */
	protected String actionCommand = "iconButton";
    String label = "";

    /**
     * On state of a toggle button; a non-toggle button is set off after every release.
     */
    protected boolean bOn = false;
    protected boolean enabled = true;
    /**
     * Toggle buttons flip bOn on each release inside their bounds; true by default.
     */
    protected boolean toggle = true;
    protected boolean labelIsVisible = false;

    /**
     * Plain Color copy of the system control color's RGB, used as the background.
     */
    private static final Color controlColor = new Color(SystemColor.control.getRGB());
    /**
     * Shared count of constructions, used only to number each button's name; e.g. the third button
     * built is named IconButton [3].
     */
    private static int currcnt = 0;

    //
    // constructor
    //

    public IconButton() {
        super();
        setName("IconButton [" +  (++currcnt) + "]");
        addMouseMonitor();
    }

    /**
     * 
     * @param image
     */
    public IconButton(Image image) {
        // The one image serves as the off, on and pressed look, so the button looks the same in
        // every state, and it has no disabled icon.
        this(image, image, image, (Image)null);
        addMouseMonitor();
    }

    public IconButton(File f) {
    	this(f, true);
    }
    
    public IconButton(File f, boolean vislabel) {
        // The chooser is made only to reach the platform's file view and file system view for
        // icons and names.
        JFileChooser chooser = new JFileChooser();
        FileView fileView = chooser.getUI().getFileView(chooser);
        FileSystemView sysview = chooser.getFileSystemView();

        // The label defaults to the file path; for computer nodes it is replaced below by the
        // system display name.
        label = f.getPath();
        
        setLabelIsVisible(vislabel);
        addMouseMonitor();
        setName("IconButton [" +  (++currcnt) + "]");
        if (sysview.isComputerNode(f)) {
	        deselected = sysview.getSystemIcon(f);
	        label = sysview.getSystemDisplayName(f);
        }
        else
        	deselected = fileView.getIcon(f);
        // All four state icons are the same, so pressing, toggling or disabling does not change
        // the look.
        selected = deselected;
        pressed  = deselected;
        disabled = deselected;
        currIcon = deselected;
        setBackground(controlColor);
    }
    
    /**
     * 
     * @param image
     * @param label
     */
    public IconButton(Image image, String label) {
        this(image);
        this.label = label;
        setLabelIsVisible(true);
    }

    /**
     * 
     * @param off
     * @param on
     * @param down
     */
    public IconButton(Image off, Image on, Image down) {
        this(off, on, down, (Image)null);
        addMouseMonitor();
    }

    /**
     * 
     * @param off
     * @param on
     * @param down
     * @param label
     */
    public IconButton(Image off, Image on, Image down, String label) {
        this(off, on, down, null, label);
    }
    /**
     * 
     * @param off
     * @param on
     * @param down
     * @param disabled
     */
    public IconButton(Image off, Image on, Image down, Image disabled) {
        // Registers no mouse listener itself; the constructors that call it add one, and a
        // caller of this one calls addMouseMonitor.
        setName("IconButton [" +  (++currcnt) + "]");
        deselected = new ImageIcon(off);
        selected = new ImageIcon(on);
        pressed = new ImageIcon(down);
        // With a null disabled image the field stays null, and setEnabled(false) then keeps the
        // current icon.
        if (disabled != null)
            this.disabled = new ImageIcon(disabled);
        currIcon = deselected;
        setBackground(controlColor);
    }

    /**
     * 
     * @param off
     * @param on
     * @param down
     * @param disabled
     * @param label
     */
    public IconButton(Image off, Image on, Image down, Image disabled,
                      String label) {
        this(off, on, down, disabled);
        // Checked only after the icons are built; a null label throws IllegalArgumentException.
        if (label == null)
           throw new IllegalArgumentException("IconButton: null label");
        this.label = label;
        setLabelIsVisible(true);
        setBackground(controlColor);
        addMouseMonitor();
    }


    /**
     * setToggle
     * 
     * @param toggle boolean
     */
    public void setToggle(boolean toggle) {
        this.toggle = toggle;
    }


    /**
     * setLabelIsVisible
     * 
     * @param visible boolean
     */
    public final void setLabelIsVisible(boolean visible) {
    	labelIsVisible = visible;
    }

	/**
	 * Listener chain built with AWTEventMulticaster; null until the first listener is added.
	 */
	public ActionListener listeners = null;

 	/**
 	 * setLabel
 	 * 
 	 * @param label String
 	 */
	@Override
	public synchronized void setLabel(String label) {
		// Setting any label, even an empty one, also makes it visible.
		this.label = label;
		setLabelIsVisible(true);
	}

	
	/**
	 * getLabel
	 * 
	 * @return String
	 */
	@Override
	public String getLabel() {
		return label;
	}

	/**
	 * addActionListener
	 * 
	 * @param l ActionListener
	 */
	@Override
	public void addActionListener(ActionListener l) {
		// Null listeners are ignored, so the chain never holds null.
		if (l == null) {
            return;
        }

        listeners = AWTEventMulticaster.add(listeners, l);

	}

	/**
	 * getState
	 * 
	 * @return boolean
	 */
	public boolean getState() {
		return bOn;
	}

	/**
	 * setActionCommand
	 * 
	 * @param command String
	 */
	public void setActionCommand(String command) {
		actionCommand = command;
	}

	/**
	 * getActionCommand
	 * 
	 * @return String
	 */
	public String getActionCommand() {
		return actionCommand;
	}

    //
    // Aux methods
    //
    public void addMouseMonitor() {

        // Each call adds one more listener, so release handling and the action event then run once
        // for every listener added.
        addMouseListener(new MouseAdapter() {
            @Override
			public void mouseEntered(MouseEvent e) {
            }

            @Override
			public void mousePressed(MouseEvent e) {
                // A disabled button shows no pressed icon, as its release is ignored.
                if (enabled)
                    IconButton.this.pressed();
            }

            @Override
			public void mouseReleased(MouseEvent e) {
                if (!enabled) {
                    return;
                }
                // A release outside the bounds cancels the click: the icon returns to the look
                // matching bOn (off for a non-toggle button), and no action is sent.
                if (!IconButton.this.contains(e.getPoint())) {
                    if (toggle) {
                        if (bOn) {
                            setButtonOn();
                        }
                        else {
                            setButtonOff();
                        }
                    }
                    else {
                        setButtonOff();
                    }
                    IconButton.this.repaint();
                    return;
                }
                // Inside the bounds a toggle button flips, so off becomes on and on becomes off; a
                // non-toggle button returns to off.
                if (toggle) {
                    if (bOn) {
                        setButtonOff();
                    }
                    else {
                        setButtonOn();
                    }
                }
                else {
                    setButtonOff();
                }
                IconButton.this.repaint();
                // The event takes the mouse event's id, not ACTION_PERFORMED, and goes to every
                // listener in the chain.
                if (listeners != null)
                	listeners.actionPerformed(new ActionEvent(IconButton.this,
                            		e.getID(), getActionCommand()));
            }

            @Override
			public void mouseExited(MouseEvent e) {
                // Repaints on exit only; the state and icon are unchanged.
                IconButton.this.repaint();
            }
        });

    }



    /**
     * setForeground
     * 
     * @param c Color
     */
    @Override
	public void setForeground(Color c) {
        super.setForeground(c);
        repaint();
    }

    protected void pressed() {
        // Shows the pressed icon without changing bOn; the release then sets the icon for the
        // final state.
        currIcon = pressed;
        repaint();
    }

    /**
     * setButtonOff
     */
    protected void setButtonOff() {
        // This and setButtonOn set the icon and state together without repainting, so callers
        // repaint afterwards.
        currIcon = deselected;
        bOn = false;
    }

    /**
     * setButtonOn
     */
    protected void setButtonOn() {
        currIcon = selected;
        bOn = true;
    }

    @Override
	public void enable() {
        // The AWT enable and disable methods go through setEnabled so the icon follows the enabled
        // state.
        setEnabled(true);
    }

    @Override
	public void disable() {
        setEnabled(false);
    }

    /**
     * Disabling shows the disabled icon, when there is one; enabling puts back the on or off icon.
     */
    @Override
	public void setEnabled(boolean b) {
        enabled = b;
        if (!enabled && (disabled != null)) {
            currIcon = disabled;
            repaint();
        } else if (enabled && currIcon == disabled) {
            currIcon = bOn ? selected : deselected;
            repaint();
        }
    }

    /**
     * invert
     */
    protected void invert() {
        int h, i, o, p, w;
        byte pixels[];


        // Works on the current icon at its own size.
        w = currIcon.getIconWidth();
        h = currIcon.getIconHeight();

    	// Paints the icon into an IconGraphics made from this component's graphics, whose getImage
    	// supplies the image to grab.
    	IconGraphics icon2img = new IconGraphics(getGraphics());
        currIcon.paintIcon(this, icon2img, 0, 0);

        Image iconimg = icon2img.getImage();

        // Grabs the w by h pixels from the top-left corner without forcing RGB, so the pixel
        // format follows the image's color model.
        PixelGrabber pg = new PixelGrabber(iconimg, 0, 0, w, h, false);
        try {
        	pg.grabPixels();
        } catch (InterruptedException iex) {
        	iex.printStackTrace();
        }

        pixels = (byte[])pg.getPixels();
        Object cm = pg.getColorModel();


        // With an indexed color model each byte is a palette index, and XOR with 255 flips all its
        // bits, e.g. index 3 becomes 252; the grabbed array is changed in place.
        if (cm instanceof IndexColorModel) {
    	    for (i = 0; i < h; i++) {
    	    	o = i * w;
    	    	for (p = 0; p < w; p++) {
        		    int n = o + p;
        		    pixels[n] = (byte)(pixels[n]^255);
        	    }
    	    }
    	    return;
        }
    }


    /**
     * measure
     * 
     * @return Dimension
     */
    protected synchronized Dimension measure() {
        // Falls back to bold 10-point Dialog and stores it on the component, so later calls use
        // the same font.
        Font font = getFont();
        if (font == null) {
			font = new Font("Dialog", Font.BOLD, 10);
			setFont(font);
		}
        FontMetrics fm = getToolkit().getFontMetrics (font);

        // Width is the label's pixel width; height adds the font's ascent to its full line height,
        // e.g. height 13 and ascent 10 give 23.
        return new Dimension(fm.stringWidth(label),
                             fm.getHeight() + fm.getAscent());
    }

    /**
     * getColumnWidth
     * 
     * @param fm FontMetrics
     * @return int
     */
    public int getColumnWidth(FontMetrics fm) {
    	// The width of 'm' counts as one column; 10 when no metrics are given.
    	if (fm == null)
    		return 10;
    	return fm.charWidth('m');
    }

    /**
     * preferredSize
     * 
     * @return Dimension
     */
    @Override
	public Dimension preferredSize() {

	    	// With a label, width is the wider of label and icon, and height stacks the label, the
	    	// icon and 12 pixels of gap; e.g. a 32 by 32 icon and a 50 by 23 label give 50 by 67.
	    	if (labelIsVisible) {
               Dimension dlabel = measure();
               return new Dimension(Math.max(dlabel.width, currIcon.getIconWidth()),
                           dlabel.height + currIcon.getIconHeight() + 12);
	    	} else {
               return new Dimension(currIcon.getIconWidth(),
                                    currIcon.getIconHeight());
	    }
    }

    /**
     * minimumSize
     * 
     * @return Dimension
     */
    @Override
	public Dimension minimumSize() {
        // Minimum equals preferred, so layouts that honor it keep room for the whole icon and
        // label.
        return preferredSize();
    }


    /**
     * paint
     * 
     * @param g Graphics
     */
    @Override
	public void paint(Graphics g) {
        int x = 0, y = 0;
        Dimension size = getSize();

    	// Center horizontally
    	if (size.width > currIcon.getIconWidth())
    	x += (size.width - currIcon.getIconWidth())/2;
        // Centered vertically too; when the component is smaller than the icon the offset stays 0
        // and the icon is drawn from the top-left edge.
        if (size.height > currIcon.getIconHeight())
    	y += (size.height - currIcon.getIconHeight())/2;

        currIcon.paintIcon(this, g, x, y);

        // The label is drawn in black whatever the foreground color.
        g.setColor(Color.black);
        // Draw label, if any
        	if (labelIsVisible) {
	        Dimension dlabel = measure();
	        // Centered on the component's width; a label wider than the component gets a negative
	        // x and is cut on both sides.
	        x = (size.width - dlabel.width) / 2;

	        // The baseline sits 10 pixels below the icon's bottom edge.
	        y += (currIcon.getIconHeight() + 10);

	        g.drawString(label, x, y);
        }
    }

}
