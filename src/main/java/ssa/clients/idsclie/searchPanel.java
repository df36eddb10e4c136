/*
 * Builds the panel where a user enters the input values for one named search. A title row shows
 * the search name and the date, and below it a wrapping flow of label and text-field pairs. A
 * fixed pool of MAXFIELDS label/field pairs is created up front. The constructors and show_fields
 * then add to the visible area only those pairs whose field names, fetched from the socket by
 * getLogicFields, have a size known to the FDT. Values are read and written by position in that
 * pool, so index i always refers to the i-th logic field name of the current search.
 */
package ssa.clients.idsclie;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

public class searchPanel extends tablePanel
{
	private final String copyright =
	"NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND " +
	"IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE " +
	"IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH NORTHWIND LOOKUP LABS " +
	"(FORMERLY BLUEHARBOR DATA GROUP), A DIVISION OF EXAMPLECO " +
	"HOLDINGS, OR THEIR AGENT. ANY USE THAT " +
	"DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR " +
	"COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	
	private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);// dbx variable
	
	/**
	 * Set once by the short constructor and only read back through get_searchid.
	 */
	private int searchid;
	private String SearchName;

	private JPanel FieldsPanel;
	private JPanel NamePanel;

	private JLabel SearchLabel;
	private JLabel DateLabel;
	/**
	 * Parallel to fields: labels[i] names the value held in fields[i], and both are allocated once
	 * in the constructor and reused for every search.
	 */
	private JLabel[] labels;

	public  JTextField[] fields;

	private IDSSocket CE;

	/**
	 * Both arrays are sized from this at construction, and every loop over the pool runs to it, so
	 * the two must agree.
	 */
	public static int MAXFIELDS = 256;
    
    public searchPanel( IDSSocket CE, int search_id)
    {
        super();
    
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();
	
		// NamePanel goes north and FieldsPanel fills the centre.
		setLayout( new BorderLayout( 0, 0 ) );
		setSize( 0, 0 );

		DateLabel = new JLabel();

		FieldsPanel = new JPanel();
		// myFlowLayout reports a preferred height computed for the current width, so the field
		// pairs wrap onto more rows as the panel narrows.
		FieldsPanel.setLayout( new myFlowLayout(FlowLayout.LEFT, 5, 5));
		FieldsPanel.setToolTipText( "Input parameters of the search" );
		add( FieldsPanel, BorderLayout.CENTER );
		NamePanel = new JPanel();
		NamePanel.setLayout( new GridBagLayout() );
		add( NamePanel, BorderLayout.NORTH );
		// Both header labels get weight 1.0 in their own column, with anchors NORTHWEST and
		// NORTHEAST, which pushes the search name to the left edge and the date to the right edge.
		GridBagConstraints result = new GridBagConstraints();
		result.gridx = 0;result.gridy = 0;result.weightx = 1.0;result.weighty = 1.0;
		result.gridwidth = 1;result.gridheight = 1;result.anchor = GridBagConstraints.NORTHWEST;
		SearchLabel = new JLabel();
		SearchLabel.setHorizontalTextPosition( SwingConstants.CENTER );
		SearchLabel.setHorizontalAlignment( SwingConstants.CENTER );
		SearchLabel.setText( "Current Search" );
		NamePanel.add( SearchLabel, result );
		result.anchor = GridBagConstraints.NORTHEAST;
		result.gridx = 1;
		DateLabel.setForeground( new Color( 102,102,153 ) );
		NamePanel.add( DateLabel, result );

		labels = new JLabel[MAXFIELDS];
		fields = new JTextField[MAXFIELDS];

		this.CE = CE;
		searchid = search_id;

		// Filling every slot here lets setFont, get_fields and get_labels touch any index below
		// MAXFIELDS without a null check.
		for ( int i = 0; i < MAXFIELDS; i++ )
		{
			labels[i] = new JLabel();
			fields[i] = new JTextField(10);
		}

		setFont(SearchClient.getDefaultFont());
		// Stays hidden until a search is actually shown by a later constructor or by show_fields.
		setVisible(false);

	}

	public void setFont(Font f)
	{
		super.setFont(f);
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		// The null checks let this run while the header labels and the field arrays have not been
		// created yet.
		if ( null != SearchLabel )	SearchLabel.setFont(f);
		if ( null != DateLabel )	DateLabel.setFont(f);


		if ( null == fields ) return;
		if ( null == labels ) return;
	

		for ( int i = 0; i < MAXFIELDS; i++ )
		{
			fields[i].setFont(f);
			labels[i].setFont(f);
		}
	}
    
	/** Constructs a searchPanel from a saved search record */
    public searchPanel( IDSSocket CE, SearchRecord sr)
    {
		this(CE, sr.get_id(), sr.get_SearchName(),sr.getFDT());

		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		// Fills the fields by position from the record's saved values once the layout for its
		// search name exists.
		set_fields(sr);
	}

	public searchPanel( IDSSocket CE, int search_id, String SearchName, FDT fdttext)
	{

		this(CE, search_id);

		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		/* Piece everything together */

		this.SearchName = SearchName;

		setVisible(true);

		String[] fdt = null;

		try
		{
			fdt = this.CE.getLogicFields(SearchName);
		}
		catch ( SSAException e )
		{
			/* This search is unavailable, log a message */

			Ssautil.debug("SearchPanel()> getLogicFields failed rc " + e.getRc(), 3);
			// On failure the panel stays visible with the default header text and no field pairs.
			return;
		}

		try
		{
			NamePanel.setToolTipText( this.CE.getPurpose( SearchName ).trim() );

		}
		catch (SSAException e)
		{
			Ssautil.debug("SearchPanel()> getPurpose failed rc " + e.getRc(), 1 );
		}
	
		SearchLabel.setText("Search: " + SearchName.trim());

		// Slot i is tied to the i-th logic field name, so a name the FDT does not know leaves its
		// slot unused instead of shifting later names down.
		for ( int i = 0; i < fdt.length; i++)
		{
			int k = fdttext.getIndex(fdt[i]);

			if ( -1 != k )
			{
				JPanel vpl = new JPanel();

				labels[i].setText(fdt[i].trim());
				vpl.add(labels[i]);

				// Gives one column more than the field length; for a length of 8 the text field
				// gets 9 columns.
				fields[i].setColumns(fdttext.getLen(k) + 1);
				vpl.add(fields[i]);

				FieldsPanel.add( vpl );
	
			}
		}
		revalidate();
	}

	/**
	 * With not_changed_panel false, the field set is rebuilt for searchname. With it true, only
	 * the field whose label matches label, ignoring case, gets value. Either way the header then
	 * shows searchname.
	 */
	public void show_fields(String searchname, String label, String value, boolean not_changed_panel,  FDT fdttext)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		FieldsPanel.setBounds( 0, 0, this.getSize().width, 0 );

		Ssautil.debug("SearchPanel.java> show_fields entered", 3);
		setVisible(true);
		String[] fdt = null;
		String dupfields[] = null;

		if ( !not_changed_panel )
		/* We're changing search panels */
		{
			// Snapshots each label's text and field text by slot before removeAll, so values typed
			// under the previous search can be matched back by field name.
			dupfields = new String[MAXFIELDS];
			String dupvalues[] = new String[MAXFIELDS];

			/* First save the changed search values */

			for ( int i = 0; i < MAXFIELDS; i++ )
			{
				dupfields[i] = labels[i].getText();
				dupvalues[i] = new String(fields[i].getText());
			}

			FieldsPanel.removeAll();

			try
			{
				fdt = CE.getLogicFields(searchname);
			}
			catch (SSAException e )
			{
				Ssautil.debug("SearchPanel.show_fields() > getLogicFields failed rc  " + e.getRc(), 1 );
				return;
			}

			try
			{
				NamePanel.setToolTipText( CE.getPurpose(searchname).trim());
			}
			catch ( SSAException e )
			{
				Ssautil.debug("SearchPanel.show_fields ()> getPurpose failed rc " + e.getRc(), 1 );
			}
	
			int i;
cont:		for ( i = 0; i < MAXFIELDS && i < fdt.length; i++)
			{
				int k = fdttext.getIndex(fdt[i]);

				if ( -1 == k )
				{
					int m1 = 0;
					int m2 = 0;
					int q, r;
					// For a name the FDT lacks, the first name in the list that is a
					// case-insensitive prefix of it supplies the width, divided by getMaxrep; a
					// length of 40 with maxrep 4 gives 10 columns. The search stops at the first
					// prefix match even if the FDT lacks that name too.
					for ( m1 = 0; m1 < fdt.length; m1++ )
					{
						if ( fdt[i].toLowerCase().startsWith( fdt[m1].toLowerCase() ) )
						{
							k = fdttext.getIndex(fdt[m1]);
							if ( -1 != k )
							{
								q = fdttext.getLen(k);
								r = fdttext.getMaxrep();
								q = q / r;
								fields[i].setColumns(q);
							}
							break;
						}
					}

					// Leaves the whole outer loop, so no later names are shown either.
					if ( -1 == k ) break cont;		// Give up looking
				}
				else
				{
					fields[i].setColumns(fdttext.getLen(k));	// The usual way
				}
				JPanel vpl = new JPanel();

				labels[i].setText(fdt[i].trim());

				vpl.add(labels[i]);

				/* If the user typed in this field before a screen flip
				 * then restore the field contents.
				 */

				if ( !labels[i].getText().equalsIgnoreCase(label) )
				{
					fields[i].setText("");
					for ( int m = 0; m < MAXFIELDS && dupfields[m] != null; m++ )
					{
						if ( fdt[i].trim().equals(dupfields[m]) )
						{
							fields[i].setText(dupvalues[m]);
							break;
						}
					}
				}
				else
				{
					fields[i].setText(value.trim());
				}

				vpl.add(fields[i]);

				FieldsPanel.add( vpl );

			}
		}
		else
		{
			/* Same panel: only update the field with the matching label */
			for ( int m = 0; m < MAXFIELDS; m++ )
			{
				if ( labels[m].getText().equalsIgnoreCase(label) )
				{
					fields[m].setText(value.trim());
				}
			}
		}

		SearchName = searchname;
		SearchLabel.setText("Current Search: " + searchname.trim());

		revalidate();

	}
	public String get_labels(int i)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		return labels[i].getText();
	}

	public int get_searchid()
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

	    return searchid;
	}	
	public String get_searchname()
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

	    return SearchName;
	}
	/**
	 * Returns the text of all MAXFIELDS slots, including ones not shown for the current search,
	 * which are usually empty.
	 */
	public String[] get_fields()
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		String ret_value[] = new String[MAXFIELDS];

		for ( int i = 0; i < MAXFIELDS; i++) ret_value[i] = fields[i].getText();

		return ret_value;
	}

	public void set_fields(SearchRecord sr)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();


		String[] s = sr.get_values();

		// A record with no saved values leaves the panel untouched, including its visibility.
		if ( s == null ) return;

		Ssautil.debug("SearchPanel.java> set_fields entered", 3);

		setVisible(true);

		for ( int i = 0; i < MAXFIELDS && i < s.length; i++)
		{
			Ssautil.debug("SearchPanel.java> set_fields value = " + s[i].trim(), 3);
			fields[i].setText(s[i].trim());
		}
	}

	/**
	 * total_len must not exceed MAXFIELDS, or indexing the fields array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] get_fields(int total_len)
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();

		String[] dfields = new String[total_len];

		for ( int i = 0; i < total_len; i++) dfields[i] = fields[i].getText();

		return dfields;

	}	

	public void set_time()
	{
		sd = SSADEBUG.debuggerFactory(this,sd); sd.ssaEnter();


		// Uses the default locale's date style, with no time of day.
		DateLabel.setText(DateFormat.getDateInstance().format(new Date()));
	}
}
