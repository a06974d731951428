/*
 * Shared color constants given as packed 0xRRGGBB values, so widgets can use them by name instead
 * of repeating the numbers.
 */
package org.velreto.widgets;

import java.awt.Color;

public class Colors {

	public final static Color LBLUE = new Color(0xccccff);
	public final static Color DBLUE = new Color(0x0000bb);
	public final static Color GRAY1 = new Color(0x444444);
	public final static Color GRAY2 = new Color(0x555555);
	public final static Color ITEM_GRAY = new Color(0xeeeeee);

}
