/*
 * Builds a form panel on a GridBagLayout, where each add method fills one row, with labels on the
 * left and components on the right, then moves down. All rows share one constraints object, c,
 * whose gridy acts as the row cursor that the add methods increment when they finish a row. Each
 * method sets the cell fields it relies on before adding. The insets carry over from the
 * constructor unless addwithInsets swaps them for one row. Rows are therefore placed strictly in
 * call order.
 */
package ssa.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAinputPanel extends SSApanel {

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
     * Shared by every add method and carried between calls; fields one method sets, such as
     * weightx and fill, stay in place for the next call unless overwritten, which is why
     * add(Component) inherits the previous row's weightx.
     */
    private GridBagConstraints c = new GridBagConstraints();

    /*
    Constructors
    */
    public SSAinputPanel() {
        this(null, true); // default
        sd.ssaEnter();
    }

    public SSAinputPanel(boolean border) {
        this (null, border);
        sd.ssaEnter();
    }

    public SSAinputPanel(String titleString) {
        this(titleString, true);
        sd.ssaEnter();
    }

    /**
     * With the border flag true, a line border from SSAborder is drawn; a title is shown only when
     * there is a border, padded with spaces and in bold 12-point Dialog. With the flag false any
     * existing border is removed.
     */
    public SSAinputPanel(String titleString, boolean border) {
        sd.ssaEnter();
        // These 5-pixel insets are both the gap around each cell and the padding passed to the
        // border.
        Insets safe = new Insets( 5 , 5 , 5 , 5 );
        this.setLayout(new GridBagLayout());
        c.insets = safe;
        c.gridx=0;
        c.gridy = 0;
        c.weightx=0;
        c.weighty=0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.NONE;
        Border b = null;

        if (border) {
            b =SSAborder.getBorder(SSAborder.LINE_BDR, 2, safe);

            if (null != titleString)
                b = new TitledBorder(b, " "+ titleString + " ",
                        TitledBorder.LEFT, TitledBorder.TOP,
                        new Font("Dialog", Font.BOLD, 12));
            this.setBorder(b);
        } else {
            this.setBorder(null);
        }
    }

    /**
     * Puts the label in column 0, anchored top-right so it sits against its field, and the
     * component in column 1 with all the spare width. Text fields stretch horizontally unless
     * their preferred and maximum widths are equal, so a field capped at its preferred width stays
     * that size; other components keep their preferred size. A null name or component leaves its
     * cell empty but still uses up the row.
     */
    public Component add(String name, Component comp) {

        // has the name to left and the component to the right
        sd.ssaEnter();

        if (null != name) {

            c.gridx = 0;
            c.weightx = 0;
            c.anchor = GridBagConstraints.NORTHEAST;
            c.fill = GridBagConstraints.NONE;
            super.add(new JLabel(name), c);
        }

        if (null != comp) {

            c.gridx = 1;
	    c.weightx = 1;
	    c.anchor = GridBagConstraints.WEST;
            Dimension prefSize = comp.getPreferredSize();
            Dimension maxSize = comp.getMaximumSize();

            // The throwaway SSAtextField only supplies its runtime class, so the test matches
            // SSAtextField and its subclasses.
            if ((new SSAtextField()).getClass().isInstance(comp)) {
                if (prefSize.width == maxSize.width) {
                    c.fill = GridBagConstraints.NONE;
                } else {
                    c.fill = GridBagConstraints.HORIZONTAL;
                }
            } else {
                c.fill = GridBagConstraints.NONE;
            }

            super.add(comp, c);
        }
        c.gridy++;
        return comp;
    }

    /**
     * Two label/component pairs in columns 0 to 3; column 3 gets weightx 1000, so it takes nearly
     * all extra width and the first three cells stay at their natural size. Returns the first
     * component, or null when comp1 is null.
     */
    public Component add(String name1, Component comp1, String name2, Component comp2) {

        //place 2 group of name:component pairs on the same row
        sd.ssaEnter();

        if (null != name1) {

            c.gridx = 0;
            c.weightx = 0;
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            super.add(new JLabel(name1), c);
        }

        if (null != comp1) {

            c.gridx = 1;
	    c.weightx = 0.0;
	    c.anchor = GridBagConstraints.WEST;
	    c.fill = GridBagConstraints.NONE;
            super.add(comp1, c);
        }

        if (null != name2) {
            c.gridx = 2;
            c.weightx = 0.0;
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            super.add(new JLabel(name2), c);
        }

        if (null != comp2) {

            c.gridx = 3;
	    // the last column takes up the spare width
            c.weightx = 1000;
	    c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp2, c);
        }
        c.gridy++;
        return comp1;
    }

    /**
     * Same four-column shape as the paired add but without labels and with the heavy weight on
     * column 2, so comp3 is pushed to the right of its widened cell, next to comp4 anchored at the
     * left of column 3.
     */
    public Component addComp(Component comp1, Component comp2,
				Component comp3, Component comp4) {

        // add 4 components along one row
        sd.ssaEnter();

        if(null != comp1) {

            c.gridx = 0;
            c.weightx = 0;
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp1, c);
        }

        if (null != comp2) {

            c.gridx = 1;
            c.weightx = 0;
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp2, c);
        }

        if (null != comp3) {
            c.gridx = 2;
            c.weightx = 1000;
            c.anchor = GridBagConstraints.EAST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp3, c);
        }

        if (null != comp4) {
            c.gridx = 3;
            c.weightx = 0;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp4, c);
        }
        c.gridy++;
        return comp1;
    }
    /**
     * Places the component in column 1 under the other rows' fields; weightx is not set here, so
     * it keeps whatever the previous add left.
     */
    public Component add(Component comp1) {

        // only one component to add, default to the middle
        sd.ssaEnter();

        if (null != comp1) {
            c.gridx = 1;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp1, c);
        }
        c.gridy++;
        return comp1;
    }

    /**
     * Like the single-pair add, but the component is never stretched, which suits check boxes.
     */
    public Component addCheckBox(String name, Component comp) {

        // add check boxes
        sd.ssaEnter();

        if (null != name) {
            c.gridx = 0;
            c.weightx = 0;
            c.anchor = GridBagConstraints.NORTHEAST;
            c.fill = GridBagConstraints.NONE;
            super.add(new JLabel(name), c);
        }

        if (null != comp) {
            c.gridx = 1;
            c.weightx = 1;
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.NONE;
            super.add(comp, c);
        }
        c.gridy++;
        return comp;
    }

    /**
     * Fills columns left to right until the end of the array or until the element before the first
     * null; that element becomes the last cell, gets weightx 1 and WEST anchoring, and ends the
     * row. E.g. {a, b, null, d} places a and b, then stops, so d is never added. An empty array
     * adds nothing and leaves gridy unchanged.
     */
    public void addComponents(Component [] comps) {

        // add an array of components varying column number
        sd.ssaEnter();
        boolean lastComp = false;
        c.gridx = 0;

        for (int i=0; i< comps.length; i++) {

             if ((i + 1 == comps.length) ||
                (null == comps[i+1])) {
                lastComp = true;
            }

            if (!lastComp) {
                c.weightx = 0;
                c.anchor = GridBagConstraints.NORTHEAST;
            } else {
                c.weightx = 1;
                c.anchor = GridBagConstraints.WEST;
            }
            c.fill = GridBagConstraints.NONE;
            super.add(comps[i], c);
            c.gridx++;
            if (lastComp) {
                c.gridy++;
                return;
            }
        }
     }

    /**
     * Vector form of addComponents: every element is added, and the last one, detected by checking
     * hasMoreElements after taking it, gets the spare width. gridy is incremented even for an
     * empty Vector.
     */
    public void addComponents(Vector comps) {

        // add an array of components varying column number, starting from the
        // left
        sd.ssaEnter();
        c.gridx = 0;

        for (Enumeration e = comps.elements(); e.hasMoreElements();) {
            doAddComp( (Component) e.nextElement(), !e.hasMoreElements());
        }
        c.gridy++;
    }

    /**
     * Shared cell logic for the Vector form; advancing gridx here is what moves each element to
     * the next column.
     */
    private void doAddComp(Component comp, boolean lastEl) {

        sd.ssaEnter();
        if (!lastEl) {
            c.weightx = 0;
            c.anchor = GridBagConstraints.NORTHEAST;
        }
        else {
            // the last component takes up the spare width
            c.weightx = 1;
            c.anchor = GridBagConstraints.WEST;
        }
        c.fill = GridBagConstraints.NONE;
        super.add(comp, c);
        c.gridx++;
    }

    /**
     * Same placement and stretching rules as add(String, Component), but with 30-pixel top and
     * bottom and 15-pixel left insets, so this row stands apart from its neighbours.
     */
    public Component addwithInsets(String name, Component comp) {

        // place a name:component pair on a row with wider insets
        sd.ssaEnter();
        // The wider insets are for this row only; the shared constraints get theirs back below.
        Insets safe = new Insets( 30 , 15 , 30 , 5 );
        Insets before = c.insets;
        c.insets = safe;

        if (null != name) {

            c.gridx = 0;
            c.weightx = 0;
            c.anchor = GridBagConstraints.NORTHEAST;
            c.fill = GridBagConstraints.NONE;
            super.add(new JLabel(name), c);
        }

        if (null != comp) {

            c.gridx = 1;
            c.weightx = 1;
            c.anchor = GridBagConstraints.WEST;
            Dimension prefSize = comp.getPreferredSize();
            Dimension maxSize = comp.getMaximumSize();

            if ((new SSAtextField()).getClass().isInstance(comp)) {
                if (prefSize.width == maxSize.width) {
                    c.fill = GridBagConstraints.NONE;
                } else {
                    c.fill = GridBagConstraints.HORIZONTAL;
                }
            } else {
                c.fill = GridBagConstraints.NONE;
            }

            super.add(comp, c);
        }
        c.insets = before;
        c.gridy++;
        return comp;
    }

}
