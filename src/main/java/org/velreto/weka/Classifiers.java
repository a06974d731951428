/*
 * Lists the concrete Weka classifiers that can be found and prints them grouped by family. main
 * joins the current, boot and extension class paths and searches them for names matching
 * weka.classifiers.*, then has process load each name and add concrete Classifier types to one map
 * shared by both passes. It then loads the Weka packages, gathers their jars with
 * getWekaPackageJars, searches those and runs process again with the package loader. Finally it
 * prints each family and its members, and style colors those printed lines in a styled document.
 */
package org.velreto.weka;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.velreto.files.FileUtils;
import org.velreto.files.Search;
import org.velreto.psuedoGestalt.GestaltEnv;
import org.velreto.psuedoGestalt.context.RunnerContext;
import org.velreto.widgets.impl.StyledInterface;

import weka.classifiers.Classifier;
import weka.core.WekaPackageClassLoaderManager;

public class Classifiers implements StyledInterface {

	/**
	 * Platform path separator, used to join class path entries and package jars into one search
	 * path.
	 */
	static final String sep = System.getProperty("path.separator");
	private static final StyleContext sc = new StyleContext();
	private static final Style familyLabel = sc.addStyle("familyLabel", null);
	private static final Style familyText = sc.addStyle("familyText", null);
	private static final Style classifierText = sc.addStyle("classifierText", null);

	/**
	 * Passed to process to choose the loader: CLASSPATH resolves names with Class.forName, PACKAGE
	 * through WekaPackageClassLoaderManager.
	 */
	private static final boolean CLASSPATH = true;
	private static final boolean PACKAGE = false;

	static {
		// Colors that style applies to the printed lines: the Family label, the family name after
		// it, and the indented classifier names.
		StyleConstants.setForeground(familyLabel, Color.blue);
		StyleConstants.setForeground(familyText, new Color(0x009933));
		StyleConstants.setForeground(classifierText, Color.darkGray);
	}

	public Classifiers() {
	}

	static public void main(String[] args) {
		// Any Throwable, including the IllegalStateException thrown when nothing is found, is
		// printed by the outer catch instead of being propagated.
		try {
			boolean exact = true;
			RunnerContext context = null;
			boolean classPathHits = false;

			Class<Classifier> classifierInterface = null;
			try {
				classifierInterface = (Class<Classifier>) Class.forName("weka.classifiers.Classifier");
			} catch (ClassNotFoundException cnfe) {
				cnfe.printStackTrace();
				return;
			}
			Object result = null;
			HashMap<String,ArrayList<String>> classifiers = new HashMap<String,ArrayList<String>>();
			StringBuffer paths = new StringBuffer(GestaltEnv.currCPath());
			// The boot class path is appended only when this property is set, so runtimes that do
			// not define it skip it.
			String boot = System.getProperty("sun.boot.class.path");
			if (boot != null) paths.append(sep).append(boot);
			String ext = FileUtils.getExtDirs();
			if (ext != null) paths.append(sep).append(ext);
			String cpath = paths.toString();
			Search s = new Search(cpath, context, "weka.classifiers.*", false, new Vector<String>(), false, exact, false);
			result = s.find();
			if (result != null && result instanceof ArrayList<?>) classPathHits = true;
			ArrayList<String> listResult;
			// Only a list result from the class path search is accepted; any other result ends the
			// run through the outer catch.
			if (result instanceof ArrayList<?>) {
				listResult = (ArrayList<String>)result;
			} else {
				throw new IllegalStateException("Classifiers: no weka classifiers found");
			}
			process(listResult, classifierInterface, classifiers, CLASSPATH);
			// Weka packages are loaded before the second search, and the names that search finds
			// are then resolved through WekaPackageClassLoaderManager.
			weka.core.WekaPackageManager.loadPackages(false);
			final Path packages = Paths.get(System.getProperty("user.home"), "wekafiles", "packages");
			// The buffer is replaced so the second search covers only the package jars and not the
			// class path again.
			paths = new StringBuffer();
			getWekaPackageJars(packages, paths);
			cpath = paths.toString();
			s = new Search(cpath, context, "weka.classifiers.*", false, new Vector<String>(), false, exact, false);
			result = s.find();
			if (result == null && !classPathHits) {
				throw new IllegalStateException("Classifiers: no weka classifiers found");
			}
			listResult = (ArrayList<String>)result;
			// A null package result is allowed here because the class path search has already
			// supplied names.
			if (listResult != null) process(listResult, classifierInterface, classifiers, PACKAGE);
			// Families come out in HashMap order, so their order is not fixed from one run to the
			// next.
			for (String family: classifiers.keySet()) {
				System.out.println("Family: " + family);
				for (String classifier: classifiers.get(family)) {
					System.out.println("\t" + classifier);
				}
			}
			return;
		} catch (Throwable tossed) {
			tossed.printStackTrace();
		}
	}

