/*
 * Strips every ActionListener from a Swing button, radio button or combo box and returns the same
 * component it was given, leaving other listener types attached.
 */
package org.veltenia.rgsu.ui.common.util;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class ResetUtil{
	
	public JButton resetButton(JButton button){
		
		 // The listeners are read into an array first, so removing them one by one does not
		 // disturb the loop.
		 ActionListener[] actionListeners = button.getActionListeners();
		 for (ActionListener actionListener : actionListeners) {
		     button.removeActionListener(actionListener);
		 }
		 return button;
	}
	
	public JRadioButton resetRadioButton(JRadioButton button){
		
		 ActionListener[] actionListeners = button.getActionListeners();
		 for (ActionListener actionListener : actionListeners) {
		     button.removeActionListener(actionListener);
		 }
		 return button;
	}
	
	
	
	
	
	public JComboBox resetJComboListeners(JComboBox jComboBox) {
		 ActionListener[] actionListeners = jComboBox.getActionListeners();
		 for (ActionListener actionListener : actionListeners) {
			 jComboBox.removeActionListener(actionListener);
		}
		 return jComboBox;
	}

	
	
}
