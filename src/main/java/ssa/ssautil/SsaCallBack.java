/*
 * Completion hook with one method, allDone, which takes no arguments.
 */
package ssa.ssautil;

public interface SsaCallBack {
    public void allDone();
}
