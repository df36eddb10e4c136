/*
 * Listens for key presses in a form. Every key press flags the panel builder and the wizard as
 * edited. F1 also opens help for the focused field when a help file is set, through a batch script
 * on Windows and through Ssautil.launchBrowser elsewhere. The help file path and the product are
 * static, so the values from the most recently constructed listener apply to every instance. All
 * but the last constructor chain down to the four-argument one.
 */
package ssa.gui;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.Ssautil;

/**
 * Marks edits on key presses and displays field help when F1 is pressed.
 */
public class FKeyListener extends KeyAdapter
{
  /**
   * The copyright notice.
   **/

  private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA GROUP (FORMERLY SAMPLE TOOLS INC.), A DIVISION OF ACME HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
  private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

  private String qfier;  // prefix for help field names
  private SSAPanelBuilder pb;
  private WizardIfc wizard;

  private static String HTML_FILE = null;
  private static String product = "";           

  public FKeyListener() 
  {
  	this(null, "");
  	sd.ssaEnter();
  }
  
  public FKeyListener(String qfier) 
  {
  	this(null, qfier);
  	sd.ssaEnter();
  }
  
  public FKeyListener(SSAPanelBuilder pb, String qfier) 
  {
  	this(pb, qfier, null);
  	sd.ssaEnter();
  }
  
  public FKeyListener(SSAPanelBuilder pb, String qfier, WizardIfc wizard) 
  {
  	this(pb, qfier, wizard, null);
  	sd.ssaEnter();
  }
  
  public FKeyListener(SSAPanelBuilder pb, String qfier, WizardIfc wizard, String htmlFile)
  {
    this.wizard = wizard;
    this.pb = pb;
    this.qfier = qfier;
    sd.ssaEnter();
    // qfier must not be null. A non-empty prefix gets a trailing dot, so "srch" becomes "srch.".
    if(qfier.length() > 0)
      this.qfier = this.qfier + ".";
    // This static is overwritten for all listeners, even with null, and null turns off F1 help for
    // all of them.
    HTML_FILE = htmlFile;
  }

  public FKeyListener(SSAPanelBuilder pb, String qfier,
		      WizardIfc wizard, String htmlFile,
		      String pkgDirName, String product)
  {
    this.wizard = wizard;

    this.pb = pb;
    this.qfier = qfier;
    sd.ssaEnter();
    if(qfier.length() > 0)
      this.qfier = this.qfier + ".";
    HTML_FILE = htmlFile;
    FKeyListener.product = product;
  }

  private String replaceAmp(String str)
  {
    sd.ssaEnter();
    String replaceWith = "and";
    int index = 0;
    // Each pass replaces the first '&' with "and", so "A&B&C" becomes "AandBandC". The loop ends
    // because "and" adds no new '&'.
    while(index != -1)
    {
      index = str.indexOf('&');
      if(index >= 0)
	str = str.substring(0, index) + replaceWith + str.substring(index+1);
    }
    return str;
  }

  private void unix_ssabrz(String field)
    throws IOException
  {
    sd.ssaEnter();
    // Passes the help file, the product and the topic to Ssautil.launchBrowser.
    Ssautil.launchBrowser(null, HTML_FILE, product, field);
  }

  public void keyPressed(KeyEvent e)
  {
    sd.ssaEnter();
    int key = e.getKeyCode();
    Component c = e.getComponent();
    String field = "";
    // The edit flags are set for every key, F1 and navigation keys included, before the help
    // check.
    if(null != pb)
      pb.setEditsMade(true);
    if(null != wizard)
      wizard.setButtonStates(true);
    if(null == HTML_FILE)
      return;
    try
    {
      if(KeyEvent.VK_F1 == key)
      {
	field = c.getName();
	// Drops the text up to the first '.' at index 3 or later. For example, the name "ab.cd.Last
	// Name & Co" with qfier "srch." gives "Last Name & Co", then "Last_Name_and_Co", and finally
	// "srch.last_name_and_co".
	int index = field.indexOf('.', 3);
	if((-1 != index) && (index < field.length()))
	{
	  field = field.substring(index+1);
	}
	field = replaceAmp(field.replace(' ', '_'));
	field = (qfier+field).toLowerCase();
	if(System.getProperty("os.name").startsWith("Win"))
        {
          // The array form passes the help file and the topic as separate arguments, so spaces in
          // the path are not split.
          Runtime.getRuntime().exec(new String[] { "ssabrz.bat", HTML_FILE, field });
        }
	else
        {
	  unix_ssabrz(field);
        }
      }
    }
    catch(IOException ex)
    {
      // An IOException from either launch path shows this message. The edit flags set earlier stay
      // set.
      Ssautil.msgBoxBeep(null,
		  "Error occurred while retrieving field help",  
		  "Error");
    }
  }
}
