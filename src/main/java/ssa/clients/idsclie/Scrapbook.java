/*
 * Shows fetched records in a JTable backed by ViewTableModel inside an internal frame, with a
 * transparent glass panel laid over the table on which search panels and zoom panels sit at pixel
 * rows that match table rows. update_scrapbook feeds records in and first inserts a searchPanel
 * when the model holds no record with that search id. Mouse clicks go through SymMouse, and menu
 * and popup items go through SymAction, to handler methods. Nearly every change ends in
 * revalidateAll, which, while resizeColumns is set, rebuilds the columns from the model and the
 * FDT display flags through doColumns. Zoom panels are kept in zooms with zoomCount as their
 * count, and each panel's OK button routes back through SymAction to take that panel away.
 */
package ssa.clients.idsclie;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.MemoryImageSource;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

public class Scrapbook extends JInternalFrame
{
	private String[] copyright = {
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE",
	" SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY",
	" THE TERMS OF AN AGREEMENT WITH ACME WIDGETS (FORMERLY EXAMPLE",
	" TOOLS INC), A DIVISION OF SAMPLE HOLDINGS LTD, OR",
	" THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES",
	" CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL", 
	" LIABILITY."};
	

	/**
	 * Many methods replace this with debuggerFactory(this, sd) and then call ssaEnter on the
	 * result.
	 */
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
	private FDT fdt; 
	protected JList SystemList;
	/**
	 * Holds zoomPanel objects in the order they were opened. SymAction scans indexes 0 to
	 * zoomCount-1 to find the panel whose OK button fired, so zoomCount must stay equal to the
	 * vector's size, as showZoom and zoom_actionPerformed keep it.
	 */
	protected Vector zooms;
	private SearchWin parent;
	private SymAction lSymAction;
	private ViewDialog vd;
	protected ViewTableModel scrapdataModel;
	/**
	 * Number of occurrences of repeating fields, copied from the search window at construction. It
	 * is passed to ViewTableModel, bounds the occurrence scan in zoomAddText, and when it is 1 or
	 * less doColumns hides model column 0.
	 */
	private int repeat;
	protected int zoomCount;
	/**
	 * Read by revalidateAll: while true, the next revalidateAll calls doColumns, which clears it
	 * first, so setting it and then calling revalidateAll rebuilds the columns exactly once.
	 */
	private boolean resizeColumns;
	public static final int	CK_SIZE			= 32;
	public static final int	MAXCOLWIDTH		= 32;
	public static final int	RULE_FIELD_LENGTH		= 32;
	/**
	 * Built once in the constructor and assigned by setColumn: Col1Renderer to view column 0,
	 * Col2Renderer to view column 1 and newRenderer to every field column.
	 */
	private col1Renderer Col1Renderer;
	private col2Renderer Col2Renderer;
	private myStringRenderer newRenderer;

// component declarations
	private boolean fComponentsAdjusted = false;
	protected JPopupMenu TablePopup = new JPopupMenu();
	protected JMenuItem ColExpand = new JMenuItem();
	protected JMenuItem RemoveColumn = new JMenuItem();
	protected JMenuItem ZoomWindow = new JMenuItem();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu File = new JMenu();
	protected JMenuItem norm = new JMenuItem();
	protected JMenuItem Clear = new JMenuItem();
	private JSeparator jSeparator1 = new JSeparator();
	protected JMenuItem close = new JMenuItem();
	protected JMenuItem Quit = new JMenuItem();
	private JMenu jMenu2 = new JMenu();
	protected JMenuItem Expandall = new JMenuItem();
	protected JMenuItem collapseall = new JMenuItem();
	private JSeparator jSeparator2 = new JSeparator();
	protected JMenuItem RestView = new JMenuItem();
	protected JMenuItem DefView = new JMenuItem();
	private JMenu Search = new JMenu();
	private JPanel InfoPanel = new JPanel();
	private JLabel Info = new JLabel();
	private JPanel Panel1 = new JPanel();
	private JScrollPane scrollpane = new JScrollPane();
	private JPanel scrollPanel = new JPanel();
	/**
	 * Transparent layer over the table that holds the search panels and zoom panels; each panel's
	 * y is the glass insets' top plus its row times the row pitch.
	 */
	private JPanel scrapGlassPanel = new JPanel();
	protected JTable table = new JTable();
	private Font standardFont = new Font( "Dialog", Font.PLAIN, 12);

// image declarations (9x9 pixels each)



