/*
 * Combo box that can be pinned to a width measured in character columns. Once fixedColumns is set,
 * getPreferredSize, getMaximumSize and getMinimumSize all return the size from calcFixedSize, so
 * layouts can neither grow nor shrink it. setFixedColumns() derives the column count from the
 * unfixed preferred width and the font's average character width. Until a setFixedColumns call,
 * the -1 marker leaves Swing's own sizing in place.
 */
package ssa.gui;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.Vector;

import javax.swing.JComboBox;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class SSAcomboBox extends JComboBox {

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
    private SSAMouseListener mouseListener = new SSAMouseListener();
    /**
     * -1 means no fixed column count; any other value, including 0, switches all three size
     * getters to calcFixedSize.
     */
    private int fixedColumns = -1;

    public SSAcomboBox(Object [] items) {
        super(items);
        sd.ssaEnter();
        this.addMouseListener(mouseListener);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public SSAcomboBox(Vector items) {
        super(items);
        sd.ssaEnter();
        this.addMouseListener(mouseListener);
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public SSAcomboBox() {
	sd.ssaEnter();
	this.addMouseListener(mouseListener);
	this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void setPreferredWidth(String item) {
       // fix the current preferred size; the item param is not used
        sd.ssaEnter();
        // this.getPreferredSize goes through the override below, so with fixed columns the stored
        // size is the column-based one; otherwise it is the current natural size.
        this.setPreferredSize(this.getPreferredSize());
        this.setOpaque(true);
    }

    public void setPreferredWidth(int width) {

        // fix the current preferred size; the width param is not used
        sd.ssaEnter();
        this.setPreferredSize(this.getPreferredSize());
    }

    public void setMinimumWidth(int width) {
        // set the minimum size for the object
        sd.ssaEnter();
        this.setMinimumSize(this.getPreferredSize());
    }

    public void removeAllItems() {

	// only clear when there are items
	sd.ssaEnter();
	if (0 != this.getItemCount())
	    super.removeAllItems();
    }

    /**
     * Average glyph advance over the font's width table; the sum is divided as ints, so the
     * fraction is dropped before the result becomes a float, e.g. total 1000 over 256 entries
     * gives 3, not 3.9.
     */
    private float avg(int [] widths) {

        sd.ssaEnter();
        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            total += widths[i];
        }

        return total / widths.length;
    }

    public void setFixedColumns() {

        // Calcuate the amount of columns based on the font size used
        sd.ssaEnter();
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int widths[] = fm.getWidths();
        int average = Math.round(avg(widths));
        // Uses super.getPreferredSize so the count comes from the natural width even if columns
        // are already fixed; e.g. natural width 130 and average width 7 give 130 / 7 = 18, plus
        // one, so 19 columns.
        int size = super.getPreferredSize().width; 
        int quotient = size / average;
        setFixedColumns(quotient + 1);
    }

    public void setFixedColumns(int columns) {

        sd.ssaEnter();
        fixedColumns = columns;
    }

    /**
     * Width is the rounded average character width times fixedColumns, e.g. 7 * 19 = 133; the
     * height stays the one Swing computes, so only the width is pinned.
     */
    private Dimension calcFixedSize() {
        sd.ssaEnter();
        Dimension dSuper = super.getPreferredSize();

        FontMetrics fm = this.getFontMetrics(this.getFont());
        int widths[] = fm.getWidths();

        return new Dimension((Math.round(avg(widths)) * fixedColumns), dSuper.height);
    }

    public Dimension getPreferredSize() {

        sd.ssaEnter();
        if (-1 == fixedColumns)
            return super.getPreferredSize();

        return calcFixedSize();
    }

    public Dimension getMaximumSize() {
        sd.ssaEnter();
        if (-1 == fixedColumns)
            return super.getMaximumSize();

        return calcFixedSize();
    }

    public Dimension getMinimumSize() {
        sd.ssaEnter();
        if (-1 == fixedColumns)
            return super.getMinimumSize();

        return calcFixedSize();
    }
}
