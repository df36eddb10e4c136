/*
 * A dialog that collects a file name and one search name, then passes both to the owning
 * SearchClient through BatchSearch. The caller fills the list with setList before showing it.
 * Browse fills the text field from a file chooser. OK hands the chosen pair to the parent and
 * closes the dialog, and Cancel just closes it. All three buttons report to one shared listener,
 * which routes each event by its source.
 */
package ssa.clients.idsclie;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class BatchDialog extends JDialog { 

	private final String copyright=
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE " +
	"SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY " +
	"THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR GROUP (FORMERLY SAMPLE " +
	"CODE WORKS), A DIVISION OF PLACEHOLDER HOLDINGS, OR " +
	"THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES " +
	"CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL " +
	"LIABILITY.";

	/**
	 * Each method rebuilds the debugger from the current one and then records entry, so every call
	 * is traced.
	 */
	private SSADebugIfc sd=SSADEBUG.debuggerFactory( this );
	/**
	 * This is null when the dialog is built by the no-argument constructor or by main.
	 */
	private SearchClient parent;
	private JList SearchList;

    private JPanel panel1;
    private JPanel panel2;
    private JPanel panel3;
    private JLabel LoadLabel;
    private JLabel SearchLabel;
    private JTextField FileName;
    protected JButton BrowseButton;
    protected JButton OkButton;
    protected JButton CancelButton;
    /**
     * This makes addNotify grow the window by its insets only the first time a peer is created.
     */
    private boolean frameSizeAdjusted;

    /**
     * One instance serves all three buttons and tells them apart by event source.
     */
    private SymAction lSymAction;
    /**
     * The same FlowLayout instance is set on all three panels.
     */
    private FlowLayout flowLayout;


/**
 * Constructor with a reference to the application.
 */

    public BatchDialog(SearchClient parent) {
	super(parent);
	this.parent=parent;
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	panel1=new JPanel();
	panel2=new JPanel();
	panel3=new JPanel();
	LoadLabel=new JLabel();
	SearchLabel=new JLabel();
	FileName=new JTextField();
	SearchList=new JList();
	BrowseButton=new JButton();
	OkButton=new JButton();
	CancelButton=new JButton();
	lSymAction=new SymAction();
	flowLayout=new FlowLayout(FlowLayout.CENTER, 5, 5);

	frameSizeAdjusted=false;

        // The one-row, three-column grid places the panels side by side. The layout managers
        // recompute child positions when the container is laid out, replacing the setBounds values
        // below.
        getContentPane().setLayout( new GridLayout(1,3));
        // 518x272 is the content size; addNotify later adds the frame insets to it.
        setSize(518,272);
        setVisible(false);
        panel1.setLayout( flowLayout);
        getContentPane().add( panel1 );
        panel1.setBounds(0,0,518,272);
        OkButton.setText("OK");
        OkButton.setActionCommand("OK");
        panel1.add(OkButton);
        OkButton.setBounds(194,5,51,25);
        CancelButton.setText("Cancel");
        CancelButton.setActionCommand("Cancel");
        panel1.add(CancelButton);
        CancelButton.setBounds(250,5,73,25);
        panel2.setLayout(flowLayout);
        getContentPane().add(panel2);
        panel2.setBounds(0,0,518,35);
        LoadLabel.setText("File to load:");
        panel2.add(LoadLabel);
        LoadLabel.setBounds(91,10,63,15);
        FileName.setColumns(10);
        panel2.add(FileName);
        FileName.setBounds(159,8,518,19);
        BrowseButton.setText("...");
        BrowseButton.setActionCommand("...");
        panel2.add(BrowseButton);
        BrowseButton.setBounds(384,5,43,25);
        panel3.setLayout(flowLayout);
        getContentPane().add(panel3);
        panel3.setBounds(0,40,518,197);
        SearchLabel.setText("Search to Perform:");
        panel3.add(SearchLabel);
        SearchLabel.setBounds(202,5,108,15);
        // With single selection, getSelectedValue in the OK handler yields the one search chosen.
        SearchList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        panel3.add(SearchList);
        SearchList.setBounds(315,12,0,0);

	// Register listeners
	BrowseButton.addActionListener(lSymAction);
	CancelButton.addActionListener(lSymAction);
	OkButton.addActionListener(lSymAction);
    }

    /**
     * The cast picks the SearchClient constructor. A bare null would be ambiguous with the String
     * constructor.
     */
    public BatchDialog() {
	this((SearchClient) null);
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
    }

    public BatchDialog(String sTitle) {
	this();
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	setTitle(sTitle);
    }

    /**
     * This replaces the whole list. Nothing is selected afterwards until the user picks an entry.
     */
    public void setList(String [] vals){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	SearchList.setListData(vals);
    }

    public void setVisible(boolean b){
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	// Each time the dialog is shown it is moved back to 50,50, whatever position it had before.
	if (b) setLocation(50, 50);
	super.setVisible(b);
    }

    /**
     * Shows a dialog without a parent, for standalone display.
     */
    static public void main(String args[]) {
	SSADEBUG.staticSsaEnter();
	(new BatchDialog()).setVisible(true);
    }

    public void addNotify() {
	sd = SSADEBUG.debuggerFactory( this, sd );
	sd.ssaEnter();
	Dimension d = getSize();
	// The size is read before it changes and the insets once the peer exists, so the enlargement
	// adds the decorations to the size set in the constructor.
	super.addNotify();
	Insets insets = getInsets();

	// For example, insets of 23 top and 4 on the other three sides turn 518x272 into 526x299. Any
	// later peer keeps that size.
	if (frameSizeAdjusted)
		return;
	frameSizeAdjusted = true;

	// Adjust size of frame according to the insets
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height );
    }

/**
 * A class for handling the dialog's actions.
 */

	class SymAction implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent event) {
			Object object = event.getSource();
			if (object == BrowseButton)
            			BrowseButton_actionPerformed(event);
			else if (object == CancelButton)
            			CancelButton_actionPerformed(event);
			else if (object == OkButton)
            			OkButton_actionPerformed(event);
		}
	}

/**
 * Action for the "browse" button on the dialog.
 */

    void BrowseButton_actionPerformed(java.awt.event.ActionEvent event) {

	// A FileDialog is modal, so setVisible blocks until the user picks a file or cancels.
	FileDialog FDlgLoad=new FileDialog(parent, "Search File");
	FDlgLoad.setVisible(true);
	// a cancelled file dialog returns no file
	if (FDlgLoad.getFile()!=null)
		FileName.setText(FDlgLoad.getDirectory()+FDlgLoad.getFile());
    }

/**
 * Action for the "cancel" button on the dialog.
 */

    void CancelButton_actionPerformed(java.awt.event.ActionEvent event) {
            CancelButton_actionPerformed_Interaction1(event);
    }

/**
 * Dispose the dialog if a cancel has occurred
 */

    void CancelButton_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
	// Any exception from dispose is swallowed, so Cancel never propagates an error.
	try{
		dispose();
	}
	catch(Exception e){;}
    }

/**
 * Handle the "OK" button activity by sending a message back to the main application
 */  

    void OkButton_actionPerformed(java.awt.event.ActionEvent event) {

	String FName=FileName.getText();
	String SearchName=(String)SearchList.getSelectedValue();

	// getSelectedValue returns null when no search is selected. In that case OK does nothing and
	// the dialog stays open.
	if (FName==null || SearchName==null)
		return;
	// The search name comes first and the file path second.
	parent.BatchSearch(SearchName,FName);
	try{
		dispose();
	}
	catch(Exception e){;}
    }

}
