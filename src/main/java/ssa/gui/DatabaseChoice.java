/*
 * Provides a logon panel that turns a database type plus its connection fields into one connection
 * string and back. A Choice offers five types. A card layout shows a number/user/password/service
 * form for the four server types and a file-name form for "sdb". setDatabaseName parses a prefixed
 * string such as "ora:3:u/p@svc" into the fields. getDatabaseName builds the string from the
 * fields and also saves the values in a static table, which the constructor of any later instance
 * reads to prefill itself.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class DatabaseChoice extends JPanel
{
	/**
	* The copyright notice.
	**/

	private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA GROUP (FORMERLY SAMPLE TOOLS INC.), A DIVISION OF ACME HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
  private JPanel ChoicePanel = new JPanel();
  protected Choice DBChoice = new Choice();
  private JPanel RulebaseChoicePanel = new JPanel();
  private JPanel CardPanel = new JPanel();
  private JPanel oracle = new JPanel();
  private JLabel choiceLabel = new JLabel();
  private JLabel NumLabel = new JLabel();
  private JTextField Num = new JTextField(2);
  private JLabel UserNameLabel = new JLabel();
  private JTextField UserName = new JTextField(32);
  private JLabel PasswordLabel = new JLabel();
  private JPasswordField Password = new JPasswordField();
  private JLabel ServiceLabel = new JLabel();
  private JTextField Service = new JTextField();
  private JPanel sdb = new JPanel();
  private JLabel FileLabel = new JLabel();
  private JTextField FileName = new JTextField(32);
  private String databaseName = "";
  // Last entered logon values, shared by all instances
  private static final Hashtable fieldTbl = new Hashtable();

  public DatabaseChoice()
  {
     sd.ssaEnter();
     setLayout(new BorderLayout(0, 0));
     setSize(400,240);
     ChoicePanel.setLayout(new GridBagLayout());

     GridBagConstraints gbc = new GridBagConstraints();
     gbc.gridwidth = 1;
     gbc.gridheight = 1;
     gbc.insets = new Insets(5, 5, 0, 5);
     gbc.weighty = 0.0;
     gbc.weightx = 0.0;
     gbc.gridy = 0;
     gbc.gridx = 0;
     gbc.fill = GridBagConstraints.NONE;
     gbc.anchor = GridBagConstraints.EAST;

     add("North",ChoicePanel);

     choiceLabel.setText("Database Type");
     ChoicePanel.add(choiceLabel, gbc);

     // These item strings are matched exactly by getDatabaseName and selected by name in
     // setDatabaseName, so renaming one means changing all three places.
     DBChoice.addItem("oracle");
     DBChoice.addItem("oracle wide");
     DBChoice.addItem("udb");

     DBChoice.addItem("MS SQL");
     DBChoice.addItem("sdb");
     
     // The listener switches the visible card whenever the user picks a different type.
     SymItem lSymItem = new SymItem();
     DBChoice.addItemListener(lSymItem);

     gbc.gridx++;
     ChoicePanel.add(DBChoice, gbc);

     gbc.gridx++;
     // The glue's large weight takes up all spare width, which keeps the label and the Choice
     // pressed to the left.
     gbc.weightx = 1000.0;
     gbc.anchor = GridBagConstraints.WEST;
     gbc.fill = GridBagConstraints.HORIZONTAL;
     ChoicePanel.add(Box.createHorizontalGlue(), gbc);

     ChoicePanel.setBorder(null);

     RulebaseChoicePanel.setLayout(new BorderLayout(0, 0));

     add("Center",RulebaseChoicePanel);

     // A CardLayout shows the first card added ("oracle") until show is called.
     CardPanel.setLayout(new CardLayout(0, 0));

     RulebaseChoicePanel.add("Center",CardPanel);

     oracle.setLayout(new GridBagLayout());

     GridBagConstraints gbc1 = new GridBagConstraints();
     gbc1.gridwidth = 1;
     gbc1.gridheight = 1;
     gbc1.insets = new Insets(5, 5, 5, 5);
     gbc1.weighty = 0.0;
     gbc1.weightx = 1.0;
     gbc1.gridy = 0;
     gbc1.gridx = 0;
     gbc1.fill = GridBagConstraints.NONE;
     gbc1.anchor = GridBagConstraints.EAST;

     NumLabel.setText("Database Number");

     oracle.add(NumLabel, gbc1);

     gbc1.gridx = 1;
     gbc1.fill = GridBagConstraints.HORIZONTAL;
     gbc1.anchor = GridBagConstraints.WEST;

     // The number starts at "0" unless a saved value or setNum replaces it.
     Num.setText("0");

     oracle.add(Num, gbc1);

     gbc1.gridy++;
     gbc1.gridx = 0;
     gbc1.fill = GridBagConstraints.NONE;
     gbc1.anchor = GridBagConstraints.EAST;

     UserNameLabel.setText("User Name");

     oracle.add(UserNameLabel, gbc1);

     gbc1.gridx = 1;
     gbc1.fill = GridBagConstraints.HORIZONTAL;
     gbc1.anchor = GridBagConstraints.WEST;

     oracle.add(UserName, gbc1);

     gbc1.gridy++;
     gbc1.gridx = 0;
     gbc1.fill = GridBagConstraints.NONE;
     gbc1.anchor = GridBagConstraints.EAST;

     PasswordLabel.setText("Password");

     oracle.add(PasswordLabel, gbc1);

     gbc1.gridx = 1;
     gbc1.anchor = GridBagConstraints.WEST;
     gbc1.fill = GridBagConstraints.HORIZONTAL;

     oracle.add(Password, gbc1);

     gbc1.gridy++;
     gbc1.gridx = 0;
     gbc1.fill = GridBagConstraints.NONE;
     gbc1.anchor = GridBagConstraints.EAST;

     ServiceLabel.setText("Service");

     oracle.add(ServiceLabel, gbc1);

     gbc1.gridx = 1;
     gbc1.anchor = GridBagConstraints.WEST;
     gbc1.fill = GridBagConstraints.HORIZONTAL;

     oracle.add(Service, gbc1);

     sdb.setLayout(new GridBagLayout());

     GridBagConstraints gbc2 = new GridBagConstraints();
     gbc2.gridwidth = 1;
     gbc2.gridheight = 1;
     gbc2.insets = new Insets(5, 5, 0, 5);
     gbc2.weighty = 0.0;
     gbc2.weightx = 0.0;
     gbc2.gridy = 0;
     gbc2.gridx = 0;
     gbc2.fill = GridBagConstraints.NONE;
     gbc2.anchor = GridBagConstraints.EAST;

     FileLabel.setText("File Name");

     sdb.add(FileLabel, gbc2);

     gbc2.gridx = 1;
     gbc2.weightx = 1000.0;
     gbc2.anchor = GridBagConstraints.WEST;
     gbc2.fill = GridBagConstraints.HORIZONTAL;

     sdb.add(FileName, gbc2);

     gbc2.gridy++;
     // The vertical glue in the row below takes up the spare height, which holds the file-name row
     // at the top of its card.
     gbc2.weightx = 1000.0;
     gbc2.weighty = 1000.0;

     sdb.add(Box.createVerticalGlue(), gbc2);
     // Hidden until the card layout shows it, when the selected type is "sdb".
     sdb.setVisible(false);

     // The card names must match the names passed to show in
     // DBChoice_ItemStateChanged_Interaction1.
     CardPanel.add("oracle",oracle);
     CardPanel.add("sdb",sdb);

     // Restore the values entered last time
     String DBType = null;
     try{
       // The first item, "oracle", is selected by default before any saved type is applied.
       DBChoice.select(0);
     }catch (IllegalArgumentException e)
     { 
     }
     // The type chosen last time is reselected, and its field values restored.
     DBType = (String)fieldTbl.get("DBType");
     if(null != DBType)

     {
       try
	 {
    	   // A Choice changed in code fires no ItemEvent, so the card switch is called directly.
    	   // It gets null because the handler never reads the event.
    	   DBChoice.select(DBType);
    	   DBChoice_ItemStateChanged_Interaction1(null);
	 }
       catch (IllegalArgumentException e)
	 { 
	 }
       // Only the fields that belong to the saved type are restored, and the type is matched
       // without regard to case.
       if(     DBType.equalsIgnoreCase("oracle")
	       || DBType.equalsIgnoreCase("oracle wide")
	       || DBType.equalsIgnoreCase("udb")
	       || DBType.equalsIgnoreCase("MS SQL")
	       )
	 {
  	   // Each saved value replaces a field only when the table holds it, so fields never saved
  	   // keep their defaults.
  	   String temp1 = null;
	   
  	   temp1 = (String)fieldTbl.get("Num");
  	   if(null != temp1)
	     {
	       Num.setText(temp1);
	     }
	   temp1 = (String)fieldTbl.get("UserName");
  	   if(null != temp1)
	     {
	       UserName.setText(temp1);
	     }
           temp1 = (String)fieldTbl.get("Password");
  	   if(null != temp1)
	     {
	       Password.setText(temp1);
	     }
	   temp1 = (String)fieldTbl.get("Service");
  	   if(null != temp1)
	     {
	       Service.setText(temp1);
	     }
	 }
       else if(DBType.equalsIgnoreCase("sdb"))
	 {
	   String temp1 = (String)fieldTbl.get("FileName");
	   if(null != temp1)
	     {
	       FileName.setText(temp1);
	     }
	 }
     }
     {
        Border gbt;
        // A gray line two pixels wide, titled " Logon ", frames the whole panel.
        gbt = BorderFactory.createLineBorder
	  (Color.gray,
	   2);
        setBorder
	  (BorderFactory.createTitledBorder
	   (gbt," Logon "));
     }

  }

