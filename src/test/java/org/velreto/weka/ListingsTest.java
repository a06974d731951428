/*
 * Runs the Classifiers and Filters programs with System.out captured and checks their listings.
 * The listings include a family contributed by a Weka package installed into a temporary home. A
 * third test checks the colours that style applies to listing lines in a styled document.
 */
package org.velreto.weka;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ListingsTest {

	static String run(Runnable program) {
		PrintStream out = System.out;
		// System.out is restored in finally, so a failing program leaves later tests printing
		// normally; autoflush sends every print to the buffer.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString();
	}

	/** Installs a Weka package holding one classifier, the way a user would by hand. */
	static void installPackage(Path home) throws Exception {
		Path src = home.resolve("src/weka/classifiers/custom/PackagedZeroR.java");
		Files.createDirectories(src.getParent());
		Files.writeString(src, "package weka.classifiers.custom;\n"
				+ "public class PackagedZeroR extends weka.classifiers.rules.ZeroR {}\n");
		String wekaJar = Path.of(weka.classifiers.rules.ZeroR.class.getProtectionDomain()
				.getCodeSource().getLocation().toURI()).toString();
		// The system compiler is absent on a bare runtime. A return of 0 means success, and the
		// jar or directory holding ZeroR serves as the compile class path.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				"-cp", wekaJar, "-d", home.resolve("classes").toString(), src.toString()));
		Path pkg = Files.createDirectories(home.resolve("wekafiles/packages/testPkg"));
		// Description.props gives the package's metadata, including a dependency on weka 3.8.0 or
		// later.
		Files.writeString(pkg.resolve("Description.props"), "PackageName=testPkg\nVersion=1.0.0\n"
				+ "Title=Test\nCategory=Classification\nAuthor=T\nMaintainer=T\nLicense=GPL 3.0\n"
				+ "Description=Test\nPackageURL=http://localhost/t.zip\nURL=http://localhost/\n"
				+ "Depends=weka (>=3.8.0)\n");
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(pkg.resolve("testPkg.jar").toFile()))) {
			// The jar holds only the compiled class, at the path matching its package.
			jar.putNextEntry(new ZipEntry("weka/classifiers/custom/PackagedZeroR.class"));
			jar.write(Files.readAllBytes(home.resolve("classes/weka/classifiers/custom/PackagedZeroR.class")));
		}
	}

	@Test
	void classifiersListsClassPathAndPackageFamilies(@TempDir Path home) throws Exception {
		installPackage(home);
		String userHome = System.getProperty("user.home");
		// user.home points at the temporary home so the listing sees the package under wekafiles
		// there; it is put back in finally.
		System.setProperty("user.home", home.toString());
		String out;
		try {
			out = run(() -> Classifiers.main(new String[0]));
		} finally {
			System.setProperty("user.home", userHome);
		}
		// Each pattern needs the named class inside its own family's block, with only tab-indented
		// word lines between the header and it. The whole listing is the failure message.
		assertTrue(out.matches("(?s).*Family: trees\n(\t\\w+\n)*\tJ48\n.*"), out);
		assertTrue(out.matches("(?s).*Family: functions\n(\t\\w+\n)*\tSMO\n.*"), out);
		assertTrue(out.matches("(?s).*Family: bayes\\.net\n(\t\\w+\n)*\tEditableBayesNet\n.*"), out);
		// The package's family lists PackagedZeroR as its first entry.
		assertTrue(out.matches("(?s).*Family: custom\n\tPackagedZeroR\n.*"), out);
	}

	@Test
	void filtersListsFilterClasses() {
		String out = run(() -> Filters.main(new String[0]));
		assertTrue(out.contains("filter weka.filters.unsupervised.attribute.Remove\n"), out);
	}

	@Test
	void styleColoursFamilyAndClassifierLines() throws Exception {
		DefaultStyledDocument doc = new DefaultStyledDocument();
		doc.insertString(0, "Family: trees\n\tJ48\n", null);
		Classifiers classifiers = new Classifiers();
		classifiers.style("Family: trees", doc, 0);
		// The last argument is the line's start offset: "Family: trees" plus its newline is 14
		// characters. Offset 8 is therefore the t of trees, and 15 is the J after the tab.
		classifiers.style("\tJ48", doc, 14);
		assertEquals(Color.blue, colourAt(doc, 0));
		assertEquals(new Color(0x009933), colourAt(doc, 8));
		assertEquals(Color.darkGray, colourAt(doc, 15));

		DefaultStyledDocument plain = new DefaultStyledDocument();
		plain.insertString(0, "filter weka.filters.AllFilter", null);
		new Filters().style("filter weka.filters.AllFilter", plain, 0);
		// StyleConstants also reports black for text with no foreground set, so this shows only
		// that no other colour was applied.
		assertEquals(Color.black, colourAt(plain, 0));
	}

	static Color colourAt(DefaultStyledDocument doc, int offset) {
		return StyleConstants.getForeground(doc.getCharacterElement(offset).getAttributes());
	}
}
