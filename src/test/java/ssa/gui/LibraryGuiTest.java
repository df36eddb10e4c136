/*
 * Drives the dialogs, form fields, table and button row of ssa.gui the way a user would, doing
 * each Swing step through onEdt and reading its returned value back on the test thread. Modal
 * dialogs are shown with invokeLater, since setVisible blocks until they close, and waitFor polls
 * until they are showing before the test clicks through them. The helpers all, button and texts
 * search a component tree. The table tests share the table and model fields that showTable fills,
 * and popup opens the table's menu with a synthetic right press. close disposes every window after
 * each test.
 */
package ssa.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static ssa.clients.idsclie.ClientFixture.onEdt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.help.CSH;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.After;
import org.junit.Test;

/** The dialogs, forms, tables and button rows of ssa.gui. */
public class LibraryGuiTest
{
	/**
	 * JUnit makes a new instance for each test, so each test gets its own frame; it owns the
	 * dialogs and, in the table and help tests, holds the components that are shown on screen.
	 */
	JFrame frame = new JFrame("library");

	@After
	public void close() throws Exception
	{
		// Runs the disposal on the event thread and waits for it, so no dialog or frame from this
		// test is still showing when the next test starts, where waitFor or the layered-pane
		// searches could find it.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	/**
	 * Depth-first search that adds a match before searching inside it, so a match's children come
	 * after it and siblings keep getComponents order; every Swing component is a Container, so
	 * nested panels, scroll panes and dialog contents are all reached.
	 */
	static <T extends Component> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<>();
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k)) found.add(type.cast(k));
			if (k instanceof Container) found.addAll(all((Container) k, type));
		}
		return found;
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about 10 seconds, and returns the first showing
	 * window of the type; a window that exists but is not yet showing is skipped, and a timeout
	 * fails with the type's simple name.
	 */
	static <T extends Window> T waitFor(Class<T> type) throws InterruptedException
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing()) return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/**
	 * The trim lets a label padded with spaces still match; the first matching button in tree
	 * order is returned.
	 */
	static JButton button(Container c, String label)
	{
		for (JButton b : all(c, JButton.class))
			if (label.equals(b.getText().trim())) return b;
		throw new AssertionError("no button " + label);
	}

	@Test
	public void radioSelectDlgReportsTheChosenIdSSAErrorDlgShowsItsDetailsAndHostDialogItsRulebase() throws Exception
	{
		// The ids 7 and 9 differ from the positions 0 and 1, so the check below shows that the
		// dialog reports the item's id, not its index.
		RadioSelectItem[] items = { new RadioSelectItem("Red", 7, true), new RadioSelectItem("Green", 9, true) };
		RadioSelectDlg dlg = onEdt(() -> new RadioSelectDlg(frame, "Colour", "Pick", items, 0));
		SwingUtilities.invokeLater(() -> dlg.setVisible(true));
		waitFor(RadioSelectDlg.class);
		onEdt(() -> {
			// Selecting the second radio button in tree order and then clicking OK is expected to
			// report Green's id, 9.
			all(dlg.getContentPane(), JRadioButton.class).get(1).setSelected(true);
			button(dlg.getContentPane(), "OK").doClick();
			return null;
		});
		assertEquals(9, dlg.getSelectedId());

		SSAErrorDlg err = onEdt(() -> new SSAErrorDlg(frame, "short text", "the details"));
		SwingUtilities.invokeLater(() -> err.setVisible(true));
		waitFor(SSAErrorDlg.class);
		// texts reads only showing fields, so before Details is clicked the detail text must not
		// be on screen.
		assertFalse(onEdt(() -> texts(err).contains("the details")));
		onEdt(() -> {
			button(err.getContentPane(), "Details").doClick();
			return null;
		});
		assertTrue(onEdt(() -> texts(err).contains("the details")));

		// the host dialog's rulebase takes an sdb file, and a user and password that hold an @
		HostDialog host = onEdt(() -> new HostDialog(frame));
		for (String rulebase : new String[] { "sdb:file:rules.db", "ora:0:sc@tt/p@ss@svc" })
		{
			onEdt(() -> {
				host.setRulebaseName(rulebase);
				return null;
			});
			assertEquals(rulebase, onEdt(() -> host.getRulebaseName()));
		}
	}

	/**
	 * Joins the text of every showing text component, one per line; a hidden field adds nothing,
	 * which is what lets a contains check tell whether text is on screen.
	 */
	static String texts(Container c)
	{
		StringBuilder sb = new StringBuilder();
		for (javax.swing.text.JTextComponent t : all(c, javax.swing.text.JTextComponent.class))
			if (t.isShowing()) sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	@Test
	public void aFormFromAFieldTableIsReadBackAndTextFieldsKeepTheirLimits() throws Exception
	{
		// The number columns are passed through to getPanel as they stand; only the names are read
		// back below, as keys into fields.
		String[][] form = { { "Name", "0", "1" }, { "Country", "1", "1" }, { "Active", "2", "2" } };
		Properties config = new Properties();
		config.put("Name.size", "5");
		config.put("Name.default", "Ada");
		// Properties is a Hashtable, so put can store a non-string value such as this array,
		// though getProperty would not return it.
		config.put("Country.choicelist", new Object[] { "UK", "US" });
		Properties fields = new Properties();
		// getPanel is expected to put each built component into fields under its row's name, which
		// the casts below rely on.
		onEdt(() -> new SSAPanelBuilder().getPanel(form, config, fields));
		SSAtextField name = (SSAtextField) fields.get("Name");
		assertEquals("Ada", name.getText());
		onEdt(() -> {
			// "Lovelace" has 8 characters; with Name.size 5, only "Lovel" is expected to stay.
			name.setText("Lovelace");
			((SSAcomboBox) fields.get("Country")).setSelectedItem("US");
			return null;
		});
		// the field holds at most its size
		assertEquals("Lovel", name.getText());
		assertEquals("US", ((SSAcomboBox) fields.get("Country")).getSelectedItem());
		assertNotNull(fields.get("Active"));

		SSAtextField digits = onEdt(() -> new SSAtextField("", 4, SSAtextField.NUMERIC_ONLY));
		onEdt(() -> {
			digits.setText("12a");
			return null;
		});
		// a non-digit refuses the whole text
		assertEquals("", digits.getText());
		onEdt(() -> {
			// "123456" is all digits, so, unlike "12a", it is kept but cut to the size 4, giving
			// "1234".
			digits.setText("123456");
			return null;
		});
		assertEquals("1234", digits.getText());
	}

	/**
	 * Set by showTable and read by headerIcon, popup and the table tests; both stay null in a test
	 * that does not call showTable.
	 */
	SSATable table;
	SSATableModel model;

	/**
	 * Builds a two-column model with the rows Smith/London, Brown/Leeds and Jones/Bristol. It
	 * gives each column a button header renderer, adds the model's header mouse listener and shows
	 * the table in the frame. The loop then waits up to about 5 seconds for the table to be
	 * showing, because the tests dispatch mouse events at header and cell positions.
	 */
	void showTable() throws Exception
	{
		onEdt(() -> {
			model = new SSATableModel();
			model.addColumn("Name");
			model.addColumn("City");
			table = new SSATable(model);
			table.setName("people");
			table.allowEdits(true);
			// Two iterations, one for each column added above; a new column would need its own
			// renderer here too.
			for (int i = 0; i < 2; i++) table.getColumnModel().getColumn(i).setHeaderRenderer(new SSAButtonHeaderRenderer());
			model.addMouseListenerToHeaderInTable(table);
			model.addRow(new Object[] { "Smith", "London" });
			model.addRow(new Object[] { "Brown", "Leeds" });
			model.addRow(new Object[] { "Jones", "Bristol" });
			frame.getContentPane().add(new JScrollPane(table));
			frame.setSize(400, 300);
			frame.setVisible(true);
			return null;
		});
		for (int i = 0; i < 100 && !onEdt(() -> table.isShowing()); i++) Thread.sleep(50);
	}

	@Test
	public void aHeaderClickSortsTheTableOneWayThenTheOther() throws Exception
	{
		showTable();
		onEdt(() -> {
			JTableHeader h = table.getTableHeader();
			// Five pixels inside the first header cell's left edge, at y 5, so the click lands on
			// column 0.
			int x = h.getHeaderRect(0).x + 5;
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
			// The first click sorts by Name ascending, giving Brown, Jones, Smith.
			assertEquals("Brown", table.getValueAt(0, 0));
			assertEquals("Smith", table.getValueAt(2, 0));
			// Clicking the same header again reverses the order, so Smith comes first.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, x, 5, 1, false, MouseEvent.BUTTON1));
			assertEquals("Smith", table.getValueAt(0, 0));
			// with the columns swapped, the arrow goes to the clicked header
			table.moveColumn(0, 1);
			// After the move, view column 1 holds Name, so this click is on the Name header at its
			// new place.
			h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, h.getHeaderRect(1).x + 5, 5, 1, false, MouseEvent.BUTTON1));
			assertNotNull(headerIcon(1));
			assertEquals(null, headerIcon(0));
			return null;
		});
	}

	/**
	 * Asks the column's header renderer for its component as for the header row (row -1) and reads
	 * the icon of the SSAbutton it returns; null means the column shows no arrow.
	 */
	javax.swing.Icon headerIcon(int column)
	{
		javax.swing.table.TableCellRenderer r = table.getColumnModel().getColumn(column).getHeaderRenderer();
		return ((SSAbutton) r.getTableCellRendererComponent(table, "", false, false, -1, column)).getIcon();
	}

	/** Opens the table's popup with a right press on a row and clicks its item. */
	void popup(int row, String item) throws Exception
	{
		onEdt(() -> {
			table.requestFocusInWindow();
			java.awt.Rectangle r = table.getCellRect(row, 0, true);
			// A right press with BUTTON3_DOWN_MASK and the popup-trigger flag set, 3 pixels inside
			// the cell, so the table's listener opens its menu at that row.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK,
					r.x + 3, r.y + 3, 1, true, MouseEvent.BUTTON3));
			// A popup that fits inside the frame is placed in the frame's layered pane, so the
			// items are looked for there, matched by component name rather than by label.
			for (JMenuItem m : all(frame.getLayeredPane(), JMenuItem.class))
				if (item.equals(m.getName()) && m.isShowing())
				{
					// as a click on the item does: the menu closes, then the item fires
					javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
					m.doClick();
					return null;
				}
			throw new AssertionError("no popup item " + item);
		});
		// the item posts its key event; let it through
		onEdt(() -> null);
	}

	@Test
	public void thePopupCutsCopiesAndPastesRows() throws Exception
	{
		showTable();
		// Focus moves asynchronously, so the request is repeated for up to about 5 seconds until
		// the table owns it, before any popup is used.
		for (int i = 0; i < 100 && !onEdt(() -> table.isFocusOwner()); i++)
		{
			onEdt(() -> table.requestFocusInWindow());
			Thread.sleep(50);
		}
		onEdt(() -> {
			table.setRowSelectionInterval(1, 1);
			return null;
		});
		// The rows start as Smith, Brown, Jones; this copies Brown/Leeds.
		popup(1, "copy");
		onEdt(() -> {
			table.setRowSelectionInterval(2, 2);
			return null;
		});
		// Pasting with Jones (row 2) selected puts the copy at row 3, giving Smith, Brown, Jones,
		// Brown.
		popup(2, "paste");
		onEdt(() -> {
			assertEquals(4, table.getRowCount());
			// a plain paste goes in just after the selected row
			assertEquals("Jones", table.getValueAt(2, 0));
			assertEquals("Brown", table.getValueAt(3, 0));
			assertEquals("Leeds", table.getValueAt(3, 1));
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		// Cutting row 0 leaves Brown, Jones, Brown and holds Smith for the next paste.
		popup(0, "cut");
		onEdt(() -> {
			assertEquals(3, table.getRowCount());
			assertEquals("Brown", table.getValueAt(0, 0));
			table.setRowSelectionInterval(2, 2);
			return null;
		});
		// With row 2 selected, Paste Before puts Smith at row 2, giving Brown, Jones, Smith,
		// Brown.
		popup(2, "pastebefore");
		onEdt(() -> {
			// Paste Before goes in at the selected row
			assertEquals("Smith", table.getValueAt(2, 0));
			assertEquals("Brown", table.getValueAt(3, 0));
			// rows copied with the columns swapped are pasted into their own columns
			table.moveColumn(0, 1);
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		// View column 0 is now City, so the copied row is Leeds, Brown in view order.
		popup(0, "copy");
		onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			return null;
		});
		popup(0, "paste");
		onEdt(() -> {
			// The paste goes after row 0, at row 1; reading the model rather than the view shows
			// that Brown landed in Name and Leeds in City.
			assertEquals("Brown", model.getValueAt(1, 0));
			assertEquals("Leeds", model.getValueAt(1, 1));
			return null;
		});
	}

	@Test
	public void aButtonRowFiresItsCommandsAndARightClickOffersHelp() throws Exception
	{
		List<String> fired = new ArrayList<>();
		// The commands come from the int array, so Load, at index 1, is expected to fire "4".
		SSAbuttonPnl row = onEdt(() -> new SSAbuttonPnl(new String[] { "Save", "Load" }, new int[] { 3, 4 },
				e -> fired.add(e.getActionCommand()), true));
		onEdt(() -> {
			row.getButton(1).doClick();
			// The test expects setEnabled to stop button 0 from firing, so only "4" is recorded.
			row.setEnabled(0, false);
			row.getButton(0).doClick();
			return null;
		});
		assertEquals(List.of("4"), fired);

		HelpSet hs = new HelpSet(null, getClass().getResource("/help/test.hs"));
		// The help set and broker are set through static methods, so they stay in place for any
		// later use of SSAMouseListener in the same JVM.
		SSAMouseListener.setHelpSet(hs);
		SSAMouseListener.setHelpBroker(hs.createHelpBroker());
		onEdt(() -> {
			JButton b = new JButton("field");
			// The help ID that the listener is expected to open when Help is chosen from the
			// button's menu.
			CSH.setHelpIDString(b, "topic");
			b.addMouseListener(new SSAMouseListener());
			frame.getContentPane().add(b);
			frame.setSize(300, 200);
			frame.setVisible(true);
			return null;
		});
		for (int i = 0; i < 100 && !onEdt(() -> frame.isShowing()); i++) Thread.sleep(50);
		onEdt(() -> {
			JButton b = all(frame.getContentPane(), JButton.class).get(0);
			// A right press with the popup-trigger flag set, 5 pixels inside the button, for
			// SSAMouseListener to open its menu.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true,
					MouseEvent.BUTTON3));
			for (JMenuItem m : all(frame.getLayeredPane(), JMenuItem.class))
				if ("Help".equals(m.getText()) && m.isShowing())
				{
					m.doClick();
					return null;
				}
			throw new AssertionError("no Help item");
		});
		// The help viewer opens on its own, so the test polls for up to about 5 seconds for a
		// showing frame titled Test Help and returns as soon as it finds one.
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof java.awt.Frame && "Test Help".equals(((java.awt.Frame) w).getTitle())) return;
			Thread.sleep(50);
		}
		throw new AssertionError("no help window");
	}
}
