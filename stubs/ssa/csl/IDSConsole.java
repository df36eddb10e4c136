// STAND-IN: the console program that embeds the search client is not part of this project. This
// plain replacement holds only what the client calls: the look and feel the console sets for its
// clients, and a main frame whose help shows a dialog naming the topic.
package ssa.csl;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import ssa.ssautil.SSAException;

public class IDSConsole
{
	private static final IDSConsole mainFrame = new IDSConsole();

	public static void setLookAndFeel()
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static IDSConsole getMainFrame()
	{
		return mainFrame;
	}

	public void doShowHelp(String topic, Component parent) throws SSAException
	{
		JOptionPane.showMessageDialog(parent, "Help for " + topic, "Help", JOptionPane.INFORMATION_MESSAGE);
	}
}