	protected int[] right_arrow = {
			-65536, 0, 0, 0, 0, 0, 0, 0, 0, -65536, -65536, 0, 0, 0, 0, 0, 0, 0, -65536, -65536,
			-65536, 0, 0, 0, 0, 0, 0, -65536, -65536, -65536, -65536, 0, 0, 0, 0, 0, -65536, -65536, -65536, -65536,
			-65536, 0, 0, 0, 0, -65536, -65536, -65536, -65536, 0, 0, 0, 0, 0, -65536, -65536, -65536, 0, 0, 0, 0, 0, 0,
			-65536, -65536, 0, 0, 0, 0, 0, 0, 0, -65536, 0, 0, 0, 0, 0, 0, 0, 0};
	protected int[] down_arrow = {
			-65536, -65536, -65536, -65536, -65536, -65536, -65536, -65536, -65536, 0, -65536,
			-65536, -65536, -65536, -65536, -65536, -65536, 0, 0, 0, -65536, -65536, -65536, -65536, -65536, 0, 0, 0, 0,
			0, -65536, -65536, -65536, 0, 0, 0, 0, 0, 0, 0, -65536, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	protected int[] tick = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, -65536, 0, 0, 0, 0, 0, 0, 0, -65536,
			-65536, 0, 0, 0, 0, 0, 0, -65536, -65536, 0, 0, 0, 0, 0, 0, -65536, -65536, 0, 0, -65536, 0, 0, 0, -65536,
			-65536, 0, 0, 0, -65536, -65536, 0, -65536, -65536, 0, 0, 0, 0, 0, -65536, -65536, -65536, 0, 0, 0, 0, 0, 0,
			0, -65536, 0, 0, 0, 0, 0, 0};

// constructor
	public Scrapbook(FDT fdt, SearchWin parent, String[] list, ViewDialog vd, Vector scrapsearch)
	{
        sd=SSADEBUG.debuggerFactory(this,sd);
        sd.ssaEnter();
		setIconifiable(true);
		setMaximizable(true);
		setTitle("IDS' Repository Browser - Scrapbook");
		setResizable(true);
		setJMenuBar(jMenuBar1);
		setClosable(true);
		// The close box hides the scrapbook, through SymWindow, so File > Scrapbook shows it again.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout(0,0));
		setSize(1111,779);
		// Goes through the overriding setVisible below; with false no relocation happens.
		setVisible(false);
		TablePopup.setLabel("TablePopup");
		ColExpand.setText("Expand/Contract Record");
		ColExpand.setActionCommand("Expand/Contract Record");
		ColExpand.setFont(standardFont);
		TablePopup.add(ColExpand);
		RemoveColumn.setText("Remove Column");
		RemoveColumn.setActionCommand("Remove Column");
		RemoveColumn.setFont(standardFont);
		TablePopup.add(RemoveColumn);
		ZoomWindow.setText("Zoom");
		ZoomWindow.setActionCommand("Remove Column");
		ZoomWindow.setFont(standardFont);
		TablePopup.add(ZoomWindow);
		jMenuBar1.setBorderPainted(false);
		jMenuBar1.setFont(standardFont);
		File.setText("File");
		File.setActionCommand("File");
		File.setFont(standardFont);
		jMenuBar1.add(File);
		norm.setText("Normal Display");
		norm.setActionCommand("Normal Display");
		norm.setFont(standardFont);
		File.add(norm);
		Clear.setText("Clear Screen");
		Clear.setActionCommand("Clear Screen");
		Clear.setFont(standardFont);
		File.add(Clear);
		jSeparator1.setFont(standardFont);
		File.add(jSeparator1);
		close.setText("Close Scrapbook");
		close.setActionCommand("Close Scrapbook");
		close.setFont(standardFont);
		File.add(close);
		Quit.setText("Quit");
		Quit.setActionCommand("Quit");
		Quit.setFont(standardFont);
		File.add(Quit);
		jMenu2.setText("Layout");
		jMenu2.setActionCommand("Layout");
		jMenu2.setFont(standardFont);
		jMenuBar1.add(jMenu2);
		Expandall.setText("ExpandAll");
		Expandall.setActionCommand("ExpandAll");
		Expandall.setFont(standardFont);
		jMenu2.add(Expandall);
		collapseall.setText("Collapse All");
		collapseall.setActionCommand("Collapse All");
		collapseall.setFont(standardFont);
		jMenu2.add(collapseall);
		jSeparator2.setFont(standardFont);
		jMenu2.add(jSeparator2);
		RestView.setText("Restore Layout");
		RestView.setActionCommand("Restore Layout");
		RestView.setFont(standardFont);
		jMenu2.add(RestView);
		DefView.setText("Define Layout");
		DefView.setActionCommand("Define Layout");
		DefView.setFont(standardFont);
		jMenu2.add(DefView);
		Search.setText("Search");
		Search.setActionCommand("Search");
		Search.setFont(standardFont);
		jMenuBar1.add(Search);
		InfoPanel.setLayout(new GridLayout(1,1,0,0));
		getContentPane().add("South", InfoPanel);
		InfoPanel.setFont(standardFont);
		InfoPanel.setBounds(0,764,1111,15);
		Info.setText("IDS Repository Browser");
		InfoPanel.add(Info);
		Info.setBounds(0,0,1111,15);
		Panel1.setLayout(new BorderLayout(0,0));
		getContentPane().add("Center", Panel1);
		Panel1.setFont(standardFont);
		Panel1.setBounds(0,0,1111,764);
		scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollpane.setOpaque(true);
		scrollpane.setDoubleBuffered(true);
		Panel1.add("Center", scrollpane);
		scrollpane.setBounds(0,0,1111,764);
		// The null layout is replaced by overlayLayout further down, once the table and glass
		// panel exist.
		scrollPanel.setLayout(null);
		scrollpane.getViewport().add(scrollPanel);
		scrollPanel.setFont(standardFont);
		scrollPanel.setBounds(0,0,1094,747);
		scrapGlassPanel.setOpaque(false);
		scrapGlassPanel.setLayout(null);
		scrollPanel.add(scrapGlassPanel);
		scrapGlassPanel.setFont(standardFont);
		scrapGlassPanel.setBounds(0,0,20,40);
		table.setRowSelectionAllowed(false);
		table.setCellSelectionEnabled(true);
		table.setAutoscrolls(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setDoubleBuffered(true);
		scrollPanel.add(table);
		table.setFont(new Font("MonoSpaced", Font.PLAIN, 12));
		table.setBounds(0,0,945,653);
		setJMenuBar(jMenuBar1);
		
		setFrameIcon(SearchClient.icon);
		// Uses the parameter, since this.parent is assigned two lines later.
		repeat = parent.get_repeat();
		this.fdt = fdt;
		this.parent = parent;
		this.vd = vd;
		zooms = new Vector();
		zoomCount = 0;
		SystemList = new JList();
		SystemList.setListData(list);
		SystemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		Search.add(SystemList);  // added to menu
		// Built only after fdt and repeat are set, as the model takes both.
		scrapdataModel = new ViewTableModel(this.fdt, repeat);
		table.setModel(scrapdataModel);
		newRenderer = new myStringRenderer(this);
		Col1Renderer = new col1Renderer(this);
		Col2Renderer = new col2Renderer(this);
		// glassLayout receives the table and model; the scroll panel's layout is given the
		// viewport and has the table registered under "base" and the glass panel under "glass".
		scrapGlassPanel.setLayout(new glassLayout(table, scrapdataModel));
		scrollPanel.setLayout(new overlayLayout());
		((overlayLayout)scrollPanel.getLayout()).setView(scrollpane.getViewport());
		scrollPanel.getLayout().addLayoutComponent("base", table);
		scrollPanel.getLayout().addLayoutComponent("glass", scrapGlassPanel);
		addInternalFrameListener(new SymWindow(this));
		lSymAction = new SymAction();
		Quit.addActionListener(lSymAction);
		SymMouse aSymMouse = new SymMouse(this);
		// Only the table gets this listener; mouseClicked still checks the source, so clicks from
		// any other component skip the expand, mark and zoom branches.
		table.addMouseListener(aSymMouse);
		ColExpand.addActionListener(lSymAction);
		RemoveColumn.addActionListener(lSymAction);
		norm.addActionListener(lSymAction);
		Clear.addActionListener(lSymAction);
		close.addActionListener(lSymAction);
		RestView.addActionListener(lSymAction);
		RestView.addActionListener(lSymAction);
		collapseall.addActionListener(lSymAction);
		Expandall.addActionListener(lSymAction);
		ZoomWindow.addActionListener(lSymAction);
		DefView.addActionListener(lSymAction);
		ListSelect MySelect = new ListSelect();
		SystemList.addListSelectionListener(MySelect);
		resizeColumns = true;
		// setFont sets resizeColumns and calls revalidateAll, so the columns are first built here;
		// the revalidateAll that follows finds the flag already cleared.
		setFont(SearchClient.getDefaultFont());
		revalidateAll();
	}

	@Override
	public void setFont(Font f)
	{
	    sd=SSADEBUG.debuggerFactory(this,sd);
	    sd.ssaEnter();
		getContentPane().setFont(f);
		// The null checks guard against calls that arrive before the fields are initialized.
		if (null != table) table.setFont(f);
		if (null != zooms)
			for (int i = 0; i < zooms.size(); i++)
				((zoomPanel)zooms.elementAt(i)).setFont(f);
		// Forces doColumns on the next revalidateAll, so setColumn recomputes the row height and
		// column widths from the new font's metrics.
		resizeColumns = true;
		revalidateAll();
	}

	/**
	 * Same setup as the main constructor, then the default title is replaced by the given search
	 * text.
	 */
	public Scrapbook(String scrapsearch, FDT fdt, SearchWin parent, String[] list,
		ViewDialog vd, Vector scrapsearchVector)
	{
		this(fdt, parent, list, vd, scrapsearchVector);
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		setTitle(scrapsearch);
	}

	static class SymMouse extends MouseAdapter
	{
		private final Scrapbook owner;
		SymMouse(Scrapbook adaptee)
		{
			owner = adaptee;
		}
		/**
		 * Both press and release are tested for the popup trigger, because Swing platforms differ
		 * in which of the two events carries it.
		 */
		@Override
		public void mousePressed(MouseEvent event)
		{
			mouseReleased(event);
		}
		@Override
		public void mouseReleased(MouseEvent event)
		{
			if (event.isPopupTrigger())
			{
				// Selects the cell under the pointer first, so the popup's handlers act on the
				// clicked cell rather than the earlier selection.
				owner.table.changeSelection(owner.table.rowAtPoint(event.getPoint()), owner.table.columnAtPoint(event.getPoint()), false, false);
				owner.TablePopup.show(event.getComponent(),event.getX(), event.getY());
			}
		}
		@Override
		public void mouseClicked(MouseEvent event)
		{
			Object object = event.getSource();
			boolean zoompanel = false;
			if (object != owner.table) zoompanel = true;
			if (event.isPopupTrigger())
			{
				owner.TablePopup.show(event.getComponent(), event.getX(), event.getY());
			}
			else if (!zoompanel && owner.table.convertColumnIndexToModel(owner.table.getSelectedColumn()) == 0) // expand record
			{
				owner.expandRow();
				owner.revalidateAll();
			}
			else if (!zoompanel && owner.table.convertColumnIndexToModel(owner.table.getSelectedColumn()) == 1) // toggle selection mark
			{
				owner.scrapdataModel.changeSelecting(owner.table.getSelectedRow());
				owner.revalidateAll();
			}
			else if (event.getClickCount() > 1 && !zoompanel) // open zoompanel
			{
				owner.showZoom();
			}
		}
	}

	/**
	 * Closing only hides the frame, because the default close operation is DO_NOTHING_ON_CLOSE.
	 */
	static class SymWindow extends InternalFrameAdapter
	{
		private final Scrapbook owner;
		SymWindow(Scrapbook adaptee)
		{
			owner = adaptee;
		}
		public void internalFrameClosing(InternalFrameEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.Frame2_WindowClosing(event);
		}
	}

	void Frame2_WindowClosing(InternalFrameEvent event)
	{
		setVisible(false);
	}

	/**
	 * Dispatches by source identity; any source that is not a menu item is looked for among the
	 * zoom panels' OK buttons, and the loop stops at the first match because zoom_actionPerformed
	 * removes index i from zooms.
	 */
	class SymAction implements ActionListener
	{
		public void actionPerformed(ActionEvent event)
		{
			Object object = event.getSource();
			if (object == Quit)
				Quit_ActionPerformed(event);
			else if (object == ColExpand)
				ColExpand_actionPerformed(event);
			else if (object == norm)
				norm_ActionPerformed(event);
			else if (object == Clear)
				Clear_ActionPerformed(event);
			else if (object == close)
				close_ActionPerformed(event);
			else if (object == RemoveColumn)
				RemoveColumn_ActionPerformed(event);
			else if (object == RestView)
				RestView_ActionPerformed(event);
			else if (object == Expandall)
				Expandall_ActionPerformed(event);
			else if (object == collapseall)
				collapseall_ActionPerformed(event);
			else if (object == ZoomWindow)
				ZoomWindow_actionPerformed(event);
			else if (object == DefView)
				DefView_actionPerformed(event);
			else
				for (int i = 0; i < zoomCount; i++)
				{
					zoomPanel tempzoom = (zoomPanel)zooms.elementAt(i);
					if (object == tempzoom.zoomOK)
					{
						zoom_actionPerformed(tempzoom, i);
						break;
					}
				}
		}
	}

	/**
	 * Hides this frame before handing the quit to the search window.
	 */
	void Quit_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
        parent.Quit_ActionPerformed(event);
	}

