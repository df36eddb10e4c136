/*
 * Prints the name of the calling method to a log. It finds that method by parsing a fresh
 * exception's stack trace and skipping SSADEBUG's own frames. Each line holds a running count, the
 * caller, part of the thread string with "d" added on the event dispatch thread, and an optional
 * message. The factories return an SSADEBUG when the debug level is nonzero or output is forced,
 * and otherwise a no-op SSAProd. When GUI logging is on, they also push an SsaEventQueue onto the
 * system event queue once.
 */
package ssa.ssautil;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

/**
 * This is a debug class that can be instantiated by other classes to print
 * their method names to the debug log.<p>
 *
 */
public class SSADEBUG implements SSADebugIfc {private final String copyright="NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND "+
		"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
		"BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA TOOLS (FORMERLY SAMPLE "+
		"WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR "+
		"AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY "+
		"OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

	/**
	 * Bit flags tested by print(String, int); for example, options 3 prints the package and the
	 * stack.
	 */
	public static final int DUMP_STACK = 1;
	public static final int PRINT_PACKAGE = 2;
	public static final int PRINT_TO_STDERR = 4;
	private static boolean wantPackage = false;
	/**
	 * Counter shared by all instances; it prefixes each printed line and is incremented after it.
	 */
	private static int lineNum = 0;
	private String className = null;

	protected SSADEBUG(String className) {
		this.className = className;
	}

	protected SSADEBUG(Object o) {
		className = o.getClass().getName();
	}

	/**
	 * Prints whatever the debug level is, while staticSsaEnter prints only when Ssautil.checkDebug
	 * allows it.
	 */
	public void ssaEnter() {
		SSADEBUG.print();
	}

	public String getClassName() {
		return className;
	}

	public void ssaLogPrint(String s) {
		print(s);
		return;
	}

	public void ssaLogPrintTrace(String s) {
		printTrace(s);
		return;
	}

	public static void staticSsaEnter() {
		if (Ssautil.checkDebug()) print();
	}

	public static SSADebugIfc debuggerFactory(Object o, SSADebugIfc debugger) {
		// Returns the debugger it was given when that is non-null, and otherwise builds a new one
		// for o.
		if ((null != debugger) && (debugger instanceof SSADebugIfc)) return debugger;
		return (debuggerFactory(o));
	}

	public static SSADebugIfc debuggerFactory(Object o) {
		// The event queue hook gets its own SSADEBUG, separate from the debugger returned.
		if (Ssautil.checkGuiLog()) replaceEventQueue(new SSADEBUG(o));
		return debuggerFactory(o, false);
	}

	public static SSADebugIfc debuggerFactory(String name) {
		if (Ssautil.checkGuiLog()) replaceEventQueue(new SSADEBUG(name));
		return debuggerFactory(name, false);
	}

	public static SSADebugIfc debuggerFactory(Object o, boolean force) {
		int debugLevel = Ssautil.get_debuglevel();
		// At debug level zero, and without force, the caller gets a no-op SSAProd; forcing raises
		// the level to 1 so that later checks see debugging as on.
		if (!force && 0 == debugLevel) return new SSAProd(o);
		if (0 == debugLevel) Ssautil.set_debuglevel(1);
		// A name given as a string is kept as it is.
		return (o instanceof String) ? new SSADEBUG((String)o) : new SSADEBUG(o);
	}

	public static SSADebugIfc guiLogFactory(Object o) {
		if (Ssautil.checkGuiLog()) {
			SSADEBUG sd = new SSADEBUG(o);
			replaceEventQueue(sd);
			return sd;
		}
		else return new SSAProd(o);
	}

	private static void replaceEventQueue(SSADebugIfc sd) {
		try {
			EventQueue eq = Toolkit.getDefaultToolkit().getSystemEventQueue();
			// The push is skipped when the queue is already an SsaEventQueue, so repeated factory
			// calls do not stack queues.
			if (!(eq instanceof SsaEventQueue))
				eq.push(new SsaEventQueue(sd));;
		}
		catch (Exception e) {
			sd.ssaLogPrint("Exception caught while replacing the event queue. Dispatched events will not be logged.");
		}
	}

