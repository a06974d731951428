/*
 * Each getInstance call makes a new wrapper, but the JDK returns the same named java.util.logging
 * logger, so levels set there apply to every wrapper of that name.
 */
package org.velreto.logging;

import java.util.logging.Level;

/**
 * Hands each call on to the java.util.logging logger of the same name: debug is FINE, error is
 * SEVERE.
 */
public class Logger implements LoggerInterface {

	private final java.util.logging.Logger logger;

	private Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	public static LoggerInterface getInstance(String name) {
		return new Logger(name);
	}

	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(String message) {
		logger.fine(message);
	}

	public void error(String message) {
		logger.severe(message);
	}
}