	void norm_ActionPerformed(ActionEvent event)
	{
		parent.show();
	}

	/**
	 * Removes every search and zoom panel from the glass layer, then empties the model's records.
	 */
	void Clear_ActionPerformed(ActionEvent event)
	{
		scrapGlassPanel.removeAll();
		scrapdataModel.clearRecs();
		revalidateAll();
	}

	/**
	 * setSelected can throw PropertyVetoException when the desktop refuses the selection; the
	 * frame stays hidden either way.
	 */
	void close_ActionPerformed(ActionEvent event)
	{
		setVisible(false);
		try
		{
			parent.setSelected(true);
		}
		catch (Exception e)
		{
			// selection may be vetoed; ignore
		}
	}

	void Expandall_ActionPerformed(ActionEvent event)
	{
		scrapdataModel.changeExpandAll(true);
		revalidateAll();
	}

	void collapseall_ActionPerformed(ActionEvent event)
	{
		scrapdataModel.changeExpandAll(false);
		revalidateAll();
	}

	/**
	 * Restores the layout by rebuilding every column from the model and hiding those the FDT
	 * display flags turn off.
	 */
	void RestView_ActionPerformed(ActionEvent event)
	{
		resizeColumns = true;
		revalidateAll();
	}

	/**
	 * All columns are put back before the layout dialog opens with the FDT names, display flags
	 * and the search window's file.
	 */
	void DefView_actionPerformed(ActionEvent event)
	{
		table.createDefaultColumnsFromModel();
		vd.set_list(fdt.getName(), fdt.getDisplay(), parent.file, true);
		vd.setVisible(true);
		resizeColumns = true;
		revalidateAll();
	}
	
