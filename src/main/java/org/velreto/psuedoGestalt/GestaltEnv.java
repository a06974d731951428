/*
 * Static reads of JVM system properties, looked up again on every call; nothing is cached.
 */
package org.velreto.psuedoGestalt;

/**
 * Facts about the running environment.
 */
public class GestaltEnv {

	/**
	 * The current class path.
	 */
	public static String currCPath() {
		return System.getProperty("java.class.path");
	}

	/**
	 * The running Java's version as a number: 1.8 for "1.8", 17 for "17".
	 */
	public static double getJavaVersion() {
		return Double.parseDouble(System.getProperty("java.specification.version"));
	}
}
