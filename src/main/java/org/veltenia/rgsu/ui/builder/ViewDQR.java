/*
 * Builds a Swing panel where the user picks a DQR XML file and, optionally, a report XML file,
 * then opens a tree view built from them. getViewDQR lays out three absolutely positioned
 * sub-panels once and caches the result. The two browse buttons write a chosen path into their own
 * text field, and the view button reads both fields. On view, the DQR file is read by
 * ReadingDQRXML, and when a report file is given its name must match the name that read returns
 * before JTreeCreationController is run. The listeners use the frame stored by getViewDQR for
 * dialogs and cursor changes, so getViewDQR must be called before any button is used.
 */
package org.veltenia.rgsu.ui.builder;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;
import org.veltenia.rgsu.controller.JTreeCreationController;
import org.veltenia.rgsu.validation.exception.RVALException;
import org.veltenia.rgsu.vo.ui.ImportFileDetailsVO;
import org.veltenia.rgsu.vo.ui.ImportOptionsDetailsVO;
import org.veltenia.rgsu.xml.ReadingDQRXML;

/**
 * Widgets are kept in fields so the inner listener classes can read the text fields, panel and
 * frame after getViewDQR returns.
 */
public class ViewDQR {

	Logger logger = Logger.getLogger(ViewDQR.class);	
	private JPanel viewDQRPanel = null;
    private JPanel topPanel = null;
    private JPanel middelPanel = null;
    private JPanel rightPanel = null;
    
    
    private JTextField dqrFileLocation = null;
    private JTextField xmlFileLocation  = null;
    
    private JPanel fileChooserPanel = new JPanel();
    
    /**
     * A new instance is made on every view attempt and only written to here.
     */
    private ImportOptionsDetailsVO importOptionsDetailsVO;
    private JFrame jFrame = null;
    
    /**
     * Set to true while the wait cursor is shown during a view attempt and back to false whenever
     * the default cursor is restored.
     */
    private boolean waitCursorIsShowing;
    private Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
	private Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
    
	  
	 /**
	  * Assigned in getViewDQR; the focus listeners refer to these fields, so they must be set
	  * before any focus event fires.
	  */
	 JButton browseButton1 = null;
	 JButton browseButton2 = null;
	 
	 JButton viewDQRButton = null;
	 
	 
	 
