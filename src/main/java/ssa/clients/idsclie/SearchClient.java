/*
 * Main Swing frame of the search client: it opens a rule base over one shared IDSSocket, turns
 * every search name from the server into a toolbar button, and hosts one SearchWin internal frame
 * per file in a desktop pane. Every route that opens a search (startup SEARCH setting, toolbar
 * button, processResult, BatchSearch) resolves the name to a file and session id, then either
 * re-points an open SearchWin for that file or creates a new one. A new window is added to
 * Open_dbs together with opened++, and SymInternalFrame removes it with opened-- when it closes.
 * SymAction sends most menu commands on to the currently selected SearchWin. Shutdown posts
 * WINDOW_CLOSING so SymWindow runs exitIDSCLIE, which may save idsclie.ini, closes sessions, rule
 * base and socket unless the fatal flag is set, then exits or disposes.
 */
package ssa.clients.idsclie;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.ColorUIResource;

import ssa.clients.adminsc.SSASearchClientFactory;
import ssa.csl.IDSConsole;
import ssa.gui.HostDialog;
import ssa.gui.edialog;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

//##########################################################################
//#
//#             SearchClient
//#
//##########################################################################

public class SearchClient extends JFrame implements ResultProcessor
{
   private final String copyright =
      "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE" +
      " SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS " +
      "GOVERNED BY THE TERMS OF AN AGREEMENT WITH NORTHWIND DATA GROUP " +
      "(FORMERLY CONTOSO LABS), A DIVISION OF FABRIKAM " +
      "HOLDINGS, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE " +
      "TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE " +
      "USER TO LEGAL LIABILITY.";

   /**
    * Debug handle; most methods refresh it with debuggerFactory(this, sd) and call ssaEnter on
    * entry, so keep that first statement when adding methods of the same kind.
    */
   private SSADebugIfc sd = SSADEBUG.debuggerFactory( this );

   /**
    * A single ViewDialog handed to every SearchWin built here; it comes back as the args of
    * processResult when columns are chosen for removal.
    */
   ViewDialog vd;
   /**
    * Connection for all server work done here: opening and closing the rule base, resolving search
    * names to files and session ids, purpose texts and trace settings.
    */
   IDSSocket CE;
   /**
    * SearchWin windows in the order they were opened; loops read only the first opened entries, so
    * every addElement must be paired with opened++ and every removal with opened--.
    */
   Vector Open_dbs;
   /**
    * Search names from getAllSearches, filled by buildList; the constructor makes one toolbar
    * button per entry, and the same array goes to each SearchWin and to BatchDialog.
    */
   String[] searches;
   /**
    * One shared vector passed to every SearchWin, so all windows work on the same instance.
    */
   Vector done_searches;
   /**
    * Static, so all frames share it; null until a constructor reads FONT and FONTSIZE, then
    * replaced by setDefaultFont and written back by SaveIni.
    */
   private static Font defaultFont;

   // used to select custom colors or default gray color
   public static Color color1;
   /**
    * Darker shade of color1, recomputed by every constructor; setLookAndFeel uses it for table
    * headers, so it must be set before that call.
    */
   public static Color color2;

   /**
    * Number of valid entries in Open_dbs; the loops in this class use it as their bound instead of
    * the vector size.
    */
   int opened;
   int searchid;
   /**
    * Id returned by openRulebase; a negative value aborts the constructor, otherwise it is passed
    * to every SearchWin.
    */
   int RuleUserId;
   /**
    * With fClass: when both are false, failures and exit call System.exit; otherwise the frame is
    * only disposed and the caller keeps running.
    */
   boolean fApplet;
   /**
    * Also skips the whole look-and-feel and color setup in setLookAndFeel when true.
    */
   boolean fClass;
   /**
    * Set true in the constructor; when false, getErrors shows no dialog but still starts a fatal
    * quit for fatal exceptions.
    */
   boolean eDialogFlag;

   /**
    * Read from settings once, passed into every OpenUserInfo and set_oui call, and written back
    * unchanged by SaveIni.
    */
   String OUI_VERBOSITY;
   String ruleDb;
   String system;
   /**
    * Supplies CUSTOM_COLORS, OUI_VERBOSITY, SYSTEM, WORKDIR, SEARCH, FONT, FONTSIZE and SIZE; the
    * last three must be present or the constructor throws.
    */
   Properties settings;
   String workdir;
   /**
    * Desktop pane holding the SearchWin frames and any other internal frames; setDefaultFont walks
    * all of them.
    */
   JDesktopPane layers;

   // Toolbar stuff
   JButton toolLeft;
   /**
    * With toolLeft, pages the button strip one viewport width at a time through ToolMoveView.
    */
   JButton toolRight;
   /**
    * Both scrollbars are switched off, so the arrow buttons are the only way to reach search
    * buttons that do not fit.
    */
   JScrollPane toolScroll;
   JPanel toolPanel;

   /**
    * Assigned as the constructor's last statement, so windows built inside the constructor receive
    * this directly instead.
    */
   SearchClient SearchClient1;		// Substitute for "this"
   // within inner classes

   int temparr[];
   /**
    * Set by quitIDSCLIE before the closing event is posted; when true, exitIDSCLIE makes no
    * further server calls.
    */
   private boolean fatal = false;

   /**
    * One listener shared by every SearchWin; it must exist before any window is created so the
    * startup window is registered too.
    */
   SymInternalFrame aSymIntFrame;

   JToolBar UpperTop;
   JButton StopButton;
   JMenuBar jMenuBar1;
   JMenu File;
   JMenuItem Scrapbook;
   JMenuItem MenuZoom;
   JMenuItem zoomall;
   JMenuItem DismissAll;
   JSeparator jSeparator2;
   JMenuItem Load;
   JMenuItem Save;
   JMenuItem PrintMenu;
   JMenuItem Quit;
   JMenu EditMenu;
   JMenuItem EditCopy;
   JMenuItem CopyField;
   JMenuItem EditScrap;
   JMenu View;
   JMenuItem ExpandAll;
   JMenuItem CollapseAll;
   JMenuItem ClearHis;
   JSeparator jSeparator1;
   JMenuItem RestView;
   JMenuItem ViewDef;
   JSeparator JSeparator1;
   JMenuItem maxSearch;
   JMenu Search;
   JMenu Fontstuff;
   JMenuItem FontSelect;
   JMenuItem FontSizer;
   JMenu optionsMnu;
   JCheckBoxMenuItem traceOptionCbm;
   JMenuItem traceFileMui;
   JMenuItem searchClientSelectionMui;
   /**
    * Parallel to searches; OpenSearchWin finds the pressed button by identity and uses its text as
    * the search name.
    */
   JButton[] searchButtons;
   JMenu HelpMenu;
   JMenuItem HelpAbout;

   static final int RULE_FIELD_LENGTH = 32;
   static final int RULE_MAX_LENGTH = 256;
   static final int NUM_NOT_CHANGEABLE = 2;
   static final int INFO_LENGTH = 100;

   /**
    * Used only to build the frame title.
    */
   private static String PRODUCT_NAME = "IDS' ISS";

