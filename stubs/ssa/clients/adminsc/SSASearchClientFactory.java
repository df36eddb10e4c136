// STAND-IN: the console's factory of search clients is not part of this project. This plain
// replacement lets the user choose the default search client among those this build holds, with
// the library's RadioSelectDlg, and keeps the choice in the settings under DEFAULT_CLIENT.
package ssa.clients.adminsc;

import java.awt.Frame;
import java.util.Properties;

import ssa.gui.RadioSelectDlg;
import ssa.gui.RadioSelectItem;
import ssa.ssautil.SSAException;

public class SSASearchClientFactory
{
	/** The search client applications this build holds. */
	static final String[] CLIENTS = { "IDS Search Client" };

	/** The two flags are the console's own; the stand-in uses neither. */
	public static void factory(Properties settings, Frame owner, boolean flag1, boolean flag2)
	{
		RadioSelectItem[] items = new RadioSelectItem[CLIENTS.length];
		int current = 0;
		for (int i = 0; i < CLIENTS.length; i++)
		{
			items[i] = new RadioSelectItem(CLIENTS[i], i, true);
			if (CLIENTS[i].equals(settings.getProperty("DEFAULT_CLIENT"))) current = i;
		}
		try
		{
			RadioSelectDlg dlg = new RadioSelectDlg(owner, "Set Default Client",
					"Default client", items, current);
			dlg.setVisible(true);
			if (dlg.okClicked()) settings.setProperty("DEFAULT_CLIENT", CLIENTS[dlg.getSelectedId()]);
		}
		catch (SSAException e)
		{
			e.printStackTrace();
		}
	}
}