	 /**
	  * Later calls return the same panel, because widgets are built only while viewDQRPanel is
	  * null; the frame is stored on every call, so the listeners use the most recent one. Every
	  * container uses a null layout, so the locations and sizes set here are the only thing
	  * placing each widget.
	  */
	 public JPanel getViewDQR(JFrame jFrame)
	 {
		 URL viewDQRButtonImage = null;
		 URL browseButtonImage = null;
		 ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		 this.jFrame = jFrame;
		  
	    if(viewDQRPanel == null)
	    {
	    	viewDQRPanel = new JPanel(null);
	    	
	    	topPanel = new JPanel();
	        topPanel.setLayout(null);
	        
	    	middelPanel = new JPanel(null);
	    	middelPanel.setLayout(null);
	    	
	        rightPanel = new JPanel();
	        rightPanel.setLayout(null);
	        
	    	
	    	dqrFileLocation = new JTextField(40);
	    	dqrFileLocation.setLocation(35, 30);
	    	dqrFileLocation.setSize(200, 20);
	    	
	    	// The same image URL is reused for the second browse button below.
	    	browseButtonImage = classLoader.getResource("images/btn_browse.gif");
			browseButton1 = new JButton(new ImageIcon(browseButtonImage));
	    	browseButton1.setLocation(250,30);
	    	browseButton1.setSize(71, 20);
		browseButton1.setBackground(Color.decode("#CDC9C9"));
			// A red border marks the focused button and a gray one the unfocused button; the same
			// pattern is repeated for the other two buttons.
			browseButton1.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
					browseButton1.setBorder(new LineBorder(Color.GRAY));
					
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					browseButton1.setBorder(new LineBorder(Color.RED));
					
				}
			});
	    	
	    	// Each browse button gets listeners bound to its own text field: one instance handles
	    	// the Enter key and a second handles clicks.
	    	browseButton1.addKeyListener(new BrowseButtonListener(dqrFileLocation));
	    	browseButton1.addActionListener(new BrowseButtonListener(dqrFileLocation));
	    	
	    	topPanel.add(dqrFileLocation);
	    	topPanel.add(browseButton1);
	    	topPanel.setLocation(40,40);
	    	topPanel.setSize(370, 65);
	    	topPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.decode("#CDC9C9")),"Select DQR File",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("",Font.BOLD,15)));
	    	topPanel.setBackground(Color.white);
	    	    	
	    	xmlFileLocation = new JTextField(40);
	    	xmlFileLocation.setLocation(35, 30);
	    	xmlFileLocation.setSize(200, 20);
	    	
	    	browseButton2 = new JButton(new ImageIcon(browseButtonImage));
	    	browseButton2.setLocation(250,30);
	    	browseButton2.setSize(71, 20);
			browseButton2.addFocusListener(new FocusListener() {

				@Override
				public void focusLost(FocusEvent e) {
					browseButton2.setBorder(new LineBorder(Color.GRAY));

				}

				@Override
				public void focusGained(FocusEvent e) {
					browseButton2.setBorder(new LineBorder(Color.RED));

				}
			});
	    	
	    	browseButton2.addKeyListener(new BrowseButtonListener(xmlFileLocation));
	    	browseButton2.addActionListener(new BrowseButtonListener(xmlFileLocation));
	    	middelPanel.add(xmlFileLocation);
	    	middelPanel.add(browseButton2);
	    	middelPanel.setLocation(40,150);
	    	middelPanel.setSize(370, 65);
	    	middelPanel.setBorder(BorderFactory.createTitledBorder(new LineBorder(Color.decode("#CDC9C9")),"Select Report XML file (Optional)",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,new Font("",Font.BOLD,15)));
	    	middelPanel.setBackground(Color.white);
	    	
	    	viewDQRButtonImage = classLoader.getResource("images/btn_viewdqr.gif");
	    	viewDQRButton = new JButton(new ImageIcon(viewDQRButtonImage));
	    	viewDQRButton.setActionCommand("XML Schema Validation");
	    	viewDQRButton.setLocation(20,16);
	    	viewDQRButton.setSize(83, 20);
	    	viewDQRButton.addFocusListener(new FocusListener() {
				
				@Override
				public void focusLost(FocusEvent e) {
					viewDQRButton.setBorder(new LineBorder(Color.GRAY));
					
				}
				
				@Override
				public void focusGained(FocusEvent e) {
					viewDQRButton.setBorder(new LineBorder(Color.RED));
					
				}
			});
	    	
	    	// Separate key and action listener instances both call doIt, so a click or the Enter
	    	// key starts a view attempt.
	    	viewDQRButton.addKeyListener(new ViewDQRButtonListener()) ;
	    	viewDQRButton.addActionListener(new ViewDQRButtonListener());
	    	rightPanel.add(viewDQRButton);
	    	rightPanel.setLocation(460,165);
	    	rightPanel.setSize(200,50);
	    	rightPanel.setBackground(Color.white);
	    	
            viewDQRPanel.setBackground(Color.white);
	    	
	    	viewDQRPanel.add(topPanel);
	    	viewDQRPanel.add(middelPanel);	    	
	    	viewDQRPanel.add(rightPanel);
	    	
	    }
		return viewDQRPanel;
		 
    }
    
	 
	 
	 /**
	  * Checks the entered paths and builds the tree; every exit path, including early returns and
	  * failures, restores the default cursor.
	  */
	 class ViewDQRButtonListener implements ActionListener, KeyListener
	 {

		public void doIt()
		{
			try 
			{
				
				// The wait cursor is shown before any check, which is why each early return below
				// must reset it.
				waitCursorIsShowing = true;
				jFrame.setCursor(waitCursor);
				importOptionsDetailsVO = new ImportOptionsDetailsVO();
				importOptionsDetailsVO.setFrame(jFrame);
				importOptionsDetailsVO.setParentpanel(viewDQRPanel);
				importOptionsDetailsVO.setDqrFileLocation(dqrFileLocation.getText());
				importOptionsDetailsVO.setXmlFileLocation(xmlFileLocation.getText());
				
				// Both directory setters receive the full file path text, not a parent directory.
				ImportFileDetailsVO importFileDetailsVO = new ImportFileDetailsVO();
				importFileDetailsVO.setXmlFileLocation(xmlFileLocation.getText());
				importFileDetailsVO.setDqrFileLocation(dqrFileLocation.getText());
				importFileDetailsVO.setXmlDirectory(xmlFileLocation.getText());
				importFileDetailsVO.setDQRDirectory(dqrFileLocation.getText());
				importFileDetailsVO.setFrame(jFrame);
				importFileDetailsVO.setPanel(viewDQRPanel);
				
				String xmlFile = xmlFileLocation.getText();
				String dqrXmlFile = dqrFileLocation.getText();
				if((dqrXmlFile == null) || (dqrXmlFile.equalsIgnoreCase("")))
				{
					JOptionPane.showMessageDialog(jFrame, "Please Select DQR XML File.", "Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}
				String xmlFileName=null;
				//First Step Validation DQR XML
				ReadingDQRXML rdXML = new ReadingDQRXML(dqrXmlFile);
				String fileName=null;
				try
				{
					fileName = rdXML.readXML();
				}
				
				catch(RVALException e)
				{
					JOptionPane.showMessageDialog(jFrame, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}
				
				if(fileName == null)
				{
					JOptionPane.showMessageDialog(jFrame, "Please Select Valid DQR XML.", "Error", JOptionPane.ERROR_MESSAGE);
					waitCursorIsShowing = false;
					jFrame.setCursor(defaultCursor);
					return;
				}
				
				// The report XML is optional, so the name check runs only when its field is
				// non-empty.
				if(!((xmlFile == null) || (xmlFile.equalsIgnoreCase(""))))
				{
					try
					{
							// Keeps the text after the last separator, e.g. "/data/report.xml"
							// with "/" gives index 5 and "report.xml"; with no separator
							// lastIndexOf returns -1 and the whole text is kept.
							int i = xmlFile.lastIndexOf(File.separator);
							xmlFileName = xmlFile.substring(i+1);
					}
					catch(IndexOutOfBoundsException ibe)
					{
						logger.error("Problem in ViewDQRButtonListener method.");
						logger.debug("Index Out Of Bounds Exception : "+ibe.getMessage());
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
					}
					catch(Exception e)
					{
						logger.error("Problem in ViewDQRButtonListener method.");
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						logger.debug("Exception : "+e.getMessage());
					}
					
					// The comparison ignores case, so "Report.XML" matches a DQR naming
					// "report.xml".
					if(!(xmlFileName.equalsIgnoreCase(fileName)))
					{
						JOptionPane.showMessageDialog(jFrame, "Please Select Correct XML.", "Error", JOptionPane.ERROR_MESSAGE);
						waitCursorIsShowing = false;
						jFrame.setCursor(defaultCursor);
						return;
					}
				}
				
				// Reached only when the DQR was read successfully and the report name matched or
				// no report was given.
				JTreeCreationController jTreeController = new JTreeCreationController(importFileDetailsVO);
				jTreeController.actionPerformed();
                
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
			}
			catch ( Exception e )
			{
				logger.error("Problem in creating DQR Tree.");
				logger.debug("Exception : "+e.getMessage());
				waitCursorIsShowing = false;
				jFrame.setCursor(defaultCursor);
				JOptionPane.showMessageDialog(jFrame, "Problem in creating DQR Tree.", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		
		@Override
		public void actionPerformed(ActionEvent e) {
			doIt();
		}

		@Override
		public void keyTyped(KeyEvent e) {
			
		}

		@Override
		public void keyReleased(KeyEvent e) {
			
		}

		/**
		 * Only Enter starts a view attempt; other keys are ignored.
		 */
		@Override
		public void keyPressed(KeyEvent e) {
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				doIt();
			}
		}
		 
	 }
	 
	 /**
	  * Opens a file chooser and writes the chosen path into the text field given to the
	  * constructor.
	  */
	 public class BrowseButtonListener implements ActionListener,KeyListener {
		 private JTextField file;
				
		  
		 public BrowseButtonListener(JTextField file)
		 {
			 this.file = file;
		 }
		 
		 public void doIt()
		 {
			// This is a static Swing setting, so it also applies to every dialog created later.
			JDialog.setDefaultLookAndFeelDecorated(true);
			JFileChooser fc = new JFileChooser();
			int returnVal = fc.showOpenDialog(fileChooserPanel);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				// The path is joined from the chooser's current directory, the separator and the
				// file name, e.g. directory "/data" and file "dqr.xml" give "/data/dqr.xml".
				file.setText(fc.getCurrentDirectory().toString().concat(
						File.separator).concat(fc.getSelectedFile().getName()));
							
						// After any selection, both fields are read and the file-name part of each
						// non-empty one is logged, using the same last-separator split as the view
						// listener; xmlFile serves only that logging.
						String xmlFileLoc	= xmlFileLocation.getText();
						String dqrFileLoc	= dqrFileLocation.getText();
						
						String xmlFile = null;
						if (xmlFileLoc.length() != 0) {
							String separator = File.separator;
							int length = xmlFileLoc.length();
							int index = xmlFileLoc.lastIndexOf(separator);
							// With no separator, index is -1 and the substring from 0 keeps the
							// whole text.
							xmlFile = xmlFileLoc.substring(index + 1, length);
							logger.info("Selected XML File: " + xmlFile);
						}
						if (dqrFileLoc.length() != 0) {
							String separator = File.separator;
							int length = dqrFileLoc.length();
							int index = dqrFileLoc.lastIndexOf(separator);
							xmlFile = dqrFileLoc.substring(index + 1, length);
							logger.info("Selected DQRError File: " + xmlFile);
						}
				
					} 
			
		 }

		@Override
		public void actionPerformed(ActionEvent e) 
		{
			doIt();
		}

		@Override
		public void keyTyped(KeyEvent arg0) {
			
		}

		@Override
		public void keyReleased(KeyEvent arg0) {
			
		}

		/**
		 * Only Enter opens the chooser from the keyboard; other keys do nothing.
		 */
		@Override
		public void keyPressed(KeyEvent e) 
		{
			if(e.getKeyCode() == KeyEvent.VK_ENTER)
			{
				doIt();
			}
		}
	}

	 	
}