	void ColExpand_actionPerformed(ActionEvent event)
	{
		expandRow();
	}

	/**
	 * Removal affects the view only; the model keeps the data, and the next doColumns puts the
	 * column back unless its FDT display flag is off.
	 */
	void RemoveColumn_ActionPerformed(ActionEvent event)
	{
		// Only a selected column is removed.
		if (-1 != table.getSelectedColumn())
			table.removeColumn(table.getColumnModel().getColumn(table.getSelectedColumn()));
	}

	void ZoomWindow_actionPerformed(ActionEvent event)
	{
		showZoom();
	}

	class ListSelect implements ListSelectionListener
	{
		public void valueChanged(ListSelectionEvent event)
		{
			if (event.getSource() == SystemList)
				SystemList_valueChanged();
		}
	}

	/**
	 * Passes the chosen target with the selected cell's text and column name to the search window;
	 * with no selected row, both stay empty strings.
	 */
	void SystemList_valueChanged()
	{
		String field = new String();
		String value = new String();
		if (table.getSelectedRow() != -1)
		{
			int row, col;
			row = table.getSelectedRow();
			col = table.getSelectedColumn();
			// field takes the cell contents, as text also in the expand and mark columns, and value
			// the column name, and both are passed in that order to set_selected.
			field = table.getValueAt(row, col).toString();
			value = table.getColumnName(col);
		}
		// getSelectedValue returns null once the selection is cleared, so nothing is sent then.
		String target = (String)SystemList.getSelectedValue();
		if (target != null)
		{
			parent.setVisible(true);  // make searchwindow active
			parent.set_selected(target, value, field);
			Search.setPopupMenuVisible(false);
			Search.setSelected(false);
		}
	}

