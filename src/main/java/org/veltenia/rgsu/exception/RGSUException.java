package org.veltenia.rgsu.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Signals that exception has occurred in RGSU utility. Wraps Exceptions
 * occurred in RGSU utility. The original exception and its messages will not
 * lost because RGSUException makes link to original exception.
 * 
 */
public class RGSUException extends Exception {

	private static final long serialVersionUID = 1L;

	public RGSUException() {
		super("Error occurred in application.");
	}

	public RGSUException(String sMessage) {
		super(sMessage);
		this.sMessage = sMessage;
	}

	public RGSUException(Throwable objMessage) {
		super(objMessage);
		this.cause = objMessage;
	}

	public RGSUException(String sMessage, JFrame jframe) {
		super("Error occurred in RGSU application.");
		this.sMessage = sMessage;
		showMessage(jframe);
	}

	public static final String DEBUG = "DEBUG", INFO = "INFO", WARN = "WARN",
			ERROR = "ERROR", FATAL = "FATAL";

	String sMessage = null;

	JFrame jframe = null;
	protected Throwable cause;

	/**
	 * Returns the message of this <code>Throwable</code> and cause of this
	 * <code>Throwable</code>.
	 * 
	 * @return The message of this <code>Throwable</code> and cause of this
	 *         <code>Throwable</code>.
	 */
	@Override
	public String getMessage() {
		String sMsg = super.getMessage(), sChildMessage = null;
		Throwable objParent = this, objChild = null;

		while ((objChild = getNestedException(objParent)) != null) {
			sChildMessage = objChild.getMessage();
			if (sChildMessage != null) {
				if (sMsg != null)
					sMsg += ": " + sChildMessage;
				else
					sMsg = sChildMessage;
			}

			if (objChild instanceof RGSUException)
				break;

			objParent = objChild;
		}

		return sMsg;
	}

	/**
	 * Prints this <code>Throwable</code> and its stack trace to the standard
	 * error stream, followed by the stack traces of the nested
	 * <code>Throwable</code>s. Printing stops after the first nested
	 * <code>RGSUException</code>.
	 */
	@Override
	public void printStackTrace() {
		super.printStackTrace();

		Throwable objParent = this, objChild = null;

		while ((objChild = getNestedException(objParent)) != null) {
			if (objChild == null)
				continue;

			objChild.printStackTrace();

			if (objChild instanceof RGSUException)
				break;

			objParent = objChild;
		}
	}

	/**
	 * Prints this <code>Throwable</code> and its stack trace to the specified
	 * print stream. Each nested <code>Throwable</code> is printed after the
	 * words "Caused by: ".
	 * 
	 * @param objPS
	 *            The print stream to be used for printing.
	 * 
	 * @see java.lang.Throwable#printStackTrace(PrintStream)
	 */
	@Override
	public void printStackTrace(PrintStream objPS) {
		super.printStackTrace(objPS);

		Throwable objParent = this, objChild = null;

		while ((objChild = getNestedException(objParent)) != null) {
			if (objChild == null)
				continue;

			objPS.print("Caused by: ");
			objChild.printStackTrace(objPS);

			if (objChild instanceof RGSUException)
				break;

			objParent = objChild;
		}
	}

	@Override
	public void printStackTrace(PrintWriter objPW) {
		super.printStackTrace(objPW);

		Throwable objParent = this, objChild = null;

		while ((objChild = getNestedException(objParent)) != null) {
			if (objChild == null)
				continue;

			objPW.print("Caused by: ");
			objChild.printStackTrace(objPW);

			if (objChild instanceof RGSUException)
				break;

			objParent = objChild;
		}
	}

	@Override
	public Throwable getCause() {
		return this.cause;
	}

	/**
	 * 
	 * @purpose Shows exception messages as Dialog box.
	 */
	public void showMessage(JFrame jframe) {
		JOptionPane.showMessageDialog(jframe, sMessage, "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * 
	 * @purpose Shows exception messages as Dialog box.
	 */
	public void showMessage(JDialog jDialog) {
		JOptionPane.showMessageDialog(jDialog, sMessage, "Error",
				JOptionPane.ERROR_MESSAGE);
	}

	private static Throwable getNestedException(Throwable objEx) {
		if (objEx instanceof RGSUException)
			return ((RGSUException) objEx).getCause();

		return null;
	}
}
