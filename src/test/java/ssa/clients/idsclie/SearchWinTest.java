/*
 * Drives a SearchClient and its first SearchWin, built by ClientFixture, through menus, buttons
 * and synthetic mouse events. The tests check tables, zoom panels, the scrapbook, column layouts,
 * history limits, files, fonts and settings. All component access goes through onEdt. Actions that
 * open a modal dialog are queued with invokeLater, which keeps the test thread free to find and
 * answer the dialog through Fixture. Results are read from the window's "Found N record(s)" line
 * or polled for, since tables, the clipboard and files are filled after the triggering action. In
 * the demo data, Bob Brown matches record 3, whose NAME has three occurrences.
 */
package ssa.clients.idsclie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import ssa.ssautil.SSAException;

/** The search window's jobs, driven through SearchClient and SearchWin as the program builds them. */
public class SearchWinTest extends ClientFixture
{
	/** A mouse event on a cell of a table, as the user's mouse gives it. */
	static void mouse(JTable t, int id, int row, int col, int clicks, int button) throws Exception
	{
		onEdt(() -> {
			// The event lands 3 pixels inside the cell's rectangle, so it hits that cell.
			Rectangle r = t.getCellRect(row, col, true);
			// A right-button event carries the right-button mask; every other button gets the
			// left-button mask.
			int mods = MouseEvent.BUTTON3 == button ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK;
			// Only a right press is flagged as a popup trigger, matching desktops that open popups
			// on press, which is what popup relies on.
			t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), mods, r.x + 3, r.y + 3, clicks,
					MouseEvent.BUTTON3 == button && MouseEvent.MOUSE_PRESSED == id, button));
		});
	}

	static void click(JTable t, int row, int col, int clicks) throws Exception
	{
		// Press, release and click, each with the same click count, so calling this with 1 and
		// then with 2 makes a double click.
		mouse(t, MouseEvent.MOUSE_PRESSED, row, col, clicks, MouseEvent.BUTTON1);
		mouse(t, MouseEvent.MOUSE_RELEASED, row, col, clicks, MouseEvent.BUTTON1);
		mouse(t, MouseEvent.MOUSE_CLICKED, row, col, clicks, MouseEvent.BUTTON1);
	}

	/** Opens the table popup with a right press on the cell, as on this desktop. */
	void popup(JTable t, int row, int col) throws Exception
	{
		mouse(t, MouseEvent.MOUSE_PRESSED, row, col, 1, MouseEvent.BUTTON3);
		// The popup has to be showing straight after the press.
		assertTrue(onEdt(() -> win.TablePopup.isVisible()));
	}

	static int column(JTable t, String name) throws Exception
	{
		return onEdt(() -> t.convertColumnIndexToView(t.getColumnModel().getColumnIndex(name)));
	}

	static String cell(JTable t, int row, String name) throws Exception
	{
		// Cell values come back padded and are trimmed.
		return onEdt(() -> ((String) t.getValueAt(row, t.getColumnModel().getColumnIndex(name))).trim());
	}

	@Test
	public void aSearchListsMatchesBestFirstInBothPanesUnderItsPanel() throws Exception
	{
		assertTrue(onEdt(() -> win.sp.isShowing()));
		assertEquals("Found 4 records", search("John Smith"));
		// the default DIV_LOCATION of 0.50 splits the current and history panes evenly
		assertEquals(0.5, onEdt(() -> win.getDivLocation()), 0.02);
		assertEquals("John Smith", cell(win.currentTable, 0, "NAME"));
		onEdt(() -> {
			// The current model counts five entries for four matches, one beyond the records.
			assertEquals(4, win.currentModel.getRecCount() - 1);
			assertTrue(win.currentModel.getRec(0).getScore() >= win.currentModel.getRec(1).getScore());
			// the history holds the search panel's row, then the records
			assertEquals(5, win.dataModel.getRecCount());
			assertEquals("John Smith", win.hisSearch.fields[0].getText());
			// Stop is disabled again once the search has finished.
			assertFalse(client.StopButton.isEnabled());
		});
	}

	@Test
	public void anEmptySearchIsRefusedWithAMessage() throws Exception
	{
		// The click is queued to run after onEdt returns, so the modal message it raises does not
		// block the test thread.
		onEdt(() -> SwingUtilities.invokeLater(win.OKButton::doClick));
		Fixture.answer("Please enter text in at least one search field", "OK");
		// A refused search is not recorded.
		assertEquals(0, (int) onEdt(() -> win.done_searches.size()));
	}

	@Test
	public void aWideLooseSearchFindsMoreThanANarrowConservativeOne() throws Exception
	{
		onEdt(() -> {
			assertEquals(3, win.search_widths.getItemCount());
			assertEquals(3, win.match_tolerances.getItemCount());
			assertEquals("typical", win.search_widths.getSelectedItem());
			assertEquals("typical", win.match_tolerances.getSelectedItem());
			win.search_widths.setSelectedItem("narrow");
			win.match_tolerances.setSelectedItem("conservative");
		});
		// Splitting "Found N records" at spaces gives N at index 1; for example, "Found 4 records"
		// gives 4.
		int narrow = Integer.parseInt(search("Jon Smith").split(" ")[1]);
		onEdt(() -> {
			win.search_widths.setSelectedItem("exhaustive");
			win.match_tolerances.setSelectedItem("loose");
		});
		int wide = Integer.parseInt(search("Jon Smith").split(" ")[1]);
		// Both counts must be nonzero, and narrow must be strictly smaller.
		assertTrue(narrow + " < " + wide, 0 < narrow && narrow < wide);
	}

	@Test
	public void aToolbarButtonOpensItsSearchWindowAndClosingItEndsItsSession() throws Exception
	{
		// The third toolbar button opens the third search the server lists, and the new window
		// becomes the second entry of Open_dbs.
		onEdt(() -> client.searchButtons[2].doClick());
		SearchWin company = onEdt(() -> (SearchWin) client.Open_dbs.elementAt(1));
		onEdt(() -> company.setSelected(true));
		assertEquals("COMPANY", company.get_file());
		assertEquals("NAME", onEdt(() -> company.sp.get_labels(0)));
		onEdt(() -> company.sp.fields[0].setText("Contoso Limited"));
		onEdt(() -> company.OKButton.doClick());
		assertEquals("Found 1 record", waitInfo(company, "Found"));
		// The server handle is read before the window closes, so it can be tried afterwards.
		int handle = company.get_oui().getCurrentUserId();
		onEdt(() -> company.doDefaultCloseAction());
		assertEquals(1, client.opened);
		try
		{
			// Any call on the closed handle should throw, so a normal return fails the test.
			client.CE.ids_extended_search_widths_get(handle, new String[5], 5, 33);
			fail("the session is still open");
		}
		catch (SSAException e)
		{
			// closed on the server
		}
		// The first window must still search after the other window has closed.
		onEdt(() -> win.setSelected(true));
		assertEquals("Found 1 record", search("Bob Brown"));
	}

	@Test
	public void aBatchFileRunsOneSearchPerLineAndExitEndsTheReader() throws Exception
	{
		File batch = new File("batch.txt");
		// Each batch line starts with six blanks before the name; the value read back is trimmed.
		Files.write(batch.toPath(), List.of("      Bob Brown", "      Karen Lewis"));
		onEdt(() -> client.BatchSearch("person_name", batch.getPath()));
		waitInfo(win, "Found");
		onEdt(() -> {
			assertEquals(2, win.done_searches.size());
			assertEquals("Bob Brown", ((SearchRecord) win.done_searches.elementAt(0)).get_values()[0].trim());
		});
		onEdt(() -> client.Quit.doClick());
		// Quit must also end the window's reader thread within five seconds.
		win.reader.join(5000);
		assertFalse(win.reader.isAlive());
		for (int i = 0; i < 100 && client.isDisplayable(); i++) Thread.sleep(50);
		assertFalse(client.isDisplayable());
		// Quit closes the connection and saves idsclie.ini.
		assertTrue(client.CE.isClosed());
		assertTrue(new File("idsclie.ini").exists());
	}

	@Test
	public void aSearchHandedToTheReaderAsItGoesIdleIsLoaded() throws Exception
	{
		search("Bob Brown");
		SearchRecord rec = onEdt(() -> (SearchRecord) win.done_searches.elementAt(0));
		int handle = rec.get_user().getUserId();
		int[] setId = new int[1];
		// A second search is prepared on the same session outside the window, and its set id is
		// kept to hand to the reader later.
		win.CE.makeSearch("person_name", "typical", "typical", new String[] { "Karen Lewis" }, handle, setId,
				rec.get_user().getDataRecLen());
		ViewTableModel current = new ViewTableModel(win.fdt, win.get_repeat());
		boolean[] armed = { true };
		// The reader works on fresh models, and its setRunning override lets the test hand over
		// the search at the exact moment the reader switches itself off.
		DataReader reader = new DataReader(new ViewTableModel(win.fdt, win.get_repeat()), current, win.CE, false, win, handle)
		{
			@Override
			public synchronized void setRunning(boolean on)
			{
				super.setRunning(on);
				// a newSearch that lands after the reader has cleared its values, before it waits
				if (!on && armed[0] && Thread.currentThread() == this)
				{
					armed[0] = false;
					try
					{
						// Called inside the synchronized setRunning, so newSearch runs while the
						// reader's lock is held.
						newSearch(rec, setId[0]);
					}
					catch (SSAException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		};
		reader.setDaemon(true);
		reader.start();
		// Waits up to five seconds for a record to reach the current model.
		for (int i = 0; i < 100 && 0 == current.getRecCount(); i++) Thread.sleep(50);
		SearchWin.endReader(reader);
		// A single loaded record shows that the search handed over during the switch was taken up
		// rather than lost.
		assertEquals(1, current.getRecCount());
	}

	@Test
	public void closingASearchWindowEndsItsReader() throws Exception
	{
		search("Bob Brown");
		// as while a load runs: its progress updater, whose repaints would keep the process alive
		updater progress = win.reader.ReaderUpdater = new updater(win);
		progress.start();
		onEdt(() -> win.doDefaultCloseAction());
		win.reader.join(5000);
		assertFalse(win.reader.isAlive());
		progress.join(5000);
		assertFalse(progress.isAlive());
		// Closing the only search window leaves no window counted as open.
		assertEquals(0, client.opened);
	}

	@Test
	public void aFatalErrorEndsTheClientAndItsReader() throws Exception
	{
		search("Bob Brown");
		// as getErrors does on a fatal error: the client is closed without calling the server, and
		// the host dialog asks again; Cancel gives up
		onEdt(() -> client.quitIDSCLIE(true));
		// Cancel on the host dialog lets the client end, and its reader with it.
		Fixture.press(Fixture.waitDialog(w -> w instanceof ssa.gui.HostDialog), "Cancel");
		win.reader.join(5000);
		assertFalse(win.reader.isAlive());
		assertFalse(client.isDisplayable());
	}

	int rows() throws Exception
	{
		return onEdt(() -> win.currentTable.getRowCount());
	}

	@Test
	public void aRecordExpandsToALinePerOccurrence() throws Exception
	{
		search("Bob Brown");
		int collapsed = rows();
		// no table clicked yet: Expand All and Collapse All act on the current pane
		onEdt(() -> client.ExpandAll.doClick());
		// The record has three NAME occurrences, so it takes one line collapsed and three
		// expanded, which adds 2 rows.
		assertEquals(collapsed + 2, rows());
		onEdt(() -> client.CollapseAll.doClick());
		assertEquals(collapsed, rows());
		int repeats = column(win.currentTable, "Repeats");
		// A click on the Repeats cell expands that record by itself.
		click(win.currentTable, 0, repeats, 1);
		assertEquals(collapsed + 2, rows());
		// Row 2 is the third line of the expanded record, which shows the third NAME occurrence.
		assertEquals("Rob Braun", cell(win.currentTable, 2, "NAME"));
		onEdt(() -> client.CollapseAll.doClick());
		assertEquals(collapsed, rows());
		onEdt(() -> client.ExpandAll.doClick());
		assertEquals(collapsed + 2, rows());
		popup(win.currentTable, 0, repeats);
		// ColExpand on an expanded record collapses it.
		onEdt(() -> win.ColExpand.doClick());
		assertEquals(collapsed, rows());
	}

	@Test
	public void zoomShowsEveryFieldAndTheScoreUntilClosed() throws Exception
	{
		search("John Smith");
		int name = column(win.currentTable, "NAME");
		click(win.currentTable, 0, name, 1);
		click(win.currentTable, 0, name, 2);
		onEdt(() -> {
			assertEquals(1, win.zoomCount);
			zoomPanel z = (zoomPanel) win.zooms.elementAt(0);
			// The line after the "Score" label holds the score, 100 for the best match.
			assertEquals(100, Integer.parseInt(Fixture.text(z).split("Score\n")[1].split("\n")[0].trim()));
			assertTrue(Fixture.text(z).contains("Johnny Smith"));
			z.zoomOK.doClick();
			assertEquals(0, win.zoomCount);
			client.zoomall.doClick();
			// every record of both panes, search panels and finish lines aside
			assertEquals(4 + 4, win.zoomCount);
			client.DismissAll.doClick();
			assertEquals(0, win.zoomCount);
		});
		popup(win.currentTable, 1, name);
		onEdt(() -> win.ZoomPop.doClick());
		assertEquals(1, (int) onEdt(() -> win.zoomCount));
	}

	@Test
	public void copyPutsTheRecordOrFieldOnTheClipboardAndTheScrapbook() throws Exception
	{
		search("Bob Brown");
		int city = column(win.currentTable, "CITY");
		click(win.currentTable, 0, city, 1);
		Thread.sleep(400);
		onEdt(() -> client.EditCopy.doClick());
		String clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// The record text begins with the six-digit id followed by the first NAME occurrence.
		assertTrue(clip, clip.startsWith("000003Robert Brown"));
		onEdt(() -> client.CopyField.doClick());
		clip = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		// CopyField copies only the selected cell.
		assertEquals("Manchester", clip.trim());
		int selected = column(win.currentTable, "Selected");
		click(win.currentTable, 0, selected, 1);
		// The record marked through the Selected column goes to the scrapbook, and RowCopy below
		// adds it a second time.
		onEdt(() -> client.EditScrap.doClick());
		popup(win.currentTable, 0, city);
		onEdt(() -> win.RowCopy.doClick());
		onEdt(() -> client.Scrapbook.doClick());
		onEdt(() -> {
			assertTrue(win.scrapbook.isVisible());
			// the search's own row, then the two copies
			assertEquals(3, win.scrapbook.scrapdataModel.getRecCount());
		});
	}

	@Test
	public void theScrapbookHasItsOwnMenus() throws Exception
	{
		search("Bob Brown");
		popup(win.currentTable, 0, column(win.currentTable, "ID"));
		onEdt(() -> win.RowCopy.doClick());
		Scrapbook s = win.scrapbook;
		onEdt(() -> {
			client.Scrapbook.doClick();
			// the search's own row, then the copied record
			int record = s.scrapdataModel.getDisplayRow(1);
			s.Expandall.doClick();
			assertTrue(s.scrapdataModel.getExpand(record));
			// Two rows below the record is the line for its third NAME occurrence.
			assertEquals("Rob Braun", ((String) s.scrapdataModel.getValueAt(record + 2, 3)).trim());
			s.collapseall.doClick();
			assertFalse(s.scrapdataModel.getExpand(s.scrapdataModel.getDisplayRow(1)));
			s.table.clearSelection();
		});
		int record = onEdt(() -> s.scrapdataModel.getDisplayRow(1));
		int city = column(s.table, "CITY");
		// the scrapbook's popup acts on the row under the mouse
		mouse(s.table, MouseEvent.MOUSE_PRESSED, record, city, 1, MouseEvent.BUTTON3);
		onEdt(() -> {
			s.ColExpand.doClick();
			assertTrue(s.scrapdataModel.getExpand(record));
			// A second ColExpand collapses the record again.
			s.ColExpand.doClick();
			// with a CITY cell selected, another search shows its own fields, CITY holding the cell
			s.table.changeSelection(record, city, false, false);
			s.SystemList.setSelectedValue("name_city", false);
			assertEquals("name_city", win.getSelectedSearch());
			assertEquals("CITY", win.sp.get_labels(1));
			assertEquals("Manchester", win.sp.fields[1].getText().trim());
			// with a cell of the mark column selected, the search is switched all the same
			s.table.changeSelection(record, s.table.getColumnModel().getColumnIndex("Selected"), false, false);
			s.SystemList.setSelectedValue("person_name", false);
			assertEquals("person_name", win.getSelectedSearch());
		});
		// with the Repeats column removed, a click on the mark column marks the record
		onEdt(() -> {
			// Column 0 is removed here, so the mark column moves into view position 0, which is
			// the column the click below hits.
			s.table.changeSelection(record, 0, false, false);
			s.RemoveColumn.doClick();
		});
		click(s.table, record, 0, 1);
		onEdt(() -> {
			// Model column 1 holds the mark.
			assertEquals(true, s.scrapdataModel.getValueAt(record, 1));
			assertFalse(s.scrapdataModel.getExpand(record));
			s.Clear.doClick();
			assertEquals(0, s.table.getRowCount());
			win.setSelected(true);
		});
		popup(win.currentTable, 0, column(win.currentTable, "ID"));
		onEdt(() -> {
			win.RowCopy.doClick();
			// after Clear, the new copy's search panel is the only one
			assertEquals(2, s.scrapdataModel.getRecCount());
			// Splitting on the label and subtracting one counts how many times "Current Search:"
			// appears.
			assertEquals(1, Fixture.text(s).split("Current Search:").length - 1);
			s.close.doClick();
			assertFalse(s.isVisible());
			// the close box hides it too, and File > Scrapbook shows it again
			client.Scrapbook.doClick();
			s.doDefaultCloseAction();
			assertFalse(s.isVisible());
			win.setSelected(true);
			client.Scrapbook.doClick();
			assertTrue(s.isShowing());
		});
	}

	@Test
	public void removeColumnDefineAndRestoreLayoutHideAndShowColumns() throws Exception
	{
		search("Bob Brown");
		int city = column(win.currentTable, "CITY");
		// no left click first: the popup press selects the cell under the mouse
		popup(win.currentTable, 0, city);
		onEdt(() -> win.RemoveColumn.doClick());
		// 8 columns become 7, and the columns to the right move left, so BIRTH takes CITY's view
		// position.
		assertEquals(7, (int) onEdt(() -> win.currentTable.getColumnCount()));
		assertEquals("BIRTH", onEdt(() -> win.currentTable.getColumnName(city)));
		onEdt(() -> {
			client.ViewDef.doClick();
			// the layout dialog lists each field once, the repeating one's occurrences included
			assertEquals(6, win.vd.viewModel.getRowCount());
			// Dialog rows follow field-table order, so the field index selects the row.
			win.vd.viewModel.setValueAt(false, win.fdt.getIndex("NAME_3"), 0);
			win.vd.jButton1.doClick();
			// Field index 3 appears as model column 5, consistent with two columns placed before
			// the fields (8 = 6 + 2).
			assertEquals(-1, win.table.convertColumnIndexToView(5));
			assertEquals(-1, win.currentTable.convertColumnIndexToView(5));
			// a second layout lists the field hidden by the first among those to hide
			client.ViewDef.doClick();
			win.vd.viewModel.setValueAt(false, win.fdt.getIndex("BIRTH"), 0);
			win.vd.jButton1.doClick();
			// 8 columns minus NAME_3 and BIRTH leaves 6, so the column removed through the popup
			// is shown again.
			assertEquals(6, win.currentTable.getColumnCount());
			client.RestView.doClick();
			// RestView brings back all 8 columns in both tables.
			assertEquals(8, win.table.getColumnCount());
			assertEquals(8, win.currentTable.getColumnCount());
		});
	}

	@Test
	public void removeSearchTakesOutTheSearchOfTheSelectedRow() throws Exception
	{
		search("Bob Brown");
		search("John Smith");
		search("Jane Smith");
		// a record row of the middle search (John Smith): under the newest search's two rows
		int sid = onEdt(() -> win.dataModel.getSearchid(3));
		// The right press selects the row that RemoveSearch acts on.
		popup(win.table, 3, 3);
		onEdt(() -> win.RemoveSearch.doClick());
		onEdt(() -> {
			assertEquals(2, win.searchPanels.size());
			for (int r = 0; r < win.dataModel.getRowCount(); r++)
			{
				assertNotEquals(sid, win.dataModel.getSearchid(r));
				// Reading every remaining row checks that the model stays consistent after the
				// removal.
				win.dataModel.getValueAt(r, 3);
			}
		});
	}

	@Test
	public void theHistoryKeepsTheNewestSearchesUpToTheMaximumAndClears() throws Exception
	{
		search("Bob Brown");
		search("John Smith");
		search("Jane Smith");
		// Lowering the maximum to 2 drops the oldest of the three searches at once.
		onEdt(() -> win.set_maxSearches(2));
		assertEquals(2, (int) onEdt(() -> win.searchPanels.size()));
		search("Karen Lewis");
		onEdt(() -> {
			assertEquals(2, win.searchPanels.size());
			// The oldest kept search comes first and the newest last.
			assertEquals("Karen Lewis", ((searchPanel) win.searchPanels.elementAt(1)).fields[0].getText());
			assertEquals("Jane Smith", ((searchPanel) win.searchPanels.elementAt(0)).fields[0].getText());
			client.ClearHis.doClick();
			assertEquals(0, win.table.getRowCount());
		});
		// after Clear History the maximum counts from none again
		search("Bob Brown");
		search("John Smith");
		onEdt(() -> {
			assertEquals(2, win.searchPanels.size());
			assertEquals("Bob Brown", ((searchPanel) win.searchPanels.elementAt(0)).fields[0].getText());
		});
	}

	@Test
	public void aSingleClickPutsTheCellIntoTheSearchFieldOfItsName() throws Exception
	{
		search("Bob Brown");
		onEdt(() -> win.sp.fields[0].setText(""));
		click(win.currentTable, 0, column(win.currentTable, "NAME"), 1);
		Thread.sleep(600);
		// the collapsed record shows the occurrence that matched best
		assertEquals("Bob Brown", onEdt(() -> win.sp.fields[0].getText()));
	}

	@Test
	public void theValueFieldShowsTheCellUnderTheMouse() throws Exception
	{
		search("Bob Brown");
		// A move with no button and no clicks, which only updates the value field.
		mouse(win.currentTable, MouseEvent.MOUSE_MOVED, 0, column(win.currentTable, "CITY"), 0, MouseEvent.NOBUTTON);
		assertEquals("Manchester", onEdt(() -> win.ValueField.getText()));
	}

	@Test
	public void saveAsWritesALinePerHistoryRecord() throws Exception
	{
		search("John Smith");
		onEdt(() -> SwingUtilities.invokeLater(client.Save::doClick));
		java.awt.Dialog d = Fixture.waitDialog(w -> Fixture.text(w).contains("Save As"));
		// The name is typed without an extension, and the client writes hist.out.
		onEdt(() -> ((JTextField) find(d, JTextField.class)).setText("hist"));
		Fixture.press(d, "OK");
		File out = new File("hist.out");
		// Waits up to five seconds for the file, then pauses again before its lines are read.
		for (int i = 0; i < 100 && !out.exists(); i++) Thread.sleep(50);
		Thread.sleep(200);
		List<String> lines = Files.readAllLines(out.toPath());
		// the search's own row and its four records
		assertEquals(lines.toString(), 5, lines.size());
		assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("000001John Smith")));
		out.delete();
	}

	/**
	 * Depth-first search that returns the first component of the given type in component order, or
	 * null if there is none.
	 */
	static java.awt.Component find(java.awt.Container c, Class<?> type)
	{
		for (java.awt.Component k : c.getComponents())
		{
			if (type.isInstance(k)) return k;
			if (k instanceof java.awt.Container)
			{
				java.awt.Component f = find((java.awt.Container) k, type);
				if (null != f) return f;
			}
		}
		return null;
	}

	@Test
	public void aFontSizeReachesTheSearchWindowAndTheScrapbook() throws Exception
	{
		onEdt(() -> SwingUtilities.invokeLater(client.FontSizer::doClick));
		java.awt.Dialog d = Fixture.waitDialog(w -> Fixture.text(w).contains("Select Font Size"));
		onEdt(() -> ((JComboBox<?>) find(d, JComboBox.class)).setSelectedItem("16"));
		Fixture.press(d, "OK");
		// Polls for up to five seconds until the history table uses the new size.
		for (int i = 0; i < 100 && 16 != onEdt(() -> win.table.getFont().getSize()); i++) Thread.sleep(50);
		onEdt(() -> {
			assertEquals(16, win.currentTable.getFont().getSize());
			assertEquals(16, win.sp.fields[0].getFont().getSize());
			assertEquals(16, win.scrapbook.table.getFont().getSize());
		});
	}

	@Test
	public void theTraceFileGetsTheSessionsSearches() throws Exception
	{
		// Expected under WORKDIR, which the fixture sets to the temporary directory.
		File trace = new File(System.getProperty("java.io.tmpdir"), "demo.trc");
		trace.delete();
		onEdt(() -> client.traceOptionCbm.doClick());
		search("Bob Brown");
		String text = new String(Files.readAllBytes(trace.toPath()));
		// The trace holds a start line and a finish line with the record count.
		assertTrue(text, text.contains("START person_name") && text.contains("FINISH person_name records returned: 1"));
		File named = new File("named.trc");
		named.delete();
		onEdt(() -> SwingUtilities.invokeLater(client.traceFileMui::doClick));
		java.awt.Dialog d = Fixture.waitDialog(w -> Fixture.text(w).contains("Enter Trace Filename"));
		onEdt(() -> ((JTextField) find(d, JTextField.class)).setText(named.getAbsolutePath()));
		Fixture.press(d, "OK");
		// Waits for the dialog to close so the new trace file is in place before the next search.
		for (int i = 0; i < 100 && onEdt(() -> d.isShowing()); i++) Thread.sleep(50);
		search("Karen Lewis");
		// The trace holds the search value in capitals.
		assertTrue(new String(Files.readAllBytes(named.toPath())).contains("KAREN LEWIS"));
		trace.delete();
		named.delete();
	}

	@Test
	public void setDefaultClientKeepsTheChoiceInTheSettings() throws Exception
	{
		onEdt(() -> SwingUtilities.invokeLater(client.searchClientSelectionMui::doClick));
		java.awt.Dialog d = Fixture.waitDialog(w -> w instanceof ssa.gui.RadioSelectDlg);
		// OK is pressed with the dialog's default selection.
		Fixture.press(d, "OK");
		for (int i = 0; i < 100 && null == client.settings.getProperty("DEFAULT_CLIENT"); i++) Thread.sleep(50);
		assertEquals("IDS Search Client", client.settings.getProperty("DEFAULT_CLIENT"));
	}

	@Test
	public void helpAboutShowsTheClientsHelp() throws Exception
	{
		onEdt(() -> SwingUtilities.invokeLater(client.HelpAbout::doClick));
		Fixture.answer("IDS Search Client", "OK");
	}

	@Test
	public void theToolbarPagesByOneVisibleWidth() throws Exception
	{
		onEdt(() -> {
			// A narrow frame makes the toolbar wider than its viewport.
			client.setSize(260, 400);
			client.validate();
			int width = client.toolScroll.getViewport().getExtentSize().width;
			client.toolRight.doClick();
			// One page moves by the visible width, or only by what is left: with a 200-pixel
			// extent and a 300-pixel panel, the view moves to 100.
			assertEquals(Math.min(width, client.toolPanel.getWidth() - width), client.toolScroll.getViewport().getViewPosition().x);
			client.toolLeft.doClick();
			// One press left returns the view to 0.
			assertEquals(0, client.toolScroll.getViewport().getViewPosition().x);
		});
	}
}