	/**
	 * i is the panel's index in zooms; the panel is hidden, taken off the glass layer if still
	 * there, then dropped from zooms with zoomCount reduced to match.
	 */
	void zoom_actionPerformed(zoomPanel tempzoom, int i)
	{
		tempzoom.setVisible(false);
		if (tempzoom.getParent() == scrapGlassPanel)
		{
			Point tempPoint = new Point(tempzoom.getBounds().x, tempzoom.getBounds().y);
			int tempRow = table.rowAtPoint(tempPoint);
			removeZoomPanel(scrapGlassPanel, table, scrapdataModel, tempRow, tempzoom);
		}
		zooms.removeElementAt(i);
		zoomCount--;
		revalidateAll();
	}

/**
 * This removes a zoompanel from the table by locating it in the glasspanel and removing it
 *
 */
	protected void removeZoomPanel(JPanel glasspanel, JTable table,
	           ViewTableModel scrapdataModel, int tempRow, zoomPanel zoom)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
        sd.ssaEnter();
		glasspanel.remove(zoom);
		revalidateAll();
	}

/**
 * This displays a zoompanel by locating it in the glasspanel
 *
 */
	protected zoomPanel insertZoomPanel(JPanel glasspanel, JTable table,    ViewTableModel scrapdataModel)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int i;
		int row = table.getSelectedRow();
		int height;
		// if were already expanded get starting row from data row in unexpanded record
		if (scrapdataModel.getExpand(row))
		{
			row = scrapdataModel.getDataRow(row);
			row = scrapdataModel.getDisplayRow(row);
			expandRow();
		}
		int data = scrapdataModel.getRec(row).getScore();
		int y, x;
		int rowheight = table.getRowHeight() + table.getIntercellSpacing().height;
		Insets insets = glasspanel.getInsets();
		y = insets.top + row*rowheight;
		x = insets.left;
		// One sub-panel per FDT field, indexed 0 to getTop()-1, matching the setText and setRows
		// calls in zoomAddText.
		zoomPanel newzoom = new zoomPanel((fdt.getTop()));
			for (i = 0; i < fdt.getTop(); i++)
			{
				newzoom.addPanel(fdt.getNameAt(i), fdt.getRepeat(i), i);
			}
		newzoom.setDataIndex(scrapdataModel.getDataIndex(scrapdataModel.getDataRow(row)));
		zoomAddText(new String(scrapdataModel.getRec(row).getDataRecord()), data, newzoom);
		newzoom.validate();
		newzoom.setBounds(x, y, glasspanel.getSize().width - (insets.left + insets.right), newzoom.getMinimumSize().height);
		// Rounds the minimum height up to whole rows: with a minimum of 40 and a pitch of 17,
		// 40/17 is 2 with remainder 6, giving 3, then the decrement and the +1 below leave 3 rows,
		// or 51 pixels.
		height = newzoom.getMinimumSize().height/rowheight;
		if (newzoom.getMinimumSize().height%rowheight != 0)
		{
			height = height + 1;
		}
		height--;
		newzoom.setSize(glasspanel.getSize().width - (insets.left + insets.right),((height+1)*rowheight));
		glasspanel.add(newzoom);
		newzoom.validate();
		revalidateAll();
		return newzoom;
   	}

