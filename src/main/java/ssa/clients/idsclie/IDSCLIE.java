/*
 * Starts the search client on the Swing event thread. It reads the host, port and rule base from
 * the properties, optionally lets the user edit them in a HostDialog, then opens an IDSSocket and
 * builds a SearchClient over it. When the socket cannot be opened, it retries through the dialog.
 * SearchClientWA links the client window's closing back here. A fatal client relaunches with the
 * dialog forced, and otherwise the JVM exits only when running standalone, meaning neither fApplet
 * nor fClass is set. Static helpers build default properties and overlay the entries from
 * idsclie.ini.
 */
package ssa.clients.idsclie;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ssa.gui.HostDialog;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;

public class IDSCLIE
{
	private final String		copyright	= "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME WIDGETS (FORMERLY EXAMPLE TOOLS INC), A DIVISION OF SAMPLE HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private SSADebugIfc			sd			= SSADEBUG.debuggerFactory(this);
	/**
	 * Rule base passed on by the four-argument constructor.
	 */
	static final String			defaultRuleDb	= "0:system/manager";
	static final String			defaultVerbosity	= "-vd0";

	private boolean				expansion;
	private String				ruleDb;
	/**
	 * Together with fClass this decides whether closing ends the JVM: System.exit runs only when
	 * both are false.
	 */
	protected boolean			fApplet;
	protected boolean			fClass;
	private Properties			props;
	private IDSSocket			CE;

	protected SearchClient		searchClient;

	/**
	 * props must hold PORT as an integer string, since launchClient parses it on every launch; a
	 * missing ADDRESS with no dialog ends in quitClient.
	 */
	public IDSCLIE(boolean expansion, String ruleDb, boolean fApplet, boolean fClass, Properties props)
	{
		this.expansion = expansion;
		this.ruleDb = ruleDb;
		this.fApplet = fApplet;
		this.fClass = fClass;
		this.props = props;
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// The client is built on the event thread. Built on another, the search window's layout
		// can wait for the event thread while holding the tree lock that thread needs.
		if (SwingUtilities.isEventDispatchThread())
		{
			launchClient(false);
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						launchClient(false);
					}
				});
			}
			catch (Exception e)
			{
				// An exception thrown by launchClient reaches here wrapped by invokeAndWait and is
				// only printed, so the constructor still returns normally.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loops until a SearchClient is built or the user cancels; fDummyIds forces the dialog and is
	 * set after any failed connection, so every retry shows it.
	 */
	protected void launchClient(boolean fDummyIds)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		String parm = props.getProperty("SHOWPARMS");
		boolean bShowParms;
		// Unset SHOWPARMS hides the dialog only when run as a class; otherwise it shows unless the
		// value is exactly "NO" (case-sensitive, so "no" still shows it).
		if (fClass && null == parm)
		{
			bShowParms = false;

		}
		else
		{
			bShowParms = (null == parm || !parm.equals("NO"));
		}

		String host = props.getProperty("ADDRESS");
		// A missing or non-numeric PORT makes parseInt throw NumberFormatException.
		int port = Integer.parseInt(props.getProperty("PORT"));

		while (true)
		{
			if (fDummyIds || bShowParms)
			{

				JFrame frame = new JFrame();
				Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
				frame.setBounds(new Rectangle(screenSize));
				HostDialog idsCEDialog = new HostDialog(frame);
				idsCEDialog.setHostName(host);
				idsCEDialog.setHostPort(port);
				idsCEDialog.setRulebaseName(ruleDb);
				idsCEDialog.setSystemName(props.getProperty("SYSTEM"));
				idsCEDialog.setWorkdir(props.getProperty("WORKDIR"));
				idsCEDialog.setVisible(true);

				// wait until the dialog is closed
				while (idsCEDialog.isEnabled())
				{
					try
					{
						Thread.sleep(1);
					}
					catch (InterruptedException ie)
					{
					}
				}

				if (idsCEDialog.getCancel())
				{
					quitClient();
					idsCEDialog.dispose();
					frame.dispose();
					return;
				}

				// Edited values replace the local host and port and the instance ruleDb; SYSTEM
				// and WORKDIR go back into props so SearchClient reads them.
				host = idsCEDialog.getHostName();
				port = idsCEDialog.getHostPort();
				ruleDb = idsCEDialog.getRulebaseName();
				props.put("SYSTEM", idsCEDialog.getSystemName());
				props.put("WORKDIR", idsCEDialog.getWorkdir());

				idsCEDialog.dispose();
				frame.dispose();
			}

			// Reached with null only when the dialog was skipped and ADDRESS is unset.
			if (null == host)
			{
				quitClient();
				return;
			}

			try
			{
				CE = new IDSSocket(host, port);
				searchClient = new SearchClient(expansion, ruleDb, fApplet, fClass, props, CE);
				searchClient.addWindowListener(new SearchClientWA(this));
				return;
			}
			catch (SSAException ssaE)
			{
				// Standalone, or on any retry, the user is asked; 2 is JOptionPane.CANCEL_OPTION.
				// Run as a class, the first failure skips the prompt and goes straight to the
				// dialog.
				if (!fClass || fDummyIds)
				{
					String msg = new StringBuffer().append("Unable to open socket to ").append(host).toString();
					if (2 == JOptionPane.showConfirmDialog(null, msg, "Network error", JOptionPane.OK_CANCEL_OPTION))
					{
						quitClient();
						return;
					}
				}
				fDummyIds = true;
			}
		} // while(true)
	}

	static class SearchClientWA extends WindowAdapter
	{
		private final IDSCLIE	outer;

		SearchClientWA(IDSCLIE outer)
		{
			this.outer = outer;
		}

		public void windowClosing(WindowEvent we)
		{
			// A fatal client relaunches with the dialog forced; a normal close exits only when
			// standalone.
			if (!outer.searchClient.getFatal())
			{
				if (!outer.fApplet && !outer.fClass)
				{
					System.exit(0);
				}
			}
			else
			{
				outer.launchClient(true);
			}
		}
	}

	public IDSCLIE(boolean expansion, boolean fApplet, boolean fClass, Properties props)
	{
		this(expansion, defaultRuleDb, fApplet, fClass, props);
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
	}

	/**
	 * Does nothing when run as an applet or class, so the caller's return is what ends the launch.
	 */
	private void quitClient()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		if (!fApplet && !fClass)
		{
			System.exit(0);
		}
	}

	public static Properties getDefaultProperties()
	{
		SSADEBUG.staticSsaEnter();
		Properties props = new Properties();

		props.put("SIZE", "1100 820");
		props.put("WIN_SIZE", "800 500");
		props.put("FONT", "Courier");
		props.put("FONTSIZE", "12");
		props.put("REFRESH_RATE", "2");
		props.put("OUI_VERBOSITY", defaultVerbosity);
		props.put("DIV_LOCATION", "0.50");

		props.put("SEARCH", "");
		props.put("SYSTEM", "");
		props.put("WORKDIR", "");

		return props;
	}

	public static Properties loadBaseProperties()
	{
		SSADEBUG.staticSsaEnter();
		Properties props;

		props = getDefaultProperties();

		// A missing or unreadable file leaves the defaults; keys present in the file override the
		// defaults. The path is relative to the working directory.
		try (FileInputStream ini = new FileInputStream("idsclie.ini"))
		{
			props.load(ini);
		}
		catch (IOException e)
		{
		}

		return props;
	}
}
