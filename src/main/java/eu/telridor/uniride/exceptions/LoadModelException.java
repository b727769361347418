/*
 * Checked exception with no members beyond a serialization version identifier.
 */
package eu.telridor.uniride.exceptions;

public class LoadModelException extends Exception {

	private static final long serialVersionUID = 7362088710678149893L;

}
