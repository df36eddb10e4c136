/*
 * Builds a single-row panel of equal-width buttons that all report to one action listener, with an
 * optional logo image after them and an optional border. The constructors chain down to the
 * six-argument one, which lays out the buttons that makeButtons creates and sizes. The resulting
 * array is the state that every other public method indexes into. Button positions are therefore
 * the indices of the labels passed in, and the enabling, naming, tool tip and function-key methods
 * act on those indices after construction.
 */
package ssa.gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.List;
import java.util.ListIterator;

import javax.help.CSH;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.Border;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAbuttonPnl extends SSApanel {

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED " +
        "USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH NORTHWIND TOOLS " +
        "(FORMERLY FABRIKAM LABS), A DIVISION OF CONTOSO GROUP, " +
        "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL " +
        "LIABILITY.";

    /*
    Fields
    */
    private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
    /**
     * Buttons in left-to-right order, filled once by the constructor; an index outside 0..length-1
     * throws ArrayIndexOutOfBoundsException, except -1 where setEnabled treats it as every button.
     */
    private SSAbutton[] buts;

    /**
     * With no action commands, each button's action command is its label, so the listener tells
     * buttons apart by label text.
     */
    public SSAbuttonPnl(String [] butLabels, ActionListener listener) {

        this(butLabels, null, listener, null, false);
        sd.ssaEnter();
    }

    /**
     * Each button's action command becomes the decimal string of its actionCmds entry, e.g. 7
     * becomes "7"; the array must be at least as long as butLabels.
     */
    public SSAbuttonPnl(String [] butLabels, int [] actionCmds, ActionListener listener) {

        this(butLabels, actionCmds, listener, null, false);
        sd.ssaEnter();
    }

    public SSAbuttonPnl(String [] butLabels, int [] actionCmds,
			ActionListener listener, Border border) {

        this(butLabels,actionCmds,listener,border, false);
        sd.ssaEnter();
    }

    public SSAbuttonPnl(String [] butLabels, int [] actionCmds,
			ActionListener listener, boolean addLogo) {

        this(butLabels,actionCmds,listener,null, addLogo);
        sd.ssaEnter();
    }

    /**
     * Passes null help IDs, so no context-sensitive help is attached.
     */
    public SSAbuttonPnl(String [] butLabels, int [] actionCmds,
			ActionListener listener, Border border,
                        boolean addLogo) {
        this(butLabels, actionCmds, null, listener, border, addLogo);
        sd.ssaEnter();
    }

    public SSAbuttonPnl(String [] butLabels, int [] actionCmds, 
                        String [] helpIds, ActionListener listener, 
                        Border border, boolean addLogo) {

        // build a button panel
        sd.ssaEnter();
        // setup the layout manager
        this.setLayout(new GridBagLayout());
        // One constraints object is reused for every add; GridBagLayout copies the constraints
        // when a component is added, so changing gridx afterwards only affects later components.
        GridBagConstraints c = new GridBagConstraints();

        // lay the buttons out in a single row
        c.gridy = 0;
        c.gridheight = 1;
        c.insets = new Insets(10,10,10,10);
        c.weighty = 0;
        // NONE keeps each button at the equal width set in makeButtons rather than stretching it
        // to its cell.
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.gridx = 0;
        c.weightx = 0;

        buts = makeButtons(butLabels, actionCmds, helpIds, listener);

        // With three buttons gridx runs 0, 1, 2 and only the third gets weightx 1, so its cell
        // absorbs the extra width while WEST anchoring keeps the button at the left of that cell;
        // the buttons stay packed together on the left.
        for (int i = 0; i < buts.length; i++) {
            // the last button takes up the spare width
            if (i+1 == buts.length)
                c.weightx = 1;
            this.add(buts[i], c);
            c.gridx++;
        }

        if (addLogo) {
            // add the logo picture to the end of panel
            c.weightx = 1;
            // The extra increment skips a column index that holds nothing; weightx 1 and EAST
            // anchoring push the logo to the right edge, sharing spare width with the last
            // button's cell.
            c.gridx++;
            c.anchor = GridBagConstraints.EAST;
            // Loaded from the classpath, so the image must be packaged with the classes under this
            // path.
            URL url = SSAbuttonPnl.class.getResource("/ssa/images/logo.gif");
            ImageIcon icon = new ImageIcon(url);
            JLabel label = new JLabel(icon);
            this.add(label ,c);
        }

        if (null != border)
            this.setBorder(border);
    }

    /**
     * -1 is the marker for every button and delegates to the range form over 0..length-1; any
     * other value changes just that one button.
     */
    public void setEnabled(int button, boolean state) {

        sd.ssaEnter();
        if (-1 == button) { // all button enabled
            setEnabled(0, buts.length-1, state);
        } else {
            buts[button].setEnabled(state);
        }
    }

    /**
     * Sets the component name of one button, not its visible label text.
     */
    public void setButtonName(int buttId, String name) {

        buts[buttId].setName(name);
    }

    public SSAbutton getButton(int button) { 
        sd.ssaEnter();
        return buts[button];
    }

    /**
     * The list must hold Integer indices; each goes through the single-button setEnabled, so a -1
     * entry affects all buttons and a non-Integer element causes ClassCastException.
     */
    public void setEnabled(List buttons, boolean state) {

        sd.ssaEnter();
        ListIterator li = buttons.listIterator();

        while (li.hasNext())  {

            setEnabled(((Integer)li.next()).intValue(), state);
        }
    }

    /**
     * The range is inclusive at both ends, e.g. low 1 and high 3 changes three buttons; low -1
     * ignores high and covers every button, and low greater than high changes nothing.
     */
    public void setEnabled(int low, int high, boolean state) {

        sd.ssaEnter();
        if (-1 == low) {
            setEnabled(0, buts.length-1, state);
            return;
        }
        for (int i = low; i <= high; i++)
            buts[i].setEnabled(state);
    }

    /**
     * Inclusive range like setEnabled, but without the -1 case, so every index from low to high
     * must be valid.
     */
    public void addFkeyListeners(int low, int high,
                    String description, String shortcut) {

        sd.ssaEnter();
        for (int i = low; i <= high; i++)
            buts[i].addFkeyListener(description, shortcut);
    }

    public void setButtonToolTipText(int b, String txt) {

        // tool tip text
        sd.ssaEnter();
        buts[b].setToolTipText(txt);
    }

    /**
     * Works in two passes: the first builds each button, wires the listener, action command and
     * optional help ID, and tracks the widest preferred width; the second applies that width, with
     * the last button's preferred height, as both preferred and minimum size. E.g. preferred
     * widths 60, 85 and 70 give every button width 85. When given, helpIds must be at least as
     * long as butLabels, like actionCmds.
     */
    private SSAbutton[] makeButtons(String [] butLabels, int [] actionCmds,
				    String [] helpIds,
                                    ActionListener listener) {

        sd.ssaEnter();
        Dimension d = null;
        int maxWidth = 0;
        SSAbutton [] buts = new SSAbutton[butLabels.length];

        for (int i = 0; i < butLabels.length; i++) {

            buts[i] = new SSAbutton(butLabels[i]);
            buts[i].addActionListener(listener);
            if (null == actionCmds)
                buts[i].setActionCommand(butLabels[i]);
            else
                buts[i].setActionCommand(""+actionCmds[i]);
	    
	    // CSH.setHelpIDString attaches the JavaHelp ID used for context-sensitive help on this
	    // button.
	    if (null != helpIds) {
		// add help component
		CSH.setHelpIDString(buts[i], helpIds[i]);
	    }

            // get the preferred size of the button
            d = buts[i].getPreferredSize();
            if (d.width > maxWidth)
                maxWidth = d.width;
        }

        // reset the width so all the buttons are the one size.
        d.width = maxWidth;
        for (int i = 0; i < butLabels.length; i++) {
            //set both the preferred & minimum size
            buts[i].setPreferredSize(d);
            buts[i].setMinimumSize(d);
        }

        return buts;
      }

}
