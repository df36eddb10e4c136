/*
 * Builds a Swing internal window where a user enters search field values, picks a search width and
 * match tolerance, runs the search through an IDSSocket and browses the matched records. A
 * background DataReader, handed both table models, fills currentModel (the upper table) as records
 * arrive, while each search also gets a header row and panel in dataModel, the history table
 * below. Each table lies under a transparent glass panel, stacked by overlayLayout, on which
 * search headers, zoom panels and finish lines are placed at row offsets worked out from the row
 * height. Mouse, menu and button events go through SymAction, SymMouse and SymMouseMotion. Most
 * changes end in revalidateAll, which lays out again on the event dispatch thread and rebuilds the
 * columns when resizeColumns is set.
 */
package ssa.clients.idsclie;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.MemoryImageSource;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ssa.gui.SSAcomboBox;
import ssa.gui.edialog;
import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.SSAImageIcon;
import ssa.ssautil.Ssautil;

//*****************************************************************************
/**
* <b>Purpose:</b> Contains code to show search results in a window.
*/
public class SearchWin extends JInternalFrame

{
	String[] copyright = { "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF " +
		"COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH " +
		"FOOBAR DATA LTD (FORMERLY QUUX LABS), A DIVISION OF PLACEHOLDER HOLDINGS, " +
		"OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR " +
		"COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY." };

	/**
	 * Debug handle that nearly every method refreshes with debuggerFactory(this, sd) before
	 * calling ssaEnter.
	 */
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
	/**
	 * Prefix of the window title set in the main constructor.
	 */
	private static String PRODUCT_NAME = "IDS' ISS";
	/**
	 * Starts at 4 and is replaced in the constructor by the REFRESH_RATE setting; parseInt throws
	 * if that setting is absent or not a number.
	 */
	int REFRESH_RATE = 4;
	/**
	 * Bounds the loop in CloseOUI, one pass per reader; a single DataReader is created here.
	 */
	static final int MAX_CONCURRENT_READS = 1;
	/**
	 * Sizes of the arrays the socket fills with width and tolerance names. The constructor sets
	 * them to 5 and 4 before the first fetch, and set_selected reuses those sizes.
	 */
	int MAX_WIDTHS = 0;
	int MAX_TOLERANCES = 0;
	/**
	 * Maximum repeat count from fdt.getMaxrep(). It is passed to both models, and doColumns hides
	 * the Repeats column when it is 1 or less.
	 */
	int repeat;
	/**
	 * Reset to 0 after a search is handed to the reader and when a user id cannot be opened.
	 */
	int searchplace;
	IDSSocket CE;
	String file;
	boolean set_SearchWin = false;
	boolean expand;
	/**
	 * When true, the next revalidateAll calls doColumns, which clears it again. Menu actions that
	 * change the visible fields set it.
	 */
	boolean resizeColumns;
	/**
	 * History limit used by insertSearchPanel and set_maxSearches; -1 means no limit.
	 */
	private int maxSearches = -1;
	/**
	 * Number of entry fields in sp that get SymAction as listener. SymAction compares fields 0 to
	 * 4 one by one, so the two must agree.
	 */
	static int MAXFIELDS = 5;

	FDT fdt;
	/**
	 * History model: one header row per search plus the records of earlier searches; it backs
	 * table.
	 */
	ViewTableModel dataModel;
	/**
	 * Model for the newest search's records and its finish line; it backs currentTable.
	 */
	ViewTableModel currentModel;
	/**
	 * Searches now in the history. insertSearchPanel raises it until maxSearches is reached,
	 * RemoveSearch and set_maxSearches lower it, and ClearHis resets it to 0.
	 */
	int histSearches = 0;

	/**
	 * Shared list of every SearchRecord made. AllocateSearch appends to it, and drawFinishLine
	 * looks searches up in it by id.
	 */
	Vector done_searches;
	/**
	 * Open zoom panels in the order they were shown; zoomCount tracks its size, and SymAction uses
	 * the index to close the right one.
	 */
	Vector zooms;
	/**
	 * History header panels, oldest first. Trimming and removal search this list for the panel
	 * whose search id matches a row.
	 */
	Vector searchPanels;
	Vector DataRec;

	/**
	 * Number of entries in zooms. showSingleZoom reads the new panel back at this index, so the
	 * two must stay equal.
	 */
	int zoomCount = 0;

	OpenUserInfo oui;
	ViewDialog vd;
	Clipboard sysClipboard;
	Scrapbook scrapbook;
	searchPanel sp;
	searchPanel hisSearch;
	myStringRenderer newRenderer; //special renderer for string columns
	col1Renderer Col1Renderer;
	col2Renderer Col2Renderer;
	DataReader reader;
	JList SystemList;
	Object Invoker; //which object made the Popup item appear
	Properties settings;
	JTable lastSelectedTable; //which table has most recently been clicked
	ViewTableModel lastSelectedModel; //the models of this table
	SymAction lSymAction;
	ViewChange lViewChange;
	SearchClient parent;

	// 9x9 icon pixels
	protected int right_arrow[] = {
		0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000,
		0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000,
		0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000,
		0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000,
		0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0xFFFF0000,	0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000,
	};

	/**
	 * Pixel values for the icon col1Renderer shows when a Repeats value is neither 0 nor 1.
	 * MemoryImageSource reads them as 9 by 9 with a scan width of 9.
	 */
	protected int down_arrow[] = {
		0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000,
		0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0x00000000,
		0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
	};

	/**
	 * Pixel values for the icon col2Renderer shows for a true Selected value, read as 9 by 9 like
	 * the arrows.
	 */
	protected int tick[] = {
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0x00000000,
		0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000,
		0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000,
		0xFFFF0000, 0xFFFF0000, 0x00000000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0xFFFF0000, 0xFFFF0000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
		0x00000000, 0x00000000, 0xFFFF0000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000,
	};

	boolean fComponentsAdjusted = false;

	JPopupMenu TablePopup;
	JMenuItem ColExpand;
	JMenuItem RowCopy;
	JMenuItem RemoveColumn;
	JMenuItem ZoomPop;
	JMenuItem RemoveSearch;
	JPanel InfoPanel;
	JLabel Info;
	JPanel MainPanel;
	JPanel Panel1;
	JSplitPane jSplitPane1;
	JPanel CurrentPanel;
	JScrollPane currentScroll;
	JPanel currentScrollPanel;
	JPanel currentGlassPanel;
	JTable currentTable;
	JPanel NorthPanel;
	JPanel buttonPanel;
	JButton OKButton;
	JPanel HistoryPanel;
	JPanel HistoryTitleBar;
	JLabel HistoryTitleLabel;
	JScrollPane scrollpane;
	JPanel scrollPanel;
	JPanel HistoryGlassPanel;
	JTable table;
	JToolBar TopPanel;
	JLabel ValueLabel;
	JTextField ValueField;
	/**
	 * Seeds the width combo box only. The constructor replaces it with names fetched from the
	 * socket.
	 */
	String search_types [] = {	"narrow",
								"typical",
								"exhaustive"
						};
	JLabel SearchWidthsLabel;
	SSAcomboBox search_widths;


	/**
	 * Seeds the tolerance combo box; it is replaced from the socket the same way as search_types.
	 */
	String match_types [] = {
								"conservative",
								"typical",
								"loose"
					};
	JLabel MatchTolerancesLabel;
	SSAcomboBox match_tolerances;

	/**
	 * Splits the search entry area (top, scrollable) from the current results scroll pane (bottom)
	 * inside CurrentPanel.
	 */
	private JSplitPane mainSplitPane;

	//Creation and set up of components
	public SearchWin(String f, boolean exp, IDSSocket ce, OpenUserInfo o, String [] str_ar, int batchauto, ViewDialog accessdialog5,
					 Properties settings, Vector done_searches2, boolean resizeCols, JLayeredPane dp, SearchClient parent) throws SSAException
	{
		// The order matters: widgets are built first, then fdt from the socket (the models and
		// scrapbook need it), then the settings, then the width and tolerance lists. After that
		// the reader thread starts, the listeners are attached, and finally the columns are built.
		// Any socket failure propagates, so no window is returned.
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		TablePopup = new JPopupMenu();
		ColExpand = new JMenuItem();
		RowCopy = new JMenuItem();
		RemoveColumn = new JMenuItem();
		ZoomPop = new JMenuItem();
		RemoveSearch = new JMenuItem();
		InfoPanel = new JPanel();
		Info = new JLabel();
		MainPanel = new JPanel();
		Panel1 = new JPanel();
		jSplitPane1 = new JSplitPane();
		CurrentPanel = new JPanel();
		currentScroll = new JScrollPane();
		currentScrollPanel = new JPanel();
		currentGlassPanel = new JPanel();
		currentTable = new JTable();
		NorthPanel = new JPanel();

		buttonPanel = new JPanel();
		OKButton = new JButton();

		HistoryPanel = new JPanel();
		HistoryTitleBar = new JPanel();
		HistoryTitleLabel = new JLabel();
		scrollpane = new JScrollPane();
		scrollPanel = new JPanel();
		HistoryGlassPanel = new JPanel();
		table = new JTable();
		TopPanel = new JToolBar();
		ValueLabel = new JLabel();
		ValueField = new JTextField();
		SearchWidthsLabel = new JLabel();
		search_widths = new SSAcomboBox(search_types);
		MatchTolerancesLabel = new JLabel();
		match_tolerances = new SSAcomboBox(match_types);

		// Stays false while the window is assembled; it is set only after the models and listeners
		// exist, so the last revalidateAll builds the columns once.
		resizeColumns = false;

		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setClosable(true);
		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().setFont(SearchClient.getDefaultFont());
		// Provisional size; it is replaced below by the WIN_SIZE setting plus the frame insets.
		setSize(1200,600);
		setVisible(false);
		TablePopup.setDoubleBuffered(true);
		ColExpand.setText("Expand/Contract record");
		ColExpand.setActionCommand("Expand/Contract record");
		ColExpand.setFont(new Font("Dialog", Font.PLAIN, 12));
		TablePopup.add(ColExpand);
		RowCopy.setText("Copy Record to scrapbook");
		RowCopy.setActionCommand("Copy Record to scrapbook");
		RowCopy.setFont(new Font("Dialog", Font.PLAIN, 12));
		TablePopup.add(RowCopy);
		RemoveColumn.setText("Remove Column (from Display)");
		RemoveColumn.setActionCommand("Remove Column (from Display)");
		RemoveColumn.setFont(new Font("Dialog", Font.PLAIN, 12));
		TablePopup.add(RemoveColumn);
		ZoomPop.setText("Zoom in on Record");
		ZoomPop.setActionCommand("Remove Column (from Display)");
		ZoomPop.setFont(new Font("Dialog", Font.PLAIN, 12));
		TablePopup.add(ZoomPop);
		RemoveSearch.setText("Remove Search");
		RemoveSearch.setActionCommand("Remove Search (from Display)");
		RemoveSearch.setFont(new Font("Dialog", Font.PLAIN, 12));
		TablePopup.add(RemoveSearch);
		InfoPanel.setLayout(new GridLayout(1,1,0,0));
		// The layout managers of the containers replace these bounds on the first layout; they
		// only matter before it.
		InfoPanel.setBounds(0,805,1100,15);
		getContentPane().add("South", InfoPanel);
		Info.setText("IDS Repository Browser");
		Info.setBounds(0,0,1100,15);
		InfoPanel.add(Info);
		MainPanel.setLayout(new BorderLayout(0,0));
		MainPanel.setBounds(0,0,1100,805);
		getContentPane().add(MainPanel, BorderLayout.CENTER);
		jSplitPane1.setDividerSize(4);
		jSplitPane1.setAlignmentY(0.5F);
		jSplitPane1.setAlignmentX(0.5F);
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setBounds(0,0,1100,782);
		MainPanel.add(jSplitPane1, BorderLayout.CENTER);
		CurrentPanel.setLayout(new BorderLayout(0,0));
		CurrentPanel.setBounds(0,0,1100,805);
		currentScroll.setOpaque(true);
		currentScroll.setBounds(0,50,1100,755);
		mainSplitPane.setBottomComponent(currentScroll);
		// Null layout for now. It is swapped for an overlayLayout once the table and glass panel
		// exist, and both are then registered by name.
		currentScrollPanel.setLayout(null);
		currentScrollPanel.setBounds(0,0,1097,752);
		currentScroll.setViewportView(currentScrollPanel);
		currentGlassPanel.setOpaque(false);
		currentGlassPanel.setLayout(null);
		currentGlassPanel.setBounds(0,0,20,40);
		currentScrollPanel.add(currentGlassPanel);

		currentTable.setCellSelectionEnabled(true);
		currentTable.setAutoscrolls(false);
		currentTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		currentTable.setDoubleBuffered(true);
		currentTable.setFont(SearchClient.getDefaultFont());
		currentTable.setBounds(0,0,20,40);
		currentScrollPanel.add(currentTable);


		NorthPanel.setLayout(new BorderLayout(0,0));
		// NorthPanel is wrapped in its own scroll pane, so a tall search panel scrolls rather than
		// squeezing the results below it.
		mainSplitPane.setTopComponent(new JScrollPane(NorthPanel));
		CurrentPanel.add(mainSplitPane, BorderLayout.CENTER);

		buttonPanel.setLayout(new GridBagLayout());
		buttonPanel.setBounds(0,0,1100,35);
		NorthPanel.add(buttonPanel, BorderLayout.EAST);
		// Grid: row 0 holds the Search button across two columns; rows 1 and 2 each hold a label
		// and its combo box, anchored west.
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		OKButton.setText("Search");
		OKButton.setActionCommand("OK");
		OKButton.setBounds(473,5,75,25);
		buttonPanel.add(OKButton,constraints);

		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridy++;
		constraints.gridx = 0;
		SearchWidthsLabel.setText("Search Width");
		buttonPanel.add(SearchWidthsLabel,constraints);
		constraints.gridx = 1;
		search_widths.setPreferredWidth(12);
		buttonPanel.add(search_widths,constraints);

		constraints.gridy++;
		constraints.gridx = 0;
		MatchTolerancesLabel.setText("Match Tolerance");
		buttonPanel.add(MatchTolerancesLabel,constraints);
	    constraints.gridx = 1;
	    match_tolerances.setPreferredWidth(12);
		buttonPanel.add(match_tolerances,constraints);

		HistoryPanel.setLayout(new BorderLayout(0,0));
		HistoryPanel.setBounds(0,0,20,40);
		HistoryTitleBar.setLayout(new GridLayout(1,1,0,0));
		HistoryTitleBar.setBounds(0,0,20,15);
		HistoryPanel.add("North", HistoryTitleBar);
		HistoryTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		HistoryTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		HistoryTitleLabel.setText("History Pane");
		HistoryTitleLabel.setBounds(0,0,20,15);
		HistoryTitleBar.add(HistoryTitleLabel);
		scrollpane.setOpaque(true);
		scrollpane.setBounds(0,15,20,25);
		HistoryPanel.add("Center", scrollpane);
		scrollPanel.setLayout(null);
		scrollPanel.setBounds(0,0,17,22);
		scrollpane.setViewportView(scrollPanel);
		HistoryGlassPanel.setOpaque(false);
		HistoryGlassPanel.setLayout(null);
		HistoryGlassPanel.setBounds(0,0,20,40);
		scrollPanel.add(HistoryGlassPanel);

		table.setCellSelectionEnabled(true);
		table.setAutoscrolls(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDoubleBuffered(true);
		table.setFont(SearchClient.getDefaultFont());

		table.setBounds(0,0,20,40);
		scrollPanel.add(table);


		TopPanel.setAlignmentY(0.473684F);
		TopPanel.setBounds(0,782,1100,23);
		// Toolbar under the split pane; its Value field shows the string cell under the mouse, set
		// by table_setValue.
		MainPanel.add(TopPanel, BorderLayout.SOUTH);
		ValueLabel.setText("Value:");
		ValueLabel.setBounds(16,4,35,15);
		TopPanel.add(ValueLabel);
		ValueField.setBounds(51,2,1047,19);
		TopPanel.add(ValueField);

		setFrameIcon(new SSAImageIcon(16, 16));


		// Main Panel
		this.parent=parent;
		zooms = new Vector();
		searchPanels = new Vector();
		CE = ce;
		vd=accessdialog5;
		expand = exp;
		file = f;
		oui = o;
		this.settings = settings;
		// Entry panel for the next search. Its bounds come from NorthPanel, which has no size yet,
		// so the layout fixes them later.
		sp = new searchPanel(CE, 0);
		sp.setBounds(0,0,NorthPanel.getSize().width,NorthPanel.getSize().height);
		NorthPanel.add("Center", sp);

		lastSelectedTable = null;
		lastSelectedModel = null;

		// fdt and repeat must be set before the scrapbook and both models are built below.
		if (build_fdt(batchauto) < 0)
			throw new SSAException(); //raise exception if there is a problem building the field data table.
		else
			inform("Opened: "+oui.getSafeRuleDB()+" using search: "+oui.getSearch()+" with verbosity: "+oui.getVerbosity());

		scrapbook = new Scrapbook(fdt,this,str_ar,vd,done_searches);
		dp.add(scrapbook);
		// WIN_SIZE holds two whitespace-separated integers, width then height, for example "900
		// 400" gives Hsize 900 and Vsize 400. A missing setting or fewer than two tokens makes
		// construction throw.
		StringTokenizer st = new StringTokenizer(this.settings.getProperty("WIN_SIZE"));
		int Hsize = Integer.parseInt(st.nextToken());
		int Vsize = Integer.parseInt(st.nextToken());
		Ssautil.debug("Hsize =" + Hsize + " Vsize =" + Vsize, 3);

		REFRESH_RATE = Integer.parseInt(this.settings.getProperty("REFRESH_RATE"));
		// Fraction of the split height given to the current results pane; it is also applied as
		// the divider location at the first resize.
		double div_location = Double.parseDouble(this.settings.getProperty("DIV_LOCATION"));

		// Both models share one fdt and repeat count, so their column layouts match and doColumns
		// can treat them alike.
		dataModel = new ViewTableModel(fdt, repeat);
		currentModel = new ViewTableModel(fdt,repeat);
		table.setModel(dataModel);
		currentTable.setModel(currentModel);
		// Window size is the content size from the settings plus the frame's own insets.
		setSize(Hsize+getInsets().left+getInsets().right,Vsize+getInsets().top+getInsets().bottom);

		OKButton.setOpaque(true);
		sysClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		newRenderer = new myStringRenderer(this);
		Col1Renderer = new col1Renderer(this);
		Col2Renderer = new col2Renderer(this);

		this.setTitle(PRODUCT_NAME + " Search Client - " + f);

		// One click on the vertical scroll bar moves exactly one row, including the spacing
		// between cells.
		scrollpane.getVerticalScrollBar().setUnitIncrement(table.getRowHeight()+table.getIntercellSpacing().height);
		currentScroll.getVerticalScrollBar().setUnitIncrement(currentTable.getRowHeight()+currentTable.getIntercellSpacing().height);
		scrollpane.getHorizontalScrollBar().setUnitIncrement(10);
		currentScroll.getHorizontalScrollBar().setUnitIncrement(10);

		// The table and glass panel were added while the layout was null, so they are registered
		// with the new overlayLayout under "base" and "glass" by hand. The overlay is given the
		// viewport to lay them out against.
		HistoryGlassPanel.setLayout(new glassLayout(table,dataModel));
		scrollPanel.setLayout(new overlayLayout());
		((overlayLayout)scrollPanel.getLayout()).setView(scrollpane.getViewport());
		scrollPanel.getLayout().addLayoutComponent("base", table);
		scrollPanel.getLayout().addLayoutComponent("glass", HistoryGlassPanel);

		currentGlassPanel.setLayout(new glassLayout(currentTable,currentModel));
		currentScrollPanel.setLayout(new overlayLayout());
		((overlayLayout)currentScrollPanel.getLayout()).setView(currentScroll.getViewport());
		currentScrollPanel.getLayout().addLayoutComponent("base", currentTable);
		currentScrollPanel.getLayout().addLayoutComponent("glass", currentGlassPanel);

		// Example: Vsize 400 and a divider fraction of 0.75 give nv 300 for the current pane and
		// rv 100 for history; the casts drop any fraction.
		int nv = (int) (div_location * Vsize);
		int rv = (int) ((1.0-div_location) * Vsize);

		Ssautil.debug("Current Panel Vsize =" + nv + " History Panel Vsize =" + rv, 3);

		HistoryPanel.setPreferredSize(new Dimension(Hsize,rv));
		CurrentPanel.setPreferredSize(new Dimension(Hsize,nv));
		// Zero minimum sizes let the divider move all the way to either edge.
		HistoryPanel.setMinimumSize(new Dimension());
		CurrentPanel.setMinimumSize(new Dimension());

		jSplitPane1.setTopComponent(CurrentPanel);
		jSplitPane1.setBottomComponent(HistoryPanel);
		jSplitPane1.setDividerSize(4);
		// The 4 extra pixels are the divider, so both panes keep their computed heights.
		jSplitPane1.setPreferredSize(new Dimension(Hsize,Vsize+4));
		jSplitPane1.setContinuousLayout(false);
		// A fractional location needs the pane's height, so it is applied at the first layout.
		jSplitPane1.addComponentListener(new ComponentAdapter()
		{
			public void componentResized(ComponentEvent event)
			{
				jSplitPane1.setDividerLocation(div_location);
				// The listener removes itself, so later resizes keep whatever divider position the
				// user chose.
				jSplitPane1.removeComponentListener(this);
			}
		});
		MainPanel.add("Center",jSplitPane1);

		//fill fields with data from socket
		MAX_WIDTHS = 5;
		// The socket fills these arrays. Slots it leaves empty are skipped below, so the combo box
		// holds only real names, and "typical" is then asked for as the default.
		MAX_TOLERANCES = 4;
		try
		{
			search_types = new String[MAX_WIDTHS];
			CE.ids_extended_search_widths_get(oui.getUserId(), search_types, search_types.length, 33);
		} catch (SSAException e)
		{
			e.SSARC(2);
			throw (e);
		}
		search_widths.removeAllItems();
		for (int i=0; i < search_types.length; i++)
		{
			if (!search_types[i].equals(""))
			{
				search_widths.addItem(search_types[i]);
			}
		}
		search_widths.setSelectedItem("typical");
		try
		{
			match_types = new String[MAX_TOLERANCES];
			CE.ids_extended_search_tolerances_get(oui.getUserId(), match_types, match_types.length, 33);
		} catch ( SSAException e)
		{
			e.SSARC(2);
			throw e;
		}
		match_tolerances.removeAllItems();
		for (int i=0; i< match_types.length;i++)
		{
			if (!match_types[i].equals(""))
			{
				match_tolerances.addItem(match_types[i]);
			}
		}
		match_tolerances.setSelectedItem("typical");

		// The caller's list is kept, so searches made here are visible to the caller and to the
		// scrapbook.
		done_searches = done_searches2;

		searchplace = 0; //look at beginning of clusters

		// Enter anywhere in the window triggers the Search button.
		getRootPane().setDefaultButton(OKButton);

		reader = new DataReader(dataModel,currentModel,CE,expand,this,oui.getUserId());
		reader.setDaemon(true); //exit when threads are all stopped
		reader.setPriority(Thread.MIN_PRIORITY); //don't interrupt anything
		reader.start();
		// The reader starts idle. readData hands it work with newSearch, and stop_reads and
		// CloseOUI clear the flag to halt a load.
		reader.setRunning(false);



		lSymAction = new SymAction();

		// One SymMouse serves both tables, so its double-click timer and remembered row are shared
		// between them.
		SymMouse lSymMouse = new SymMouse(this);
		table.addMouseListener(lSymMouse);
		currentTable.addMouseListener(lSymMouse);
		ColExpand.addActionListener(lSymAction);
		RowCopy.addActionListener(lSymAction);
		RemoveColumn.addActionListener(lSymAction);
		ZoomPop.addActionListener(lSymAction);
		RemoveSearch.addActionListener(lSymAction);

		SymMouseMotion lSymMouseMotion = new SymMouseMotion(this);
		table.addMouseMotionListener(lSymMouseMotion);
		currentTable.addMouseMotionListener(lSymMouseMotion);

		OKButton.addActionListener(lSymAction);

		addComponentListener(new SymComponent(this));

		for (int i=0; i<MAXFIELDS; i++)
		{
			sp.fields[i].addActionListener(lSymAction);
		}

		// Every viewport change, scrolling included, lays the panels out again, so the glass
		// panels keep following their table rows.
		lViewChange = new ViewChange();
		currentScroll.getViewport().addChangeListener(lViewChange);
		scrollpane.getViewport().addChangeListener(lViewChange);

		resizeColumns = true;
		revalidateAll();


	}

	public SearchWin(String f, boolean exp, IDSSocket ce, OpenUserInfo o, String [] str_ar, int batchauto, String title, ViewDialog accessdialog5,
					 Properties settings, Vector done_searches2, boolean resizeColumns, JLayeredPane dp, SearchClient parent) throws SSAException
	{
		// Runs the full constructor, then replaces its default title with the one given.
		this(f, exp, ce, o, str_ar, batchauto, accessdialog5, settings, done_searches2, resizeColumns, dp, parent);
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		setTitle(title);
	}

	/**
	 * Constructor that also sets the maximum number of searches kept in the history.
	 *
	 * @param  f  the file name.
	 * @param  exp  the expand parameter.
	 * @param  ce  the idsclie socket.
	 * @param  o  the open user info object.
	 * @param  str_ar  passed on to the scrapbook.
	 * @param  batchauto  batch or auto search.
	 * @param  title  unused.
	 * @param  accessdialog5  the view definition dialog.
	 * @param  set   the settings holding window size, refresh rate and divider location.
	 * @param  done_searches2  the searches made so far.
	 * @param  resizeColumns  unused.
	 * @param  dp  the pane the scrapbook is added to.
	 * @param  parent  the calling object.
	 * @param  maxSearches  max number of searches.
	 */
	public SearchWin(String f, boolean exp, IDSSocket ce, OpenUserInfo o, String [] str_ar, int batchauto,
					String title, ViewDialog accessdialog5, Properties set, Vector done_searches2,
					boolean resizeColumns, JLayeredPane dp, SearchClient parent, int maxSearches) throws SSAException
	{
		// maxSearches is applied after construction; histSearches is still 0 then, so nothing
		// needs trimming.
		this(f,exp,ce,o,str_ar,batchauto,accessdialog5,set,done_searches2,resizeColumns,dp,parent);
		this.maxSearches = maxSearches;
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
	}

	//start reading records

	/**
	 * Hand the search to the data reader, retrying until the reader accepts it.
	 *
	 * @param  sr   the current search record.
	 * @param  batchauto  batch or auto search.
	 */
	private int readData(SearchRecord sr, int batchauto)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		boolean started = false;
		int attempt_num = 0;
		// The Stop button is enabled before the hand-off; it is disabled again on failure here, or
		// by load_finished when the load ends.
		parent.StopButton.setEnabled(true); //Enable Stop Button

		// Panels drawn over the previous results (finish line, zooms) are dropped before the new
		// load.
		currentGlassPanel.removeAll();

		// This retries every 250 ms with no upper limit until the reader accepts the search; the
		// reader is busy only while it loads. A failed attempt shows the error and gives up. The
		// calling thread is held for the whole time.
		while (false == started )
		{
			//looking for reader to read file
			Ssautil.debug("Attempting to start",2);
			try
			{
				if ( false == reader.newSearch( sr, batchauto) ) //if the reader is not busy, use it
				{
					Ssautil.debug("Started reader " + attempt_num, 3);
					started = true;
					break;
				}
			} catch (SSAException e)
			{
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw));
			    error("Could not initiate search. rc = " + e.getRc() + "\n "+sw.toString());
			    parent.StopButton.setEnabled(false);
			    break;
			}
			if (!started) //if no reader was free, loop around and try again
			{
				Ssautil.debug("looping", 2);
				try
				{
					Thread.sleep(250);
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
		searchplace = 0;

		// Failures are reported through error rather than through the return value.
		return 0;
	}

	/**
	 * build field data table
	 *
	 * @param  batchauto  batch or auto search.
	 */
	private int build_fdt(int batchauto) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		try
		{
			// The field table is built by the socket from the file name. Any failure is tagged
			// with SSARC(2) and rethrown, so the constructor fails.
			fdt = CE.makeFDT(file);
		} catch ( SSAException e)
		{
			e.SSARC(2);
			throw e;
		}
		repeat = fdt.getMaxrep();
		return 0;
	}

	/**
	 * remove a particular zoom panel in a given table and panel (table = currentTable or table).
	 *
	 * @param  tablePanel  the panel with the table to un-zoom in.
	 * @param  table  the table from which the panel is to be removed.
	 * @param  model  the model of the Table Object.
	 * @param  row    the row to be a-zoomed.
	 * @param  panel  the panel to be zoomed out.
	 */
	protected void removeZoomPanel(JPanel tablePanel, JTable table, ViewTableModel model, int row, zoomPanel panel)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		tablePanel.remove(panel);
		// Clearing the zoomed flag lets showSingleZoom zoom that row again; the caller also drops
		// the panel from zooms.
		model.setZoomed(row, false);
	}

	/**
	 * insert a new zoom panel at row 'row' in a given table and panel (table = currentTable or table)
	 *
	 * @param  tablePanel  the panel with the table.
	 * @param  table  the table from which the panel is to be removed.
	 * @param  model  the model of the Table Object.
	 * @param  row    the row to be zoomed.
	 */
	protected zoomPanel insertZoomPanel(JPanel tablePanel, JTable table, ViewTableModel model, int row)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int nRow = row;
		// For an expanded record, the row is mapped through its data row to that record's display
		// row, and the panel is placed there.
		if (model.getExpand(row))
		{
			nRow = model.getDisplayRow(model.getDataRow(row)); //get the display row of the data row of row
		}

		DataRecord curr_rec = model.getRec(nRow); //get the curr_rec of the row in question in absolute terms
		int score = curr_rec.getScore();
		int row_height = table.getRowHeight() + table.getIntercellSpacing().height;

		Insets Inset = tablePanel.getInsets();
		// Example: row height 16 plus 1 of spacing gives 17, so display row 3 sits 51 pixels below
		// the top inset.
		int vpos = Inset.top + (nRow) * row_height;
		int hpos = Inset.left;

		// One sub-panel per field, 0 to getTop()-1, in fdt order, so setText in zoomAddText can
		// address them by field index.
		zoomPanel zoomPnl = new zoomPanel(fdt.getTop());

		for (int i=0; i<fdt.getTop(); i++)
		{
			zoomPnl.addPanel(fdt.getNameAt(i), fdt.getRepeat(i), i);
		}

		zoomPnl.setDataIndex(model.getDataIndex(model.getDataRow(nRow)));

		zoomAddText(new String(curr_rec.getDataRecord()),score,zoomPnl);

		// The panel spans the glass panel's width inside its insets and takes its own minimum
		// height.
		zoomPnl.setBounds(hpos,vpos,tablePanel.getSize().width-(Inset.left+Inset.right),zoomPnl.getMinimumSize().height);

		tablePanel.add(zoomPnl);

		return zoomPnl;
	}

	/**
	 * insert a new zoom panel at row (selectedRow) in a given table and panel
	 *
	 * @param  tablePanel  the panel with the table
	 * @param  table  the table from which the panel is to be removed
	 * @param  model  the model of the Table Object
	 */
	protected zoomPanel insertZoomPanel(JPanel tablePanel, JTable table, ViewTableModel model)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return insertZoomPanel(tablePanel,table,model,table.getSelectedRow());
	}

	/**
	 * add text to a zoom panel
	 *
	 * @param  string the string to display
	 * @param  score the score to display
	 * @param  zoomPnl the zoom panel to which the text is to be added
	 */
	protected void zoomAddText(String string, int score, zoomPanel zoomPnl)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		for (int i=0; i<fdt.getTop(); i++)
		{
			int items = 0;

			// Repeating fields hold getLen/getWidth items side by side. Counting stops at the
			// first item equal to Ssautil.stringpad(item_len). Example: length 30 and width 10
			// give three slots; if the second is padding, items ends at 1.
			if (fdt.getRepeat(i)) 
			{
				int pos = fdt.getOff(i);
				int item_len = fdt.getWidth(i);
				int n = fdt.getLen(i)/fdt.getWidth(i);
				for (int rowcount1=0;rowcount1 < n;rowcount1++)
				{
					// Offsets index into the decoded record string, which must be at least offset
					// plus length long or substring throws.
					String subString = string.substring(pos,pos+item_len);
					pos += item_len;
					if (Ssautil.stringpad(item_len).equals(subString))
						break;
					items++;
				}
			}

			// For a field that does not repeat, items stays 0; zoomAddDisplay then shows one value
			// and ignores the count.
			zoomPnl.setText(i, zoomAddDisplay(string,fdt,i,items,zoomPnl));
		}

		zoomPnl.setScore(score);

	}

	/** add text to a zoom panel
	 * @param string the string of text to display
	 * @param fdt  the field data table of the text
	 * @param col the column displayed
	 * @param rows the number of rows to display
	 * @param z   the zoom panel to which the text is added
	 */
	protected String zoomAddDisplay(String string, FDT fdt, int col, int rows, zoomPanel z)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		String output = "";
		int pos = fdt.getOff(col);
		int len = fdt.getWidth(col);

		// The first item is always shown, trimmed, even when the count is 0.
		output += string.substring(pos,pos+len).trim();
		if (this.fdt.getRepeat(col))
		{
			// Each further item goes on its own line. Example: rows 3 gives "A\nB\nC", and the
			// sub-panel is told it has 3 rows.
			for (int j=0; j < rows-1; j++)
			{
				pos += len;
				String cut = string.substring(pos,pos+len);
				output += "\n";
				output += cut.trim();
			}
			z.setRows(col, rows);
		}
		else
			z.setRows(col, 1);
		return output;
	}


	/**
	 * remove a particular search panel from a given table and panel (table = currentTable or table)
	 *
	 * @param  tablePanel  the panel with the table
	 * @param  table  the table from which the panel is to be removed
	 * @param  model  the model of the Table Object
	 * @param  row row the row in the table to be de-searched
	 * @param  panel  the panel to de de-searched
	 */
	protected void removeSearchPanel(JPanel tablePanel, JTable table, ViewTableModel model, int row, searchPanel panel)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// The clicked row is mapped to the row of its search, and that row's search id selects
		// which records removeSearch deletes. It returns how many rows went.
		int pos = model.getSearchRow(row);
		Ssautil.debug("pos "+pos,3);

		tablePanel.remove(panel);
		int delrows = model.removeSearch(model.getSearchid(pos));
		Ssautil.debug("delrows "+delrows,3);
	}

	public void set_selected(String s1, String s2, String s3)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		Ssautil.debug("set_selected entered",3);
		// The entry panel is resized to the window width and its own minimum height before
		// show_fields changes its contents.
		sp.setBounds(0,0,getSize().width-(NorthPanel.getInsets().left+getInsets().right),sp.getMinimumSize().height);
		sp.show_fields(s1,s2,s3,!s2.equals("") && s1.equals(sp.get_searchname()),fdt);
		sp.invalidate();
		sp.validate();

		// The width and tolerance lists are reloaded only when s2 is empty. An error from the socket
		// is shown, and that list is left empty.
		if (s2.equals(""))
		{
			try
			{
				search_types = new String[MAX_WIDTHS];
				CE.ids_extended_search_widths_get(oui.getUserId(), search_types, search_types.length, 33);
			} catch (SSAException e)
			{
				error("getSearchWidths", "SearchWin.set_selected()> can't get search widths " + e.getRc(), e);
				search_types = new String[0];
			}
			search_widths.removeAllItems();
			for (int i=0; i < search_types.length; i++)
			{
				if (!search_types[i].equals(""))
				{
					search_widths.addItem(search_types[i]);
				}
			}
			search_widths.setSelectedItem("typical");

			try
			{
				match_types = new String[MAX_TOLERANCES];
				CE.ids_extended_search_tolerances_get(oui.getUserId(), match_types, match_types.length, 33);
			} catch ( SSAException e)
			{
				error("getMatchTolerances", "SearchWin.set_selected()> can't get match tolerances " + e.getRc(), e);
				match_types = new String[0];
			}
			match_tolerances.removeAllItems();
			for (int i=0; i< match_types.length;i++)
			{
				if (!match_types[i].equals(""))
				{
					match_tolerances.addItem(match_types[i]);
				}
			}
			match_tolerances.setSelectedItem("typical");
		}

		NorthPanel.invalidate();
		NorthPanel.validate();
		// NorthPanel takes its preferred height. Once that reaches 210, it is pinned at 800 by
		// 210, so a tall panel scrolls in its scroll pane; for example, a preferred height of 250
		// becomes 210.
		NorthPanel.setSize(NorthPanel.getSize().width, NorthPanel.getPreferredSize().height);
		if (NorthPanel.getPreferredSize().height >= 210)
			NorthPanel.setPreferredSize(new Dimension(800,210));
		revalidateAll();
		Ssautil.debug("set_selected exited", 3);
	}


	/**
	 * insert a new search panel on top of current data (at absolute row 0)
	 *
	 * @param record the search to show
	 */
	public void insertSearchPanel(SearchRecord record)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int row_height = table.getRowHeight() + table.getIntercellSpacing().height;

		Insets Inset = HistoryGlassPanel.getInsets();
		int vpos = 0;
		int hpos = 0;

		// Each search gets its own header panel, stamped with the time and framed in a grey line,
		// on the history glass panel.
		hisSearch = new searchPanel(CE, record);
		hisSearch.set_time();
		hisSearch.setBorder(new CompoundBorder(new EmptyBorder(new Insets(0,0,0,0)),new LineBorder(Color.gray,2)));

		try
		{
			// The index insertSearch returns ties the panel to its model row; the display row of
			// that index gives the panel's vertical position.
			int row = dataModel.insertSearch(record);
			hisSearch.setDataIndex(row);
			vpos = Inset.top + (dataModel.getDisplayRow(row))*row_height;
			hpos = Inset.left;
			hisSearch.setBounds(hpos,vpos,HistoryGlassPanel.getSize().width-(Inset.left+Inset.right),hisSearch.getMinimumSize().height);
			Ssautil.debug("SearchWin.insertSearchPanel()> Adding SearchPanel at:"+hpos+","+vpos+" size:"+hisSearch.getSize().width+","+hisSearch.getSize().height,3);
			HistoryGlassPanel.add(hisSearch);
			// maxSearches of -1 means no limit. Otherwise, once the history is full, the oldest
			// search, whose records are the last rows (new searches go on top), is taken out.
			if ( ( histSearches < maxSearches ) || ( maxSearches == -1 ) )
				histSearches++;
			else
			{
				int i = 0;
				int last = dataModel.getRowCount() - 1;
				searchPanel old;

				old = (searchPanel) searchPanels.elementAt(i);
				// Linear scan for the panel whose search id matches the last row. It stops at the
				// final element even without a match, hence the check that follows.
				for (; i < searchPanels.size() - 1 && dataModel.getSearchid(last) != old.get_searchid(); old = (searchPanel) searchPanels.elementAt(++i))
				{
				}

				if (dataModel.getSearchid(last) == old.get_searchid())
				{
					Ssautil.debug("Removing Search at "+i,3);
					removeSearchPanel(HistoryGlassPanel,table,dataModel,last,old);
					searchPanels.removeElementAt(i);
				}
			}
			// Added only after any trim, so the new panel can never be taken for the oldest. When
			// one search is trimmed, histSearches stays as it was: one out, one in.
			searchPanels.addElement(hisSearch);
		} catch (SSAException e)
		{
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
		    error("Could not add SearchPanel. rc = " + e.getRc() + "\n "+sw.toString());
		}
		revalidateAll();
	}


	protected void drawFinishLine(JTable table, JPanel glass, ViewTableModel model, String text, int score)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int row_height = table.getRowHeight() + table.getIntercellSpacing().height;

		// The search is identified from row 0 of currentModel.
		int searchId = currentModel.getSearchid(0);

		if (searchId == -1)
			return;

		SearchRecord finishedSearch = SearchRecord.getSearchRecord(done_searches,searchId);

		// The finished flag on the SearchRecord makes the line appear only once per search, even
		// if load_finished runs again.
		if (finishedSearch.get_finished()) return; //if we've already done all this
		else finishedSearch.set_finished(); //if we haven't, do it

		tablePanel finishLine = new tablePanel();

		finishLine.setLayout(new BorderLayout(0,0));

		JTextField textOn = new JTextField(text);

		// Background follows the parity of score, which callers pass as the record count: 7 gives
		// color2, 0 gives color1.
		if (score%2==0)
			textOn.setBackground(SearchClient.color1);
		else
			textOn.setBackground(SearchClient.color2);

		finishLine.setBorder(new BevelBorder(BevelBorder.RAISED));

		Insets Inset = glass.getInsets();
		int vpos;
		try
		{
			DataRecord searchRecord = new DataRecord(finishedSearch.get_search().getBytes(), new int[101], -1, finishedSearch);
			int row = model.addRec(searchRecord,false,searchId);
			finishLine.setDataIndex(model.getDataIndex(model.getDataRow(row)));
			vpos = Inset.top + (row)*row_height;
			finishLine.setBounds(Inset.left, vpos, glass.getSize().width-(Inset.left+Inset.right),textOn.getMinimumSize().height);
			finishLine.add("Center",textOn);
			glass.add(finishLine);


		} catch (SSAException e)
		{
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			error("Cannot add finish line, rc ="+e.getRc()+'\n'+sw.toString());
		}

		revalidateAll();
	}

	protected void updated(int i)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// count is copied into a final local so the Runnable can read it; invokeLater only queues
		// the label update, so the calling thread never waits.
		final int count = i;
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				inform("Loading records...Records Loaded "+count);
			}
		};
		try
		{
			SwingUtilities.invokeLater(runnable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	//loaded all records with no error
	protected void load_finished(int i)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		final int num_loaded = i;
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				parent.StopButton.setEnabled(false); //Disable Stop Button
				// Trace options, turned off when the search started, are turned back on here.
				parent.setTraceOptionsEnabled(true);
				String s = "";
				// A negative count marks a failed load. Otherwise the message follows the count: 1
				// gives "Found 1 record", 0 gives "Found 0 records".
				if (num_loaded < 0)
				{
					s = "ERROR, no records loaded";
					drawFinishLine(currentTable,currentGlassPanel,currentModel,s,0);
					inform(s);
				}
				else
				{
					s = new String("Found "+num_loaded+" record");
					if (num_loaded != 1) s += "s";
					drawFinishLine(currentTable,currentGlassPanel,currentModel,s,num_loaded);
					inform(s);
				}

				revalidateAll();
			}
		};
		try
		{
			SwingUtilities.invokeLater(runnable);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	//the search failed with the given exception
	protected void load_finished(SSAException e)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		final SSAException e1= e;
		Runnable runnable = new Runnable()
		{
			public void run()
			{
				parent.StopButton.setEnabled(false); //Disable Stop Button
				String s = "Search failed "+e1.getRc();
				error("DataReader", s , e1);
			}
		};
		try
		{
			SwingUtilities.invokeLater(runnable);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	protected void error(String s)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		final String err = s;
		// On the event dispatch thread the modal dialog is shown at once; from any other thread it
		// is queued, and the caller does not wait for it.
		if (SwingUtilities.isEventDispatchThread())
		{
			JOptionPane.showMessageDialog(this, err ,"Database Error",JOptionPane.ERROR_MESSAGE);
			System.err.println(err);
		} else {
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					JOptionPane.showMessageDialog(SearchWin.this, err ,"Database Error",JOptionPane.ERROR_MESSAGE);
					System.err.println(err);
				}
			};
			try
			{
				SwingUtilities.invokeLater(runnable);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	protected void error(String mytitle, String msg, SSAException e)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		final SSAException ee = e;
		final String title = mytitle;
		final String string = msg;
		if (SwingUtilities.isEventDispatchThread())
		{
			edialog a = new edialog(parent, title, string, CE, ee);
			a.setVisible(true);
			// A fatal exception shuts the client down once setVisible returns.
			if (e.getFatal()) parent.quitIDSCLIE(true);
		} else {
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					edialog a = new edialog(parent, title, string, CE, ee);
					a.setVisible(true);
					if (ee.getFatal()) parent.quitIDSCLIE(true);
				}
			};
			try
			{
				SwingUtilities.invokeLater(runnable);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}

	protected void inform(String s)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		final String err = s;
		if (SwingUtilities.isEventDispatchThread())
		{
			// Falls back to standard output when the status label is null.
			if (null != Info)
				Info.setText(err);
			else System.out.println(err);
		}
		else
		{
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					if (null != Info)
						Info.setText(err);
					else System.out.println(err);
				}
			};
			try
			{
				SwingUtilities.invokeLater(runnable);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public void doColumns()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Cleared first, because revalidateAll below would otherwise call doColumns again.
		resizeColumns = false;
		// Every model column is recreated, undoing any earlier hiding, so renderers and widths are
		// set by model index before columns are hidden again.
		table.createDefaultColumnsFromModel();
		currentTable.createDefaultColumnsFromModel();
		revalidateAll();
		setColumns();
		int removed = 0;

		for (int i=0; i<fdt.getTop(); i++)
		{
			if (!fdt.getDisplayAt(i))
			{
				removed++;
			}
		}

		if (repeat > 1)
		{}
		else removed++; //the repeats column is hidden too
		// Model column 0 is Repeats, 1 is Selected, and field i is column i+2. Example: four
		// fields with fields 1 and 3 hidden and repeat 1 give {3, 5, 0}.
		int remove_columns[] = new int[removed];

		removed = 0;

		for (int i=0; i<fdt.getTop(); i++)
		{
			//remove (actually only hide) the columns marked for removal
			if (!fdt.getDisplayAt(i))
			{
				remove_columns[removed] = i+2; //add 2 to account for repeats and checkboxes columns
				removed++;
			}
		}

		if (repeat > 1){
		}
		else
		{
			remove_columns[removed] = 0;
			removed++;
		}

		for (int i=0;i < remove_columns.length;i++)
		{
			// Each model index is mapped to its current view position, because removing a column
			// shifts the ones after it.
			table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(remove_columns[i])));
			currentTable.removeColumn(currentTable.getColumnModel().getColumn(currentTable.convertColumnIndexToView(remove_columns[i])));

			if (remove_columns[i] > 2) fdt.setDisplayAt(remove_columns[i]-2,false);
		}
	}

	private float avg(int[] widths)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int total = 0;
		for (int i=0;i<widths.length;i++)
			total+=widths[i];

		// Integer division: a total of 1795 over 256 widths gives 7, returned as a float.
		return total/widths.length;
	}

	private void setColumn(JTable which)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int widths[] = getFontMetrics(which.getFont()).getWidths();
		int avg = Math.round(avg(widths));

		// Rows are exactly one font line high; insertZoomPanel, insertSearchPanel and
		// drawFinishLine place their panels from this height.
		which.setRowHeight(getFontMetrics(which.getFont()).getHeight());
		for (int i=0;i<which.getColumnModel().getColumnCount();i++)
		{
			TableColumn col = which.getColumnModel().getColumn(i);
			if (i == 0)
			{
				col.setCellRenderer(Col1Renderer);
				col.setPreferredWidth(avg*4);
			}
			else if (i==1)
			{
				col.setCellRenderer(Col2Renderer);
				col.setPreferredWidth(avg*4);
			}
			else {
				col.setCellRenderer(newRenderer);

				// The width is the average character width times (4 plus the field width): an
				// average of 7 and a field width of 20 give 168 pixels. i-2 is the field only
				// because this runs before any column is hidden.
				col.setPreferredWidth(avg*(4+fdt.getWidth(i-2)));
			}
		}
	}

	void setColumns()
	{
		setColumn(table);
		// Headers are installed by hand because the scroll pane's view is the overlay panel, not
		// the table, so JTable does not install its own header.
		scrollpane.setColumnHeaderView(table.getTableHeader());

		setColumn(currentTable);
		currentScroll.setColumnHeaderView(currentTable.getTableHeader());
	}

	public void removeColumns(int[] str)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// The columns are rebuilt from the display flags rather than removed one by one: the list
		// also holds columns an earlier layout has hidden already.
		for (int i=0;i < str.length;i++)
		{
			if (str[i] > 2) fdt.setDisplayAt(str[i]-2,false);
		}

		// doColumns, run by the revalidateAll below, hides columns according to the updated flags.
		resizeColumns = true;
		revalidateAll();
	}

	void remove_col(JTable which, ViewTableModel model)
	{
		int row = which.getSelectedRow();

 		// The column is taken only from this table's view and is not recorded in fdt, so the next
 		// doColumns brings it back.
 		if (row >= 0 && row < model.getRowCount())
			which.removeColumn(which.getColumnModel().getColumn(which.getSelectedColumn()));

		revalidateAll();
	}


	public void showSingleZoom(JPanel who, JTable table, ViewTableModel model, int row)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		//this method will show a single zoom for row "row" on panel "who" from model "model"

		if (model.getZoomed(row) || model.iskey(row) ) return;

		zooms.addElement(insertZoomPanel(who,table,model,row));
		// The new panel is read back at index zoomCount, which holds only while zooms and
		// zoomCount are equal.
		zoomPanel pane = (zoomPanel) zooms.elementAt(zoomCount);
		// Its OK button goes to SymAction, which finds the panel by scanning zooms up to
		// zoomCount.
		pane.zoomOK.addActionListener(lSymAction);
		pane.zoomOK.requestFocus();
		zoomCount++;

		model.setZoomed(row,true);
	}

	public void showZoom()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Invoker is the table that opened the popup or that a menu action last picked; the
		// selected row is checked against the model before zooming.
		if (Invoker == table)
		{
			if (table.getSelectedRow() >= 0 && table.getSelectedRow() < dataModel.getRowCount())
				showSingleZoom(HistoryGlassPanel,table,dataModel,table.getSelectedRow());
		} else if (Invoker == currentTable)
		{
			if (currentTable.getSelectedRow() >= 0 && currentTable.getSelectedRow() < currentModel.getRowCount())
				showSingleZoom(currentGlassPanel,currentTable,currentModel,currentTable.getSelectedRow());
		}
		revalidateAll();
		repaint();
	}

	public void showSelectedZooms()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Rows ticked in the models' own selection are used, not the JTable selection. They are
		// mapped to data rows and back to display rows, for both tables whatever the Invoker.
		int[] selectedRows = dataModel.getSelectedRows();
		int[] selectedDataRows  = dataModel.getDataRows(selectedRows);
		for (int i=0; i < selectedDataRows.length; i++)
			showSingleZoom(HistoryGlassPanel,table,dataModel,dataModel.getDisplayRow(selectedDataRows[i]));

		selectedRows = currentModel.getSelectedRows();
		selectedDataRows  = currentModel.getDataRows(selectedRows);
		for (int i=0; i < selectedDataRows.length; i++)
			showSingleZoom(currentGlassPanel,currentTable,currentModel,currentModel.getDisplayRow(selectedDataRows[i]));

		revalidateAll();
		repaint();
	}

	public void showAllZooms()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Each record is zoomed at its display row; rows already zoomed are skipped by
		// showSingleZoom.
		for (int i=0; i < dataModel.getRecCount(); i++)
			showSingleZoom(HistoryGlassPanel, table, dataModel, dataModel.getDisplayRow(i));
		for (int i=0; i < currentModel.getRecCount()-1; i++)
			showSingleZoom(currentGlassPanel, currentTable, currentModel, currentModel.getDisplayRow(i));
		revalidateAll();
		repaint();
	}

	public void expandRow()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		if (Invoker == table)
		{
			// Toggles the record at the selected row through the model; the menu item calls it
			// expand/contract.
			if (table.getSelectedRow() >= 0 && table.getSelectedRow() < dataModel.getRowCount())
				dataModel.updateRows(table.getSelectedRow());
		}
		else if (Invoker == currentTable)
		{
			if (currentTable.getSelectedRow() >= 0 && currentTable.getSelectedRow() < currentModel.getRowCount())
				currentModel.updateRows(currentTable.getSelectedRow());
		}

		revalidateAll();
	}


	private void copyToClipboard(String str)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		StringSelection sSel = new StringSelection(str);
		// No owner is registered, so no notice comes back when the clipboard contents are
		// replaced.
		sysClipboard.setContents(sSel,null);
	}


	/** copy the row selected to scrapbook
	 */
	void copyToScrap()
	{
		if (Invoker == table)
		{
			if (table.getSelectedRow() < 0 || table.getSelectedRow() >= dataModel.getRowCount()) return;

			// The record and its search id go to the scrapbook along with the expand flag and the
			// list of searches.
			DataRecord pass = dataModel.getRec(table.getSelectedRow());
			int search = dataModel.getSearchid(table.getSelectedRow());
			scrapbook.update_scrapbook(expand, search, done_searches, pass);

		} else if (Invoker == currentTable)
		{
			if (currentTable.getSelectedRow() < 0 || currentTable.getSelectedRow() >= currentModel.getRowCount()) return;
			DataRecord pass = currentModel.getRec(currentTable.getSelectedRow());
			int search = currentModel.getSearchid(currentTable.getSelectedRow());
			scrapbook.update_scrapbook(expand, search, done_searches, pass);
		}
	}

	/** copy all selected rows to scrapbook
	 */
	void copySelectedToScrap()
	{
		if (Invoker == table)
		{
			// Uses the rows ticked in the model's Selected column, not the JTable selection.
			int[] selectedRows = dataModel.getSelectedRows();
			for (int i=0; i < selectedRows.length; i++)
			{
				DataRecord pass = dataModel.getRec(selectedRows[i]);
				int search = dataModel.getSearchid(selectedRows[i]);
				scrapbook.update_scrapbook(expand, search, done_searches, pass);
			}
		} else if (Invoker == currentTable)
		{
			int[] selectedRows = currentModel.getSelectedRows();
			for (int i=0; i< selectedRows.length;i++)
			{
				DataRecord pass = currentModel.getRec(selectedRows[i]);
				int search = currentModel.getSearchid(selectedRows[i]);
				scrapbook.update_scrapbook(expand, search, done_searches, pass);
			}
		}
	}

	public int do_it(SearchRecord sr, int batchauto) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// The search record carries its user. A negative user id is an error code, negated for the
		// exception: -12 becomes SSAException(12).
		oui = sr.get_user();
		int []userid = new int[1];
		userid[0] = oui.getUserId();
		if (userid[0] < 0)
		{
			searchplace = 0;
			Ssautil.debug("Could not open userid!",0);
			error("Could not open userid!");
			throw new SSAException(-userid[0]);
		} else
		{
			int result;

			currentGlassPanel.removeAll();

			// Earlier results are cleared before the new load, so records from two searches never
			// mix in currentModel.
			currentModel.clearRecs();

			// readData holds this thread until the reader accepts the search.
			if((result = readData(sr,batchauto)) < 0)
				{
					return result;
				}
			revalidateAll();
		}
		return 0;
	}

	String makeSearch(String search, int[] batch_id) throws SSAException
	{
		int logicFieldCount;
		boolean has_data = false;

		try
		{
			// The number of logic fields for the search decides how many entry fields are read.
			logicFieldCount = CE.getLogicFieldCount(search);
		} catch (SSAException e)
		{
			e.SSARC(1);
			throw e;
		}

		String [] str = sp.get_fields(logicFieldCount);
		for (int i=0;i<str.length;i++)
		{
			String temp = str[i];
			if (temp != null && temp.length() > 0)
			{
				has_data = true; //when we find a non-null field we know there is one to use
			}
		}
		// null tells the callers that no search was made.
		if (!has_data)
		{
			Ssautil.msgBoxBeep(null, "Please enter text in at least one search field", "No Search Texts",JOptionPane.PLAIN_MESSAGE);
			return null;
		}

		String selected_width = (String) search_widths.getSelectedItem();
		// With nothing selected, an empty name is sent for width and tolerance.
		if (null == selected_width) selected_width = "";
		String selected_tolerance = (String) match_tolerances.getSelectedItem();
		if (null == selected_tolerance) selected_tolerance = "";

		// A failure to set the encoding is reported, but the search is still built.
		try { CE.ids_set_encoding(8);
		} catch (SSAException ex) {
			Ssautil.debug("Unable to set_encoding: "+ex.getRc(),0);
			error("setSearch", "Unable to set_encoding: "+ex.getRc(), ex);
		}

		try
		{
			return CE.makeSearch(search, selected_width, selected_tolerance,str,oui.getUserId(),batch_id,oui.getDataRecLen());
		} catch (SSAException e)
		{
			e.SSARC(2);
			throw e;
		}
	}

	/**
	 * Make a new search from a search record that may or may not be on the done_searches vector
	 *
	 * @param   savedrec   the results of saving a search
	 * @param   search     the name of the search to use
	 * @param   batch_id   for batch search processing
	 * @param   logined    whether to store the entered field values in the search record
	 */
	public void AllocateSearch(String savedrec, String search, int batch_id, boolean logined)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		String[] ruleNames;
		try
		{
			// A failure here returns before anything is added to the history or the shared list.
			ruleNames = CE.getLogicFields(search);
		} catch (SSAException e)
		{
		    error("getLogicFields", "SearchWin.AllocateSearch()> can't set logic fields " + e.getRc(), e);
		    return;
		}

		Ssautil.debug("SearchWin.AllocateSearch Rec ="+savedrec, 3);
		String select_width = (String) search_widths.getSelectedItem();
		if (null == select_width ) select_width = "";
		String select_accuracy = (String) match_tolerances.getSelectedItem();
		if (null == select_accuracy) select_accuracy = "";

		SearchRecord s1 = new SearchRecord(oui, savedrec, search, select_accuracy,select_width,
			ruleNames,fdt);
		// When logined is set, the values typed in the entry panel are kept with the search
		// record.
		if (logined) s1.set_values(sp.get_fields());

		// The record is added to done_searches and to the history before the load starts, so
		// drawFinishLine can find it by id when the load ends.
		done_searches.addElement(s1);
		insertSearchPanel(s1);
		try
		{
			do_it(s1,batch_id);
		} catch (SSAException e)
		{
			error("do_it", "SearchWin.AllocateSearch()> Invalid view " + e.getRc(), e);
		}
		setVisible(true);
	}

	public void AllocateSearch(String savedrec, String search)
	{

		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// One-element arrays serve as out parameters for the socket call.
		int batch_id[] = new int[1];
		int id_entry[] = new int[1];
		int position[] = new int[1];
		int local_search_id[] = new int[1];
		local_search_id[0]=0;
		position[0] = 0;
		// The saved record's bytes are copied to the front of a buffer of the user's record
		// length; the rest stay zero.
		byte temprec[] = new byte[oui.getDataRecLen()];

		try
		{
			set_oui(CE.getFileId(file),oui.getSystem(),search,oui.getVerbosity(),oui.getRuleDB(), CE);
		} catch (SSAException e)
		{
		    error("getFileId", "SearchWin.AllocateSearch()> can't set oui " + e.getRc(), e);
		    return;
		}
		System.arraycopy(savedrec.getBytes(), position[0], temprec, 0, savedrec.length());

		try
		{
			CE.ids_extended_search_start ( -1,
		        oui.getUserId(),
				search,
				(String) search_widths.getSelectedItem(),
				(String) match_tolerances.getSelectedItem(),
				new byte[0][0],
				local_search_id,
				temprec,
				temprec.length,
				0,
				position,
				batch_id,
				id_entry);
			// The search id the socket returns in local_search_id is passed on as the batch id
			// argument.
			AllocateSearch(new String(temprec), search,  local_search_id[0], false);
			} catch (SSAException e)
	 	{
			Ssautil.debug("Unable to setSearch "+e.getRc(),0);
			error("setSearch", "Unable to make search" + e.getRc(), e);
	 	}

	}

	public void AllocateSearch(String search)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int[] batch_id = new int[1];

		try
		{
			// set_oui reopens the user only when one of its settings differs from the current
			// ones.
			set_oui(CE.getFileId(file),oui.getSystem(),search,oui.getVerbosity(),oui.getRuleDB(), CE);
		} catch (SSAException e)
		{
		    error("getFileId","SearchWin.AllocateSearch()> can't set oui " + e.getRc(), e);
		    return;
		}

		try
		{
			// makeSearch returns null when every entry field is empty; nothing is allocated then.
			String str = makeSearch(search,batch_id);
			if (str != null) //only do the search if it is valid
					AllocateSearch(str,search,batch_id[0], true);
		} catch (SSAException e)
		{
			Ssautil.debug("Unable to make search "+e.getRc(),0);
			error("makeSearch", "Unable to make search" + e.getRc(), e);
		}
	}


	//===============================================================
	// EVENT LISTENING STUFF
	//===============================================================

	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			// Events are routed by source identity: popup items first, then the Search button,
			// then the five entry fields, and last the zoom OK buttons.
			Object object = event.getSource();

			if (object == ColExpand)
				ColExpand_actionPerformed(event);
			else if (object == RowCopy)
				RowCopy_actionPerformed(event);
			else if (object == RemoveColumn)
				RemoveColumn_ActionPerformed(event);
			else if (object == ZoomPop)
				ZoomPop_actionPerformed(event);
			else if (object == RemoveSearch)
				RemoveSearch_actionPerformed(event);
			else if (object == OKButton)
				OKButton_actionPerformed(event);
			else if (object == sp.fields[0])
				fields_actionPerformed(event);
			else if (object == sp.fields[1])
				fields_actionPerformed(event);
			else if (object == sp.fields[2])
				fields_actionPerformed(event);
			else if (object == sp.fields[3])
				fields_actionPerformed(event);
			else if (object == sp.fields[4])
				fields_actionPerformed(event);
			else
			{
				// The index found is passed on, so zoom_actionPerformed removes the matching
				// element from zooms.
				for (int i=0; i<zoomCount;i++)
				{
					zoomPanel temp = (zoomPanel) zooms.elementAt(i);
					if (object == temp.zoomOK)
					{
				  		zoom_actionPerformed(temp, i);
				  		return;
					}
				}
			}
		}
	}

	class ViewChange implements ChangeListener
	{
		public void stateChanged(ChangeEvent e)
		{
			revalidateAll();
		}
	}

	static class SymComponent extends ComponentAdapter
	{
		SearchWin adaptee;

		SymComponent(SearchWin adaptee)
		{
			this.adaptee = adaptee;
		}
		public void componentResized(ComponentEvent event)
		{

			Object object = event.getSource();
			// Only the window's own resize lays things out again.
			if (object == adaptee)
				adaptee.revalidateAll();

		}
	}

	static class SymMouse extends MouseAdapter
	{
		final SearchWin adaptee;
		int timerow;
		final Timer timer;

		SymMouse(SearchWin adaptee)
		{
			// This timer detects double clicks. The first click on a data cell starts a 250 ms
			// window and records the row. A second click on the same row inside that window opens
			// a zoom; without one, SelectionTimerAction hands the cell to set_selected.
			timer = new Timer(250, new SelectionTimerAction(this));

			this.adaptee = adaptee;
		}
		public void mousePressed(MouseEvent event)
		{
			// Popup triggers come on press on some platforms and on release on others, so both go
			// through one check.
			mouseReleased(event);
		}
		public void mouseReleased(MouseEvent event)
		{
			Object object = event.getSource();

			if (event.isPopupTrigger())
			{
				((JTable) object).changeSelection( ((JTable)object).rowAtPoint(event.getPoint()), ((JTable)object).columnAtPoint(event.getPoint()), false, false);
				// Right-clicking first selects the cell under the pointer, so menu actions work on
				// that row.
				adaptee.Invoker = object;
				adaptee.TablePopup.show(event.getComponent(), event.getX(), event.getY());
			}
		}
		public void mouseClicked(MouseEvent event)
		{
			final Object object = event.getSource();
			boolean onTable = false; // true when the click came from neither table

			if ( object == adaptee.currentTable ) // Set value for new adaptive table
			{
				adaptee.lastSelectedTable = adaptee.currentTable;
				adaptee.lastSelectedModel = adaptee.currentModel;
				adaptee.table.clearSelection();  //deselect any highlighted rows from table so we don't affect them
			}
			else if ( object == adaptee.table ) // Set value for background table
			{
				adaptee.lastSelectedTable = adaptee.table;
				adaptee.lastSelectedModel = adaptee.dataModel;
				adaptee.currentTable.clearSelection();  //deselect any highlighted rows from currentTable so we don't affect them
			}
			else
				onTable = true;

			// Branches in order: popup trigger; a click on Repeats expands or collapses; a click
			// on Selected toggles the tick; a first click on a data column starts the timer. A
			// second click on the same row inside 250 ms stops the timer and zooms. Example: row 4
			// clicked twice within 250 ms opens a zoom for row 4.
			if (event.isPopupTrigger())
			{
				adaptee.Invoker = object;
    			adaptee.TablePopup.show(event.getComponent(), event.getX(), event.getY());
			} else if ( false == onTable && adaptee.lastSelectedTable.getColumnName(adaptee.lastSelectedTable.getSelectedColumn()).equalsIgnoreCase("Repeats") )
			//if we clicked on the expand column for a record, either expand or contract that record
			{
    			adaptee.Invoker = object;
    			adaptee.expandRow();
			} else if ( false == onTable && adaptee.lastSelectedTable.getColumnName(adaptee.lastSelectedTable.getSelectedColumn()).equalsIgnoreCase("Selected") )
			//if we clicked on the selected column for a record, toggle whether that record is selected
			{
    			adaptee.Invoker = object;
    			adaptee.lastSelectedModel.changeSelecting(adaptee.lastSelectedTable.getSelectedRow());
    			adaptee.revalidateAll();
			} else if (!(timer.isRunning() && timerow == adaptee.lastSelectedTable.getSelectedRow())  &&
			false == onTable && adaptee.lastSelectedTable.getSelectedColumn() > adaptee.lastSelectedTable.getColumnModel().getColumnIndex("Selected") )
			{
				timer.restart();
				timerow = adaptee.lastSelectedTable.getSelectedRow();
			} else if (timer.isRunning() && timerow == adaptee.lastSelectedTable.getSelectedRow())
			{
    			adaptee.Invoker = object;
    			timer.stop();
    			if ( false == onTable && adaptee.lastSelectedTable.getSelectedColumn() > adaptee.lastSelectedTable.getColumnModel().getColumnIndex("Selected") )
					adaptee.showZoom();
			}
		}
	}

	static class SymMouseMotion extends MouseMotionAdapter
	{
		SearchWin adaptee;
		SymMouseMotion(SearchWin adaptee)
		{
			this.adaptee = adaptee;
		}
		/**
		 * Moving over either table shows the string under the pointer in the Value field.
		 */
		public void mouseMoved(MouseEvent e)
		{
			Object object = e.getSource();

			if (object == adaptee.table)
				adaptee.table_mouseMoved(e);
			else if (object == adaptee.currentTable)
				adaptee.currentTable_mouseMoved(e);
		}
	}



	void BatchSearch(String newfile, String nstr)
	{
		// Each line of the file named nstr is a saved record, allocated with newfile as the search
		// name; the reader is closed when the loop ends or fails.
		try (BufferedReader nfile = new BufferedReader(new InputStreamReader(new FileInputStream(nstr))))
		{
			String line;

			while ((line = nfile.readLine()) != null)
			{
				String search = new String(line);
				Ssautil.debug("read from file line "+search,3);
				AllocateSearch(search,newfile);
			}
		} catch (IOException e)
		{
				Ssautil.debug("Error reading record from file "+e,0);
				error("Error reading record from file "+e);
		}
	}


	void DismissAll()
	{
		while (zoomCount > 0)
		{
			// Always closes the first zoom; zoom_actionPerformed removes it and lowers zoomCount,
			// so the loop ends once all are closed.
			zoom_actionPerformed( ((zoomPanel)zooms.elementAt(0)), 0);
		}
	}

	void Save_actionPerformed(ActionEvent event)
	{
		String saveas = JOptionPane.showInputDialog(this, "Save As");
		if (saveas == null) return; // dialog cancelled

		try
		{
			// Output goes to the given name plus ".out", one line per record in the history model;
			// getRec takes a display row, so each record is read at its first one.
			PrintWriter history = new PrintWriter(new FileOutputStream(saveas+".out"));

			for (int i=0; i<dataModel.getRecCount();i++)
			{
				history.println(new String(dataModel.getRec(dataModel.getDisplayRow(i)).getDataRecord()));
			}
			history.close();
		} catch(IOException e)
		{
			System.out.println("Information not written to history.out");
		}
	}

	void ClearHis_actionPerformed(ActionEvent event)
	{
		// Both glass panels and both models are emptied, and the history count restarts at 0.
		HistoryGlassPanel.removeAll();
		currentGlassPanel.removeAll();
		currentModel.clearRecs();
		dataModel.clearRecs();
		searchPanels.removeAllElements();
		histSearches = 0;
		revalidateAll();
	}

	void Quit_ActionPerformed(ActionEvent event)
	{
		this.setVisible(false);
		try
		{
			oui.closeUserId();
			CE.closeRulebase();
			// Errors while closing are ignored, so the process still exits.
			CE.CloseSocket();
		} catch (SSAException e) {}
		this.dispose();

		System.exit(0);
	}

	void Scrapbook_ActionPerformed(ActionEvent event)
	{
		scrapbook.setVisible(true);
	}


	void RestView_ActionPerformed(ActionEvent event)
	{
		// Every field is shown again; the next revalidateAll rebuilds the columns.
		for (int i=0; i<fdt.getTop(); i++)
		{
			fdt.setDisplayAt(i,true);
		}
		resizeColumns = true;
		revalidateAll();
	}

	void ViewDef_actionPerformed(ActionEvent event)
	{
		// The dialog gets the field names, their display flags and the file name; the columns are
		// then rebuilt from the flags.
		vd.set_list(fdt.getName(),fdt.getDisplay(),file,false);
		vd.setVisible(true);
		resizeColumns = true;
		revalidateAll();
	}

	public void setFont(Font f)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Can run while the frame is still being built, before these fields exist; the null checks
		// cover that.
		this.getContentPane().setFont(f);
		if (null != table) table.setFont(f);
		if (null != currentTable) currentTable.setFont(f);
		if (null != sp) sp.setFont(f);
		if (null != searchPanels) for ( int i = 0; i < searchPanels.size(); i++)
			((searchPanel)searchPanels.elementAt(i)).setFont(f);
		if (null != zooms) for ( int i = 0; i < zooms.size(); i++)
			((zoomPanel)zooms.elementAt(i)).setFont(f);

		resizeColumns = true;
		revalidateAll();
	}

	/**
	 * Falls back to currentModel when no table has been clicked yet.
	 */
	void ExpandAll_ActionPerformed(ActionEvent event)
	{
		(null == lastSelectedModel ? currentModel : lastSelectedModel).changeExpandAll(true);
		revalidateAll();
	}

	void CollapseAll_ActionPerformed(ActionEvent event)
	{
		(null == lastSelectedModel ? currentModel : lastSelectedModel).changeExpandAll(false);
		revalidateAll();
	}

	void EditCopy_actionPerformed(ActionEvent event)
	{   // Returns a blank string if 'lastSelectedTable' is 'null' (no actions were applied to any table).
		String str;
		int i = -1;

		if (null == lastSelectedTable)
		{
			str = new String();
		} else
		{
			i = lastSelectedTable.getSelectedRow();
			// Copies the whole record of the selected row, or nothing when no row is selected.
			str = (-1 == i) ? "" : new String(lastSelectedModel.getRec(i).getDataRecord());
		}
		this.copyToClipboard(str);
	}

	void EditScrap_actionPerformed(ActionEvent event)
	{
		// Uses the table clicked last as the source; nothing happens before any table is clicked.
		Invoker = lastSelectedTable;
		if (Invoker != null)  // a table has been clicked
			copySelectedToScrap();
	}

	void CopyField_actionPerformed(ActionEvent event)
	{
		String str = new String();
		Object o = null;
		int i = -1, j = -1;

		if (lastSelectedTable != null)
		{
			i = lastSelectedTable.getSelectedRow();
			// The selected view column is mapped to its model column, as columns may be hidden.
			j = lastSelectedTable.convertColumnIndexToModel(lastSelectedTable.getSelectedColumn());
			if (-1 != i && -1 != j)
			{
				String v = lastSelectedModel.getColumnName(j);    // grab the name of the selected column
				o = lastSelectedModel.getValueAt(i, j);  // grab the value at the selected row/column
				// Make sure that we dont consider any strange columns (those w/special functions)
				str = ( (false == v.equals("Selected")) && null != o) 	?   o.toString() : new String();
			}
		} else
			str = new String();

		this.copyToClipboard(str);
	}


	void MenuZoom_actionPerformed(ActionEvent event)
	{   // This method just zooms on every selected row.
		Invoker = lastSelectedTable;
		showSelectedZooms();
	}

	void PrintMenu_actionPerformed(ActionEvent event)
	{
	}

	void ColExpand_actionPerformed(ActionEvent event)
	{
		expandRow();
	}

	void RowCopy_actionPerformed(ActionEvent event)
	{
		copyToScrap();
	}

	void RemoveColumn_ActionPerformed(ActionEvent event)
	{
		if (Invoker == table)
		{
			remove_col(table,dataModel);
		} else if (Invoker == currentTable)
		{
			remove_col(currentTable,currentModel);
		}
	}

	void ZoomPop_actionPerformed(ActionEvent event)
	{
		showZoom();
	}

	void RemoveSearch_actionPerformed(ActionEvent event)
	{
		int i = 0;
		if (Invoker == table)
		{
			// Only history rows can be removed. The panel whose search id matches the row is found
			// as in insertSearchPanel, and the count drops only when one is found.
			searchPanel old = (searchPanel) searchPanels.elementAt(i);
			int row = table.getSelectedRow();
			for (; i < searchPanels.size() - 1 && dataModel.getSearchid(row) != old.get_searchid(); old = (searchPanel) searchPanels.elementAt(++i))
			{
			}
			if (dataModel.getSearchid(row) == old.get_searchid())
			{
				Ssautil.debug("Removing Search at "+i,3);
				removeSearchPanel(HistoryGlassPanel, table, dataModel, row, old);
				searchPanels.removeElementAt(i);
				histSearches--;
			}
		}
		revalidateAll();
	}

	void fields_actionPerformed(ActionEvent event)
	{
		// Enter in any entry field acts as a click on Search.
		OKButton.doClick();
	}


	void OKButton_actionPerformed(ActionEvent event)
	{
		// Trace options stay off until load_finished turns them back on.
		parent.setTraceOptionsEnabled(false);
		String str;

		// With no search name in the entry panel, the globally selected search is used.
		if ( null == (str = sp.get_searchname()))
		{
			str = SearchRecord.getSelected();
		}

		AllocateSearch(str);

	}
	void table_setValue(MouseEvent event, JTable t)
	{
		Point q = event.getPoint();
		int c =  t.columnAtPoint(q);
		int r = t.rowAtPoint(q);

		// Column 0 is skipped, and only String values reach the Value field.
		if ((t.getValueAt(r,c) instanceof String) && (c != 0))
		{
			ValueField.setText((String)t.getValueAt(r,c));
		}
	}

	void table_mouseMoved(MouseEvent event)
	{
		table_setValue(event,table);
	}

	void currentTable_mouseMoved(MouseEvent event)
	{
		table_setValue(event,currentTable);
	}

	void Frame1_WindowClosing(WindowEvent event)
	{
		this.setVisible(false);
		try
		{
			oui.closeUserId();
			CE.closeRulebase();
			CE.CloseSocket();
		} catch (SSAException e) {}
		this.dispose();
		System.exit(0);
	}


	void zoom_actionPerformed(zoomPanel zoomPnl, int i)
	{
		zoomPnl.setVisible(false);
		int row;
		if (zoomPnl.getParent() == HistoryGlassPanel)
		{
			// The panel does not keep its row, so it is found from the panel's top-left corner:
			// with 17-pixel rows, a panel at y 51 maps to row 3.
			row = table.rowAtPoint(new Point(zoomPnl.getBounds().x,zoomPnl.getBounds().y));
			removeZoomPanel(HistoryGlassPanel,table,dataModel,row,zoomPnl);
		}
		else if (zoomPnl.getParent() == currentGlassPanel)
		{
			row = currentTable.rowAtPoint(new Point(zoomPnl.getBounds().x,zoomPnl.getBounds().y));
			removeZoomPanel(currentGlassPanel,currentTable,currentModel, row,zoomPnl);
		}
		zooms.removeElementAt(i);
		zoomCount--;
		revalidateAll();
	}

	void StopButton_actionPerformed(ActionEvent event)
	{
		stop_reads();
	}

	void stop_reads()
	{

		// Clearing the running flag halts the current load; the thread stays alive for the next
		// search.
		if (reader != null) {
			reader.setRunning(false);
		}
	}

	public String get_file()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return file;
	}

	public Dimension getWinSize()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return getSize();
	}

	public double getDivLocation()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Inverse of the divider setting, with the 4-pixel divider taken out: location 300 in a
		// pane 404 high gives 0.75.
		return ((double)jSplitPane1.getDividerLocation()) / (double)(jSplitPane1.getSize().height-4);
	}

	public int get_maxSearches()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return maxSearches;
	}

	public void set_maxSearches(int m)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		maxSearches = m;
		searchPanel old;
		int i = 0;

		// -1 means no limit
		while (maxSearches != -1 && histSearches > maxSearches)
		{
			// the oldest search's records are the last rows; each pass looks from the first panel
			int last = dataModel.getRowCount() - 1;
			i = 0;
			old = (searchPanel) searchPanels.elementAt(i);
			for (; i < searchPanels.size() - 1 && dataModel.getSearchid(last) != old.get_searchid(); old = (searchPanel) searchPanels.elementAt(++i))
			{
			}
			if (dataModel.getSearchid(last) == old.get_searchid())
			{
				Ssautil.debug("Removing Search at "+i,3);
				removeSearchPanel(HistoryGlassPanel, table, dataModel, last, old);
				searchPanels.removeElementAt(i);
			}
			// Lowered on every pass, even when no panel matched, so the loop always ends.
			histSearches--;
		}
	}

	public void set_oui(String dbname, String system, String search, String verbose, String ruledb, IDSSocket socket)
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// The user is reopened only when one of the five settings differs, compared without regard
		// to case.
		if (!oui.getDbname().equalsIgnoreCase(dbname) ||
			!oui.getSearch().equalsIgnoreCase(search) ||
			!oui.getSystem().equalsIgnoreCase(system) ||
			!oui.getVerbosity().equalsIgnoreCase(verbose) ||
			!oui.getRuleDB().equalsIgnoreCase(ruledb))
		{
			try
			{
				Ssautil.debug("Opening new db, old db " + oui.getDbname() +
				" oui.system " + oui.getSystem() +
				" clustering " + oui.getSearch() +
				" rules " + oui.getRuleDB(),3);
				Ssautil.debug("Opening new db, Db " + dbname +
				" system " + system +
				" clustering " + search +
				" rules " + ruledb, 3);

				String workdir = oui.getWorkdir();

				if (socket.isLogtest()) //check to see if we are testing before we reset the userid
					oui.resetUserId();
				else
					oui.closeUserId();

				// The working directory is carried over to the new user info.
				oui = new OpenUserInfo(dbname, system, search, verbose, ruledb, workdir, socket);
				oui.getUserId();
			}
			catch (SSAException e)
			{
				Ssautil.debug("Socket error " + e.getRc(),1);
				error("OpenUserInfo","Socket error " + e.getRc(), e);
			}
		}
	}

	public void CloseOUI() throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// One pass per reader. With MAX_CONCURRENT_READS at 1, this stops the single reader, also
		// one waiting between searches. The stop is repeated, a few milliseconds apart, until the
		// reader has ended.
		for (int i=0;i<MAX_CONCURRENT_READS;++i)
		{
			reader.setRunning(false);
			endReader(reader);
		}

		// Closed only after the reader has ended.
		oui.closeUserId(); //throws its own exception
	}

	static void endReader(DataReader reader)
	{
		do
		{
			reader.stop();
			try
			{
				// Waits up to 5 ms each time before checking whether the reader has ended.
				reader.join(5);
			} catch (InterruptedException e)
			{
			}
		}
		while (reader.isAlive());
		// A reader ended during a load leaves its progress updater running, and the updater's
		// repaints would keep the process alive.
		if (null != reader.ReaderUpdater) reader.ReaderUpdater.stop();
	}

	public OpenUserInfo get_oui()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return oui;
	}

	public int get_repeat()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return repeat;
	}


	public String getSelectedSearch()
	{
		sd = SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		return sp.get_searchname();
	}


	int min(int a, int b)
	{
		return (a>b)?b:a;
	}

	void revalidateAll()
	{
		// On the event dispatch thread the layout runs at once. From any other thread it runs
		// through invokeAndWait, so the caller waits until it is done.
		if (SwingUtilities.isEventDispatchThread())
		{
			// Panels are invalidated first, columns rebuilt next, then the overlay panels are
			// validated, so the glass panels lay out over the resized tables.
			invalidate();
			currentScrollPanel.invalidate();
			currentGlassPanel.invalidate();
			scrollPanel.invalidate();
			HistoryGlassPanel.invalidate();
			if (resizeColumns) doColumns();
			scrollPanel.validate();
			currentScrollPanel.validate();
			revalidate();
			repaint();
		}
		else
		{
			Runnable runnable = new Runnable()
			{
				public void run()
				{
					invalidate();
					currentScrollPanel.invalidate();
					currentGlassPanel.invalidate();
					scrollPanel.invalidate();
					HistoryGlassPanel.invalidate();
					if (resizeColumns) doColumns();
					scrollPanel.validate();
					currentScrollPanel.validate();
					revalidate();
					repaint();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(runnable);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}




//===============================================================
// OWNED CLASSES
//===============================================================


	static class col1Renderer extends DefaultTableCellRenderer
	{
		ImageIcon img;
		ImageIcon downimg;
		ImageIcon rightimg;

		SearchWin adaptee;

		col1Renderer(SearchWin adaptee)
		{
			this.adaptee = adaptee;

			// The icons are built once per renderer from the window's pixel arrays.
			downimg = new ImageIcon(createImage(new MemoryImageSource(9,9,adaptee.down_arrow,0,9)));
			rightimg = new ImageIcon(createImage(new MemoryImageSource(9,9,adaptee.right_arrow,0,9)));
		}
		public Component  getTableCellRendererComponent  (JTable 	table, Object 	value, boolean 	isSelected, boolean 	hasFocus, int 	row, int 	column)
		{

			Component cell = 	super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

			// Even rows get color1 and odd rows color2, matching the other renderers and the
			// finish line.
			if (row%2 == 0)
				cell.setBackground(SearchClient.color1);
			else
				cell.setBackground(SearchClient.color2);

			return cell;
		}

		public void setValue(Object value)
		{
			// An Integer 0 shows nothing, 1 the right arrow and any other value the down arrow;
			// any non-Integer gives empty text.
			if (value instanceof Integer)
			{
				if (((Integer)value).intValue() != 0)
				{
					setText("");
					if (((Integer)value).intValue() == 1)
						img = rightimg;
					else
						img = downimg;

					setIcon(img);
				} else
				{
					setIcon(null);
					setText("");
				}
			} else
				setText("");
		}
	}

	static class col2Renderer extends DefaultTableCellRenderer
	{
		ImageIcon tickimg;

		SearchWin adaptee;

		col2Renderer(SearchWin adaptee)
		{
			this.adaptee = adaptee;
			tickimg = new ImageIcon(createImage(new MemoryImageSource(9,9,adaptee.tick,0,9)));
		}

		public Component  getTableCellRendererComponent(JTable 	table, Object 	value, boolean 	isSelected, boolean 	hasFocus, int 	row, int 	column)
		{

			Component cell = 	super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);

			if (row%2 == 0)
				cell.setBackground(SearchClient.color1);
			else
				cell.setBackground(SearchClient.color2);

			return cell;
		}

		public void setValue(Object value)
		{
			// true shows the tick; false clears icon and text.
			if (value instanceof Boolean)
			{
				if (((Boolean)value).booleanValue())
					setIcon(tickimg);
				else
				{
					setIcon(null);
					setText("");
				}
			} else
				setText("");
		}
	}

	static class myStringRenderer extends DefaultTableCellRenderer
	{
		String temp;

		SearchWin adaptee;

		myStringRenderer(SearchWin adaptee)
		{
			this.adaptee = adaptee;
		}
		public Component  getTableCellRendererComponent(JTable 	table, Object 	value, boolean 	isSelected, boolean 	hasFocus, int 	row, int 	column)
		{

			Component cell = 	super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);


			if (row%2 == 0)
				cell.setBackground(SearchClient.color1);
			else
				cell.setBackground(SearchClient.color2);

			return cell;
		}


		public void setValue(Object value)
		{
			// Only Strings are shown; any other value shows empty text.
			if (value instanceof String)
			{
				temp = (String) value;
				setText(temp);
			}
			else
				setText("");
		}

	}
}
