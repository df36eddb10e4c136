package ssa.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import ssa.ssautil.SSAReference;

/**
 *
 * <P>Message controller, monitors options/warnings
 *    Also hotkeys Yes to y, No to n, and OK to o</P>
 *
 * @see JOptionPane
 */


public class SSAOptionPane extends JOptionPane {
	private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION " +
	"AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED " +
	"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE TOOLS (FORMERLY SAMPLE " +
	"DATA GROUP), A DIVISION OF PLACEHOLDER HOLDINGS INC., OR THEIR AGENT. " +
	"ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR " +
	"COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	/**
	 *
	 * Creates and displays a modal message dialog
	 *
	 * @param parentComponent Parent component (causes component to appear near the parent)
	 * @param message The text of the message to appear in the dialog
	 * @param title The text to appear in the title bar of the dialog
	 * @param messageType The type of dialog the message states (question,warning,error,information)
	 *
	 * @see JOptionPane
	 */
	public static void showMessageDialog(Component parentComponent, String message, String title, int messageType) {
		JDialog msgDlg;
		JOptionPane msgPane;

		//create the JOptionPane according to messageType
		msgPane = new JOptionPane(message, messageType);

		//wrap it in a JDialog
		msgDlg = msgPane.createDialog(parentComponent, title);
		// The message text doubles as the dialog name, so it identifies this dialog by name while
		// it is registered.
		msgDlg.setName(message);
		msgDlg.setModal(true);	//set it modal

		// The dialog is registered only while open; removeComponent after the blocking setVisible
		// keeps the registry in step. An exception from setVisible would leave it registered.
		SSAReference.addComponent(msgDlg);	//register the dialog while it is open

		msgDlg.setVisible(true);
		SSAReference.removeComponent(msgDlg);	//remove it now it's gone
		msgDlg.dispose();
	}