   // Custom application icon
   protected static ImageIcon icon;

   /**
    * Makes addNotify add the insets only the first time a peer is created, not again if the frame
    * is re-realized.
    */
   boolean fComponentsAdjusted = false;


   /**
    * Builds the menus and toolbar, applies colors, opens the rule base, makes one button per
    * search, sizes the frame from SIZE and, when SEARCH names a search, opens its window. Every
    * failure before the end either exits the process or disposes and returns early, and in that
    * case no listeners are attached. Listeners are wired only in the last steps.
    */
   public SearchClient(boolean fBatch, String ruleDb, boolean fApplet,
                       boolean fClass, Properties settings,
                       IDSSocket CE1
                      )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      int pwidth, pheight;
      // Stays empty unless SEARCH is set and getFile succeeds; empty means no startup window is
      // opened.
      String infile = "";
      CE = CE1;

      UpperTop = new JToolBar();
      StopButton = new JButton();
      jMenuBar1 = new JMenuBar();
      File = new JMenu();
      Scrapbook = new JMenuItem();
      MenuZoom = new JMenuItem();
      zoomall = new JMenuItem();
      DismissAll = new JMenuItem();
      jSeparator2 = new JSeparator();
      Load = new JMenuItem();
      Save = new JMenuItem();
      PrintMenu = new JMenuItem();
      Quit = new JMenuItem();
      EditMenu = new JMenu();
      EditCopy = new JMenuItem();
      CopyField = new JMenuItem();
      EditScrap = new JMenuItem();
      View = new JMenu();
      ExpandAll = new JMenuItem();
      CollapseAll = new JMenuItem();
      ClearHis = new JMenuItem();
      jSeparator1 = new JSeparator();
      RestView = new JMenuItem();
      ViewDef = new JMenuItem();
      JSeparator1 = new JSeparator();
      maxSearch = new JMenuItem();
      Search = new JMenu();
      Fontstuff = new JMenu();
      FontSelect = new JMenuItem();
      FontSizer = new JMenuItem();

      // Determine which color scheme we want, standard or custom
      String customColors = settings.getProperty( "CUSTOM_COLORS" );
      // Only the exact, case-sensitive value YES picks the custom color; a missing or other value
      // gives the gray default.
      if ( (null != customColors) && ("YES".equals( customColors )))
      {
         color1 = new ColorUIResource( 240, 215, 189 );
      }
      else
      {
         color1 = new ColorUIResource( 198, 195 ,198 );
      }
      // Must come before setLookAndFeel below, which reads both static colors.
      color2 = color1.darker();

      // Created early so the startup SearchWin can register with it.
      aSymIntFrame = new SymInternalFrame( this );
      temparr = new int[1] ;

      eDialogFlag = true;

      this.fApplet = fApplet;
      this.fClass = fClass;
      // Must follow the assignments of fClass, color1 and color2, all of which setLookAndFeel
      // reads.
      setLookAndFeel();

      setJMenuBar( jMenuBar1 );
      setTitle( PRODUCT_NAME + " Search Client" );
      // Closing the window does nothing by itself; SymWindow catches the event and runs
      // exitIDSCLIE.
      setDefaultCloseOperation( WindowConstants.DO_NOTHING_ON_CLOSE );
      // Provisional size; replaced further down by the value from SIZE.
      setSize( 800, 600 );
      // Kept hidden until the rule base is open and the layout is final; shown again further down.
      setVisible( false );
      UpperTop.setMargin( new Insets( 10, 10, 10, 10 ) );
      UpperTop.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
      UpperTop.setLayout( new BorderLayout( 0, 0 ) );
      getContentPane().add( "North", UpperTop );

      toolLeft = new JButton( "<<" );
      toolLeft.setBorder( new EmptyBorder( new Insets( 0, 0, 0, 0 ) ) );
      UpperTop.add( "West", toolLeft );

      toolRight = new JButton( ">>" );
      toolRight.setBorder( new EmptyBorder( new Insets( 0, 0, 0, 0 ) ) );
      UpperTop.add( "East", toolRight );

      toolPanel = new JPanel();
      toolPanel.setBorder( new EmptyBorder( new Insets( 0, 0, 0, 0 ) ) );
      // The button panel sits in a viewport with no scrollbars, so ToolMoveView moves the view
      // position directly.
      toolScroll = new JScrollPane( toolPanel, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

      UpperTop.add( "Center", toolScroll );

      StopButton.setText( "Stop!" );
      StopButton.setActionCommand( "Stop!" );
      StopButton.setBackground( Color.white );
      StopButton.setForeground( Color.red );
      StopButton.setFont( new Font( "Dialog", Font.BOLD, 12 ) );
      StopButton.setEnabled( false );
      // Starts disabled and sits first in the strip, ahead of the search buttons added later.
      toolPanel.add( StopButton );

      File.setText( "File" );
      File.setActionCommand( "File" );
      File.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      jMenuBar1.add( File );

      Scrapbook.setText( "Scrapbook" );
      Scrapbook.setActionCommand( "Scrapbook" );
      Scrapbook.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( Scrapbook );

      MenuZoom.setText( "Zoom" );
      MenuZoom.setActionCommand( "Scrapbook" );
      MenuZoom.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( MenuZoom );

      zoomall.setText( "Zoom All" );
      zoomall.setActionCommand( "Scrapbook" );
      zoomall.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( zoomall );

      DismissAll.setText( "Close All" );
      DismissAll.setActionCommand( "Scrapbook" );
      DismissAll.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( DismissAll );

      jSeparator2.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( jSeparator2 );

      Load.setText( "Load" );
      Load.setActionCommand( "Load" );
      File.add( Load );

      Save.setText( "Save As" );
      Save.setActionCommand( "Save As" );
      Save.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( Save );

      PrintMenu.setText( "Print..." );
      PrintMenu.setActionCommand( "Save As" );
      PrintMenu.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );

      Quit.setText( "Exit" );
      Quit.setActionCommand( "Exit" );
      Quit.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      File.add( Quit );

      EditMenu.setText( "Edit" );
      EditMenu.setActionCommand( "File" );
      EditMenu.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      jMenuBar1.add( EditMenu );

      EditCopy.setText( "Copy Record to Clipboard" );
      EditCopy.setActionCommand( "Scrapbook" );
      EditCopy.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      EditMenu.add( EditCopy );

      CopyField.setText( "Copy Field to Clipboard" );
      CopyField.setActionCommand( "Scrapbook" );
      CopyField.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      EditMenu.add( CopyField );

      EditScrap.setText( "Copy to Scrapbook" );
      EditScrap.setActionCommand( "Scrapbook" );
      EditScrap.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      EditMenu.add( EditScrap );

      View.setText( "Layout" );
      View.setActionCommand( "Layout" );
      View.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      jMenuBar1.add( View );

      ExpandAll.setText( "Expand All" );
      ExpandAll.setActionCommand( "Expand All" );
      ExpandAll.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( ExpandAll );

