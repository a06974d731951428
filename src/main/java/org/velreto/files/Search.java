/*
 * Compiles the wildcard pattern once, in the constructor. find then walks each path entry,
 * recursing through directories with a slash-joined relative prefix or reading jar and zip entry
 * names. Every name goes through add, which keeps only .class names and turns them into dotted
 * form. Each find call builds a fresh list, so calls are independent.
 */
package org.velreto.files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.velreto.psuedoGestalt.context.RunnerContext;

/**
 * Looks for classes by name along a class path: each entry, separated by path.separator, is a
 * class directory or a jar or zip file. Empty entries and missing files are skipped.
 */
public class Search {

	static final String sep = System.getProperty("path.separator");

	String path;
	Pattern pattern;
	boolean exact;

	/**
	 * A "*" in the pattern stands for any run of characters, sub-packages included. With exact the
	 * whole dotted class name must match, otherwise a match anywhere in it will do. The callers
	 * pass option1, option3 and option4 false and option2 empty; none of them selects anything
	 * here.
	 */
	public Search(String path, RunnerContext context, String pattern, boolean option1,
			Vector<String> option2, boolean option3, boolean exact, boolean option4) {
		this.path = path;
		this.exact = exact;
		StringBuilder regex = new StringBuilder();
		// Limit -1 keeps empty pieces, so "a.b.*" splits into "a.b." and "" and becomes the quoted
		// text a.b. followed by .*. The length test works even for an empty first piece, because
		// quote never returns an empty string.
		for (String part: pattern.split("[*]", -1)) {
			if (regex.length() > 0) regex.append(".*");
			regex.append(Pattern.quote(part));
		}
		this.pattern = Pattern.compile(regex.toString());
	}

	/**
	 * Returns an ArrayList of the dotted names of the matching class files, in path order, or null
	 * when nothing matches.
	 */
	public Object find() {
		ArrayList<String> found = new ArrayList<String>();
		// split drops trailing empty entries, and a leading one is skipped below. An entry that is
		// neither a directory nor a file, such as a missing jar, is passed over.
		for (String entry: path.split(Pattern.quote(sep))) {
			if (entry.isEmpty()) continue;
			File file = new File(entry);
			try {
				if (file.isDirectory()) {
					findInDirectory(file, "", found);
				} else if (file.isFile()) {
					findInArchive(file, found);
				}
			} catch (IOException ioex) {
				// A failing archive is reported, and the remaining entries are still searched.
				ioex.printStackTrace();
			}
		}
		return found.isEmpty() ? null : found;
	}

	private void findInDirectory(File dir, String prefix, ArrayList<String> found) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable directory, and it gives no fixed order, so
		// matches within one directory may come in any order.
		if (files == null) return;
		for (File file: files) {
			if (file.isDirectory()) {
				findInDirectory(file, prefix + file.getName() + "/", found);
			} else {
				add(prefix + file.getName(), found);
			}
		}
	}

	private void findInArchive(File archive, ArrayList<String> found) throws IOException {
		String name = archive.getName().toLowerCase();
		if (!name.endsWith(".jar") && !name.endsWith(".zip")) return;
		try (ZipFile zip = new ZipFile(archive)) {
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				add(entries.nextElement().getName(), found);
			}
		}
	}

	/**
	 * Adds a class file's dotted name when it matches.
	 */
	private void add(String fileName, ArrayList<String> found) {
		if (!fileName.endsWith(".class")) return;
		// Drops the six characters of .class, so a/b/C.class becomes a.b.C.
		String className = fileName.substring(0, fileName.length() - 6).replace('/', '.');
		if (exact ? pattern.matcher(className).matches() : pattern.matcher(className).find()) {
			found.add(className);
		}
	}
}