	/**
	 *
	 * Brings up a confirm dialog with a question icon (see JOptionPane)
	 *
	 * @param parentComponent Parent component (causes component to appear near the parent)
	 * @param message The text of the message to appear in the dialog
	 * @param title The text to appear in the title bar of the dialog
	 * @param optionType The types of buttons on the bottom of the dialog
	 *
	 * @see JOptionPane
	 */
	public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType) {
		// Without a message type the confirm dialog uses the question icon.
		return showConfirmDialog(parentComponent, message, title, optionType, QUESTION_MESSAGE);
	}

	/**
	 *
	 * Brings up a confirm dialog with the given message type (see JOptionPane)
	 *
	 * @param parentComponent Parent component (causes component to appear near the parent)
	 * @param message The text of the message to appear in the dialog
	 * @param title The text to appear in the title bar of the dialog
	 * @param optionType The types of buttons on the bottom of the dialog
	 * @param messageType The type of dialog the message states (question,warning,error,information)
	 *
	 * @see JOptionPane
	 */
	public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType) {
		return showConfirmDialog(parentComponent, message, title, optionType, messageType, null);
	}

	/**
	 *
	 * Brings up a confirm dialog with a special icon
	 *
	 * @param parentComponent Parent component (causes component to appear near the parent)
	 * @param message The text of the message to appear in the dialog
	 * @param title The text to appear in the title bar of the dialog
	 * @param optionType The types of buttons on the bottom of the dialog
	 * @param messageType The type of dialog the message states (question,warning,error,information)
	 * @param icon	Special icon to appear in the dialog (may be null)
	 *
	 * @see JOptionPane
	 */
	public static int showConfirmDialog(Component parentComponent, Object message, String title, int optionType, int messageType, Icon icon) {
		// Null options make showOptionDialog return the Integer button result, such as YES_OPTION,
		// rather than an index.
		return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, null, null);
	}

	/**
	 *
	 * Creates and displays the actual option dialog
	 *
	 * @param parentComponent Parent component (causes component to appear near the parent)
	 * @param message The text of the message to appear in the dialog
	 * @param title The text to appear in the title bar of the dialog
	 * @param optionType The types of buttons on the bottom of the dialog
	 * @param messageType The type of dialog the message states (question,warning,error,information)
	 * @param icon	Special icon to appear in the dialog (may be null)
	 * @param options The options to show in the dialog (may be null)
	 * @param initialValue	The initially selected option (may be null)
	 *
	 * @return the index of the chosen option, or CLOSED_OPTION
	 *
	 * @see JOptionPane
	 */
	public static int showOptionDialog(Component parentComponent, Object message, String title, int optionType, 											int messageType, Icon icon, Object []options, Object initialValue) {
		JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);
		// The initial value is set again after construction so that selectInitialValue below gives
		// focus to that option.
		pane.setInitialValue(initialValue);

		//create a dialog from the OptionPane
		JDialog optDlg = pane.createDialog(parentComponent, title);

		//name the dialog after its message
		if (message instanceof String)
			optDlg.setName((String)message);
		else
			optDlg.setName("SSAOptionDlg");

		SSAReference.addComponent(optDlg);	//register the dialog while it is open

		pane.selectInitialValue();
		// The mnemonics must be set after createDialog, because the buttons only exist once the
		// pane is laid into the dialog.
		sethotkeys(optDlg);

		//reset the cursor on the parent frame
		if (parentComponent != null && parentComponent instanceof JFrame)
			parentComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		// setVisible blocks here because the dialog is modal, so the code below runs only after
		// the user closes it.
		optDlg.setVisible(true);

		SSAReference.removeComponent(optDlg);	//free it now it's invisible
		optDlg.dispose();
		// getValue is null when the dialog is closed without a button; otherwise it holds either
		// the chosen option object or an Integer such as YES_OPTION.
		Object selectedValue = pane.getValue();

		if(selectedValue == null) {
			return CLOSED_OPTION;
		} else if(options == null) {
			// With no custom options the pane stores the pressed button as an Integer; any other
			// value is treated as a close.
			if(selectedValue instanceof Integer)	//default returns Integer
				return ((Integer)selectedValue).intValue();

			// Reaching this means a non-Integer value with no options list, which is reported like
			// closing the dialog.
			return CLOSED_OPTION;
		} else {
			int i, c;

			//go thru array of options to see if one matches the selected value
			for(i=0, c=options.length; i< c; i++) {
				// Options are matched with equals, so two equal options always resolve to the
				// lower index.
				if(options[i].equals(selectedValue)) {
					return i;	//match found, return the option index
				}
			}
			return CLOSED_OPTION;
		}

	}

	/**
	 *
	 * Displays a dialog with an input field and OK/Cancel buttons
	 *
	 *
	 * @param parentComponent Parent component (causes component to appear near the parent)
	 * @param message The text of the message to appear in the dialog
	 * @param title The text to appear in the title bar of the dialog
	 * @param messageType The type of dialog the message states (question,warning,error,information)
	 *
	 * @return the entered text, or null if nothing was entered
	 *
	 * @see JTextField
	 */
	public static String showInputDialog(Component parentComponent, Object message, String title, int messageType) {
		JDialog inputDlg;
		JOptionPane inputPane;
		Object selectedValue;

		//create the JOptionPane with OK/Cancel buttons
		inputPane = new JOptionPane(message, messageType, OK_CANCEL_OPTION, null, null, null) ;

		//set it so that there's a text box
		inputPane.setWantsInput(true);
		// The dialog must exist before labelTextField runs, since the text field is only found in
		// its content pane.
		inputDlg = inputPane.createDialog(parentComponent, title);
		inputPane.selectInitialValue();
		if(message instanceof String) {
			inputDlg.setName((String)message);
		} else {
			inputDlg.setName("SSAOptionDlg");
		}
		// The field is named SSAOptionText so it can be found by that name while the dialog is
		// registered.
		labelTextField(inputDlg.getContentPane());
		SSAReference.addComponent(inputDlg);	//register the dialog while it is open

		inputDlg.setVisible(true);

		SSAReference.removeComponent(inputDlg);	//free it now it's invisible
		inputDlg.dispose();

		selectedValue = inputPane.getInputValue();

		// getInputValue stays UNINITIALIZED_VALUE when Cancel or the close box is used, so that
		// case maps to null. OK with an empty field returns an empty string, not null.
		if(selectedValue == UNINITIALIZED_VALUE) {
			return null;
		}
		return selectedValue.toString();

	}

	//names the first text field found in the container tree
	private static void labelTextField(Container cont) {
		Component comps[] = cont.getComponents();
		int i;

		for(i=0;i<comps.length;i++) {
			if(comps[i] instanceof JTextField) {
				comps[i].setName("SSAOptionText");
				// Stopping here names only the first text field found at this level; a recursive
				// call that finds one does not stop the outer loop, so a later field in another
				// branch can also be named.
				return;
			} else if (comps[i] instanceof Container) {
				// Recursion covers nested panels; JButton and JTextField are themselves
				// Containers, so they are checked before this branch.
				labelTextField((Container)comps[i]);
			}
		}

	}

	/**
	 *
	 * Assigns the yes, no, and ok keys as shortcuts to press the matching button
	 *
	 * @param container Recursive look at the container class to search for buttons
	 */
	private static void sethotkeys(Container container) {
		//Check each one to see if it's a button
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component comp = container.getComponent(i);

			if(comp instanceof JButton) {
				//Set the Yes,No, and Ok to yes={y}, no={n}, and ok={o}
				String name = ((JButton)comp).getText();
				// Matching is on the exact button text, so buttons with localized or differently
				// cased labels get no mnemonic. getText returning null would throw here.
				if(name.equals("Yes")) {
					((JButton)comp).setMnemonic('y');
				} else if(name.equals("No")) {
					((JButton)comp).setMnemonic('n');
				} else if(name.equals("OK")) {
					((JButton)comp).setMnemonic('o');
				}
			} else if(comp instanceof Container) {
				//recurse if it's a container
				sethotkeys((Container)comp);
			}
		}
	}
}
