/*
 * Logging calls that SSADEBUG implements and that SSAProd implements as no-ops.
 */
package ssa.ssautil;

public interface SSADebugIfc {public void ssaEnter();

	public void ssaLogPrint(String s);

	public void ssaLogPrintTrace(String s);

}