/**
 * Forwards only the events whose source is DBChoice.
 */
private class SymItem implements ItemListener
   {
    private SSADebugIfc sdd = SSADEBUG.debuggerFactory(this);

    public void itemStateChanged(ItemEvent event)
      {
       sdd.ssaEnter();
       Object object = event.getSource();
       if (object == DBChoice)
        DBChoice_ItemStateChanged(event);
      }
   }
    /**
     * Being protected, this can be overridden by a subclass. The card switch itself lives in the
     * private method below, which the constructor and setDatabaseName also call directly.
     */
    protected void DBChoice_ItemStateChanged(ItemEvent event)
    {
	sd.ssaEnter();    
       DBChoice_ItemStateChanged_Interaction1(event);
    }

    private void DBChoice_ItemStateChanged_Interaction1(ItemEvent event)
    {
	sd.ssaEnter();    
         try {
              // Every type other than "sdb" shows the server form. Any exception, such as none
              // when no item is selected, is swallowed and the card is left as it was.
              if (DBChoice.getSelectedItem().equalsIgnoreCase("sdb"))
              	((CardLayout)CardPanel.getLayout()).show(CardPanel, "sdb");
              else
              	((CardLayout)CardPanel.getLayout()).show(CardPanel, "oracle");
              
         } catch (Exception e) {
         }
    }


  /**
   * For example, "Source" gives the labels "Source type" and "Source Number".
   */
  public void setType(String type)
  {
    sd.ssaEnter();
    choiceLabel.setText(type + " type");
    NumLabel.setText(type + " Number");
  }

  public void setNum(int num)
  {
    sd.ssaEnter();
    // The number is written as decimal text, for example 2 becomes "2".
    Num.setText("" + num);
  }

  public void setDatabaseName(String databaseName)
  {
     sd.ssaEnter();
     // A string that has none of the five prefixes leaves the Choice and every field unchanged,
     // but it is still kept in databaseName below.
     if(!databaseName.startsWith("ora:") && !databaseName.startsWith("udb:") &&
       !databaseName.startsWith("msq:") && !databaseName.startsWith("orw:"))
     {
        if(databaseName.startsWith("sdb:"))
        {
           DBChoice.select("sdb");
           // For example, "sdb:file:/d/x.db" gives rest "file:/d/x.db". The colon is at 4, so
           // FileName becomes "/d/x.db". With no colon, endVal is -1 and FileName gets the whole
           // rest.
           String rest = databaseName.substring(4);	   
           int startVal = 0;
           int endVal = rest.indexOf(":");
           FileName.setText(rest.substring(endVal + 1));
        }
     }
     else
     {
     // The outer test let through only ora, udb, orw and msq, so the last else branch is reached
     // only by "msq:".
     if(databaseName.startsWith("ora:"))
        DBChoice.select("oracle");
     else 
       if(databaseName.startsWith("udb:"))
         DBChoice.select("udb");
       else
         if(databaseName.startsWith("orw:"))
           DBChoice.select("oracle wide");
         else
	   DBChoice.select("MS SQL");
     // Format: <num>:<user>/<password>@<service>
     String rest = databaseName.substring(4);
     int startVal = 0;
     // The separators are searched in the whole rest, not after the previous one, so a '/' inside
     // the user gives wrong splits or a StringIndexOutOfBoundsException; the service follows the
     // last '@', so the user and password may hold one.
     int endVal = rest.indexOf(":");
     // For example, "ora:3:u/p@svc" gives rest "3:u/p@svc", so Num is "3", UserName is "u" (":" at
     // 1, "/" at 3), Password is "p" (last "@" at 5) and Service is "svc".
     Num.setText(rest.substring(startVal, endVal));
     startVal = endVal + 1;
     endVal = rest.indexOf("/");
     UserName.setText(rest.substring(startVal, endVal));
     startVal = endVal + 1;
     endVal = rest.lastIndexOf("@");
     Password.setText(rest.substring(startVal, endVal));
     Service.setText(rest.substring(endVal + 1));
     }
     // select fires no ItemEvent, so the card is switched to match the new type here.
     DBChoice_ItemStateChanged_Interaction1(null);
     // The stored value only lasts until the next getDatabaseName call, which builds the string
     // again from the fields.
     this.databaseName = databaseName;
   }     

  public String getDatabaseName()
  {
  	sd.ssaEnter();
    // Every call records the current type and field values in the shared table. Calling this
    // method is what makes them prefill the next instance.
    String DBType = DBChoice.getSelectedItem();
    fieldTbl.put("DBType", DBType);
    if(DBType.equals("sdb"))
    {
       fieldTbl.put("FileName", FileName.getText());
       // The "file:" after "sdb:" is the part that setDatabaseName drops by cutting at the first
       // colon.
       databaseName = "sdb:file:" + FileName.getText();
    }
    else
    {
         if (DBType.equals("oracle"))
            databaseName = "ora:";
         else  if (DBType.equals("udb"))
              	   databaseName = "udb:";	
         else  if (DBType.equals("oracle wide"))
              	   databaseName = "orw:";
         	else  if (DBType.equals("MS SQL"))
         		databaseName = "msq:";
         else
         	databaseName = "error ";
         
        // This gives the format that setDatabaseName parses. For example, oracle with Num "3",
        // user "u", password "p" and service "svc" yields "ora:3:u/p@svc".
        databaseName += Num.getText() + ":" +
                     UserName.getText() + "/" +
                     (new String(Password.getPassword())) + "@" +
                     Service.getText ();

                  fieldTbl.put("Num", Num.getText());
                  fieldTbl.put("UserName", UserName.getText());
                  // The password is kept in the table as a String, so a later panel can prefill
                  // it.
                  fieldTbl.put("Password", new String(Password.getPassword()));
                  fieldTbl.put("Service", Service.getText());
    }

    return databaseName;
  }
}  /* End of 'DatabaseChoice' class */

//- :tabSize=2:indentSize=4:noTabs=true:maxLineLen=0:mode=java:folding=sell:collapseFolds=0:
