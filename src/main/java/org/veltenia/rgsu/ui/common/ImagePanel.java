/*
 * Swing panel that paints one image at its top-left corner and fixes its own size to that image's
 * pixel dimensions.
 */
package org.veltenia.rgsu.ui.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ImagePanel extends JPanel{
	private Image img;
	public ImagePanel(String imagename) {
	   this(new ImageIcon(imagename).getImage());
	}
	public ImagePanel(final Image img)
	{
		this.img = img;
		final Dimension size = new Dimension(img.getWidth(null), img.getHeight(null));
		// Preferred, minimum and maximum sizes are all pinned so that layout managers cannot
		// stretch or shrink the panel.
		this.setPreferredSize(size);
		this.setMinimumSize(size);
		this.setMaximumSize(size);
		this.setSize(size);
		this.setLayout(new BorderLayout());
	}
	
	@Override
	public void paintComponent(final Graphics g)
	{
		g.drawImage(img, 0, 0, null);
	}
}