/**
 * This is a method which adds the formatted text to the zoompanel labels
 */
	protected void zoomAddText(String record, int rowdata , zoomPanel zoom)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// rows ends as the largest occurrence count of any repeating field; with no repeating
		// field it stays 0.
		int times=0, j, i, rows = 0;
		String name;

    		// find the largest number of rows in the zoompanel
		for (i = 0; i < fdt.getTop(); i++)
		{
			if (fdt.getRepeat(i))
			{
				times = 0;
				// Occurrence j starts at off + j*width. With off 20, width 10 and repeat 5 the
				// slices are 20-30, 30-40 and so on; if the third equals the padding, times is 2.
				// The record must reach off + repeat*width unless a padding occurrence stops the
				// loop first, otherwise substring throws StringIndexOutOfBoundsException.
				int off = fdt.getOff(i);
				int width = fdt.getWidth(i);
				for (j = 0; j < repeat; j++, off += width)
				{
					// stop at the first blank occurrence
					name = record.substring(off, off + width);
					if (Ssautil.stringpad(width).equals(name)) break;
					times++;
				}
				if (times > rows) rows = times;
			}
		}
		Ssautil.debug("Scrapbook.zoomAddText()> Rows:" + rows + " repeat:" + repeat,3);
		// format the repeating fields into the zoompanel
		for (i = 0; i < fdt.getTop(); i++)
		{
			name = zoomAddDisplay(record, fdt, i, rows, zoom);
			zoom.setText(i, name);
		}
	}

/**
 * This is a method which formats the zoompanel labels
 */
	protected String zoomAddDisplay(String record, FDT fdt, int index, int rows, zoomPanel zoom)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int j, off;
		String value, newval;
		int width;

		newval = "";

		// The first occurrence is always shown, trimmed; a repeating field then adds rows-1 more,
		// each trimmed and on its own line. With off 8, width 4 and rows 3 the slices 8-12, 12-16
		// and 16-20 become three lines.
		off = fdt.getOff(index);
		width = fdt.getWidth(index);
		value =  newval + record.substring(off, off + width).trim();
		if (fdt.getRepeat(index))
		{
			for (j = 0; j < rows - 1; j++)
			{
				off += width;
				newval = record.substring(off , off + width);
				value =  value + "\n" + newval.trim();
			}
			// Tells the panel how many lines the field holds; a non-repeating field gets 1.
			zoom.setRows(index, rows);
		}
		else
		{
			zoom.setRows(index, 1);
		}
		return value;
	}

/**
 * An exception processor
 */
	private void error(String message)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		if (null != Info) 
			Info.setText(message);
		else
			System.out.println(message);
	}

/**
 * This calculates the columns widths and positions them
 *
 */
	public void doColumns()
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Cleared first because the revalidateAll below would otherwise call doColumns again
		// without end.
		resizeColumns = false;
		// This puts all the defined columns back into the table
		table.createDefaultColumnsFromModel();
		// resize the columns with the appropriate renderer
		revalidateAll();	
		// Runs while all columns are present, so setColumn's view indexes equal model indexes.
		setColumns();
		// Now store the columns that need to be removed
		int noCol = 0;
		// Field i is model column i+2, since columns 0 and 1 are the expand and mark columns. With
		// getTop() 4, fields 1 and 3 hidden and repeat 1, temp becomes {3, 5, 0}.
		for (int i = 0; i < fdt.getTop(); i++)
		{
			if (!fdt.getDisplayAt(i)) noCol++;
		}
		// With no repeats there is nothing to expand, so the expand column (model 0) is dropped
		// too.
		if (repeat <= 1) noCol++;
		int[] temp = new int[noCol];
		noCol = 0;
		for (int i = 0; i < fdt.getTop(); i++)
		{
			if (!fdt.getDisplayAt(i))
			{
				temp[noCol] = i + 2;
				noCol++;
			}
		}
		if (repeat <= 1)
		{
			temp[noCol] = 0;
			noCol++;
		}
		// Finally remove the unwanted Columns
		for (int i = 0; i < temp.length; i++)
		{
			// Each model index is converted to a view index at the moment of removal, because each
			// removal shifts the view indexes of the columns after it.
			table.removeColumn(table.getColumnModel().getColumn(table.convertColumnIndexToView(temp[i])));
			if (temp[i] > 2) fdt.setDisplayAt(temp[i] - 2, false);
		}
	}

	/**
	 * The total is divided as ints before the result becomes a float, so with 256 widths summing
	 * to 2565 the result is 10.
	 */
	private float avg(int[] Array)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		int total = 0;
		for (int i = 0; i < Array.length; i++)
		{
			total = total + Array[i];
		}
		return total/Array.length;
	}

	private void setColumn(JTable CE)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// Uses the average character width as the unit and the font height as the row height;
		// fields get their FDT width plus 4 units, so an average of 7 and a width of 20 give 168
		// pixels, while the expand and mark columns get 4 units.
		int width = java.lang.Math.round(avg(getFontMetrics(CE.getFont()).getWidths()));
		CE.setRowHeight(getFontMetrics(CE.getFont()).getHeight());
		for (int i = 0; i < CE.getColumnModel().getColumnCount(); i++)
		{
			TableColumn col = CE.getColumnModel().getColumn(i);
			if (i == 0)
			{
				col.setCellRenderer(Col1Renderer);
				col.setPreferredWidth(width * 4);
			}
			else if (i==1)
			{
				col.setCellRenderer(Col2Renderer);
				col.setPreferredWidth(width * 4);
			}
			else
			{
				col.setCellRenderer(newRenderer);
				col.setPreferredWidth(width * (fdt.getWidth(i - 2) + 4));
			}
		}
	}

	void setColumns()
	{
		setColumn(table);
		// The scroll pane's view is scrollPanel, not the table, so the table header has to be
		// attached as the column header explicitly.
		scrollpane.setColumnHeaderView(table.getTableHeader());
	}

	/**
	 * Inserts the search identified by id into the model, which returns its row, and places a
	 * bordered searchPanel at that row's y on the glass layer, its height rounded up to whole rows
	 * as in insertZoomPanel. If the insert throws SSAException the return code goes to the status
	 * label and no panel is added.
	 */
	void addSearchPanel(Vector records, int id)
	{
		SearchRecord search = null;
		searchPanel newsearch;
		String tempString="";
		int index = -1, rowsHeight = 0, x, y, rows = 0;
		rowsHeight = table.getRowHeight() + table.getIntercellSpacing().height;
		Insets insets = scrapGlassPanel.getInsets();
		search = SearchRecord.getSearchRecord(records, id);
		tempString = search.get_SearchName();
		try
		{
			index = scrapdataModel.insertSearch(search);
		}
		catch (SSAException er)
		{
				error("Could not add SearchPanel. rc =" + er.getRc());
				return;
		}
		newsearch = new searchPanel(parent.CE, search);
		newsearch.setBorder(new CompoundBorder(new EmptyBorder(new Insets(0, 0, 0, 0)), new LineBorder(Color.gray, 2)));
		rows = newsearch.getMinimumSize().height/rowsHeight;
		if (newsearch.getMinimumSize().height%rowsHeight != 0) rows++;
		newsearch.setDataIndex(index);
		newsearch.show_fields(tempString, "", "", false, fdt);
		y = insets.top + index*rowsHeight;
		x = insets.left;
		newsearch.setBounds(x, y, scrapGlassPanel.getSize().width - (insets.left + insets.right), newsearch.getMinimumSize().height);
		newsearch.setSize(scrapGlassPanel.getSize().width - (insets.left + insets.right), rows*rowsHeight);
		Ssautil.debug("Scrapbook.addSearchPanel()> Adding SearchPanel to scrapbook at:" + x + "," + y + " size:" + newsearch.getSize().width + "," + newsearch.getSize().height,3);
		scrapGlassPanel.add(newsearch);
		revalidateAll();
	}

