/*
 * Builds a temporary class directory and a jar, then joins them into one path together with an
 * empty and a missing entry. It checks exact and partial wildcard matches against that path.
 */
package org.velreto.files;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SearchTest {

	static Object find(String path, String pattern, boolean exact) {
		return new Search(path, null, pattern, false, new Vector<String>(), false, exact, false).find();
	}

	@Test
	void findsMatchingClassesInDirectoriesAndJarsAndSkipsEmptyOrMissingEntries(@TempDir Path tmp) throws Exception {
		Path classes = tmp.resolve("classes");
		Files.createDirectories(classes.resolve("a/b"));
		Files.createDirectories(classes.resolve("x"));
		Files.createFile(classes.resolve("a/b/C.class"));
		Files.createFile(classes.resolve("a/b/notes.txt"));
		Files.createFile(classes.resolve("x/Y.class"));
		Path jar = tmp.resolve("lib.jar");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(jar.toFile()))) {
			zip.putNextEntry(new ZipEntry("a/b/d/E.class"));
			zip.putNextEntry(new ZipEntry("z/F.class"));
		}
		// The leading empty string and missing.jar check that such entries are skipped without
		// errors.
		String path = String.join(File.pathSeparator, "", classes.toString(),
				tmp.resolve("missing.jar").toString(), jar.toString());

		// notes.txt is not a class, x.Y and z.F don't match, and the star reaches into sub-package
		// d. The directory comes first in the path, so its C precedes the jar's E.
		assertEquals(List.of("a.b.C", "a.b.d.E"), find(path, "a.b.*", true));
		assertNull(find(path, "q.*", true));
		// Exact matching needs the whole name, so b.C fails, while a partial match finds it inside
		// a.b.C.
		assertNull(find(path, "b.C", true));
		assertEquals(List.of("a.b.C"), find(path, "b.C", false));
	}
}
