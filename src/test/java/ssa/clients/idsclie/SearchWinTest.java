package ssa.clients.idsclie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SearchWinTest extends ClientFixture
{
	@Test
	public void removeSearchTakesOutTheSearchOfTheSelectedRow() throws Exception
	{
		search("Bob Brown");
		search("John Smith");
		search("Jane Smith");
		int id = onEdt(() -> {
			// a row of the middle search (John Smith): its panel row, then its records
			int row = 0;
			while (win.dataModel.getSearchid(row) == win.dataModel.getSearchid(0)) row++;
			win.table.getSelectionModel().setSelectionInterval(row + 1, row + 1);
			win.Invoker = win.table;
			int sid = win.dataModel.getSearchid(row + 1);
			win.RemoveSearch.doClick();
			return sid;
		});
		onEdt(() -> {
			for (int r = 0; r < win.dataModel.getRowCount(); r++)
			{
				if (win.dataModel.getSearchid(r) == id) throw new AssertionError("still there");
				win.dataModel.getValueAt(r, 3);
			}
			assertEquals(2, win.searchPanels.size());
		});
	}
}
