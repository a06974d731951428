/*
 * Searches the current, boot and extension class paths for names matching weka.filters.* and
 * prints each name found on its own line. main first loads the Filter class and, if it is missing,
 * prints the error and returns. process resolves names through the selected loader and groups the
 * concrete Filter types it finds by family in a map.
 */
package org.velreto.weka;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleContext;

import org.velreto.files.FileUtils;
import org.velreto.files.Search;
import org.velreto.psuedoGestalt.GestaltEnv;
import org.velreto.psuedoGestalt.context.RunnerContext;
import org.velreto.widgets.impl.StyledInterface;

import weka.core.WekaPackageClassLoaderManager;
import weka.filters.Filter;

public class Filters implements StyledInterface {

	/**
	 * Platform path separator, used to join the class path parts into one search string.
	 */
	static final String sep = System.getProperty("path.separator");
	private static final StyleContext sc = new StyleContext();

	private static final boolean CLASSPATH = true;
	private static final boolean PACKAGE = false;

	public Filters() {
	}

	static public void main(String[] args) {

			boolean exact = true;
			RunnerContext context = null;
			boolean classPathHits = false;

			Class<Filter> filterInterface = null;
			try {
				filterInterface = (Class<Filter>) Class.forName("weka.filters.Filter");
			} catch (ClassNotFoundException cnfe) {
				cnfe.printStackTrace();
				return;
			}
			Object result = null;
			HashMap<String,ArrayList<String>> filters = new HashMap<String,ArrayList<String>>();
			// The search path is GestaltEnv.currCPath(), then the boot class path when that
			// property is set, then the extension directories, joined by sep.
			StringBuffer paths = new StringBuffer(GestaltEnv.currCPath());
			String boot = System.getProperty("sun.boot.class.path");
			if (boot != null) paths.append(sep).append(boot);
			String ext = FileUtils.getExtDirs();
			if (ext != null) paths.append(sep).append(ext);
			String cpath = paths.toString();
			Search s = new Search(cpath, context, "weka.filters.*", false, new Vector<String>(), false, exact, false);
			result = s.find();
			if (result != null && result instanceof ArrayList<?>) classPathHits = true;
			ArrayList<String> listResult;
			// A non-list result throws IllegalStateException, and main has no catch for it, so it
			// reaches the caller.
			if (result instanceof ArrayList<?>) {
				listResult = (ArrayList<String>)result;
			} else {
				throw new IllegalStateException("Filters: no weka filters found");
			}
			// Names are printed as the search returned them, without being loaded or filtered.
			for (String filter: listResult) {
				System.out.println("filter " + filter);
			}
			return;
	}

	/**
	 * Skips names whose class fails to load. Family example:
	 * weka.filters.unsupervised.attribute.Add has 5 parts, the loop from 2 to below 2 adds
	 * nothing, so the family is attribute and the name is Add.
	 */
	private static void process(ArrayList<String> list, Class<Filter> filterInterface, HashMap<String,ArrayList<String>> filters, boolean classpath) {
		try {
			for (String name: list) {
			try {
			Class<?> clazz = null;
			if (classpath == CLASSPATH) {
				clazz = Class.forName(name);
			} else {
				clazz = WekaPackageClassLoaderManager.forName(name);
			} 
			if (filterInterface.isAssignableFrom(clazz) && !clazz.isInterface()) {
				String[] parts = clazz.getName().split("[.]");
				StringBuilder familyBuf = new StringBuilder();
				for (int i = 2; i < parts.length - 3; i++) {
					familyBuf.append(parts[i]).append(".");
				}
				familyBuf.append(parts[parts.length - 2]);
				String filter = parts[parts.length - 1];
				ArrayList<String> filterNames = filters.get(familyBuf.toString());
				if (filterNames == null) filterNames = new ArrayList<String>();
				filterNames.add(filter);
				filters.put(familyBuf.toString(), filterNames);
			}
			} catch (NoClassDefFoundError noClassDefFoundError) {
			} catch (Exception ignored) {
			}
			}

		} catch(Throwable tossed) {
			tossed.printStackTrace();
		}
	}

	@Override
	public String getStyleName() {
		return null;
	}

	@Override
	public boolean style(String text, DefaultStyledDocument doc, int start) {
		return true;
	}
}
