package ssa.ssautil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Parent class for programs executed from the command line.
 */
public abstract class SSAMain {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	/**
	 * Signals that the input field is NULL and should be ignored in processing.
	 */
	public static final int SSA_HNULL = -1;

	/**
	 * Command-line arguments not used by <code>ssautil</code>.
	 */
	protected static String[] SSAProgramArgs;

	private static boolean traceEnabled = false;

	/**
	 * This method must be overridden to print the usage.
	 * @throws SSABaseException if the usage cannot be shown.
	 */
	abstract protected void SSAMainUsage() throws SSABaseException;

	private String[] parse_args(String args[]) throws IOException {
		Vector V = new Vector();
		if (null == args) {
			return new String[0];
		}

		// Usage is shown and null returned, which makes the constructor exit with code 1; if
		// showing usage fails the arguments are parsed normally.
		if (args.length > 0 && args[0].equals("-?")) {
			try {
				SSAMainUsage();
				return null;
			}
			catch (SSABaseException se) {
			}
		}
		// -1 and -2 redirect stdout and stderr, -4 loads the environment
		// properties; all other arguments are passed on to the program.
		for (int i = 0; i < args.length; i++) {
			if (2 <= args[i].length() &&
			  '-' == args[i].charAt(0)) {
				// An option is any argument of at least two characters starting with '-'; others
				// are passed through unchanged.
				switch (args[i].charAt(1)) {
					case '1':
						Ssautil.redirStdout(args[i].substring( 2));
						break;
					case '2':
						Ssautil.redirStderr(args[i].substring( 2));
						break;
					case '4':
						// A later "-4" replaces earlier loaded properties rather than merging.
						envProps = Ssautil.getEnv(args[i].substring( 2));
						break;
					case '?':
						try {
							SSAMainUsage();
							return null;
						}
						catch (SSABaseException se) {
						}
					// Reached by fall-through from '?' when usage fails, so "-?" is then passed on
					// to the program.
					default:
						V.addElement(args[i]);
				}
			}
			else {
				V.addElement(args[i]);
			}
		}
		String[] newArgs = new String[V.size()];
		int i = 0;
		for (Enumeration e = V.elements(); e.hasMoreElements(); i++) {
			newArgs[i] = (String) e.nextElement();
		}
		return newArgs;
	}

	private static Properties envProps = null;

	public static String SSAGetEnv(String arg) {
		// Returns null until a "-4" argument has loaded the properties.
		return null == envProps? null : envProps.getProperty(arg);
	}

	// The parent constructor.
	public SSAMain(String[] args) {
		try {
			// SSAProgramArgs is static, so each new SSAMain replaces the arguments seen by all
			// code.
			if (null == (SSAProgramArgs = parse_args(args))) {
				Ssautil.systemExit(1);
			}
		}
		catch (IOException ioe) {
			ioe.printStackTrace(Ssautil.err);
			SSAExit(1);
		}
	}

	public static void SSAExit(int code) {
		Ssautil.systemExit(code);
	}

	public static boolean IsTraceEnabled() {
		return traceEnabled;
	}

	public static void setTraceEnabled(boolean flag) {
		traceEnabled = flag;
	}

}
