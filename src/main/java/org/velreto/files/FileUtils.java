/*
 * Static helpers over JVM system properties; nothing here keeps state.
 */
package org.velreto.files;

/**
 * File and directory helpers.
 */
public class FileUtils {

	/**
	 * The JVM's extension directories (java.ext.dirs), or null where the JVM has none.
	 */
	public static String getExtDirs() {
		return System.getProperty("java.ext.dirs");
	}
}
