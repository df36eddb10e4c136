/*
 * Builds one window that shows how a calling program uses the ssa.gui library: a form panel
 * generated from a caption, type and row table, an editable table with button-style headers, and a
 * button row. main schedules show on the event dispatch thread, and show lays the three parts into
 * the frame's north, centre and south regions. The form builder fills the shared fields Properties
 * with the components it creates, which actionPerformed later reads back by caption.
 * actionPerformed matches the event's action command against the button labels to print form
 * values or open a dialog.
 */
package ssa.examples;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import ssa.gui.RadioSelectDlg;
import ssa.gui.RadioSelectItem;
import ssa.gui.SSAButtonHeaderRenderer;
import ssa.gui.SSAErrorDlg;
import ssa.gui.SSAPanelBuilder;
import ssa.gui.SSATable;
import ssa.gui.SSATableModel;
import ssa.gui.SSAbuttonPnl;
import ssa.gui.SSAtextField;
import ssa.gui.SsaComponentConstants;
import ssa.ssautil.SSAException;

/**
 * The support library as a calling program uses it: a form built from a field table, a sortable
 * table with cut, copy and paste, and a button row opening the library's dialogs. What the form
 * and the dialogs return is printed.
 */
public class LibraryExample implements ActionListener
{
	/**
	 * Parent of the dialogs opened in actionPerformed, and the holder of all three regions.
	 */
	private final JFrame frame = new JFrame("ssa.gui example");
	/**
	 * Filled by SSAPanelBuilder.getPanel in show and read by caption in actionPerformed, so show
	 * must run before any button press.
	 */
	private final Properties fields = new Properties();

	public static void main(String[] args)
	{
		// Swing components are created and shown on the event dispatch thread, not on the main
		// thread.
		SwingUtilities.invokeLater(() -> new LibraryExample().show());
	}

	void show()
	{
		// caption, component type, row: Name and City share the first row
		String[][] form = {
			{ "Name", "" + SsaComponentConstants.SSA_TEXT_FIELD, "1" },
			{ "City", "" + SsaComponentConstants.SSA_TEXT_FIELD, "1" },
			{ "Country", "" + SsaComponentConstants.SSA_COMBO_BOX, "2" },
			{ "Active", "" + SsaComponentConstants.SSA_CHECK_BOX, "3" } };
		// Per-field settings keyed by a caption plus a suffix: here the choices for the Country
		// combo box and a size for Name.
		Properties config = new Properties();
		config.put("Country.choicelist", new Object[] { "UK", "US", "DE" });
		config.put("Name.size", "20");
		// The generated form goes in the north region, and its components are recorded in fields
		// along the way.
		frame.getContentPane().add(new SSAPanelBuilder().getPanel(form, config, fields), BorderLayout.NORTH);

		SSATableModel model = new SSATableModel();
		model.addColumn("Name");
		model.addColumn("City");
		SSATable table = new SSATable(model);
		table.setName("people");
		table.allowEdits(true);
		// Every column present at this point gets the same header renderer, so a column added
		// after this loop would keep the default header.
		for (int i = 0; i < table.getColumnCount(); i++)
		{
			TableColumn column = table.getColumnModel().getColumn(i);
			column.setHeaderRenderer(new SSAButtonHeaderRenderer());
		}
		model.addMouseListenerToHeaderInTable(table);
		model.addRow(new Object[] { "Smith", "London" });
		model.addRow(new Object[] { "Brown", "Leeds" });
		model.addRow(new Object[] { "Jones", "Bristol" });
		frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);

		// This object listens to the button row, and the three labels are the commands
		// actionPerformed tests for, so renaming a label means changing the matching test too.
		frame.getContentPane().add(new SSAbuttonPnl(new String[] { "Show form", "Choose", "Error" }, null, this, true),
				BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// pack sizes the frame from its parts' preferred sizes before it is shown.
		frame.pack();
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent e)
	{
		if ("Show form".equals(e.getActionCommand()))
		{
			// The casts assume getPanel stored an SSAtextField under each text-field caption;
			// Country and Active are not printed.
			System.out.println("Name=" + ((SSAtextField) fields.get("Name")).getText()
					+ " City=" + ((SSAtextField) fields.get("City")).getText());
		}
		else if ("Choose".equals(e.getActionCommand()))
		{
			try
			{
				// The RadioSelectDlg constructor can throw SSAException, which is only printed
				// here; the chosen id is read once setVisible returns.
				RadioSelectDlg dlg = new RadioSelectDlg(frame, "Choose", "Colour", new RadioSelectItem[] {
					new RadioSelectItem("Red", 1, true), new RadioSelectItem("Green", 2, true),
					new RadioSelectItem("Blue", 3, false) }, 0);
				dlg.setVisible(true);
				System.out.println("Chosen id: " + dlg.getSelectedId());
			}
			catch (SSAException ex)
			{
				ex.printStackTrace();
			}
		}
		else
		{
			// Any command other than the two above, not only Error, opens this error dialog.
			new SSAErrorDlg(frame, "Could not save the record", "Disk full").setVisible(true);
			System.out.println("Error dialog closed");
		}
	}
}
