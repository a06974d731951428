/*
 * Declares the window operations a frame implementation offers: title, menu bar, packing, stacking
 * order and visibility.
 */
package org.velreto.widgets;

public interface FrameInterface {
	
	public void setMenuBarInterface(MenuBarInterface mb);
	
	public MenuBarInterface getMenuBarInterface();
	
	public String getTitle();

    public void setTitle(String title);
    
    public void pack();
    
    public void toFront();
    
    public void toBack();
    
    public void setVisible(boolean b);
	
}
