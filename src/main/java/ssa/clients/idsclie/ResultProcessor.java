package ssa.clients.idsclie;

/**
 * Provide a common, generic operation for dialogs and windows to deliver results back to their
 * parent window for processing.
 */
public interface ResultProcessor {
  /**
   * Callers cast their parent window to this interface, so a parent that does not implement it
   * fails at that cast.
   */
  final String copyright =
      "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT,"
          + " AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR"
          + " (FORMERLY SAMPLE VENDOR), A DIVISION OF PLACEHOLDER HOLDINGS, "
          + "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY"
          + " OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  /**
   * Process the results contained in results object.
   *
   * @param sender Window or dialog delivering the results.
   * @param results Type of this object is unknown and specified independently by each deliverer.
   */
  void processResult(Object sender, Object results);
}
