/*
 * Runs the Import File Details action for a Swing screen. The constructor copies the frame, panel,
 * report type and version out of an ImportFileDetailsVO. actionPerformed hands that same VO to a
 * DQRToJtreeHandler and shows any RVALException it raises in an error dialog on the frame.
 */
package org.veltenia.rgsu.controller;

import java.awt.Cursor;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.veltenia.rgsu.xml.DQRToJtreeHandler;

/**
 * @purpose This class contains logic for handling Import File Details action.
 * 
 */

public class JTreeCreationController {
	Logger logger = Logger.getLogger(JTreeCreationController.class);
	// Holds Import File Details VO
	ImportFileDetailsVO importFileDetailsVO;

	private javax.swing.JFrame jFrame = null;

	private javax.swing.JPanel jContentPane = null;
	private javax.swing.JPanel panel = null;

	private String sSelectedVersion;
	private String sReportType;

	private boolean waitCursorIsShowing;
	private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Both jContentPane and panel receive the value returned by the VO's getPanel.
	 */
	public JTreeCreationController(ImportFileDetailsVO importFileDetailsVO) {
		this.importFileDetailsVO = importFileDetailsVO;
		this.jFrame = importFileDetailsVO.getFrame();
		this.jContentPane = importFileDetailsVO.getPanel();
		this.sReportType = importFileDetailsVO.getReportType();
		this.sSelectedVersion = importFileDetailsVO.getVersion();
		this.panel = importFileDetailsVO.getPanel();
	}

	/**
	 * 
	 * @purpose Defines logic which gets executed for the Import File
	 *          Details action.
	 */
	public void actionPerformed() {
		try {
			// A new handler is built on each call, so nothing from an earlier run is kept in this
			// controller.
			DQRToJtreeHandler dqr = new DQRToJtreeHandler(importFileDetailsVO);
			dqr.DQRhandler();
		} catch (RVALException rvalEx) {
			JOptionPane.showMessageDialog(jFrame, rvalEx.getMessage(), "Error",
					JOptionPane.ERROR_MESSAGE);
			// Resets the frame cursor to the default after the error dialog closes, whatever
			// cursor was showing when the failure occurred.
			jFrame.setCursor(defaultCursor);
		}
	}

}