      CollapseAll.setText( "Collapse All" );
      CollapseAll.setActionCommand( "Collapse All" );
      CollapseAll.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( CollapseAll );

      ClearHis.setText( "Clear History" );
      ClearHis.setActionCommand( "Clear History" );
      ClearHis.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( ClearHis );

      jSeparator1.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( jSeparator1 );

      RestView.setText( "Restore Layout" );
      RestView.setActionCommand( "Restore Layout" );
      RestView.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( RestView );

      ViewDef.setText( "Define Layout" );
      ViewDef.setActionCommand( "Define Layout" );
      ViewDef.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( ViewDef );

      JSeparator1.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( JSeparator1 );

      maxSearch.setText( "Set Maximum Searches" );
      maxSearch.setActionCommand( "Define Layout" );
      maxSearch.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      View.add( maxSearch );

      Search.setText( "Search" );
      Search.setActionCommand( "Search" );
      Search.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );

      Fontstuff.setText( "Font" );
      Fontstuff.setActionCommand( "Font" );
      Fontstuff.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      jMenuBar1.add( Fontstuff );

      FontSelect.setText( "Select Font" );
      FontSelect.setActionCommand( "Select Font" );
      FontSelect.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      Fontstuff.add( FontSelect );

      FontSizer.setText( "Font Size" );
      FontSizer.setActionCommand( "Font Size" );
      FontSizer.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      Fontstuff.add( FontSizer );

      // Options menu
      optionsMnu = new JMenu(  "Options"  );
      optionsMnu.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      traceOptionCbm = new JCheckBoxMenuItem( "Create Trace File" );
      traceOptionCbm.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      traceOptionCbm.setActionCommand( "Create Trace File" );
      traceFileMui = new JMenuItem( "Set Trace Filename" );
      traceFileMui.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      traceFileMui.setActionCommand( "Set Trace Filename" );
      // option for the user to choose the default client application
      searchClientSelectionMui = new JMenuItem( "Set Default Client..." );
      searchClientSelectionMui.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      searchClientSelectionMui.setActionCommand( "Search Client Selection" );

      optionsMnu.add( traceOptionCbm );
      optionsMnu.add( traceFileMui );
      optionsMnu.add( searchClientSelectionMui );
      jMenuBar1.add( optionsMnu );

      HelpMenu = new JMenu(  "Help"  );
      HelpMenu.setActionCommand( "Help" );
      HelpMenu.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      jMenuBar1.add( HelpMenu );

      HelpAbout = new JMenuItem(  "About"  );
      HelpAbout.setActionCommand( "About" );
      HelpAbout.setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
      HelpMenu.add( HelpAbout );

      layers = new JDesktopPane();

      getContentPane().add( "Center", layers );
      setJMenuBar( jMenuBar1 );
      // Open_dbs and opened start empty together; later code relies on them staying in step.
      Open_dbs = new Vector();

      done_searches = new Vector();

      opened = 0;
      // Empty value placed where later windows pass their session id; the startup OpenUserInfo
      // gets its id through setDbname once the file is known.
      String filter = new String();

      this.settings = settings;
      OUI_VERBOSITY = this.settings.getProperty( "OUI_VERBOSITY" );
      system = this.settings.getProperty( "SYSTEM" );
      workdir = this.settings.getProperty( "WORKDIR" );
      this.ruleDb = ruleDb;

      Ssautil.debug ("Workdir = " + workdir, 3);

      // This object is used both to open the rule base and, when SEARCH is set, by the startup
      // SearchWin.
      OpenUserInfo oui = new OpenUserInfo( filter, system,
				this.settings.getProperty( "SEARCH" ),
                                OUI_VERBOSITY, this.ruleDb, workdir, CE );

      Ssautil.debug( "SearchClient.init()> Socket open", 3);

      Ssautil.debug( "SearchClient.init()> Created Search Dialog", 3 );
      // Must exist before any SearchWin is created, since each one receives it.
      vd = new ViewDialog( this, false );
      Ssautil.debug( "SearchClient.init()> Created View Dialog", 3);

      try
      {
         // The id passes through temparr before being copied into RuleUserId; a negative result
         // means the rule base did not open.
         temparr[0] = CE.openRulebase( oui );
         RuleUserId = temparr[0];
         // On failure the rule base and socket are closed first, then the process exits or the
         // frame is disposed, leaving no buttons or listeners.
         if ( RuleUserId < 0 )
         {
            Ssautil.debug( "SearchClient.init()> Cannot open Rule Database " +
                   oui.getRuleDB() + " with system " + oui.getSystem(), 0 );
            CE.closeRulebase();
            CE.CloseSocket();
            // A standalone application exits here. Applet or class use disposes the frame and
            // returns.
            if(( fApplet == false ) && (fClass == false) )
            {
               System.exit( 0 );
            }
            else
            {
               dispose();
               return;
            }
         }
         // Fills searches; its exception lands in the catch below, so the button loop never sees a
         // null array.
         buildList(RuleUserId);
      }
      catch ( SSAException ce )
      {
         getErrors( "openRulebase", "SearchClient.init()> Cannot open " +
                    "Rule Database " + oui.getRuleDB()
                    + " with system " + oui.getSystem(), ce );
         if(( fApplet == false ) && (fClass == false) )
         {
            System.exit( 0 );
         }
         else
         {
            dispose();
            return;
         }
      }

      // One button per name, in server order; the button text is the search name OpenSearchWin
      // looks up later.
      searchButtons = new JButton[ searches.length ];
      for ( int i = 0; i < searches.length; i++ )
      {
         searchButtons[ i ] = new JButton( searches[ i ] );
         searchButtons[ i ].setFont( new Font( "Dialog", Font.PLAIN, 12 ) );
         try
         {
            // Tooltip is the server's purpose text, trimmed; a failure is only reported and the
            // button is still added.
            searchButtons[ i ].setToolTipText( CE.getPurpose( searches[ i ] ).trim() );
         }
         catch ( SSAException CEe )
         {
            getErrors( "getPurpose", "SearchClient.init()> Cannot get the " +
                       "comment for " + searches[ i ], CEe );
         }

         toolPanel.add( searchButtons[ i ] );
      }

      // initialize font from settings object
      defaultFont = new Font( this.settings.getProperty( "FONT" ),
                              Font.PLAIN,
                              Integer.parseInt( this.settings.getProperty( "FONTSIZE" ) ) );

      String infile1;

      infile1 = this.settings.getProperty( "SEARCH" );
      // A missing or empty SEARCH skips the startup window; a getFile failure ends the client the
      // same way a rule base failure does.
      if ( infile1 != null && !infile1.equals( "" ) )
      {
         try
         {
            infile = CE.getFile( infile1 );
         }
         catch ( SSAException CEe )
         {
            getErrors( "getFile", "SearchClient.init()> getFile() failed " +
                       "for search " + infile1, CEe );
            if(( fApplet == false ) && (fClass == false) )
            {
               System.exit( 0 );
            }
            else
            {
               dispose();
               return;
            }
         }
      }

      // retrieve size from settings file
      StringTokenizer st = new StringTokenizer( this.settings.getProperty( "SIZE" ) );
      pwidth  = Integer.parseInt( st.nextToken() );
      pheight = Integer.parseInt( st.nextToken() );
      // Width adds the top and bottom insets and height adds left and right; for SIZE "800 600"
      // with insets top 30, bottom 5, left 5, right 5 this gives 835 by 610.
      this.setSize( new Dimension( (pwidth + this.getInsets().top + this.getInsets().bottom),
                                   (pheight + this.getInsets().left + this.getInsets().right) ) );

      // custom application icon
      icon = new ImageIcon(( searchClientClass == null ? ( searchClientClass = classForName("ssa.clients.idsclie.SearchClient") ) :searchClientClass).getResource("/ssa/images/iss.gif"));
      JLabel iconLabel = new JLabel( new ImageIcon(( searchClientClass == null ? ( searchClientClass = classForName("ssa.clients.idsclie.SearchClient") ) :searchClientClass).getResource("/ssa/images/iss.gif")));
      iconLabel.setBounds( 0, 0, pwidth, pheight );
      this.setIconImage( icon.getImage() );

      // Shown after the toolbar and size are final and before the startup search window is opened.
      setVisible( true );

      if ( infile.equals( "" ) == false )
      {
         // Reset to the default cursor only on the success path further down; the failure paths
         // exit or return before that.
         setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
         
          try
          {
             // The session id for the startup file goes into oui before the window is built from
             // it.
             oui.setDbname( CE.getFileId( infile ) );
          }
          catch ( SSAException CEe )
          {
             getErrors( "getFileId", "SearchClient.init()> getFileId() failed " +
                        "for file " + infile, CEe );
             if(( fApplet == false ) && (fClass == false) )
             {
               System.exit( 0 );
             }
             else
             {
               dispose();
               return;
             }
          }

         try
         {
            // Only the startup window receives fBatch; the windows opened later are always built
            // with false.
            SearchWin search = new SearchWin(
              infile, fBatch, CE, oui, searches, RuleUserId, vd, this.settings,
              done_searches, fApplet, layers, this);

            search.setVisible( true );
            search.addInternalFrameListener( aSymIntFrame );

            if ( null != this.settings.getProperty( "SEARCH" ))
            {
               search.set_selected( this.settings.getProperty( "SEARCH" ), "", "" );
            }
            layers.add( search );

            // Registered with opened++ like every other window, so menus and shutdown can reach
            // it.
            Open_dbs.addElement( ( Object )search );
            opened++;
         }
         catch ( SSAException CEe )
         {
            getErrors( "SearchWin", "SearchClient.init()> getFDT() failed " +
                       "for file " + infile, CEe );
            if(( fApplet == false ) && (fClass == false) )
            {
               System.exit( 0 );
            }
            else
            {
               dispose();
               return;
            }
         }
         setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );

      }

      // make sure all of the subcomponents get updated
      SwingUtilities.updateComponentTreeUI( this );

      // Repaint the open SearchWins with new colors
      repaint();

      // Attached only after a successful build, so a frame disposed early gets no window or action
      // listeners.
      SymWindow aSymWindow = new SymWindow();
      this.addWindowListener( aSymWindow );
      // A single listener handles every menu item and button; SymAction tells them apart by event
      // source.
      SymAction lSymAction = new SymAction(this);
      Scrapbook.addActionListener( lSymAction );
      MenuZoom.addActionListener( lSymAction );
      zoomall.addActionListener( lSymAction );
      Save.addActionListener( lSymAction );
      PrintMenu.addActionListener( lSymAction );
      Quit.addActionListener( lSymAction );
      EditCopy.addActionListener( lSymAction );
      CopyField.addActionListener( lSymAction );
      EditScrap.addActionListener( lSymAction );
      ExpandAll.addActionListener( lSymAction );
      CollapseAll.addActionListener( lSymAction );
      ClearHis.addActionListener( lSymAction );
      RestView.addActionListener( lSymAction );
      ViewDef.addActionListener( lSymAction );
      FontSelect.addActionListener( lSymAction );
      FontSizer.addActionListener( lSymAction );
      StopButton.addActionListener( lSymAction );
      DismissAll.addActionListener( lSymAction );
      maxSearch.addActionListener( lSymAction );
      Load.addActionListener( lSymAction );
      traceOptionCbm.addActionListener( lSymAction );
      traceFileMui.addActionListener( lSymAction );
      searchClientSelectionMui.addActionListener( lSymAction );
      toolLeft.addActionListener( lSymAction );
      toolRight.addActionListener( lSymAction );
      HelpAbout.addActionListener( lSymAction );

      int i;
      // Search buttons share the listener and reach OpenSearchWin through SymAction's last else
      // branch.
      for ( i = 0; i < searchButtons.length; i++ )
      {
         searchButtons[ i ].addActionListener( lSymAction );
      }

      SearchClient1 = this;		// Substitute for "this"
      //in inner classes

   }
   //################end constructor#####################################


   void JFrame1_WindowClosing( WindowEvent e )
   {
      // Runs for the frame's own closing event, including the synthetic one that quitIDSCLIE
      // posts.
      exitIDSCLIE();
   }

   /**
    * Normal quit used by the Exit menu item; no fatal flag.
    */
   void quitIDSCLIE()
   {
      quitIDSCLIE(false);
   }

   /**
    * Stores the flag, then posts WINDOW_CLOSING to the system event queue, so shutdown runs later
    * on the event thread through SymWindow and not in the caller's stack.
    */
   void quitIDSCLIE(  boolean fatal  )
   {
      // Must be set before the event is posted, because exitIDSCLIE reads it.
      this.fatal = fatal;
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( new WindowEvent( this, WindowEvent.WINDOW_CLOSING ) );
   }

   /**
    * Shuts down in order: optional settings save, each open window, then the rule base and socket,
    * then dispose and possibly exit.
    */
   void exitIDSCLIE()
   {
      /* if application or if using control flow from a class -- */
      if(( fApplet == false ) || (fClass) )
      {
         // The save runs only when the host dialog reports no cancel; the condition holds for a
         // standalone application and for class use, but not for an applet that is not
         // class-driven.
         HostDialog hd = new HostDialog( this );
         if ( hd.getCancel() == false )
         {
            SaveIni();
         }
      }
      try
      {
         // close the search windows first
         for ( int i = 0; i < opened; i++ )
         {
            SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
            sw.setVisible( false );
            // After a fatal error the server is not contacted again; the windows are hidden and
            // only their readers ended, stopped until they are gone.
            if (!fatal)
            {
               // A session that fails to close is reported, and the others are still closed.
               try
               {
                  sw.CloseOUI();
               }
               catch ( SSAException ce )
               {
                  getErrors( "CloseOUI", "SearchClient.quitIDSCLIE()> CloseOUI() failed", ce );
               }
            }
            else
            {
               SearchWin.endReader(sw.reader);
            }
         }

         // then close rulebase and disconnect if socket open
         if (null != CE)
         {
            if (!fatal)
            {
               CE.closeRulebase();
               CE.CloseSocket();
            }
         }
      }
      catch ( SSAException ce )
      {
         ce.printStackTrace();
         getErrors( "closeRulebase", "SearchClient.quitIDSCLIE()> closeRulebase() " +
                    "failed", ce );
      }

      // The frame is always disposed; the process exits only when it is neither an applet nor
      // class-driven.
      dispose();
      if(( fApplet == false ) && (fClass == false) )
      {
        System.exit( 0 );
      }
      else
      {
        return;
      }
   }


   /**
    * Called back with the sender's type deciding the action. From a SearchWin, its selected search
    * is resolved to a file and session id; an open window for the same file is re-pointed,
    * selected and brought to front, and otherwise a new window is made. From the ViewDialog, the
    * window whose file matches its source loses the chosen columns, in its scrapbook or its own
    * view.
    */
   public void processResult( Object sender, Object args )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      if ( sender instanceof SearchWin )
      {
         String file = "";
         String filter = "";

         String sessionId = "";

         String pname = ( ( SearchWin )sender ).getSelectedSearch();
         int change = 0;
         try
         {
            file = CE.getFile( pname );
            sessionId = CE.getFileId( file );
            int i = 0;
            while ( i < opened )
            {
               SearchWin sw1 = ( SearchWin )Open_dbs.elementAt( i );
               // Files are matched case-insensitively and the first match wins.
               if ( sw1.get_file().equalsIgnoreCase( file ) )
               {
                  change = 1;
                  sw1.set_oui( sessionId, system, pname, OUI_VERBOSITY, ruleDb, CE );
                  sw1.set_selected( pname, "", "" );
                  layers.moveToFront( sw1 );
                  break;
               }
               i++;
            }
         }
         catch ( SSAException ce )
         {
            getErrors( "getFile", "SearchClient.processResult()> getFile() failed " +
                       "for search " + pname, ce );
            return;
         }


         // A new window is made only when no open one matched and the server returned a non-empty
         // file and session id; empty results do nothing.
         if (( change == 0 ) && !(file.equals( "" )) && !(sessionId.equals( "" )) )
         {
            Ssautil.debug( "SearchClient.processResult()> Making new SearchWin"
                   + file, 1 );

            try
            {
		Ssautil.debug("system" + system, 3);
                SearchWin search =
                   new SearchWin( file, false, CE, new OpenUserInfo(
                            sessionId, system, pname, OUI_VERBOSITY, ruleDb, workdir, CE), searches, RuleUserId, vd, settings,
                         done_searches, fApplet, layers, this );
                layers.add( search );
                search.setVisible( true );
                search.addInternalFrameListener( aSymIntFrame );
                Open_dbs.addElement( ( Object )( search ) );
                change = 1;
                search.set_selected( pname, "", "" );
                opened++;
            }
            catch ( SSAException ce )
            {
               getErrors( "SearchWin", "SearchClient.processResult()> getFDT() " +
                          "failed for file " + file, ce );
               return;
            }
         }
      }
      else if ( sender instanceof ViewDialog )
      {
         int i = 0;
         for  ( i = 0; i < opened; i++ )
         {
            SearchWin sw1 = ( ( SearchWin )Open_dbs.elementAt( i ) );
            // args is assumed to be the ViewDialog; its source field names the file whose window
            // should change.
            if (( sw1.get_file().equalsIgnoreCase( ( ( ViewDialog )args ).source ) ) )
            {
               if ( ( ( ViewDialog )args ).scrapbook )
               {
                  sw1.scrapbook.removeColumns( ( ( ViewDialog )args ).get_selected() );
               }
               else
               {
                  sw1.removeColumns( ( ( ViewDialog )args ).get_selected() );
               }
               break;
            }
         }
      }
   }

   /**
    * Replaces searches with every search the server knows; a failure gets return code 1 through
    * SSARC before it is rethrown to the constructor.
    */
   void buildList( int ruleuser ) throws SSAException
   {
      try
      {
         searches = CE.getAllSearches();
      }
      catch (SSAException e)
      {
         e.SSARC(1);
         throw(e);
      }
   }

   /**
    * Affects only windows created or re-pointed after the call, since ruleDb is read at those
    * moments.
    */
   public void set_ruledb( String ruleDb )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      this.ruleDb = ruleDb;
   }

   /**
    * Adds the debug entry hook, then defers to JFrame.
    */
   public void setVisible( boolean b )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      super.setVisible( b );
   }

   /**
    * Offers the full search list loaded at startup; BatchDialog owns what happens next.
    */
   public void OpenBatchDialog()
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      BatchDialog bd = new BatchDialog( this );
      bd.setList( searches );
      bd.setVisible( true );
   }

   /**
    * Same lookup and reuse-or-create flow as OpenSearchWin, but the matched or new window runs
    * BatchSearch with the target name tname.
    */
   public void BatchSearch( String sname, String tname )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      int change = 0;
      String file = "";
      String filter = "";
      String sessionId = "";
      // This method leaves the wait cursor set; it ends when a SymAction handler resets it.
      setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
      try
      {
         file = CE.getFile( sname );
         sessionId = CE.getFileId(file);
      }
      catch ( SSAException ce )
      {
         getErrors( "getFile", "SearchClient.BatchSearch()> getFile() failed " +
                    "for search " + sname, ce );
         return;
      }

      int i = 0;
      while ( i < opened )
      {
         SearchWin sw1 = ( SearchWin )Open_dbs.elementAt( i );

         if (( !(file.equals( "" )) && !(sessionId.equals( "" ))) && sw1.get_file().equalsIgnoreCase( file ) )
         {
            try
            {
               sw1.set_oui( sessionId, system, sname, OUI_VERBOSITY, ruleDb, CE );
               sw1.setSelected( true ); // Helps to layer windows


               sw1.BatchSearch( sname, tname );
            }
            catch ( Exception ce ) { }
            // Set even when the calls above throw, so a window whose file matched is never
            // duplicated.
            change = 1;
            break;
         }
         i++;
      }

      if (( !(file.equals( "" )) && !(sessionId.equals( "" ))) && change == 0 )
      {
         try
         {
            SearchWin search = new SearchWin( file, false, CE,
                                              new OpenUserInfo( sessionId, system, sname, OUI_VERBOSITY,
                                                                ruleDb, workdir, CE),
                                              searches, RuleUserId, vd, settings, done_searches, fApplet,layers, SearchClient1 );
            layers.add( search );
            search.addInternalFrameListener( aSymIntFrame );
            search.setVisible( true );
            Open_dbs.addElement( ( Object )search );
            opened++;

            // The window is registered and shown before the batch run starts, so the close
            // listener can find it during the run.
            search.BatchSearch( sname, tname );
            repaint();
         }
         catch ( SSAException ce )
         {
            getErrors( "SearchWin", "SearchClient.BatchSearch()> getFDT() failed " +
                       "for file " + file, ce );
         }
      }
   }

   /*-------------------------------------------------------------*/
   /*   Grows the frame by its insets once, when the peer exists  */
   /*-------------------------------------------------------------*/


   public void addNotify()
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      // The size is read before super.addNotify, because the insets are known only once the peer
      // exists.
      Dimension d = getSize();
      super.addNotify();

      if ( fComponentsAdjusted )
      {
         return;
      }

      // Adds the insets to the earlier size; 800 by 600 with left and right 4, top 30 and bottom 4
      // becomes 808 by 634.
      setSize( getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height );
      // Translate the components 'tree' normal to insets.
      Component components[] = getContentPane().getComponents();

      for ( int i = 0; i < components.length; i++ )
      {
         // Each top-level content component is moved by the left and top insets.
         Point p = components[ i ].getLocation();
         p.translate( getInsets().left, getInsets().top );
         components[ i ].setLocation( p );
      }

      fComponentsAdjusted = true;
   }

   /**
    * Finds the pressed search button by identity, using its text as the search name; a source that
    * is not a search button does nothing. After resolving the file and session id it re-points and
    * selects a matching window, or builds, registers and selects a new one. Only the first
    * matching button is handled, because of the break at the end.
    */
   public void OpenSearchWin( Object source )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      String file = "";
      String sessionId = "";
      String filter = "";
      int change = 0;
      for ( int i = 0; i != searchButtons.length; i++ )
      {
         if ( source == searchButtons[ i ] )
         {
            String pname = searchButtons[ i ].getText();
            // The wait cursor stays on when this returns; SymAction resets it after its dispatch.
            setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
            try
            {
               file = CE.getFile( pname );
               sessionId = CE.getFileId(file);
            }
            catch ( SSAException ce )
            {
               getErrors( "getFile", "SearchClient.OpenSearchWin()> getFile() failed " +
                          "for search " + pname, ce );
               return;
            }

            int j = 0;
            while ( j < opened )
            {
               SearchWin sw1 = ( SearchWin )Open_dbs.elementAt( j );

               // Both ids must be non-empty and the file must match case-insensitively, the same
               // rule as in processResult.
               if (( !(file.equals( "" )) && !(sessionId.equals( "" ))) && sw1.get_file().equalsIgnoreCase( file ) )
               {
                  try
                  {
                     sw1.set_oui( sessionId, system, pname, OUI_VERBOSITY, ruleDb, CE );
                     sw1.setSelected( true ); // Helps to layer windows

		     if (null != pname)
                         sw1.set_selected( pname, "", "" );

                  }
                  catch ( Exception ce ) { }

                  // Counted as handled even if re-pointing threw, so no second window opens for
                  // that file.
                  change = 1;
                  break;
               }
               j++;
            }
            if (( !(file.equals( "" )) && !(sessionId.equals( "" ))) && change == 0 )
            {
               try
               {
                  SearchWin search = new SearchWin( file, false, CE,
                                                    new OpenUserInfo( sessionId, system, pname, OUI_VERBOSITY,
                                                                      ruleDb, workdir, CE ),
						     searches, RuleUserId, vd, settings, done_searches, fApplet,
		                             layers, SearchClient1 );
                  layers.add( search );
                  search.addInternalFrameListener( aSymIntFrame );
                  search.setVisible( true );

                  Open_dbs.addElement( ( Object )search );
                  opened++;
		  if (null != pname)
                  {
                     search.set_selected( pname, "", "" );
                  }
	          repaint();
               }
               catch ( SSAException ce )
               {
                  getErrors( "SearchWin", "SearchClient.OpenSearchWin()> getFDT() " +
                             "failed for file " + file, ce );
               }
            }
            break;
         }
      }

   }

   /**
    * Writes a fresh Properties set to idsclie.ini in the current working directory, replacing the
    * file. SIZE, OUI_VERBOSITY and WORKDIR are always written, ADDRESS only with a connection,
    * SYSTEM only when set. The selected window supplies DIV_LOCATION, FONT, FONTSIZE and WIN_SIZE;
    * with no window selected these keys are left out.
    */
   public void SaveIni()
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      OutputStream outStream;
      Properties props = new Properties();
      Dimension d = getSize();
      int pwidth  = d.width;
      int pheight = d.height;

      try
      {
         // Stored as width then height separated by a space, e.g. "835 610", the same form the
         // constructor reads from SIZE.
         props.put( "SIZE", ( new StringBuffer().append( pwidth ).append( " " ).append( pheight ).toString() ) );

         SearchWin sw = null;
         // Properties does not accept null values, so OUI_VERBOSITY and workdir must be set; only
         // IOException is caught here.
         props.put( "OUI_VERBOSITY", OUI_VERBOSITY );
         if ( CE != null )
         {
            props.put( "ADDRESS", CE.getAddress() );
         }
         for ( int i = 0; i < opened; i++ )
         {
            sw = ( SearchWin )Open_dbs.elementAt( i );
            if ( sw != null )
            {
               if ( sw.isSelected() )
               {
                  props.put( "DIV_LOCATION", ( new StringBuffer().append( "" ).append( sw.getDivLocation() ).toString() ) );
                  props.put( "FONT", defaultFont.getName() );
                  props.put( "FONTSIZE", ( new StringBuffer().append( "" ).append( defaultFont.getSize() ).toString() ) );
                  props.put( "WIN_SIZE", ( new StringBuffer().append( sw.getWinSize().width ).append( " " ).append( sw.getWinSize().height ).toString() ) );
               }
            }
         }

         if (system != null)
         {
            props.put( "SYSTEM", system );
         }

         props.put( "WORKDIR", workdir );
         outStream = new FileOutputStream( "idsclie.ini" );
         // The header text goes into the file as a comment; an IOException returns silently, with
         // no error shown.
         props.store( outStream, "SearchClient ini file." );
         outStream.close();
      }

      catch ( IOException e )
      {
         return;
      }
   }

   //################Toolbar##############################
   protected void ToolMoveView( boolean forward )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      // Moves the button strip one visible width, clamped at both ends. Forward with view width
      // 1000, visible width 300, x 600: 600 + 600 > 1000, so x becomes 1000 - 300 = 700. Back from
      // x 200: 200 - 300 < 0, so x becomes 0.
      JViewport jv = toolScroll.getViewport();
      Rectangle viewRect = jv.getViewRect();
      Dimension viewSize = jv.getViewSize();

      if ( forward )
      {
         if (( viewRect.x + 2 * viewRect.width ) > viewSize.width )
         {
            jv.setViewPosition( new Point( viewSize.width - viewRect.width, 0 ) );
         }
         else
         {
            jv.setViewPosition( new Point( viewRect.x + viewRect.width, 0 ) );
         }
      }
      else
      {
         if (( viewRect.x - viewRect.width ) < 0 )
         {
            jv.setViewPosition( new Point( 0, 0 ) );
         }
         else
         {
            jv.setViewPosition( new Point( viewRect.x - viewRect.width, 0 ) );
         }
      }
   }

   /**
    * Called after either trace setting changes; resets the user id in the OpenUserInfo of every
    * window in Open_dbs, skipping windows without one.
    */
   protected void applyTraceOptions()
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      try
      {
         int i = 0;
         OpenUserInfo lOui;
         // Walks the whole vector, not only the first opened entries as the other loops do.
         for( Enumeration lWin = Open_dbs.elements(); lWin.hasMoreElements(); i++ )
         {
		SearchWin lSearchWin = (( SearchWin )lWin.nextElement() );
		if ( null != ( lOui =  ( lSearchWin.get_oui() ) ) )
		{
                   lOui.resetUserId();
		}
	 }
      }
      catch ( SSAException ce )
      {
         ce.printStackTrace();
         getErrors( "closeRulebase", "SearchClient.quitIDSCLIE()> closeRulebase() " +
                    "failed", ce );
      }

   }

   /**
    * Enables or disables both trace menu items together.
    */
   public void setTraceOptionsEnabled( boolean lFlag )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      traceOptionCbm.setEnabled( lFlag );
      traceFileMui.setEnabled( lFlag );
   }

   /**
    * The choice applies to every selected window, since the loop does not stop at the first;
    * cancelling changes nothing.
    */
   void maxSearch_actionPerformed( ActionEvent e )
   {
      String props[] = { "10", "20", "50", "100", "1000", "unlimited" };
      String init = "unlimited";

      Object result =
         JOptionPane.showInputDialog( this, "Select Number of Searches",
                                      "Select Number of Searches",
                                      JOptionPane.QUESTION_MESSAGE, null,
                                      props, init );

      if ( null == result )
      {
         return;
      }

      int val;
      if ( (( String )result ).equalsIgnoreCase( "unlimited" ) )
      {
         // unlimited is sent as -1, e.g. choosing 50 sends 50 and choosing unlimited sends -1.
         val = -1;
      }
      else
      {
         val = Integer.parseInt( ( String )result );
      }

      for ( int i = 0; i < opened; i++ )
      {
         SearchWin sw1 = ( ( SearchWin )Open_dbs.elementAt( i ) );
         if ( sw1.isSelected() )
         {
            sw1.set_maxSearches( val );
         }
      }
   }

   /**
    * Lets other code check whether the pending shutdown came from a fatal error.
    */
   public boolean getFatal()
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      return fatal;
   }

   /**
    * Reports an SSAException and, when it is fatal, starts a fatal quit even if dialogs are
    * switched off. Fatal errors get a dialog built without the exception object, non-fatal ones
    * with it, and the dialog shows only when the host dialog reports no cancel.
    */
   void getErrors( String op, String message, SSAException e )
   {
      // Show the error dialog only when enabled
      if ( eDialogFlag )
      {
         edialog epopup;
         if ( e.getFatal() )
         {
            epopup = new edialog( this, op, message, CE );
         }
         else
         {
            epopup = new edialog( this, op, message, CE, e );
         }

         HostDialog hd = new HostDialog( this );
         if ( hd.getCancel() == false )
         {
            epopup.setVisible( true );
         }
      }

      if ( e.getFatal() )
      {
         // Only posts the closing event; callers continue running until it is handled.
         quitIDSCLIE( true );
      }
   }

   //######################################################################
   //#		FontSelect, FontSizer
   //######################################################################
   void FontSelect_ActionPerformed( ActionEvent e )
   {

      // Offers every font family installed on the local graphics environment.
      String families[] = GraphicsEnvironment.
                          getLocalGraphicsEnvironment().
                          getAvailableFontFamilyNames();

      // Courier is preselected, and cancelling also applies Courier instead of keeping the current
      // font.
      String init = "Courier";
      Object result =
         JOptionPane.showInputDialog( this, "Select Font",
                                      "Select Font",
                                      JOptionPane.QUESTION_MESSAGE, null,
                                      families, init	);
      String valStr;

      if ( null == result )
      {
         valStr = init;
      }
      else
      {
         valStr = ( String )result;
      }
      // Keeps the current size and changes only the family.
      setDefaultFont( new Font( valStr, Font.PLAIN,
                                getDefaultFont().getSize() ) );
   }

   /**
    * Offers a fixed list of sizes; cancelling applies 12 instead of keeping the current size, and
    * the family stays as it is.
    */
   void FontSizer_ActionPerformed( ActionEvent e )
   {
      String sizes[] = { "8", "10", "12", "14", "16" };
      String init = "12";
      int valInt;

      Object result =
         JOptionPane.showInputDialog( this, "Select Font Size",
                                      "Select Font Size",
                                      JOptionPane.QUESTION_MESSAGE, null,
                                      sizes, init	);
      if ( null == result )
      {
         valInt = ( Integer.parseInt( init ) );
      }
      else
      {
         valInt = ( Integer.parseInt( ( String )result ) );
      }
      setDefaultFont( new Font( getDefaultFont().getName(), Font.PLAIN, valInt ) );
   }

   /**
    * Updates the shared static font, then every internal frame in the desktop pane; SearchWin and
    * Scrapbook are cast so their own setFont versions run.
    */
   public void setDefaultFont( Font f )
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      SearchClient.defaultFont = f;
      JInternalFrame[] c = layers.getAllFrames();
      for ( int i = 0; i < c.length; i++ )
      {
         if ( c[ i ] instanceof SearchWin )
         {
            ( ( SearchWin )c[ i ] ).setFont( f );
         }
         else if ( c[ i ] instanceof Scrapbook )
         {
            ( ( Scrapbook )c[ i ] ).setFont( f );
         }
         else
         {
            c[ i ].setFont( f );
         }
      }
   }

   /**
    * Static so other classes can read the current font without a client reference; null before the
    * first constructor sets it.
    */
   public static Font getDefaultFont()
   {
      SSADEBUG.staticSsaEnter();
      return defaultFont;
   }
   
   /**
    * Skipped for class-driven use. Otherwise it switches to the system look and feel and puts the
    * colors into UIManager, whose defaults apply to the whole JVM, so every Swing component
    * created afterwards uses them.
    */
   private void setLookAndFeel()
   {
      ( sd = SSADEBUG.debuggerFactory( this, sd ) ).ssaEnter();

      if( !fClass )
      {
         // Use the system look and feel as the base
         try
         {
            // If the system look and feel fails, the error is logged and the current look and feel
            // stays, with the colors still applied.
            UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
         }
         catch ( Exception e )
         {
            Ssautil.debug( "Could not set UI to native, running default", 0 );
            e.printStackTrace( System.out );
         }

         Color  bkColor = color1;
         Color  backgrnd = new ColorUIResource( 234, 199, 175 );
         Color  buttonFgColor = new ColorUIResource( 25, 19, 19 );
         Color  tableColor = color2;

         // Apply the color settings to the menus and other standard
         // components
         //
         UIManager.put( "MenuBar.background", bkColor );
         UIManager.put( "MenuItem.background", bkColor );
         UIManager.put( "Menu.background", bkColor );
         UIManager.put( "Button.background", backgrnd );
         UIManager.put( "Button.disabledText", new ColorUIResource( Color.gray ) );
         UIManager.put( "Button.foreground", buttonFgColor );
         UIManager.put( "Panel.background", bkColor );
         UIManager.put( "CheckBox.background", bkColor );
         UIManager.put( "ComboBox.disabledBackground", backgrnd );
         UIManager.put( "ComboBox.disabledForeground", backgrnd );
         UIManager.put( "RadioButton.background", bkColor );
         UIManager.put( "Slider.background", bkColor );
         UIManager.put( "TabbedPane.background", bkColor );
         UIManager.put( "ComboBox.foreground", buttonFgColor );
         UIManager.put( "OptionPane.background", bkColor );
         UIManager.put( "Scrollbar.background", bkColor );
         UIManager.put( "ScrollBar.track", bkColor );
         UIManager.put( "ScrollBar.trackHighlight", buttonFgColor );
         UIManager.put( "ScrollBar.thumb", backgrnd );
         UIManager.put( "ToolBar.foreground", buttonFgColor );
         UIManager.put( "ToolBar.background", bkColor );
         UIManager.put( "ScrollPane.foreground", buttonFgColor );
         UIManager.put( "ScrollPane.background", bkColor );
         UIManager.put( "TableHeader.background", tableColor );
         UIManager.put( "TableHeader.foreground", buttonFgColor );
         UIManager.put( "Table.foreground", buttonFgColor );

         // Let the custom colors take effect
         
         SwingUtilities.updateComponentTreeUI( this );
      }
   } // end method setLookAndFeel()

   /**
    * Cached class object used to look up the icon resource.
    */
   private static Class searchClientClass = null;

   /**
    * Loads a class by name, reporting a missing class as NoClassDefFoundError.
    */
   static Class classForName( String className )
   {
      try
      {
         // Lets a missing class surface as an Error, so callers need no checked-exception
         // handling.
         return ( Class.forName( className ) );
      }
      catch ( ClassNotFoundException e )
      {
         throw new NoClassDefFoundError( e.getMessage() );
      }
   }

   /**
    * Sends only the frame's own closing event to JFrame1_WindowClosing, since the window close
    * operation is DO_NOTHING.
    */
   class SymWindow extends WindowAdapter
   {
      public void windowClosing( WindowEvent event )
      {
         Object object = event.getSource();
         if ( object == SearchClient.this )
         {
            JFrame1_WindowClosing( event );
         }
      }
   }


   // Closes the search session of an internal window when it is closed
   //
   static class SymInternalFrame extends InternalFrameAdapter
   {

      /**
       * Static nested class, so it reaches the frame's window list through this explicit
       * reference.
       */
      private final SearchClient client;

      SymInternalFrame( SearchClient client )
      {
         this.client = client;
      }

      /**
       * When a registered SearchWin closes, its reads are stopped and its session closed before it
       * leaves Open_dbs with opened--; if CloseOUI throws, the window stays in the list and the
       * error is reported.
       */
      public void internalFrameClosed( InternalFrameEvent event )
      {
         try
         {
            Object source = event.getSource();
            for ( int i = 0; i < client.opened; i++ )
            {
               SearchWin sw = ( ( SearchWin )client.Open_dbs.elementAt( i ) );
               if ( source == sw )
               {
                  sw.stop_reads();
                  sw.CloseOUI();
                  client.Open_dbs.removeElementAt( i );
                  client.opened--;
               }
            }
         }
         catch ( SSAException ce )
         {
            client.getErrors( "searchWin", "failure in InternalFrameClosed", ce );
         }
      }
   } // End class


   /**
    * Single listener behind every menu item and button, dispatching by comparing the event source
    * object, so the action command strings play no part.
    */
   class SymAction implements ActionListener
   {

      private SearchClient parent;

      public SymAction( SearchClient parent )
      {
         this.parent = parent;
      }

      /**
       * Commands that need a window act on the first selected SearchWin in Open_dbs; with none
       * selected they do nothing. Any source not matched here is treated as a search button.
       */
      public void actionPerformed( ActionEvent event )
      {
         Object object = event.getSource();
         if ( object == toolLeft )
         {
            ToolMoveView( false );
         }
         else if ( object == toolRight )
         {
            ToolMoveView( true );
         }
         else if ( object == Quit )
         {
            quitIDSCLIE();
         }
         else if ( object == maxSearch )
         {
            maxSearch_actionPerformed( event );
         }
         else if ( object == Scrapbook )
         {
            // Opens the selected window's scrapbook and brings it to the front of the desktop
            // pane.
            for ( int i = 0; i < opened; i++ )
            {
               SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
               if ( sw.isSelected() )
               {
                  sw.Scrapbook_ActionPerformed( event );
                  layers.moveToFront( sw.scrapbook );
                  break;
               }
            }
         }
         else
         {
            if ( object == RestView )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.RestView_ActionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == FontSelect )
            {
               FontSelect_ActionPerformed( event );
            }
            else if ( object == FontSizer )
            {
               FontSizer_ActionPerformed( event );
            }
            else if ( object == ExpandAll )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.ExpandAll_ActionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == CollapseAll )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.CollapseAll_ActionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == ViewDef )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.ViewDef_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == Save )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.Save_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == ClearHis )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.ClearHis_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == EditCopy )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.EditCopy_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == EditScrap )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.EditScrap_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == CopyField )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.CopyField_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == MenuZoom )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.MenuZoom_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == PrintMenu )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.PrintMenu_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == zoomall )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.showAllZooms();
                     break;
                  }
               }
            }
            else if ( object == StopButton )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.StopButton_actionPerformed( event );
                     break;
                  }
               }
            }
            else if ( object == DismissAll )
            {
               for ( int i = 0; i < opened; i++ )
               {
                  SearchWin sw = ( ( SearchWin )Open_dbs.elementAt( i ) );
                  if ( sw.isSelected() )
                  {
                     sw.DismissAll();
                     break;
                  }
               }
            }
            else if ( object == Load )
            {
               OpenBatchDialog();
            }
            else if ( object == traceOptionCbm )
            {
               // Sends the new check state to the connection, then makes every open window's
               // session pick it up.
               CE.setLogtest( (( JCheckBoxMenuItem )object ).getState() );
               applyTraceOptions();
            }
            else if ( object == traceFileMui )
            {
               String fName = JOptionPane.showInputDialog( "Enter Trace Filename" );
               // The name from the dialog goes straight to the connection, followed by the same
               // session reset.
               CE.setLogtestFile( fName );
               applyTraceOptions();
            }
            // choose from which client application to run,
            // between here or another
            else if (object == searchClientSelectionMui)
            {
               SSASearchClientFactory.factory( settings, null, false, false );
            }
            else if ( object == HelpAbout )
            {
               try
               {
                  // Help is shown by the console's main frame, with this frame passed as parent.
                  IDSConsole.getMainFrame().doShowHelp( "IDS Search Client", parent );
               }
               catch ( SSAException ssae )
               {
                  getErrors( "doShowHelp", "SearchClient.actionPerformed()> doShowHelp() failed", ssae );
               }
            }
            else
            {
               // Only a search button is matched by OpenSearchWin; other sources fall through
               // there without effect.
               OpenSearchWin( object );
            }
         }
         // Runs after every handled action, ending the wait cursor that OpenSearchWin or
         // BatchSearch left on.
         setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
      }
   }

}
