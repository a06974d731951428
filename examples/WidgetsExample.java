/*
 * Builds two demonstration windows from the widget library and fills them with sample content. The
 * AWT frame gets a menu bar built through MenuInterface, a row of buttons and a label, and three
 * side-by-side text views. The Swing frame holds a highlighting text area inside a picture border,
 * with a Find menu. Content is set only after each frame is visible, and the AWTTextArea gets its
 * line through its output stream and output thread rather than through a direct call.
 */
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.velreto.widgets.AWTButton;
import org.velreto.widgets.AWTCheckboxMenuItem;
import org.velreto.widgets.AWTLabel;
import org.velreto.widgets.AWTMenu;
import org.velreto.widgets.AWTMenuBar;
import org.velreto.widgets.AWTMenuItem;
import org.velreto.widgets.AWTTextArea;
import org.velreto.widgets.FindDlog;
import org.velreto.widgets.IconButton;
import org.velreto.widgets.MenuInterface;
import org.velreto.widgets.MultiLineList;
import org.velreto.widgets.MultiLineText;
import org.velreto.widgets.PictureBorder;
import org.velreto.widgets.ScrollBox;
import org.velreto.widgets.ScrollList;
import org.velreto.widgets.impl.SwingTextAreaImpl;

/**
 * Creates, fills and shows the widgets: an AWT frame and a Swing frame.
 */
public class WidgetsExample {

	public static void main(String[] args) {
		Frame frame = new Frame("AWT widgets");
		// With null the AWTMenuBar is itself the bar handed to the frame below, not a wrapper
		// around an existing MenuBar.
		AWTMenuBar bar = new AWTMenuBar(null);
		MenuInterface file = new AWTMenu("File");
		file.add(new AWTMenuItem("Open"));
		file.add(new AWTMenuItem("Save"));
		file.add(new AWTCheckboxMenuItem("Wrap lines", true));
		bar.add(file);
		frame.setMenuBar(bar);

		// A 24 by 24 image with a filled circle inset by 2 pixels serves as the icon button's
		// picture.
		BufferedImage icon = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		icon.getGraphics().fillOval(2, 2, 20, 20);
		Panel top = new Panel(new FlowLayout());
		top.add(new AWTButton("Compile"));
		top.add(new IconButton(icon, "Run"));
		top.add(new AWTLabel("Widgets"));

		// The list and the text sit inside scroll containers, and ScrollList relays the list's
		// item and action events to its own listeners.
		ScrollList scrollList = new ScrollList();
		MultiLineList list = new MultiLineList();
		scrollList.add(list);
		ScrollBox textBox = new ScrollBox();
		MultiLineText text = new MultiLineText();
		textBox.add(text);
		AWTTextArea area = new AWTTextArea(6, 30);

		Panel middle = new Panel(new GridLayout(1, 3));
		middle.add(scrollList);
		middle.add(textBox);
		middle.add(area);
		frame.add(top, BorderLayout.NORTH);
		frame.add(middle, BorderLayout.CENTER);
		frame.setSize(700, 300);
		// An AWT Frame does not close itself, so closing the window ends the program.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		frame.setVisible(true);

		list.setList("", new String[] {"alpha", "beta", "gamma"});
		text.setText("first line\nsecond line");
		text.appendText("\nappended line");
		// The thread must be running for writes to the area's output stream to show up as text.
		area.getOutThread().start();
		// Autoflush makes each println pass its bytes on at once.
		PrintStream out = new PrintStream(area.getOutputStream(), true);
		out.println("written to the output stream");

		JFrame swing = new JFrame("Swing widgets");
		SwingTextAreaImpl textArea = new SwingTextAreaImpl("highlighted words underlined in red\n", 8, 40);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(new PictureBorder());
		panel.add(new JScrollPane(textArea));
		swing.add(panel);
		JMenuBar swingBar = new JMenuBar();
		JMenu edit = new JMenu("Edit");
		JMenuItem find = new JMenuItem("Find...");
		find.addActionListener(e -> new FindDlog(swing).setVisible(true));
		edit.add(find);
		swingBar.add(edit);
		swing.setJMenuBar(swingBar);
		swing.setSize(500, 250);
		// Placed at y 320, below the AWT frame, whose height is 300.
		swing.setLocation(0, 320);
		swing.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		swing.setVisible(true);
		textArea.append("appended on the event thread\n");
		// 0 and 11 are the start and end offsets of the first word, highlighted, in the area's
		// text.
		Vector<Integer> highlights = new Vector<>();
		highlights.add(0);
		highlights.add(11);
		textArea.highlight(highlights);
	}
}
