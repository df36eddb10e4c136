/*
 * Debug logger in which every method does nothing, returned by SSADEBUG when debugging is off.
 */
package ssa.ssautil;

public class SSAProd implements SSADebugIfc {public SSAProd(Object o) {
	}

	public void ssaEnter() {
	}

	public void ssaLogPrint(String s) {
		return;
	}

	public void ssaLogPrintTrace(String s) {
		return;
	}

}
