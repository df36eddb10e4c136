/*
 * Builds the settings for an IDSCLIE client, either from a Properties object passed in by a caller
 * (makeidsclie) or from key=value command-line arguments (main), and then constructs the client.
 * Both paths set CUSTOM_COLORS and SHOWPARMS to NO, check that every required key is present, and
 * then construct IDSCLIE with the RULEDB value. If a key is missing, verifyArgs exits the process
 * before any client is created.
 */
package ssa.clients.idsclie;

import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import ssa.csl.IDSConsole;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSAException;

public class Idsclieharn {
  private final String copyright =
      "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT,"
          + " AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR"
          + " (FORMERLY SAMPLE VENDOR), A DIVISION OF PLACEHOLDER HOLDINGS, "
          + "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY"
          + " OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

  /**
   * Required keys, checked in this order; only the first missing key is reported.
   */
  private static String[] keyLabels = {"RULEDB", "ADDRESS", "PORT", "WORKDIR", "SYSTEM"};

  private static void verifyArgs(Properties ht) {
    for (int i = 0; i < keyLabels.length; i++) {
      if (!ht.containsKey(keyLabels[i])) {
        JOptionPane.showConfirmDialog(
            null,
            new StringBuffer()
                .append("Parmeter ")
                .append(keyLabels[i])
                .append(" not supplied")
                .toString(),
            "batch error",
            JOptionPane.OK_CANCEL_OPTION);
        // The process exits whether the user presses OK or Cancel, because the dialog's result is
        // ignored.
        System.exit(1);
      }
    }
  }

  public static void makeidsclie(Properties ht, boolean usegui) {
    SSADEBUG.staticSsaEnter();
    Properties props = IDSCLIE.getDefaultProperties();

    // Caller values are copied over the defaults, so a caller entry replaces a default entry with
    // the same key.
    Enumeration e = ht.keys();
    while (e.hasMoreElements()) {
      String token = (String) e.nextElement();
      props.setProperty(token, ht.getProperty(token));
    }
    // These are set after the copy, so a caller cannot override them.
    props.setProperty("CUSTOM_COLORS", "NO");
    props.setProperty("SHOWPARMS", "NO");
    verifyArgs(props);
    // usegui picks the last two constructor flags: false/false with the GUI and true/true without
    // it, while main passes false/true.
    if (usegui) new IDSCLIE(false, props.getProperty("RULEDB"), false, false, props);
    else new IDSCLIE(false, props.getProperty("RULEDB"), true, true, props);
  }

  public static void main(final String[] args) throws SSAException {

    Properties props = IDSCLIE.loadBaseProperties();
    // The look and feel is set before any window or dialog is created, so the verifyArgs dialog
    // and the client both use it.
    IDSConsole.setLookAndFeel();

    int tokens;
    for (int i = 0; i < args.length; i++) {
      // "PORT=1234" gives two tokens and is stored. A bare "PORT" gives one token, and "a=b=c"
      // gives three, so both are skipped without any message.
      StringTokenizer st = new StringTokenizer(args[i], "=");
      tokens = st.countTokens();
      if (2 == tokens) props.setProperty(st.nextToken(), st.nextToken());
    }
    props.setProperty("CUSTOM_COLORS", "NO");
    props.setProperty("SHOWPARMS", "NO");
    verifyArgs(props);
    new IDSCLIE(false, props.getProperty("RULEDB"), false, true, props);
    return;
  }
}
