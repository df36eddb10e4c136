/*
 * Prints trace messages to standard output only while a shared static flag is on; the flag starts
 * off, and setLogging changes it for every caller.
 */
package ssa.ssautil;

public class Trace
{
    private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR (FORMERLY SAMPLE LABS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";


	static public boolean logging = false;

	static public void setLogging(boolean log)
	{
		logging=  log;
	}

	static public void logPrint(String msg)
	{
		// Messages sent while logging is false are dropped, not kept for later.
		if(logging)
		{
			System.out.println(msg);
		}
	}
}
