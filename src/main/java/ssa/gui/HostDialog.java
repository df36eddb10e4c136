/*
 * Modal dialog that collects a connection server host and port, a system or project name, a work
 * directory and a rulebase name, with host and port prefilled from the SSA_COHOST system property.
 * The constructor lays out the label and field grid, the rulebase chooser and the OK/Cancel row,
 * sizes the dialog and centers it over a JFrame parent or the screen, leaving it hidden for the
 * caller to show. OK runs validateInput and hides the dialog only when it passes; Cancel hides it
 * at once, and the cancel flag tells the caller which button ended it. forceFullEdit must be
 * called before OK is pressed for the rulebase, work directory and name checks to apply.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.Ssautil;

public class HostDialog extends Dialog 
{
   private final String copyright = "NOTE: THIS PROGRAM CONTAINS " +
      "CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
      "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " +
      "ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF " +
      "EXAMPLE HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS " +
      "FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY " +
      "EXPOSE THE USER TO LEGAL LIABILITY.";

   /**
    * Debug tracer; every method here calls ssaEnter on it before doing its work.
    */
   private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

   /**
    * Set by the button handlers as the dialog is hidden: true for Cancel, false for an OK that
    * passed validation; also read through getCancel.
    */
   public boolean cancel = false;

   /**
    * When true, validateInput also checks the rulebase string, work directory and system name;
    * only forceFullEdit sets it, and nothing clears it.
    */
   private boolean fullEdit = false;
   private JPanel completePanel = new JPanel();
   private JPanel MainPanel = new JPanel();
   private JLabel HostNameLabel = new JLabel();
   private JLabel HostPortLabel = new JLabel();
   private JPanel RulebasePanel = new JPanel();
   private JLabel SystemNameLabel = new JLabel();
   private JLabel WorkdirLabel = new JLabel();
   private JPanel OkPanel = new JPanel();
   protected JButton button1 = new JButton();
   protected JButton button2 = new JButton();
   private JTextField HostPort = new JTextField();
   private JTextField SystemName = new JTextField(32);
   private JTextField Workdir = new JTextField(32);
   private JTextField HostName = new JTextField(32);
   /**
    * Rulebase chooser, placed below the grid panel in completePanel; its database name is what
    * getRulebaseName returns and what the full edit inspects.
    */
   private DatabaseChoice ruleChoice = new DatabaseChoice();

   public HostDialog(Frame parent, boolean sysReq)
   {
      // The true argument makes the dialog modal, so a caller's setVisible(true) blocks until OK
      // or Cancel hides it.
      super(parent, "Please enter host information", true);
      sd.ssaEnter();

      MainPanel.setLayout(new GridBagLayout());
      GridBagConstraints gbc;

      // *** Labels Column
      gbc = new GridBagConstraints();
      // Each row puts a right-anchored, unstretched label in column 0 and a left-anchored field in
      // column 1 that fills its cell horizontally; the same constraints object is reused, so each
      // step changes only what differs from the previous cell.
      gbc.gridwidth = 1;
      gbc.gridheight = 1;
      gbc.insets = new Insets(4,4,4,4);
      gbc.weighty = 0.0;
      gbc.weightx = 0.0;
      gbc.gridy = 0;
      gbc.gridx = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      HostNameLabel.setText("Host Name");
      MainPanel.add(HostNameLabel, gbc);

      gbc.gridx++;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // Prefilled from the host part of SSA_COHOST, or left empty when the property is absent.
      HostName.setText(getDefaultHost());
      MainPanel.add(HostName, gbc);

      gbc.gridy++;
      gbc.gridx = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      HostPortLabel.setText("HostPort");
      MainPanel.add(HostPortLabel, gbc);

      gbc.gridx++;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // Prefilled with the port part of SSA_COHOST, or "-1" when none can be read, which
      // getHostPort then reports as invalid.
      HostPort.setText(getDefaultPort());
      MainPanel.add(HostPort, gbc);

      gbc.gridy++;
      gbc.gridx = 0;
      gbc.fill = GridBagConstraints.NONE;
      gbc.anchor = GridBagConstraints.EAST;
      // sysReq changes only the label text; the field and the validation message are the same
      // either way.
      if (sysReq)
      {
         SystemNameLabel.setText("System Name");
      }
      else
      {
         SystemNameLabel.setText("Project Name");
      }

      MainPanel.add(SystemNameLabel, gbc);

      gbc.gridx++;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      MainPanel.add(SystemName, gbc);

      gbc.gridy++;
      gbc.gridx = 0;
      gbc.anchor = GridBagConstraints.EAST;
      gbc.fill = GridBagConstraints.NONE;
      WorkdirLabel.setText("Work Directory");
      MainPanel.add(WorkdirLabel, gbc);

      gbc.gridx++;
      gbc.anchor = GridBagConstraints.WEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      MainPanel.add(Workdir, gbc);

      // Rulebase row -- under the previous rows
      // -- spans two columns --
      gbc.gridy++;
      gbc.gridx = 0;
      // Spans both columns so the panel sits under the label and field columns alike.
      gbc.gridwidth = 2;
      gbc.gridheight = 2;
      gbc.anchor = GridBagConstraints.CENTER;
      RulebasePanel.setLayout(new BorderLayout(0,0));
      MainPanel.add(RulebasePanel, gbc);

      // End of MainPanel GridBag

      // *** OK Button Panel
      OkPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
      button1.setText("OK");
      OkPanel.add(button1);
      button1.setBackground(Color.lightGray);
      button2.setText("Cancel");
      OkPanel.add(button2);
      button2.setBackground(Color.lightGray);
      
	  // Titled border --
MainPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray,2), " System Information "));

      ruleChoice.setType("Rulebase");

      completePanel = new JPanel();
      completePanel.setLayout(new BoxLayout(completePanel, BoxLayout.Y_AXIS));
      completePanel.add(MainPanel);
      completePanel.add(ruleChoice);

      // One listener serves both buttons and dispatches on the event source.
      SymAction lSymAction = new SymAction();
      button1.addActionListener(lSymAction);
      button2.addActionListener(lSymAction);
      setLayout(new BorderLayout(0,0));
      add(completePanel,"Center");
      add(OkPanel,"South");

      // Size must be set before center_me, which centers using getSize; with 500x420 on a 1024x768
      // screen and no JFrame parent, the dialog lands at (262, 174).
      setSize(500,420);
      setResizable(false);
      setVisible(false);
      center_me();
   }

   /**
    * Same as the two-argument constructor with sysReq true, so the third row is labelled System
    * Name.
    */
   public HostDialog(Frame parent)
   {
      // Default to the "System Name" label
      this(parent, true);
      sd.ssaEnter();
   }
   
   /**
    * Must be called before the user presses OK, since validateInput reads the flag only at that
    * point.
    */
   public void forceFullEdit()
   {
      fullEdit = true;
   }
   
   /**
    * Returns the text before the first colon of SSA_COHOST, e.g. "dbhost" from "dbhost:7000". If
    * the property is unset, the tokenizer throws on the null string and the catch yields an empty
    * name, which validateInput later rejects.
    */
   private String getDefaultHost()
   {
      sd.ssaEnter();
      String toRet;
      try
      {
         StringTokenizer stok = new StringTokenizer(
                                    System.getProperty("SSA_COHOST"), ":");
         toRet = stok.nextToken();
      }
      catch (Exception e)
      {
         toRet = "";
      }
      return(toRet);
   }
   
   /**
    * Returns the second colon-separated token of SSA_COHOST, e.g. "7000" from "dbhost:7000". An
    * unset property, or one with no colon, makes the tokenizer throw, and the catch yields "-1".
    */
   private String getDefaultPort()
   {
      sd.ssaEnter();
      String toRet;
      try
      {
         StringTokenizer stok = new StringTokenizer(
                                    System.getProperty("SSA_COHOST"), ":");
         toRet = stok.nextToken();
         toRet = stok.nextToken();
      }
      catch (Exception e)
      {
         toRet = "-1";
      }
      return(toRet);
   }

   /**********************************************************/
   /*                                                        */
   /* Determine where the center of the Dialog should be     */
   /*                                                        */
   /*      parent - The JFrame that is the parent of the     */
   /*               dialog, or null to center on screen.     */
   /*                                                        */
   /*                                                        */
   /**********************************************************/
   public Point getCenterCoordinates(JFrame parent,Dimension DialogSize)
   {
      sd.ssaEnter();

      Point parentCoordinates;
      Point centerCoordinates = null;

      // With no parent the offset is measured from the screen origin; with a parent, half the size
      // difference is added to the parent's location, so a dialog larger than its parent is
      // shifted left and up from the parent's corner.
      if (parent == null)
      {
         Dimension DialogAreaSize = Toolkit.getDefaultToolkit().getScreenSize();
         centerCoordinates =
            new Point( (DialogAreaSize.width - DialogSize.width) / 2,
                        (DialogAreaSize.height - DialogSize.height) / 2);
      }
      else
      {
         parentCoordinates = parent.getLocation();
         Dimension DialogAreaSize = parent.getSize();

         parentCoordinates.translate((DialogAreaSize.width-DialogSize.width)/2,
                            (DialogAreaSize.height-DialogSize.height)/2) ;

         centerCoordinates = parentCoordinates;
      }
      return centerCoordinates;
   }
   
   private void center_me()
   {
      sd.ssaEnter();
      // A Dialog's parent is its owner Frame; only a JFrame owner is centered over, and any other
      // Frame falls back to centering on the screen.
      JFrame parent = (getParent() instanceof JFrame ? (JFrame)getParent() : null);
      Point centerPoint = getCenterCoordinates(parent, getSize());
      setLocation(centerPoint.x, centerPoint.y);
   }
   
   public void setSystemName(String newName)
   {
      sd.ssaEnter();
      SystemName.setText(newName);      
   }
   
   public String getSystemName()
   {
      sd.ssaEnter();
      return(SystemName.getText());
   }
   
   public void setHostName(String newName)
   {
      sd.ssaEnter();
      HostName.setText(newName);      
   }
   
   public String getHostName()
   {
      sd.ssaEnter();
      return(HostName.getText());
   }
     
   public void setHostPort(int newPort)
   {
      sd.ssaEnter();
      // Stored as decimal text; getHostPort parses it back.
      HostPort.setText(newPort + "");
   }
   
   public String getWorkdir()
   {
      sd.ssaEnter();
      return(Workdir.getText());
   }
   
   public void setWorkdir(String dir)
   {
      sd.ssaEnter();
      Workdir.setText(dir);      
   }

   /**
    * Parses the port field; empty or non-numeric text gives -1, the value validateInput treats as
    * missing. For example "7000" gives 7000 and "70a0" gives -1.
    */
   public int getHostPort()
   {
      sd.ssaEnter();
      int i;
      try
      {
         i = Integer.parseInt(HostPort.getText());
      }
      catch (NumberFormatException e)
      {
         // Not a number: report an invalid port.
         i = -1;
      }
      return(i);
   }
   
   public void setRulebaseName(String rulebase)
   {
      sd.ssaEnter();
      ruleChoice.setDatabaseName(rulebase);
   }
   
   public String getRulebaseName()
   {
      sd.ssaEnter();
      return(ruleChoice.getDatabaseName());
   }
   
   /**
    * Routes button clicks by comparing the event source to button1 (OK) and button2 (Cancel).
    */
   class SymAction implements ActionListener 
   {
      private SSADebugIfc sdd = SSADEBUG.debuggerFactory(this);

      public void actionPerformed(ActionEvent event) 
      {
         sdd.ssaEnter();
         Object object = event.getSource();
         if (object == button1)
            button1_ActionPerformed(event);
         else if (object == button2)
            button2_ActionPerformed(event);
      }
   
   }
   
   /**
    * Checks run in order and stop at the first failure, whose message is shown in a beeping
    * message box; returns true only when no check failed. Host name and port are always checked,
    * the rest only under fullEdit.
    */
   private boolean validateInput()
   {
      boolean isIt = true;
      String  outputStr = null;
      sd.ssaEnter();
      // Make sure everything is OK.
      if (0 == getHostName().length())
      {
         outputStr = new String("Connection server host name must be specified.");
         isIt = false;
      }
      else if (-1 == getHostPort())
      {
         outputStr = new String("A valid connection server port number must be specified.");
         isIt = false;
      }
      else
      {
         // This is more complicated -- the idea here is to make sure that someone
         // does not accidentally specify a confusing rulebase string.
         if (fullEdit)
         {
            // The rulebase checks look for an empty part between separators: a trailing '@' means
            // an empty service, "/@" an empty password, ":/" an empty user name and "::" an empty
            // rulebase number, while a null name fails outright.
            String rbase = getRulebaseName();
            // Process in reverse -- this way, when there's a problem you can worry about it AS YOU GET THERE.
            if (null == rbase)
            {
               outputStr = new String("user name, password and service must be supplied");
               isIt = false;
            }
            // Now, check right to left
            else if (rbase.endsWith("@"))
            {
               outputStr = new String("'Service' must be supplied");
               isIt = false;
            }
            else if (-1 != rbase.indexOf("/@"))
            {
               outputStr = new String("'Password' must be supplied");
               isIt = false;
            }
            else if (-1 != rbase.indexOf(":/"))
            {
               outputStr = new String("'User Name' must be supplied");
               isIt = false;
            }
            else if (-1 != rbase.indexOf("::"))
            {
               outputStr = new String("'Rulebase Number' must be supplied");
               isIt = false;
            }
            
            // Then see about the work directory and system name.
            else if (0 == getWorkdir().length())
            {
               outputStr = new String("Work directory must be supplied");
               isIt = false;
            }
            else if (0 == getSystemName().length())
            {
               outputStr = new String("System name must be supplied");
               isIt = false;
            }
         } // end if (fullEdit)
      }
      
      // A message exists exactly when a check failed, so success shows nothing.
      if (null != outputStr)
      {
         Ssautil.msgBoxBeep(outputStr, "IDS: Error");
      }
      return(isIt);
   }
   
   /**
    * Cancel hides the dialog without validating and marks it cancelled; the field values are left
    * as typed.
    */
   protected void button2_ActionPerformed(ActionEvent event) 
   {
      sd.ssaEnter();
      setVisible(false);
      try
      {
         cancel = true;
         this.setEnabled(false);
      }
      catch (Exception e) {}
   }
   
   protected void button1_ActionPerformed(ActionEvent event) 
   {
	   sd.ssaEnter();
      // A failed check leaves the dialog open with its fields untouched so the user can correct
      // them.
      if (!validateInput())
         return;
      
      setVisible(false);
      try
      {
         cancel = false;
		   this.setEnabled(false);
      }
      catch (Exception e) {}
   }
   
   /**
    * Read after the modal dialog returns: true if Cancel closed it, false after a valid OK or if
    * neither button closed it.
    */
   public boolean getCancel() 
   { 
      sd.ssaEnter();
      return cancel; 
   }
   
}
