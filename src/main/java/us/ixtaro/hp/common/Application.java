/*
 * Subclasses supply all three; doDropped is protected, so it is reached only from subclasses or
 * this package.
 */
package us.ixtaro.hp.common;

import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.nio.file.Path;

/**
 * What each platform's application supplies: its open-files handler, its data folders and the
 * handling of dropped files.
 */
public abstract class Application {

	public abstract OpenFilesHandler getOpenFilesHandler();

	public abstract Path getFolder(DataTypes option);

	protected abstract void doDropped(File[] files);
}
