/*
 * Holds one session's connection parameters (database name, system, clustering, verbosity, rule
 * database, work directory) and a database user id that is opened on demand through an IDSSocket.
 * A userid of -1 means nothing is open. getUserId opens the database on its first call, passing
 * this object to the socket, and caches the data record length. closeUserId returns userid to -1,
 * and resetUserId closes, re-establishes the socket session and reopens the rulebase. The next
 * getUserId then opens a new id.
 */
package ssa.clients.idsclie;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;

class OpenUserInfo {
  private final String copyright =
      "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT,"
          + " AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR"
          + " (FORMERLY SAMPLE VENDOR), A DIVISION OF PLACEHOLDER HOLDINGS, "
          + "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY"
          + " OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
  /**
   * All open, close and session calls go through this socket, which the constructor receives and
   * stores.
   */
  private IDSSocket CE;
  private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
  private String dbname;
  private String ruleDB;
  private String system;
  private String verbosity;
  /**
   * Sentinel -1 means no database is open; the constructor, closeUserId and resetUserId leave it
   * at -1.
   */
  private int userid;
  private String clustering;
  private String workdir = "";
  /**
   * Stays 0 until getUserId opens the database or setDataRecLen is called.
   */
  private int DataRecLen;

  public OpenUserInfo(
      String dbn,
      String sys,
      String clust,
      String verb,
      String rule,
      String workdir,
      IDSSocket ce) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    dbname = dbn;
    system = sys;
    clustering = clust;
    verbosity = verb;
    ruleDB = rule;
    userid = -1;
    CE = ce;
    this.workdir = workdir;
  }

  public int getDataRecLen() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return DataRecLen;
  }

  public void setDataRecLen(int dlen) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    DataRecLen = dlen;
  }

  public void setClustering(String sname) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    clustering = sname;
  }

  public void setWorkdir(String workdir) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    this.workdir = workdir;
  }

  public String getWorkdir() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return workdir;
  }

  public String getSearch() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    // Returns the clustering value, which is the same one getUserId passes to getIDTLength.
    return clustering;
  }

  public void setDbname(String dbn) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    dbname = dbn;
  }

  public String getDbname() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return dbname;
  }

  public String getRuleDB() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return ruleDB;
  }

  public String getSafeRuleDB() throws SSAException {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    String reliableRuleDB;
    try {
      reliableRuleDB =
          new StringBuffer()
              .append(ruleDB.substring(0, ruleDB.indexOf("/")))
              .append("/****")
              .append(ruleDB.substring(ruleDB.indexOf("@")))
              .toString();
    } catch (StringIndexOutOfBoundsException e) {
      // With no '/' (substring end -1) or no '@' (substring start -1), substring throws, and the
      // unmasked value is returned.
      reliableRuleDB = ruleDB;
    }
    return reliableRuleDB;
  }

  public String getSystem() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return system;
  }

  public String getVerbosity() {
    return verbosity;
  }

  /**
   * Unlike getUserId, this never opens a database, so it can return -1.
   */
  public int getCurrentUserId() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return userid;
  }

  public int getUserId() throws SSAException {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    // Opens lazily, so repeated calls reuse one id until it is closed.
    if (-1 == userid) {
      userid = CE.openDatabase("IDSCLIE", this);
      // The length is read only when the id is opened, so a later setClustering does not change it
      // until the id is reopened.
      DataRecLen = CE.getIDTLength(clustering);
    }
    return userid;
  }

  public void closeUserId() throws SSAException {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    // Calling this twice is harmless, because the second call finds -1 and does nothing.
    if (-1 != userid) {
      CE.closeDatabase(userid);
      userid = -1;
    }
  }

  public void resetUserId() throws SSAException {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    // After this, userid is -1, so the next getUserId opens a new id on the re-established
    // session.
    if (-1 != userid) closeUserId();
    CE.reEstablishSession();
    CE.openRulebase(this);
  }
}
