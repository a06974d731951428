/*
 * The public constructor first sizes the offscreen image from the given graphics' clip. It then
 * wraps that image's own Graphics2D, and getImage returns the image all drawing went to.
 */
package org.velreto.widgets;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.DebugGraphics;

/**
 * A Graphics whose drawing lands in an indexed offscreen image the size of the given graphics'
 * clip, so that the pixels can be grabbed as bytes.
 */
public class IconGraphics extends DebugGraphics {

	private final BufferedImage image;

	public IconGraphics(Graphics g) {
		this(offscreen(g));
	}

	private IconGraphics(BufferedImage image) {
		super(image.createGraphics());
		this.image = image;
	}

	private static BufferedImage offscreen(Graphics g) {
		Rectangle r = g == null ? null : g.getClipBounds();
		// A null graphics, or a missing or empty clip, falls back to 1 by 1, since an image needs
		// a positive size.
		if (r == null || r.isEmpty()) r = new Rectangle(1, 1);
		return new BufferedImage(r.width, r.height, BufferedImage.TYPE_BYTE_INDEXED);
	}

	public Image getImage() {
		return image;
	}
}
