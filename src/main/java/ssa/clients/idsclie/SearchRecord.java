/*
 * Represents one submitted search: the raw record string, its name, tolerance and width, the
 * owning OpenUserInfo, and a value for each scoring field. The constructor takes each value from
 * the record using the offset and length that the FDT gives for that field name. Each instance
 * gets a sequential id from a static counter, and getSearchRecord uses that id to find a record in
 * a Vector. The static selected string is a single value shared by the whole class, not kept per
 * record.
 */
package ssa.clients.idsclie;

import java.util.Vector;

import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SearchRecord {
  private final String copyright =
      "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT,"
          + " AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR"
          + " (FORMERLY SAMPLE VENDOR), A DIVISION OF PLACEHOLDER HOLDINGS, "
          + "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY"
          + " OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
  private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
  private FDT fdt;
  private boolean finished;
  private int searchid;
  /**
   * Class-wide counter; the first record gets id 0, the next 1, and so on.
   */
  private static int counter;

  private String tolerance;
  private String width;
  private String SearchRec;
  private OpenUserInfo oui;
  private String[] values;

  private String[] scoring_fields;
  private String searchName;
  /**
   * Static, so setSelected on behalf of one record changes what every caller of getSelected sees.
   */
  private static String selected;

  public SearchRecord(
      OpenUserInfo oui,
      String SearchRec,
      String SearchName,
      String tolerance,
      String width,
      String[] _scoring_fields,
      FDT fdt) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    this.oui = oui;
    this.SearchRec = SearchRec;
    this.searchName = SearchName;
    // Post-increment assigns the current count and then advances it, which keeps ids unique among
    // records created here.
    this.searchid = counter++;
    this.fdt = fdt;
    set_scoring_fields(_scoring_fields);
    // values is kept parallel to the scoring fields: values[i] belongs to _scoring_fields[i].
    values = new String[_scoring_fields.length];
    for (int i = 0; i < _scoring_fields.length; i++) {
      // The record must cover offset+length for each field. For a field at offset 10 with length
      // 5, the value is substring(10, 15), and a shorter record throws
      // StringIndexOutOfBoundsException.
      int index = this.fdt.getIndex(_scoring_fields[i]);
      values[i] =
          this.SearchRec.substring(
              this.fdt.getOff(index), this.fdt.getOff(index) + this.fdt.getLen(index));
    }
    this.tolerance = tolerance;
    this.width = width;
    finished = false;
  }

  public String get_tolerance() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return tolerance;
  }

  public String get_width() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return width;
  }

  public String get_search() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return SearchRec;
  }

  public OpenUserInfo get_user() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return oui;
  }

  public int get_id() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return searchid;
  }

  public boolean get_finished() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return finished;
  }

  /**
   * There is no way to clear this flag; once set, get_finished stays true.
   */
  public void set_finished() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    finished = true;
  }

  public FDT getFDT() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return fdt;
  }

  /**
   * Replaces the array as given, without checking that its length still matches the scoring
   * fields.
   */
  public void set_values(String[] values) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    this.values = values;
  }

  public String[] get_values() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return values;
  }

  public void set_SearchName(String searchName) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    this.searchName = searchName;
  }

  public String[] get_scoring_fields() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return scoring_fields;
  }

  public void set_scoring_fields(String[] _scoring_fields) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    scoring_fields = _scoring_fields;
  }

  public String get_SearchName() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    return searchName;
  }

  public static String getSelected() {
    return selected;
  }

  public static void setSelected(String sel) {
    selected = sel;
  }

  /**
   * Linear search by id. It returns null if no element matches, and each element must be a
   * SearchRecord or the cast fails.
   */
  public static SearchRecord getSearchRecord(Vector v, int id) {
    SSADEBUG.staticSsaEnter();
    SearchRecord r = null;

    for (int i = 0; i < v.size(); i++) {
      r = (SearchRecord) v.elementAt(i);
      if (r.get_id() == id) return r;
      // Cleared after each miss so that a non-matching last element is not returned.
      r = null;
    }

    return r;
  }
}
