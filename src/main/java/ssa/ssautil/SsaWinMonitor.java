/*
 * Listens for window events: on a close request it hides and disposes the window, then calls
 * allDone on the callback if one was given. The closing flag, set only in windowClosing, lets
 * windowClosed tell whether that path ran; if it did not, and Ssautil.checkDebug() is true, an
 * error naming the window is logged.
 */
package ssa.ssautil;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class SsaWinMonitor extends WindowAdapter
{
	private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR (FORMERLY SAMPLE LABS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private SsaCallBack callback=null;
	private boolean closing = false;
	private  SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

	public SsaWinMonitor()
	{
		sd.ssaEnter();
	}

	public SsaWinMonitor(SsaCallBack cb)
	{
	    this();
		callback=cb;
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		sd.ssaEnter();
		// Set before dispose, so the windowClosed event that dispose brings about already sees it
		// as true.
		closing=true;
		Window win= e.getWindow();
		win.setVisible(false);
		win.dispose();
		if(null != callback)
		{
			callback.allDone();
		}
	}

	// Reports windows that were closed without passing through windowClosing
	@Override
	public void windowClosed(WindowEvent e)
	{
		sd.ssaEnter();
		if(!closing)
		{
			if(Ssautil.checkDebug())
				sd.ssaLogPrint("ERROR window '"+ e.getWindow().getName()+"'not closed");
		}
	}
}
