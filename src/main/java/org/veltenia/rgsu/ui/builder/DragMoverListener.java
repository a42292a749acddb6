/*
 * Lets the user drag a long label sideways or up and down inside the viewport that shows it.
 * SettingPanel registers one instance on a JViewport as mouse, mouse-motion and hierarchy
 * listener: a press remembers the point, each drag moves the view position by the mouse's
 * travel, kept within the label's bounds, and once the viewport is shown it gets the move cursor.
 */
package org.veltenia.rgsu.ui.builder;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;

import org.apache.log4j.Logger;

public class DragMoverListener extends MouseAdapter implements HierarchyListener {

	Logger logger = Logger.getLogger(DragMoverListener.class);

	/**
	 * The view of the viewport, whose size bounds the view position.
	 */
	private JComponent label;

	/**
	 * Point of the last press or drag, in viewport coordinates.
	 */
	private Point start = new Point();

	public DragMoverListener(JComponent label) {
		this.label = label;
	}

	public void mousePressed(MouseEvent e) {
		start = e.getPoint();
	}

	public void mouseDragged(MouseEvent e) {
		JViewport viewport = (JViewport) e.getSource();
		Point pt = e.getPoint();
		Point position = viewport.getViewPosition();
		// Moving the mouse left shows more of the label's right part, like dragging a sheet.
		int x = position.x + start.x - pt.x;
		int y = position.y + start.y - pt.y;
		int maxX = Math.max(0, label.getWidth() - viewport.getWidth());
		int maxY = Math.max(0, label.getHeight() - viewport.getHeight());
		viewport.setViewPosition(new Point(Math.max(0, Math.min(x, maxX)), Math.max(0,
				Math.min(y, maxY))));
		start = pt;
	}

	public void hierarchyChanged(HierarchyEvent e) {
		JComponent viewport = (JComponent) e.getSource();
		if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && viewport.isShowing()) {
			viewport.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
	}
}
