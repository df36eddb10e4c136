/*
 * Abstract dialog that shows a caller-supplied panel above a row of OK and Cancel buttons and
 * records which one ended it. Button clicks and the Enter and Escape keys both reach
 * LocalActListener, which stores the choice in act_id and then calls the subclass's
 * okBut_actionPerformed or cancelBut_actionPerformed; okClicked reads act_id afterwards. The
 * constructor builds the fixed frame around the content. setMainPanel then fills it, sizes and
 * centers the dialog, focuses the first input field and attaches the key adapter, so it has to run
 * before the dialog is shown. Showing the dialog registers it with SSAReference, and dispose
 * unregisters it.
 */
package ssa.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.SSAReference;

public abstract class SSAokCancelDlg extends JDialog 
    {
    private final String  copyright       = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME VENDOR (FORMERLY EXAMPLE TOOLS GROUP), A DIVISION OF SAMPLE HOLDINGS INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    protected SSADebugIfc sd;

    private SSApanel mainPanel = new SSApanel();
    private SSApanel userPanel   = null;
    private JScrollPane sp = null;

    private JPanel   buildPanel;
    private JPanel   buttonPanel;

    private Frame owner = null;

    // By default both the CANCEL and the OK button are displayed.
    protected boolean   wantOk = true;
    protected boolean   wantCancel = true;

    private boolean assignEscCancelListener = true;

    /**
     * Modal, with both buttons and the Enter/Escape adapter enabled.
     */
    public SSAokCancelDlg(Frame par, String title)
        {
        this (par, title, true, true, true, false, true);
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        }

    public SSAokCancelDlg(Frame par, String title, boolean isModal, boolean wantOk, boolean wantCancel)
        {
        this (par, title, isModal, wantOk, wantCancel, false, true);
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        }

    public SSAokCancelDlg(Frame par, String title, boolean isModal, boolean wantOk, boolean wantCancel, boolean wantBorder)
        {
        this (par, title, isModal, wantOk, wantCancel, wantBorder, true);
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        }

    public SSAokCancelDlg(Frame par,
                        String title,
                        boolean isMod,
                        boolean wantOk,
                        boolean wantCancel,
                        boolean wantBorder,
                        boolean assignEscCancelListener)
        {
        // Instance field initializers, including the buttons and listeners declared further down,
        // run as soon as this call returns, so okBut, cancelBut and localAL already exist below.
        super (par, title, isMod);

        this.owner = par;
        this.wantOk = wantOk;
        this.wantCancel = wantCancel;
        this.assignEscCancelListener = assignEscCancelListener;

        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        setResizable(true);
        this.getContentPane().setLayout(new BorderLayout());

        setTitle(title);

        // A button that is left out is neither wired to the listener nor placed in the button row.
        if( this.wantCancel )
            {
            cancelBut.addActionListener(localAL);
            cancelBut.setEnabled(true);  
            cancelBut.setActionCommand(Integer.toString(ACT_CANCEL));
            }

        if( this.wantOk )
            {
            okBut.addActionListener(localAL);
            okBut.setEnabled(true);  
            okBut.setActionCommand(Integer.toString(ACT_OK));
            }

        buildPanel = buildPanel();
        getContentPane().add(buildPanel, BorderLayout.CENTER);

        // pack repeatedly until the dialog is taller than its content pane
        for(int i=0; i < 10; i++)
            {
            pack();
            Dimension dim1 = getSize();
            Dimension dim2 = getContentPane().getSize();
            if( dim1.height > dim2.height ) { break; }
            // At most ten passes with a 100 ms pause each, so construction can block for about a
            // second; an interrupt only cuts a pause short.
            try { Thread.sleep(100); } catch( InterruptedException ignore ) { }
            }
        }

    public void setVisible(boolean visible)
        {
        sd.ssaEnter();
        // Registers only on the change from hidden to shown, so repeated setVisible(true) calls
        // register once.
        if( true == visible && false == isVisible() )
            {
            SSAReference.addComponent(this);
            }

        mySetVisible(visible);
        }

    private void mySetVisible(boolean visible)
        {
        super.setVisible(visible);
        }


    public void dispose()
        {
	super.dispose();
        sd.ssaEnter();
        SSAReference.removeComponent(this);
        }

    /**
     * Centers the dialog on its parent, or on the screen when the parent is null or hidden. For
     * example, a 400x300 dialog on a 1920x1080 screen lands at x = (1920-400)/2 = 760 and y =
     * (1080-300)/2 = 390. A dialog larger than the reference area gets a negative offset and
     * overhangs it on both sides.
     */
    private void centerMe(Frame par)
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();

        Rectangle pRect;

        if(null == par || par.isVisible() == false)
            {
            pRect = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
            }
        else
            {
            pRect = par.getBounds();
            }

        Rectangle myRect = getBounds();
        myRect.x = pRect.x + ((pRect.width - myRect.width) / 2);
        myRect.y = pRect.y + ((pRect.height - myRect.height) / 2);
        setBounds(myRect);
        }

    // Create a panel holding the main panel and the ok & cancel buttons.
    private JPanel buildPanel()
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        Insets stdInsets = new Insets (5, 5, 5, 5);
        mainPanel.setLayout(new SSAColumnLayout());

        SSApanel tempPanel = new SSApanel();
        tempPanel.setLayout (new SSAColumnLayout(5));
	tempPanel.add (mainPanel);

        buttonPanel = new SSApanel();
        GridBagConstraints gbc = new GridBagConstraints();
        buttonPanel.setLayout(new GridBagLayout());

        // OK sits in column 0 with no extra weight. Cancel goes to column 1 with weightx 1 and a
        // WEST anchor, so it stays right beside OK and the spare width falls to its right. Without
        // OK, Cancel takes column 0 with no weight.
        gbc.gridx = 0;
        gbc.weightx = 0.0;           // OK
        gbc.anchor = GridBagConstraints.EAST;

        if( wantOk )
            {
            buttonPanel.add(okBut,gbc); 
            gbc.gridx = 1;
            gbc.weightx = 1.0;
            }

        if( wantCancel )
            {
            gbc.anchor = GridBagConstraints.WEST; // Cancel should always
            gbc.insets = stdInsets;               // be the last one
            buttonPanel.add(cancelBut,gbc);
            }

        Border b = SSAborder.getBorder(SSAborder.EMPTY_RBEVEL_BDR, 2, 
            new Insets(12,12,12,12));

        buttonPanel.setBorder(b);

        tempPanel.add(buttonPanel); 
        // The constructor stores this wrapper in buildPanel, and setbgColor later recolors it.
        return tempPanel;
        }

    /**
     * Recolors only the outer wrapper and the button row; mainPanel and the user's panel keep
     * their own backgrounds.
     */
    public void setbgColor(Color bgColor) throws SSAException
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        buildPanel.setBackground(bgColor);
        buttonPanel.setBackground(bgColor);
        }

    /** Sets the userPanel as the content of the main panel, wrapped
     * in a scroll pane.
     * @param userPanel
     * @throws SSAException
     */
    public void setMainPanel( SSApanel userPanel )
                        throws SSAException
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();

        // Dropping the previous scroll pane lets a second call replace the content instead of
        // stacking a second copy below the first.
        if( null != sp ){ mainPanel.remove(sp); }

        this.userPanel = userPanel;
        sp = new JScrollPane(this.userPanel);
        mainPanel.add(sp);

        Dimension prefsDim = getPreferredSize();
        // The width grows by a tenth and is truncated, so a preferred width of 405 becomes
        // (int)445.5 = 445; the height stays as preferred.
        prefsDim.width = (int)(prefsDim.width * 1.1);
        setSize(prefsDim);

        // Runs only after the new panel is in place, so the focus search and key listeners reach
        // its fields; the search does not pass the scroll pane, so the panel is searched as well.
        if( !findFirstField(getContentPane()) ){ findFirstField(this.userPanel); }

        // setup keyboard CANCEL and ENTER actions
        if( assignEscCancelListener )
            {
            // Each component gets the adapter once, also when a second call keeps components
            // from the first.
            addEscCancelKeyListener(getContentPane());
            }

        // Center myself in the middle of my parent
        centerMe(owner);
        }

    /**
     * Searches depth-first, in component order, for the first enabled SSAtextField, SSAcomboBox or
     * JRadioButton, gives it focus and returns true. It descends only into SSApanel children,
     * disabled or not, and returns false when it finds no such field.
     */
    private boolean findFirstField(Container container)
        {
        // enable user to enter text right away; give focus to first input field
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        
        Component c[] = container.getComponents();

        for (int i = 0; i < c.length; i++)
            {
            if( ((c[i] instanceof SSAtextField)
                    ||  (c[i] instanceof SSAcomboBox)
                    ||  (c[i] instanceof JRadioButton))
                    && c[i].isEnabled() )
                {
                c[i].requestFocus();
                return true;  // Both the recursive calls AND our caller should
                }               // retreat immediately when we successfully set focus
            else if( c[i] instanceof SSApanel )
                {
                SSApanel ssaPanel = (SSApanel)c[i];
                boolean retVal = findFirstField(ssaPanel);
                if( retVal ){ return true; }
                }
           }
        
         return false;
         }

    /**
     * Returns the okBut field itself, which is wired to localAL only when the dialog was built
     * with OK.
     */
    public JButton getOkButton()
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        return okBut;
        }

    /**
     * One shared adapter instance, so the remove calls below can find and detach exactly the
     * listener added earlier.
     */
    private KeyAdapter escCancelKeyAdapter = new EnterEscKeyAdapter (this);

    /**
     * Recurses into every nested Container, so each descendant gets the adapter; AWT delivers key
     * events to the focused component, so Enter and Escape then work wherever focus sits.
     */
    private void addEscCancelKeyListener(Container container)
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        Component c[] = container.getComponents();

        for(int i = 0; i < c.length; i++)
            {
            // Removing an adapter that is not yet registered does nothing, so a component seen for
            // the first time simply ends up with one copy.
            c[i].removeKeyListener(escCancelKeyAdapter);
            c[i].addKeyListener(escCancelKeyAdapter);

            if( c[i] instanceof Container )
                {
                addEscCancelKeyListener(( Container)c[i]);
                }
            }
        }

    /**
     * Walks the tree the same way as addEscCancelKeyListener and detaches the shared adapter from
     * each descendant.
     */
    protected void removeEscCancelKeyListener(Container container)
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        Component c[] = container.getComponents();

        for(int i = 0; i < c.length; i++)
            {
            c[i].removeKeyListener(escCancelKeyAdapter);

            if( c[i] instanceof Container )
                {
                removeEscCancelKeyListener(( Container)c[i]);
                }
            }
        }

    /**
     * Runs when the native window is created. The size is read first, then super.addNotify lets
     * getInsets reflect the native frame. The dialog then grows by those insets, and each
     * content-pane child shifts by the left and top insets; with insets of 4, 4, 30 and 4, a
     * 400x300 dialog becomes 408x334. fComponentsAdjusted limits this to the first call.
     */
    public void addNotify()
	{
	sd = SSADEBUG.debuggerFactory (this, sd);
	sd.ssaEnter();

        Dimension dialogSize = getSize();

        super.addNotify();

        if( fComponentsAdjusted )
            { return; }

        // Adjust components according to the insets
        setSize(getInsets().left + getInsets().right + dialogSize.width,
                getInsets().top + getInsets().bottom + dialogSize.height);
        Component c[] = getContentPane().getComponents();

        for(int i = 0; i < c.length; i++)
	    {
            Point p = c[i].getLocation();
            p.translate(getInsets().left, getInsets().top);
            c[i].setLocation(p);
	    }

        fComponentsAdjusted = true;
	}

    /**
     * True only when the latest action carried the OK command; act_id starts at ACT_CANCEL, so a
     * dialog closed without any action reports false.
     */
    public boolean okClicked()
        {
        sd = SSADEBUG.debuggerFactory (this, sd);
        sd.ssaEnter();
        return (ACT_OK == act_id);
        }

    protected abstract void cancelBut_actionPerformed();
    protected abstract void okBut_actionPerformed();

    boolean fComponentsAdjusted = false;

    String ACTION_CANCEL = "Cancel";
    String ACTION_FINISH = "    OK    ";

    /**
     * Their decimal strings, "0" and "1", are the action commands that the buttons and the key
     * adapter send.
     */
    protected static final int ACT_CANCEL = 0;
    protected static final int ACT_OK = 1;

    protected JButton cancelBut = new JButton(ACTION_CANCEL);
    protected JButton okBut = new JButton(ACTION_FINISH);

    /**
     * One listener shared by both buttons and by EnterEscKeyAdapter.
     */
    protected LocalActListener localAL = new LocalActListener();

    protected int act_id = ACT_CANCEL; // CANCEL is the default

    /**
     * Stores the parsed command before dispatching, so okClicked already sees the new choice
     * inside the subclass handlers. A non-numeric command throws NumberFormatException, and any
     * number other than 0 or 1 is stored but calls no handler.
     */
    class LocalActListener implements ActionListener
        {
        public void actionPerformed(ActionEvent ae)
            {
            sd = SSADEBUG.debuggerFactory (this, sd);
            sd.ssaEnter();
            act_id = Integer.parseInt(ae.getActionCommand());

            switch(act_id)
                {
                case ACT_CANCEL:
                    cancelBut_actionPerformed();
                    break;
                                
                case ACT_OK:
                    okBut_actionPerformed();
                    break;
                }
            }
        }
    }
