/*
 * Shows one record as a stack of labelled multi-line text areas, one per column, above a row
 * holding a read-only score field and a Close button, all inside a raised bevel border. The
 * constructor sizes the label and area arrays to the column count but fills no slot. addPanel must
 * fill a band before setText or setRows can use that band. The setFont override passes one font on
 * to every child and to every band.
 */
package ssa.clients.idsclie;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class zoomPanel extends tablePanel 
{
   /**
    * The copyright notice.
   **/

   private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE DATA GROUP (FORMERLY SAMPLE TOOLS INC.), A DIVISION OF ACME HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
   private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
   private JLabel labels[];
   private JTextArea fields[];
   private JPanel      Records       = new JPanel();
   private JPanel      jPanel1       = new JPanel();
   private JLabel scoreLabel = new JLabel();
   private JTextField scoreField = new JTextField();
   public  JButton     zoomOK        = new JButton();

   public zoomPanel (int columns)
   {
      setLayout(new BorderLayout(0, 0));
      setSize(0, 0);

      Records.setLayout(new myFlowLayout(0, 0, 0));

      add("Center", Records);

      jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
      jPanel1.setFont(new Font("Dialog", Font.PLAIN, 12));
      jPanel1.setBounds(0, 0, 0, 0);

      add("South", jPanel1);

      scoreLabel.setBounds(0, 0, 0, 0);
      scoreLabel.setText("Score");

      jPanel1.add(scoreLabel);

      scoreField.setColumns(4);
      scoreField.setEditable(false);
      scoreField.setBounds(0, 0, 0, 0);

      jPanel1.add(scoreField);

      zoomOK.setHorizontalAlignment(SwingConstants.LEFT);
      zoomOK.setText("Close");
      // The button shows "Close" but reports the action command "OK".
      zoomOK.setActionCommand("OK");
      zoomOK.setBounds(0, 0, 0, 0);

      jPanel1.add(zoomOK);

      // This runs the setFont override below. The label and area arrays are still null at this
      // point, so the override returns before its band loop.
      setFont(SearchClient.getDefaultFont());
      setBorder(new BevelBorder(BevelBorder.RAISED));

      // Valid band numbers run from 0 to columns - 1. Each slot stays null until addPanel fills
      // it.
      labels = new JLabel[columns];
      fields = new JTextArea[columns];
   }


   public void setFont(Font aFont)
   {
      super.setFont(aFont);
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();
      // These checks skip any child not yet created, as happens when setFont is called before the
      // field initializers have run.
      if (null != Records)
      {
         Records.setFont(aFont);
      }
      if (null != jPanel1)
      {
         jPanel1.setFont(aFont);
      }
      if (null != scoreLabel)
      {
         scoreLabel.setFont(aFont);
      }
      if (null != scoreField)
      {
         scoreField.setFont(aFont);
         // Setting four columns again after the font change invalidates the field, so its width is
         // worked out anew in character widths of the new font.
         scoreField.setColumns(4);
      }
      if (null != zoomOK)
      {
         zoomOK.setFont(aFont);
      }
      if (null == fields)
      {
         return;
      }
      if (null == labels)
      {
         return;
      }

      // The arrays are non-null here, but every band must already have been filled by addPanel, or
      // a null slot throws here.
      for (int loop = 0; loop < fields.length; loop++)
      {
         fields[loop].setFont(aFont);
         labels[loop].setFont(aFont);
      }
   }

   /**
    * band is the slot index. The pair is appended to Records in call order, so the on-screen order
    * follows the calls, not the band numbers. Calling twice with the same band adds a second pair
    * while the arrays keep only the newer one.
    */
   public void addPanel(String label,boolean long_grid,int band)
   {
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();

      labels[band] = new JLabel(label);
      fields[band] = new JTextArea();

      labels[band].setBorder(new EmptyBorder(5, 5, 5, 5));
      fields[band].setBorder(new BevelBorder(BevelBorder.LOWERED));

      Records.add(labels[band]);
      Records.add(fields[band]);
   }

   /**
    * number is the band index that was given to addPanel.
    */
   public void setText(int number,String text)
   {
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();
      fields[number].setText(text);
   }

   public void setScore(int score)
   {
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();
      // The score is shown as decimal text, for example 87 becomes "87".
      scoreField.setText ("" + score);
   }
 
   public void setRows(int number,int rows)
   {
      sd = SSADEBUG.debuggerFactory(this, sd);
      sd.ssaEnter();
      // rows sets the preferred height of that band's area, in lines of text.
      fields[number].setRows(rows);
   }
}  /* End of 'zoomPanel' class */

//- :tabSize=2:indentSize=4:noTabs=true:maxLineLen=0:mode=java:folding=sell:collapseFolds=0:
