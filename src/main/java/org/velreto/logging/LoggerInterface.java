/*
 * Implemented by Logger, which maps these calls onto java.util.logging levels.
 */
package org.velreto.logging;

/**
 * Logging calls used by the widgets.
 */
public interface LoggerInterface {
	public boolean isDebugEnabled();
	public void debug(String message);
	public void error(String message);
}
