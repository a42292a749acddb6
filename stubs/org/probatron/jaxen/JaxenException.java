/*
 * Stand-in for the Probatron Schematron engine's XPath exception (the engine is not served by a
 * package registry): raised when a rule's XPath cannot be evaluated on the report.
 */
package org.probatron.jaxen;

public class JaxenException extends Exception {

	private static final long serialVersionUID = 1L;

	public JaxenException(String message, Throwable cause) {
		super(message, cause);
	}
}
