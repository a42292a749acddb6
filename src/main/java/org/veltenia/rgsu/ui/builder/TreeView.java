/*
 * Rebuilds a supplied panel into a split view for DQR results: an empty scrollable tree area on
 * the left and a four-column error table on the right. The constructor copies the frame, target
 * panel and file locations from the options object, and getTreeView replaces the panel's contents
 * and repaints the frame.
 */
package org.veltenia.rgsu.ui.builder;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.veltenia.rgsu.vo.ui.ImportOptionsDetailsVO;

public class TreeView {
	private ImportOptionsDetailsVO importOptionsDetailsVO = null;
	private JFrame jFrame = null;
	private JPanel viewDQRPanel = null;
	private String dqrFileLocation = null;
	private String xmlFileLocation = null;
	private JPanel leftPanel = null;
	private JPanel rightPanel = null;
		
	/* 
	 * Constructor
	 */
	public TreeView(ImportOptionsDetailsVO importOptionsDetailsVO) {
		// The frame and panel taken here are the ones getTreeView later clears and repaints.
		this.importOptionsDetailsVO = importOptionsDetailsVO;
		this.jFrame = importOptionsDetailsVO.getFrame();
		this.viewDQRPanel = importOptionsDetailsVO.getParentpanel();
		this.dqrFileLocation = importOptionsDetailsVO.getDqrFileLocation();
		this.xmlFileLocation = importOptionsDetailsVO.getXmlFileLocation();
	}
	
	/**
	 * Rebuilds the DQR panel with a tree area on the left and an error
	 * detail table on the right.
	 **/
	public void getTreeView() {
		// Clearing first lets repeated calls replace the view instead of stacking new panels onto
		// the old ones.
		viewDQRPanel.removeAll();
		
		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
			
		rightPanel = new JPanel();
		rightPanel.setLayout(null);
		
		// The scroll pane is added empty; this method puts no tree into it.
		JScrollPane jtreeScroll = new JScrollPane();
		leftPanel.add(jtreeScroll, BorderLayout.CENTER);
		leftPanel.setLocation(5, 5);
		leftPanel.setSize(250, 385);
		leftPanel.setBackground(Color.white);
		
		String[] colName = new String[] { "Error Type", "Validation Rule",
				"Element", "Value" };
		// A fixed 4 by 4 table of empty cells; header names are set through the column model
		// below.
		JTable errorDetailTable = new JTable(4, 4);
		// With auto-resize off, the preferred widths below are kept and the table can scroll
		// horizontally.
		errorDetailTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int i = 0; i < 4; i++) {// set column headers
			errorDetailTable.getColumnModel().getColumn(i)
					.setHeaderValue(colName[i]);
			errorDetailTable.setRowHeight(30); // set row height
		}
		// Widths total 80 + 163 + 100 + 100 = 443 pixels, which fits the 447-pixel scroll pane.
		errorDetailTable.getColumnModel().getColumn(0).setPreferredWidth(80);// define
																				// individual
																				// column
																				// widths
		errorDetailTable.getColumnModel().getColumn(1).setPreferredWidth(163);
		errorDetailTable.getColumnModel().getColumn(2).setPreferredWidth(100);
		errorDetailTable.getColumnModel().getColumn(3).setPreferredWidth(100);
		errorDetailTable.setBackground(Color.white);
		JScrollPane errorDetail = new JScrollPane(errorDetailTable);
		errorDetail.setLocation(2, 2);
		errorDetail.setSize(447, 382);
		rightPanel.add(errorDetail);
		
		// The left panel spans x 5 to 255, so placing this one at 260 leaves a 5-pixel gap.
		rightPanel.setLocation(260, 5);
		rightPanel.setSize(450, 385);	
		
		viewDQRPanel.add(leftPanel);
		viewDQRPanel.add(rightPanel);
		jFrame.repaint();
	}
}