/**
 * This updates the scrapbook after fetching records
 * @param first	flag passed on to the model when the record is added
 * @param no	the search id which to use as an identifier
 * @param records the search records used to build a new search panel
 * @param rec the record to put in the scrapbook
 */
	void update_scrapbook(boolean first, int no, Vector records, DataRecord rec)
	{
		int i = 0;
		boolean exists = false;
		// Only whether some record already carries search id no matters after the loop; the inner
		// loop moves i to the end of that run of records.
		while (i < scrapdataModel.getRecCount())
		{
			if (scrapdataModel.getSearchid(i) == no)
			{
				exists = true;
				while (i + 1 < scrapdataModel.getRecCount() && scrapdataModel.getSearchid(i + 1) == no)
				{
					i++;
				}
				break;
			}
			i++;
		}
		if (!exists) addSearchPanel(records, no);
		try
		{
			// A failed insert is only logged at debug level 0 and the record is skipped; the
			// display is still revalidated.
			scrapdataModel.addRec(rec, first, no);
		}
		catch (SSAException er)
		{
			Ssautil.debug("Error inserting " + rec + "into scrapbook. rc =" + er.getRc(),0);
		}
		revalidateAll();
	}

	int min(int a, int b)
	{
		return (a > b) ? b : a;
	}

	public void removeColumns(int[] columns)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// The layout dialog has set the display flags already; the columns are rebuilt from them,
		// as the list also holds columns an earlier layout has hidden.
		resizeColumns = true;
		revalidateAll();
	}

	/** Override setVisible to position  
	**/
	@Override
	public void setVisible(boolean visible)
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		if (visible)
		{
			// Every show puts the frame back at 200,200, wherever it was moved before.
			setLocation(200, 200);
		}
		super.setVisible(visible);
	}

	@Override
	public void addNotify()
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// The size is taken before super.addNotify; on the first call the frame grows by its
		// insets and each direct child is moved right and down by them, and later calls return
		// early.
		Dimension size = getSize();
		super.addNotify();
		if (fComponentsAdjusted) return;
		setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point point = components[i].getLocation();
			point.translate(getInsets().left, getInsets().top);
			components[i].setLocation(point);
		}
		fComponentsAdjusted = true;
	}

	public void expandRow()
	{
		// extra check that expand is allowed
		if (table.getSelectedRow() >= 0 && table.getSelectedRow() < scrapdataModel.getRowCount())
		{
			scrapdataModel.updateRows(table.getSelectedRow());
			revalidateAll();
		}
	}

	public void showZoom()
	{
		sd=SSADEBUG.debuggerFactory(this,sd);
		sd.ssaEnter();
		// check that showZoom is allowed
		if (table.getSelectedRow() >= 0 && table.getSelectedRow() < scrapdataModel.getRowCount())
		{
			// The new panel's index equals zoomCount as long as zoomCount matched the vector's
			// size, so its OK button is wired to SymAction before the count is raised.
			zooms.addElement(insertZoomPanel(scrapGlassPanel, table, scrapdataModel));
			((zoomPanel)zooms.elementAt(zoomCount)).zoomOK.addActionListener(lSymAction);
			zoomCount++;
		}
	}

	void revalidateAll()
	{
		// Invalidates first, rebuilds columns if flagged, then validates scrollPanel so its
		// overlay layout positions the glass panels before the frame is revalidated and repainted.
		invalidate();
		scrollPanel.invalidate();
		scrapGlassPanel.invalidate();
		if (resizeColumns) doColumns();
		scrollPanel.validate();
		revalidate();
		repaint();
	}

	/**
	 * Shows the expand state of view column 0 and shades rows alternately with SearchClient.color1
	 * on even rows and color2 on odd ones.
	 */
	static class col1Renderer extends DefaultTableCellRenderer
	{
		private final Scrapbook owner;
		private SSADebugIfc sdd;
		boolean	showRepeats;
		ImageIcon img;
		ImageIcon downimg;
		ImageIcon rightimg;

		col1Renderer(Scrapbook adaptee)
		{
			owner = adaptee;
			sdd=SSADEBUG.debuggerFactory(this);
			// createImage is the Component method here, building icons from the owner's pixel
			// arrays once per renderer.
			downimg = new ImageIcon(createImage(new MemoryImageSource(9, 9, owner.down_arrow, 0, 9)));
			rightimg = new ImageIcon(createImage(new MemoryImageSource(9, 9, owner.right_arrow, 0, 9)));
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			sdd=SSADEBUG.debuggerFactory(this,sdd);
			sdd.ssaEnter();
			Component aComp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (row % 2 == 0)
				aComp.setBackground(SearchClient.color1);
			else
				aComp.setBackground(SearchClient.color2);
			return aComp;
		}

		@Override
		public void setValue(Object value)
		{
			sdd=SSADEBUG.debuggerFactory(this,sdd);
			sdd.ssaEnter();
			// An Integer 0 shows no icon, 1 shows the right-pointing image and any other value the
			// down image; non-Integer values show no text.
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
				}
				else
				{
					setIcon(null);
					setText("");
				}
			}
			else
			{
				setText("");
			}
		}
	}

	/**
	 * Shows the mark state of view column 1, with the same alternating row colours as
	 * col1Renderer.
	 */
	static class col2Renderer extends DefaultTableCellRenderer
	{
		private final Scrapbook owner;
		private SSADebugIfc sdd;
		ImageIcon tickimg;

		col2Renderer(Scrapbook adaptee)
		{
			owner = adaptee;
			sdd=SSADEBUG.debuggerFactory(this);
			tickimg = new ImageIcon(createImage(new MemoryImageSource(9, 9, owner.tick, 0, 9)));
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			sdd=SSADEBUG.debuggerFactory(this,sdd);
			sdd.ssaEnter();
			Component aComp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (row % 2 == 0)
				aComp.setBackground(SearchClient.color1);
			else
				aComp.setBackground(SearchClient.color2);
			return aComp;
		}

		@Override
		public void setValue(Object value)
		{
			sdd=SSADEBUG.debuggerFactory(this,sdd);
			sdd.ssaEnter();
			// A Boolean true shows the tick icon and false shows nothing; non-Boolean values show
			// no text.
			if (value instanceof Boolean)
			{
				if (((Boolean)value).booleanValue())
				{
					setIcon(tickimg);
				}
				else
				{
					setIcon(null);
					setText("");
				}
			}
			else
			{
				setText("");
			}
		}
	}

	/**
	 * Renders field columns as plain text with the same alternating row colours.
	 */
	static class myStringRenderer extends DefaultTableCellRenderer
	{
		String temp;
		private final Scrapbook owner;
		private SSADebugIfc sdd;

		myStringRenderer(Scrapbook adaptee)
		{
			owner = adaptee;
			sdd=SSADEBUG.debuggerFactory(this);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			sdd=SSADEBUG.debuggerFactory(this,sdd);
			sdd.ssaEnter();  
			Component aComp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (row % 2 == 0)
				aComp.setBackground(SearchClient.color1);
			else
				aComp.setBackground(SearchClient.color2);
			return aComp;
		}

		@Override
		public void setValue(Object value)
		{
			sdd=SSADEBUG.debuggerFactory(this,sdd);
			sdd.ssaEnter();
			// Only String values are shown; any other value gives an empty cell.
			if (value instanceof String)
			{
			temp = (String)value;
			setText(temp);
			}
			else
			{
			setText("");
			}
		}
	 }

}
