/*
 * Table header renderer that hands back this same button for every header cell, restyled on each
 * call with the look and feel's header colors, font and cell border, and labelled with the cell
 * value and the stored icon. setButtonImage stores the icon for later renders and, once the
 * renderer has been used, also updates the button at once and places the text left of a centered
 * icon.
 */
package ssa.gui;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/**
* Table header renderer that draws each header as a button using the
* table header colors, font and border, with an optional icon.
*
*/
public class SSAButtonHeaderRenderer extends SSAbutton implements TableCellRenderer 
{
  private final String copyright = "NOTE: THIS PROGRAM CONTAINS " +
     "CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
     "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " +
     "ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF " +
     "EXAMPLE HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS " +
     "FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY " +
     "EXPOSE THE USER TO LEGAL LIABILITY.";

  private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);

  /**
   * Null until the first render, then this object itself; setButtonImage uses it to tell whether
   * rendering has happened yet.
   */
  private SSAbutton button;
  private ImageIcon imageIcon = null;

  public Component getTableCellRendererComponent(JTable table, Object value,
              boolean isSelected, boolean hasFocus, int row, int column) 
   {
      // This button itself renders the header,
      // styled like the look and feel's table header.
      sd.ssaEnter();
      LookAndFeel.installColorsAndFont(this, "TableHeader.background",
               "TableHeader.foreground", "TableHeader.font");
      LookAndFeel.installBorder(this, "TableHeader.cellBorder");
      // The header value must be a String, since it is cast for the label.
      setText((String)value);
      setIcon(imageIcon);
      button = this;
      return(this);
   }
    
    public void setButtonImage(ImageIcon image)
     {
        sd.ssaEnter();
        imageIcon = image;
        if (null != button)
        {
           button.setIcon(image);
           button.setHorizontalAlignment(SwingConstants.CENTER);
           button.setHorizontalTextPosition(SwingConstants.LEFT);
        }
        invalidate();
        repaint();
        validate();
      }


}
