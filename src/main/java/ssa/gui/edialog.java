/*
 * Builds a modal AWT dialog titled "Errors" that shows "<opName> failed" with a Details button and
 * an OK button. It also gathers a longer report into a hidden text area: the fail message, the
 * stack trace lines of an optional exception, and any error strings drained from a ClieSock. Every
 * constructor delegates to the five-argument one, which lays out the parts, fills the report
 * through getErrors, wires both buttons to one SymAction listener and picks a location. Details
 * toggles the report and switches the dialog between 450x100 and 450x650, while OK only hides the
 * dialog.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;

import ssa.ssase.ClieSock;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

public class edialog extends Dialog
        {
	final private String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF EXAMPLECO INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
	/**
	 * Set by the first addNotify so that the inset padding is added to the size only once, even if
	 * the peer is created again.
	 */
	private boolean frameSizeAdjusted = false;

	private Label errorText = new Label();
	/**
	 * Its enabled flag doubles as the toggle state: it is enabled exactly while the details are
	 * showing, and Details_actionPerformed_Interaction1 reads it back.
	 */
	private TextArea errorStack = new TextArea();
	private Panel ButtonPanel = new Panel();
	protected Button Details = new Button();
	private Panel OKPanel = new Panel();
	protected Button OKButton = new Button();

	public edialog(Frame f, String opName, String failMessage,
			ClieSock myClie) {
		this(f, opName, failMessage, myClie, null);
		sd.ssaEnter();
	}

	/**
	 * Puts the dialog's top-left corner, not its middle, at the screen centre; a 1920x1080 screen
	 * gives (960, 540).
	 */
	private void center_me() {
		//Determine the screen size
		sd.ssaEnter();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		//Determine the position of the frame
		int x = (screenSize.width) / 2;
		int y = (screenSize.height) / 2;

		//Set the location of the window
		setLocation(x, y);
	} //center_me

	/**
	 * Subtracts nearly the whole dialog size from half the parent size; an 800x600 parent and a
	 * 450x100 dialog give x = 400 - 448 = -48 and y = 300 - 98 = 202.
	 */
	private void center_child() {
		//Determine the parent and dialog sizes
		sd.ssaEnter();
		Dimension parent_size = getParent().getSize();
		Dimension child_size = getSize();
		
		//Determine the position of the frame
		int x = (parent_size.width) / 2 - (child_size.width - 2);
		int y = (parent_size.height) / 2 - (child_size.height - 2);
		//Set the location of the window
		setLocation(x, y);
	} //center_child

	public edialog(Frame f, String opName, String failMessage,
			ClieSock myClie, SSAException e) {

		super(f, "Errors", true);
		sd.ssaEnter();
		setLayout(new BorderLayout());
		// The layouts assign the real bounds when the dialog is laid out, so the setBounds calls
		// below are overridden; 450x100 matches the collapsed size used by the Details toggle.
		setSize(450, 100);
		setVisible(false);
		add("Center", errorStack);
		errorStack.setBounds(0, 100, 450, 550);
		errorStack.setVisible(false);
		errorStack.setEnabled(false);
		add("North", ButtonPanel);
		ButtonPanel.setBounds(0, 0, 450, 75);
		ButtonPanel.setLayout(new FlowLayout());
		ButtonPanel.add(errorText);
		errorText.setBounds(0, 0, 450, 75);
		Details.setLabel("Details");
		ButtonPanel.add(Details);
		Details.setBounds(346, 12, 73, 25);
		add("South", OKPanel);
		OKPanel.setBounds(0, 0, 450, 75);
		OKPanel.setLayout(new FlowLayout());
		OKButton.setLabel("OK");
		OKPanel.add(OKButton);
		OKButton.setBounds(346, 12, 73, 25);

		errorText.setText(new StringBuffer().append(opName).append(" failed")
				.toString());
		getErrors(myClie, failMessage, e);

		SymAction lSymAction = new SymAction();
		Details.addActionListener(lSymAction);
		OKButton.addActionListener(lSymAction);
		if (f != null) {
			center_child();
		} else {
			center_me();
		}
	} //ctor

	public edialog(String opName, String failMessage, ClieSock myClie) {
		this((Frame) null, opName, failMessage, myClie, null);
		sd.ssaEnter();
	}

	public edialog(Frame f, String opName, String failMessage) {
		this(f, opName, failMessage, null, null);
		sd.ssaEnter();
	}

	public edialog(String opName, String failMessage) {
		this((Frame) null, opName, failMessage, null, null);
		sd.ssaEnter();
	}

	/**
	 * Each show moves the dialog to (50, 50), replacing the location chosen in the constructor;
	 * hiding leaves the location alone.
	 */
	public void setVisible(boolean b) {
		sd.ssaEnter();

		if (b) {
			setLocation(50, 50);
		}
		super.setVisible(b);
	} //setVisible

	/**
	 * The text area is first reset to failMessage plus a newline, so earlier content is discarded.
	 * Then the trace of e, if given, and the messages from c, if given, are appended in that
	 * order, and each line also goes to the debug log.
	 */
	void getErrors(ClieSock c, String failMessage, SSAException e) {
		String errBuf[] = new String[1];
		String buc = new StringBuffer().append(failMessage).append("\n")
				.toString();
		String jbuf = "getErrors> ";

		errorStack.setText(buc);
		if (null != e) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			PrintWriter p = new PrintWriter(bos, true);
			e.printStackTrace(p);
			String data = bos.toString();
			BufferedReader reader = new BufferedReader(new StringReader(data));
			try {
				String line = reader.readLine(); // reads a line of text
				while (null != line) {
					buc = new StringBuffer().append(line).append("\n")
							.toString();
					errorStack.append(buc);
					Ssautil.debug(line, 1);
					line = reader.readLine(); // reads a line of text
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		if (c != null) {
			try {
				// Keeps asking for the next error string until the call returns something other
				// than 0; errBuf is a one-slot out-parameter that each successful call refills.
				while (0 == c.ids_errors_get_all(errBuf, 256)) {
					buc = new StringBuffer().append(errBuf[0]).append("\n")
							.toString();
					errorStack.append(buc);
					Ssautil.debug(errBuf[0], 1);
				}
			} catch (SSAException se) {
				buc = new StringBuffer().append(jbuf)
						.append("ids_errors_get_all failed ").append(
								se.getRc()).append("\n").toString();
				errorStack.append(buc);
				Ssautil.debug(new StringBuffer().append(jbuf).append(
						"ids_errors_get_all failed ").append(se.getRc())
						.toString(), 0);

				if (se.getFatal()) {
					buc = new StringBuffer().append(jbuf).append(
							"unrecoverable socket error").append("\n")
							.toString();
					errorStack.append(buc);
					Ssautil.debug(new StringBuffer().append(jbuf)
							.append("unrecoverable socket error").toString(), 0);

				}
			} //catch
		} //if (c != null)
	} //getErrors

	/**
	 * The size is read before the peer exists because insets are only known afterwards. For
	 * example, 450x100 with insets of 30 at the top and 4 elsewhere becomes 458x134.
	 */
	public void addNotify() {
		sd.ssaEnter();
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();
		if (frameSizeAdjusted) {
			return;
		}

		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();

		setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
				+ d.height);

	} //addNotify

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == Details) {
				Details_actionPerformed(event);
			}
			if (object == OKButton) {
				setVisible(false); // hide the Dialog
			}
		}
	}

	protected void Details_actionPerformed(ActionEvent event) {
		sd.ssaEnter();

		Details_actionPerformed_Interaction1(event);
	}

	private void Details_actionPerformed_Interaction1(ActionEvent event) {
		sd.ssaEnter();

		try {

			// st is true while details are shown, so this branch collapses them; otherwise the
			// dialog expands to 450x650 and the button reads Hide.
			boolean st = errorStack.isEnabled();
			errorStack.setEnabled(!st);
			errorStack.setVisible(!st);

			if (st) {
				this.setSize(450, 100);
				Details.setLabel("Details");
			} else {
				this.setSize(450, 650);
				Details.setLabel("Hide");
			}
			// Re-running the layout lets the text area take or give up the centre region after its
			// visibility changes.
			this.invalidate();
			this.validate();
			this.repaint();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
// edialog
