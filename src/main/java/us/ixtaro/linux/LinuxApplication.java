/*
 * Maps folder requests from the shared Application base to paths under the user's home directory,
 * creating the user and documents folders on demand; the remaining hooks return null or do nothing
 * on Linux.
 */
package us.ixtaro.linux;

import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import us.ixtaro.hp.common.Application;
import us.ixtaro.hp.common.DataTypes;

public class LinuxApplication extends Application {

	@Override
	public OpenFilesHandler getOpenFilesHandler() {
		return null;
	}

	@Override
	public Path getFolder(DataTypes option) {
		try {
			if (option == DataTypes.USER) {
				Path user = Paths.get(System.getProperty("user.home"),
						".HalfPipe");
				if (Files.notExists(user))
					Files.createDirectories(user);
				return user;
			}
			if (option == DataTypes.PERMANENT)
				throw new UnsupportedOperationException(
						"PERMANENT not currently available for Linux");
			if (option == DataTypes.LOG)
				throw new UnsupportedOperationException(
						"LOG not currently available for Linux");
			// Any option other than USER and DOCUMENTS, including null, yields no folder.
			if (option != DataTypes.DOCUMENTS)
				return null;
			Path hp = Paths.get(System.getProperty("user.home"), "Documents",
					"HalfPipe");
			if (Files.notExists(hp)) {
				Files.createDirectories(hp);
			}
			return hp;
		} catch (Throwable tossed) {
			// The catch also swallows the UnsupportedOperationException thrown for PERMANENT and
			// LOG, so callers get null for those too.
			tossed.printStackTrace();
			return null;
		}
	}

	public static File getFolder(String extension) {
		return null;
	}

	@Override
	protected void doDropped(File[] files) {

	}

	public synchronized static void setReady(boolean ready) {
	}

}
