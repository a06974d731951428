/*
 * Passed to Application.getFolder to choose which folder is returned.
 */
package us.ixtaro.hp.common;

/**
 * The kinds of data an application keeps in a folder of its own.
 */
public enum DataTypes {
	USER, PERMANENT, LOG, DOCUMENTS
}