	/**
	 * Resolves each name with the loader chosen by the classpath flag and files every concrete
	 * Classifier type under its family in the shared map. A name whose class cannot be loaded, or
	 * that throws an Exception, is skipped so the rest of the list still runs.
	 */
	private static void process(ArrayList<String> list, Class<Classifier> classifierInterface, HashMap<String,ArrayList<String>> classifiers, boolean classpath) {
		try {
			for (String name: list) {
			try {
			// MLRClassifier goes into family mlr by name alone, without loading its class; any
			// name containing .gui. is dropped.
			if (name.equals("weka.classifiers.mlr.MLRClassifier")) {
				ArrayList<String> mlrNames = classifiers.get("mlr");
				if (mlrNames == null) mlrNames = new ArrayList<String>();
				mlrNames.add("MLRClassifier");
				classifiers.put("mlr", mlrNames);
				continue;
			} else if (name.contains(".gui.")) {
				continue;
			}
			Class<?> clazz = null;
			if (classpath == CLASSPATH) {
				clazz = Class.forName(name);
			} else {
				clazz = WekaPackageClassLoaderManager.forName(name);
			} 
			if (classifierInterface.isAssignableFrom(clazz) && !clazz.isInterface()) {
				// Family rule: weka.classifiers.trees.J48 gives family "trees" and name "J48";
				// weka.classifiers.a.b.c.D gives family "a.b.c".
				String[] parts = clazz.getName().split("[.]");
				StringBuilder familyBuf = new StringBuilder();
				// Parts 0 and 1 are weka and classifiers, so the family joins parts 2 through the
				// third-last with dots and then adds the second-last; for weka.classifiers.X there
				// are 3 parts, the loop adds nothing, and the family is classifiers.
				for (int i = 2; i < parts.length - 2; i++) {
					familyBuf.append(parts[i]).append(".");
				}
				familyBuf.append(parts[parts.length - 2]);
				String classifier = parts[parts.length - 1];
				ArrayList<String> classifierNames = classifiers.get(familyBuf.toString());
				// The family list is fetched or created; names are not deduplicated, so a class
				// found by both searches is listed twice.
				if (classifierNames == null) classifierNames = new ArrayList<String>();
				classifierNames.add(classifier);
				classifiers.put(familyBuf.toString(), classifierNames);
			}
			} catch (NoClassDefFoundError noClassDefFoundError) {
			} catch (Exception ignored) {
			}
			}

		} catch(Throwable tossed) {
			// Errors other than NoClassDefFoundError stop the loop here, so the names after that
			// one are not processed.
			tossed.printStackTrace();
		}
	}

	/**
	 * Scans each direct subdirectory of the packages directory and appends the jars found directly
	 * inside it to paths. Jars nested deeper, and files in the top directory itself, are not
	 * collected.
	 */
	private static void getWekaPackageJars(Path packages, StringBuffer paths) {
		try (final DirectoryStream<Path> pkgsStream = Files.newDirectoryStream(packages)) {
			for (Path pkgsPath: pkgsStream) {
				if (Files.isDirectory(pkgsPath)) {
					try (final DirectoryStream<Path> pkgStream = Files.newDirectoryStream(pkgsPath)) {
						for (Path pkgPath: pkgStream) {
							if (pkgPath.toString().endsWith(".jar")) {
								// Each jar is prefixed with the separator, so a non-empty result
								// starts with one.
								paths.append(sep).append(pkgPath);
							}
						}
					}
				}
			}
		} catch (IOException ioex) {
			// A missing or unreadable packages directory is only printed, and paths keeps whatever
			// was gathered before the failure.
			ioex.printStackTrace();
		}
	}

	@Override
	public String getStyleName() {
		return null;
	}

	/**
	 * For the line Family: trees (13 characters) the label colors offsets 0 to 6 from start, the
	 * space at 7 is skipped, and offsets 8 to 12 get the family color; every other line, such as a
	 * tab-indented classifier, is colored whole.
	 */
	@Override
	public boolean style(String text, DefaultStyledDocument doc, int start) {
		if (text.startsWith("Family:")) {
			doc.setCharacterAttributes(start, 7, familyLabel, false);
			doc.setCharacterAttributes(start + 8, text.length() - 8, familyText, false);
		} else {
			doc.setCharacterAttributes(start, text.length(), classifierText, false);
		}
		return true;
	}
}