	public static void setWantPackage(boolean wp) {
		wantPackage = wp;
	}

	public static void print(String s, int options) {
		// Each flag is masked out of options on its own.
		print(s, (PRINT_PACKAGE == (options & PRINT_PACKAGE)), (DUMP_STACK == (options & DUMP_STACK)));
	}

	public static void print() {
		print("", wantPackage, false);
	}

	public static void print(String s) {
		print(s, wantPackage, false);
	}

	public static void printTrace(String s) {
		print(s, wantPackage, true);
	}

	private static String getThreadNumber() {
		// something like "Thread[Thread-39,6,main]"
		StringTokenizer st = new StringTokenizer(Thread.currentThread().toString(),",");
		// Skips the text up to the first comma and returns the next token, "6" for the example
		// above; a thread string with no comma makes nextToken throw.
		st.nextToken();
		return st.nextToken();
	}

	public static void print(String s, boolean wantPackage, boolean wantStack) {
		print(s, wantPackage, wantStack, Ssautil.err);
	}

	private static void print(String s, boolean wantPackage, boolean wantStack, PrintWriter pw) {
		// go up one level in the stack trace -- this is the calling method.
		Exception e = new Exception();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		e.printStackTrace(new PrintWriter(baos, true));
		BufferedReader r = new BufferedReader(new StringReader(baos.toString()));
		try {
			// header line
			r.readLine();
			// this line should be from SSADEBUG if called from
			// SSADEBUG.print(). If SSADEBUG is here, burn off the lines
			// until we pull off the one after SSADEBUG.
			String currentStackLine = r.readLine();
			while (true) {
				// For a trace line such as "at pkg.Cls.m(Cls.java:9)", period2 is the last dot
				// before "(" and period1 the dot before it, so classname is "Cls"; lines keep
				// being read while that name is SSADEBUG.
				int period2 = currentStackLine.lastIndexOf(".",
				  currentStackLine.indexOf("(") - 1);
				int period1 = currentStackLine.lastIndexOf(".", period2 - 1);
				String classname = currentStackLine.substring(period1 + 1,
				  period2);
				if ("SSADEBUG".equals(classname)) {
					currentStackLine = r.readLine();
				}
				else {
					break;
				}
			}
			String methodLine = currentStackLine;
			String outString = methodLine.substring(methodLine.indexOf("at ")
			  + 3);
			// Drops the package and keeps "Cls.m(Cls.java:9)" by cutting after the second-last dot
			// before "(".
			if ( !wantPackage) {
				outString = outString.substring(outString.lastIndexOf('.',
				  outString.lastIndexOf('.', outString.indexOf("(")) - 1) + 1);
			}
			String ep = "";
			ep = (SwingUtilities.isEventDispatchThread() ? "d" : "");
			// A null message prints as "<null>", an empty one adds nothing, and any other is
			// appended after ">".
			pw.println(lineNum
			  + ":"
			  + outString
			  + "["
			  + getThreadNumber()
			  + ep
			  + "]"
			  + (null != s ? (0 == s.length() ? "" : (">" + s)) : "<null>"));
			lineNum++;
			// The stack lines below the caller are copied out as they are.
			if (wantStack) {
				String stackLine = r.readLine();
				while (null != stackLine) {
					pw.println(stackLine);
					stackLine = r.readLine();
				}
			}
			pw.flush();
		}
		catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Walks the component tree depth first and prints the cursor of each component.
	 */
	public static void dumpContainers(Container ac) {
		Component[] comps = ac.getComponents();
		for (int ix=0; ix < comps.length; ix++) {
			print("cursor '" + comps[ix].getCursor() + "'");
			if (comps[ix] instanceof Container)
				dumpContainers( (Container) comps[ix]);
		}
	}

}
