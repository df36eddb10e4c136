/*
 * Single-line text field whose column count, size bounds and input limit are fixed at
 * construction. Every constructor except the no-argument one funnels into the four-argument form.
 * That form widens the field by one column, pins the minimum to the preferred size and caps the
 * width. It then installs an SSAPlainDocument that carries the input limit and numeric flag, and
 * only after that sets the initial text. setEnabled also swaps the background between two
 * UIManager colors.
 */
package ssa.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.JTextField;
import javax.swing.UIManager;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAtextField extends JTextField {

    private final String      copyright   = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private SSADebugIfc       sd          = SSADEBUG.debuggerFactory(this);

    private SSAMouseListener  mouseListener = new SSAMouseListener();

    public static boolean NUMERIC_ONLY = true;

    /**
     * Keeps the plain JTextField defaults, with none of the sizing, document, cursor or mouse
     * listener that the four-argument form sets up.
     */
    public SSAtextField(){
            sd.ssaEnter();
    }
    
    public SSAtextField(String inString){
            // Columns follow the text length, so a null string throws NullPointerException here;
            // "abc" gives 3, which becomes 4 columns with the extra one.
            this(inString, inString.length(), 0, false);
            sd.ssaEnter();
    }
    public SSAtextField(String inString, boolean numericOnly){
            this(inString, inString.length(), 0, numericOnly);
            sd.ssaEnter();
    }

    public SSAtextField(int size){
             this ("", size, 0, false);
             sd.ssaEnter();
    }

    public SSAtextField(int size, boolean numericOnly){
             this ("", size, 0, numericOnly); 
             sd.ssaEnter();
    }

    public SSAtextField(String inString, int size){
            this(inString, size, 0, false);
            sd.ssaEnter();
    }

    public SSAtextField(String inString, int size, boolean numericOnly){
            this(inString, size, 0, numericOnly);
            sd.ssaEnter();
    }

    public SSAtextField(int size, int maxsize){
             this ("", size, maxsize, false);   
             sd.ssaEnter();
    }

    public SSAtextField(int size, int maxsize, boolean numericOnly){
             this ("", size, maxsize, numericOnly);   
             sd.ssaEnter();
    }

    public SSAtextField(String inString, int size, int maxsize){
            this(inString, size, maxsize, false);
            sd.ssaEnter();
    }

    public SSAtextField(String inString, int size, int maxsize, boolean numericOnly){
            super (size+1);
            sd.ssaEnter();
            Dimension d = getPreferredSize ();
            setMinimumSize (d);
            if(0 != maxsize) {
               FontMetrics fm = getFontMetrics (getFont());
               // The maximum width is maxsize space widths at the preferred height, for example 20
               // times a 6-pixel space gives 120 pixels; without maxsize, the maximum equals the
               // preferred size.
               int width = (fm.charWidth (' ') * maxsize);
               setMaximumSize (new Dimension(width, d.height));
            }
            else setMaximumSize (d);

            setCursor (new Cursor(Cursor.TEXT_CURSOR));
            addMouseListener (mouseListener);
            // The limit is maxsize when it is nonzero, otherwise size: size 10 with maxsize 0
            // gives 10, and size 10 with maxsize 30 gives 30.
            setDocument(new SSAPlainDocument((0 != maxsize ? maxsize:size), numericOnly));
            // Set after the new document is installed, since setDocument replaces the model and
            // would drop any text entered earlier.
            setText (inString);
    }

    /**
     * Backgrounds come from the UIManager keys for the enabled and disabled states; a key with no
     * Color value leaves the background unchanged.
     */
    public void setEnabled(boolean b)
        {
        super.setEnabled(b);
        sd.ssaEnter();
        Object objCol = null;
        if( b ) // enabled
            {
            objCol = UIManager.get("TextField.background");
            }
        else // disabled
            {
            objCol = UIManager.get("SSATextField.DisabledBackground");
            }
    
        if( null != objCol && objCol instanceof Color )
            {
            super.setBackground((Color)objCol);
    	    }
        }
}
