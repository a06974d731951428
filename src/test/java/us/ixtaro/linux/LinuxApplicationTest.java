/*
 * Checks which per-user folders LinuxApplication reports under a temporary home directory, and
 * that it creates them there. The user.home property is swapped for the temp directory before the
 * application is built and restored afterwards.
 */
package us.ixtaro.linux;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import us.ixtaro.hp.common.DataTypes;

class LinuxApplicationTest {

	@Test
	void foldersUnderUserHome(@TempDir Path home) {
		String userHome = System.getProperty("user.home");
		System.setProperty("user.home", home.toString());
		try {
			LinuxApplication app = new LinuxApplication();
			assertEquals(home.resolve(".HalfPipe"), app.getFolder(DataTypes.USER));
			assertEquals(home.resolve("Documents/HalfPipe"), app.getFolder(DataTypes.DOCUMENTS));
			// Both folders must exist on disk after getFolder returns, not merely be named.
			assertTrue(Files.isDirectory(home.resolve(".HalfPipe")));
			assertTrue(Files.isDirectory(home.resolve("Documents/HalfPipe")));
			// PERMANENT and LOG have no folder here and must give null.
			assertNull(app.getFolder(DataTypes.PERMANENT));
			assertNull(app.getFolder(DataTypes.LOG));
		} finally {
			System.setProperty("user.home", userHome);
		}
	}
}
