/*
 * Callback receiving log lines, error lines and the current status text.
 */
package xPrint.support;

public interface xLogmanager {
	public void printLn(String outText);

	public void printErr(String outText);

	public void setStatus(String outText);
}
