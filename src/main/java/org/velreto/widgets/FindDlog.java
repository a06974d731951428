/*
 * A modal Find dialog with a text field and Previous and Next buttons. Either button records the
 * direction in forward, sets selection and hides the dialog, which returns control to the caller
 * that showed it. The caller then reads getFind, isSelection and isForward or isNext. The
 * constructor lays out the controls, sizes them with pack and then centers the window.
 */
package org.velreto.widgets;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class FindDlog extends JDialog implements DialogInterface {

	static final long serialVersionUID = 6841322437077349709L;

	JTextField find = new JTextField(30);
	/**
	 * Only the two button actions set these; forward holds the direction and selection shows that
	 * a button ended the dialog.
	 */
	boolean forward = false;
	boolean selection = false;

	Action prev_act = new AbstractAction("Previous") {
		public void actionPerformed(ActionEvent evt) {
			forward = false;
			selection = true;
			setVisible(false);
		}
	};
	JButton previous = new JButton(prev_act);

	Action next_act = new AbstractAction("Next") {
		public void actionPerformed(ActionEvent evt) {
			forward = true;
			selection = true;
			setVisible(false);
		}
	};
	JButton next = new JButton(next_act);

	public boolean isForward() {
		return forward;
	}

	public boolean isSelection() {
		return selection;
	}

  public String getFind() {
    return find.getText();
  }

  public FindDlog(JFrame owner) {

    // Modal, so the caller's setVisible(true) blocks until a button action hides the dialog.
    super(owner, "Find", true);

    getContentPane().setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.insets = insets(5, 10, 5, 15);
    c.weightx = 1.0;
    c.weighty = 1.0;
    c.fill = GridBagConstraints.NONE;

    c.gridx = 0; c.gridy = 0;
    c.gridwidth = 1;
    c.anchor = GridBagConstraints.EAST;
    getContentPane().add(new JLabel("Find: "), c);

    c.gridx = 1;
    c.anchor = GridBagConstraints.WEST;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = 4;
    getContentPane().add(find, c);


    // Row 3 holds the buttons in columns 3 and 4, under the right end of the field, which spans
    // columns 1 to 4.
    c.gridy = 3;

    c.gridx = 3;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    getContentPane().add(previous, c);

    c.gridx = 4;
    c.anchor = GridBagConstraints.WEST;
    getContentPane().add(next, c);

    // Pressing Enter in the field triggers Next.
    getRootPane().setDefaultButton(next);

    // pack sets the size that positionWindow centers on, so it has to run first.
    pack();

		positionWindow();

  }

  public boolean isNext() {
		return forward;
  }

  public Insets insets(int top, int left, int bottom, int right) {
    return new Insets(top, left, bottom, right);
  }

	/**
	 * Centers the dialog on the screen; a 400 by 120 dialog on a 1920 by 1080 screen is placed at
	 * (760, 480).
	 */
	public void positionWindow() {
    Dimension sSize = getToolkit().getScreenSize();
    Dimension aSize = this.getSize();
    this.setLocation((sSize.width - aSize.width) / 2, (sSize.height - aSize.height) / 2);
	}

}
