/*
 * Defines the checked exception used by the validation code, which can also show its message as a
 * Swing error dialog. Besides the usual Throwable message it keeps sMessage, the text shown by
 * showMessage. It overrides getMessage, getCause and the three printStackTrace variants so that
 * they walk a nested chain through getNestedException. That chain follows only the protected cause
 * field of RVALException instances, and every walk stops after the first nested RVALException,
 * whose own overrides already cover the rest. The constructor that takes a JFrame shows the dialog
 * while the exception is being built, before it is ever thrown.
 */
package org.veltenia.rgsu.validation.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class represents an exception raised by the RGSU validation.
 */
public class RVALException extends java.lang.Exception {
    private static final long serialVersionUID = 1L;

    public static final String DEBUG = "DEBUG";

    public static final String INFO = "INFO";

    public static final String WARN = "WARN";

    public static final String ERROR = "ERROR";

    public static final String FATAL = "FATAL";

    /**
     * Nested exception returned by getCause and followed by the chain walks. The Throwable
     * constructor assigns it; the other constructors leave it null.
     */
    protected Throwable cause;

    /**
     * Text for the error dialog, kept apart from the Throwable message. It is null after the
     * no-argument and Throwable constructors, so showMessage then passes null as the dialog
     * message.
     */
    String sMessage = null;

    JFrame jframe = null;

    /**
     * Creates an RVALException.
     */
    public RVALException() {
        super("Error occurred in application.");

    }

    /**
     * Creates an RVALException with a message.
     * 
     * @param sMessage
     *            A message describing the exception. Can be null.
     */
    public RVALException(String sMessage) {
        super(sMessage);
        // Stored in both places so that getMessage and the dialog show the same text.
        this.sMessage = sMessage;
    }

    /**
     * Creates an RVALException with a <code>java.lang.Throwable</code> object
     * as the context of the exception.
     * 
     * @param objMessage
     *            A <code>java.lang.Throwable</code> object describing the
     *            context of the exception. Can be null.
     */
    public RVALException(Throwable objMessage) {
        // Throwable's cause constructor sets the superclass message to the cause's toString, so
        // getMessage starts from that text.
        super(objMessage);
        this.cause = objMessage;
    }

    /**
     * Creates an RVALException with an associated error message and shows
     * that message as a pop-up.
     * 
     * @param sMessage
     *            The message to show.
     * @param jframe
     *            The parent frame of the pop-up.
     */
    public RVALException(String sMessage, JFrame jframe) {
        // The superclass message is fixed, so getMessage and stack traces show this generic text
        // while the caller's text goes only to sMessage and the dialog.
        super("Error occurred in RGSU application.");
        this.sMessage = sMessage;
        // showMessageDialog is modal, so construction blocks until the user closes the dialog. In
        // a headless environment it throws HeadlessException instead.
        showMessage(jframe);
    }

    /**
     * Starts from the superclass message and appends ": " plus the nested message.
     * getNestedException returns null for anything that is not an RVALException, so the loop
     * appends at most one nested message. For example, message "A" with an RVALException cause
     * whose message is "B" gives "A: B", and a null own message gives just "B".
     */
    public String getMessage() {
        String sMsg = super.getMessage();
        String sChildMessage = null;

        Throwable objParent = this;
        Throwable objChild = null;

        while ((objChild = getNestedException(objParent)) != null) {
            sChildMessage = objChild.getMessage();

            if (sChildMessage != null) {
                // A null own message is replaced by the nested one rather than producing "null:
                // ...".
                sMsg = (sMsg != null) ? sMsg + ": " + sChildMessage : sChildMessage;
            }

            // The nested RVALException's own getMessage has already appended its chain, so going
            // on would repeat it.
            if (objChild instanceof RVALException) { // nothing to unwrap further
                break;
            }

            objParent = objChild;
        }

        return sMsg;
    }

    /**
     * Prints this trace, then the nested trace with no "Caused by: " prefix, unlike the stream and
     * writer overloads. A nested RVALException prints its own chain through this same override,
     * hence the break.
     */
    public void printStackTrace() {
        super.printStackTrace();

        Throwable objParent = this;
        Throwable objChild = null;

        while ((objChild = getNestedException(objParent)) != null) {
            if (objChild != null) {
                objChild.printStackTrace();

                if (objChild instanceof RVALException) {
                    // nothing to unwrap further
                    break;
                }

                objParent = objChild;
            }
        }
    }

    /**
     * Same walk as printStackTrace(), but it writes to the given stream and puts "Caused by: "
     * before each nested trace. objPS is used directly and must not be null.
     */
    public void printStackTrace(PrintStream objPS) {
        super.printStackTrace(objPS);

        Throwable objParent = this;
        Throwable objChild = null;

        while ((objChild = getNestedException(objParent)) != null) {
            if (objChild != null) {
                objPS.print("Caused by: ");
                objChild.printStackTrace(objPS);

                if (objChild instanceof RVALException) {
                    // nothing to unwrap further
                    break;
                }

                objParent = objChild;
            }
        }
    }

    /**
     * Writer counterpart of the PrintStream overload, with the same "Caused by: " prefix and break
     * rule.
     */
    public void printStackTrace(PrintWriter objPW) {
        super.printStackTrace(objPW);

        Throwable objParent = this;
        Throwable objChild = null;

        while ((objChild = getNestedException(objParent)) != null) {
            if (objChild != null) {
                objPW.print("Caused by: ");
                objChild.printStackTrace(objPW);

                if (objChild instanceof RVALException) {
                    // nothing to unwrap further
                    break;
                }

                objParent = objChild;
            }
        }
    }

    /**
     * Returns the cause field rather than the cause stored by the superclass constructor;
     * getNestedException relies on this override.
     */
    public Throwable getCause() {
        return cause;
    }

    /**
     * Show Message as Popup.
     * 
     * @param jframe
     *            The parent frame of the pop-up.
     */
    public void showMessage(JFrame jframe) {
        // A null jframe is allowed; JOptionPane then places the dialog relative to a default
        // frame.
        JOptionPane.showMessageDialog(jframe, sMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Shows Message as pop-up.
     * 
     * @param dialog
     *            The parent dialog of the pop-up.
     */
    public void showMessage(JDialog dialog) {
        // Same dialog, placed relative to the given JDialog instead of a frame.
        JOptionPane.showMessageDialog(dialog, sMessage, "Error", JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This method get Nested Exception
     * 
     * @param objEx
     *            Throwable object
     * @return Throwable object, - Nested Exception
     */
    private static Throwable getNestedException(Throwable objEx) {
        // Only an RVALException exposes a nested exception; any other Throwable, or null, ends a
        // chain walk.
        if (objEx instanceof RVALException) {
            return ((RVALException) objEx).getCause();
        }
        return null;
    }
}
