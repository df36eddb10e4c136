/*
 * Builds a Swing form panel from a table of entries, each a caption, a component-type code and a
 * row number. Settings for each entry come from a config Properties, and every input it creates is
 * registered in a map Properties under its caption key. getPanel walks the table and cuts it into
 * rows wherever the row number changes. getRow lays out each row, using getCaptionComponent for
 * captions and getSsaComponent for inputs, all sized against labelSize from getPreferredLabelSize,
 * and getPanel stacks the rows with optional help lines in a GridBagLayout. Builder state such as
 * prefixes, showAdvanced, fieldState and caption style must be set before getPanel for it to take
 * effect, and item changes on built components reach setEditsMade through CbxListener.
 */
package ssa.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.Ssautil;

/**
 * The unqualified SSA_* type codes and USE_TOGGLE_FOR_CAPTION used below come from
 * SsaComponentConstants, since the class declares none of its own and has no static imports.
 */
public class SSAPanelBuilder implements ssa.gui.SsaComponentConstants
{
    private     final String             copyright  = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME WIDGETS (FORMERLY EXAMPLE LABS), A DIVISION OF PLACEHOLDER HOLDINGS INC., OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
			/*

			This class is used to build GUI panels. getPanel(...) builds a panel
			from an array of strings; each entry holds a caption, a component
			type and a row number.
 
 			The row grouping will be as follows - if consecutive rows have
 			the same value in 3rd column, they will be grouped together.

			*/


		private final static int SIZETHRESHOLD = 50;

		private             SSADebugIfc          sd                   = SSADEBUG.debuggerFactory(this);

		/**
		 * When true, help text is shown as visible labels beside or under components; when false,
		 * getRow sets it as each component's tooltip instead.
		 */
		private             boolean              showHelp;
		/**
		 * Read by shouldAdd: entries marked advanced are built and laid out only while this is
		 * true.
		 */
		private             boolean              showAdvanced         = false;
		private             boolean              isWizardMode         = false;
		/**
		 * Cleared at the start of each getPanel and set by CbxListener through setEditsMade on any
		 * item change.
		 */
		private             boolean              editsMade            = false;
		/**
		 * When true, getSsaComponent adds fkeyListener as a key listener to every component it
		 * builds.
		 */
		private             boolean              enableF1Help         = false;
		private				boolean              rightAlignLabels     = false;
		/**
		 * Help table keyed by lowercased prefix + caption; it may be null, in which case
		 * getHelpString falls back to the lowercased key itself.
		 */
		private             Properties           csHelp               = null;
		/**
		 * "Y" or "N"; "N" makes getSsaComponent disable every component it builds.
		 */
		private             String               fieldState           = "Y";
		/**
		 * Either empty or ends with a dot; it is prepended to captions for help lookups and passed
		 * to FKeyListener.
		 */
		private             String               prefix               = new String();
		/**
		 * Prepended to component names; getPanel clears it when done, so it applies to one panel
		 * only.
		 */
		private             String               namePrefix           = new String();
		/**
		 * Both listeners are replaced on each getPanel call, so components from earlier panels
		 * keep the older instances.
		 */
		private             FKeyListener         fkeyListener;
		private				CbxListener          cbxListener;

		private             WizardIfc            wizard;

		/**
		 * Width in pixels of the caption column, set by getPanel before any row is built and used
		 * by getRow and getHelpRow.
		 */
		private             int                  labelSize;
		/**
		 * Any value other than USE_TOGGLE_FOR_CAPTION gives plain JLabel captions.
		 */
		private             int                  captionCompType      = 0;
		private             String			     HELP_HTML_FILE;
		
		/**
		 * Column indices into each entry of the cs table: caption, component-type code, row
		 * number.
		 */
		private final static int CAPTION = 0;
		private final static int COMPONENT = 1;
		private final static int ROW = 2;
		
		/**
		 * These help-label styles are read from UIManager once, when the builder is constructed.
		 */
		private final Font  helpFont    = ((Font)  UIManager.get("ToolTip.font"));
	    private final Color helpbgColor = ((Color) UIManager.get("ToolTip.background"));
	    private final Color helpfgColor = ((Color) UIManager.get("ToolTip.foreground"));
	    private final Border helpborder = ((Border)UIManager.get("ToolTip.border"));
	    
	    /**
	     * Static, so ssabin and product are shared by every builder instance and handed to
	     * FKeyListener in getPanel.
	     */
	    private static String ssabin = "";
	    private static String product = "";
	    
	        /**
	         * No help table is given, so showHelp is false and any help text shown comes from the
	         * lowercased-key fallback, as tooltips.
	         */
	        public SSAPanelBuilder () 
		{  	
			super();
			showHelp    = false;

			sd.ssaEnter();
		}
	
	        /**
	         * Help is shown as visible labels from the start.
	         */
	        public SSAPanelBuilder (Properties help) 
		{  
			super();
			showHelp    = true;
			csHelp      = help;

			sd.ssaEnter();
		}
	
	        public SSAPanelBuilder ( Properties help, boolean shelp) 
		{  
			super();
			csHelp      = help;
			showHelp    = shelp;

			sd.ssaEnter();
		}
	
	        public SSAPanelBuilder ( Properties help, 
								 boolean    shelp, 
								 String     htmlF1Help, 
								 boolean    f1Help
							   ) 
	{  
			super();
			csHelp          = help;
			showHelp        = shelp;
			isWizardMode    = false;
			wizard          = null;
			
			HELP_HTML_FILE = htmlF1Help;
			enableF1Help = f1Help;

			sd.ssaEnter();
	}
		
		/**
		 * Only this constructor sets a wizard; when isWizardMode is true, wizard must be non-null,
		 * because disableAllFields, resetAllFieldsState and setEditsMade call it.
		 */
		public SSAPanelBuilder (Properties   help, 
								boolean  showHelp, 
								WizardIfc wizard, 
								boolean isWizardMode, 
								String  htmlF1Help,      
								boolean isF1Help) 
	{  
			super();
			this.csHelp     = help;
			this.showHelp   = showHelp;
			this.wizard     = wizard;
			this.isWizardMode = isWizardMode;
			
			HELP_HTML_FILE =htmlF1Help;
			enableF1Help=isF1Help;
			sd.ssaEnter();
	}
			   
        /**
         * Takes effect at the next getPanel, which passes the value to the new FKeyListener.
         */
        public  void setBin ( String s )
        {
                ssabin = s;
                sd.ssaEnter();
        }
        
        public  void setProduct ( String s )
        {
                product = s;
                sd.ssaEnter();
        }
	
        /**
         * An empty string leaves the current prefix unchanged; otherwise a dot is appended, so
         * "net" makes help lookups use "net.<caption>".
         */
        public void setPrefix ( String p )
	{
			sd.ssaEnter();
			if (0 != p.length()) prefix = p + ".";
		}
		
		public void setShowHelp ( boolean display )
	{
			showHelp = display;
			sd.ssaEnter();
		}
		
		/**
		 * Only components built by later getPanel calls are disabled, since fieldState is read in
		 * getSsaComponent; panels already built keep their state.
		 */
		public void disableAllFields()
        {
			sd.ssaEnter();
			fieldState = "N";
			if (isWizardMode) 
				wizard.setScreenState(true);	
		}
	
		public void resetAllFieldsState()
        {
			sd.ssaEnter();
			fieldState = "Y";
			if (isWizardMode) 
				wizard.setScreenState(false);
		}
		
		public  String getFieldState()
        {
			sd.ssaEnter();
			return fieldState;
		}
	
		 public void setShowAdvanced ( boolean showAdvanced)
	{
			this.showAdvanced = showAdvanced;
			sd.ssaEnter();
		}
	
		 /**
		  * An empty string leaves namePrefix unchanged; otherwise a dot is appended, e.g. "db"
		  * names a component "db.Port".
		  */
		 public  void setNamePrefix ( String p )
		{
				sd.ssaEnter();
				if (0 != p.length()) namePrefix = p + ".";
		}
	
	
	/*
	 * setRightAlignLabels
	 */
		 public void setRightAlignLabels ( boolean align)
		{
				// When true, getRow anchors each caption to the east edge of its labelSize-wide
				// cell.
				this.rightAlignLabels  = align;
		}
	
	

		/**
		 * Same as the four-argument form with no indent.
		 */
		public SSApanel getPanel ( String[][]  cs,
													  Properties  cfg, 
													  Properties  map
				)
        {return getPanel(cs, cfg, map, null); }

		/**
		 * Each cs entry is {caption, type code, row number} as strings, and the last two must
		 * parse as ints or Integer.parseInt throws. map receives the built components, and config
		 * may gain ButtonGroup entries from radio buttons.
		 */
		public SSApanel getPanel ( String[][]  cs,
													  Properties  cfg, 
													  Properties  map,
													  Insets      indent
				)
		{
				sd.ssaEnter();
				int j                           = 0;
				int k                           = 0;
				// Row bounds cs[start]..cs[finish - 1]; at the top of each pass finish equals i +
				// 1, so a row closing at entry i ends with it.
				int start               = 0;
				int finish              = 1;
				int tmp;
				SSApanel            row;
				SSApanel            help;
				SSApanel            indentPanel             = null;
				GridBagConstraints  gbc                 = new GridBagConstraints();

				// Cleared before building so that the panel starts as unedited.
				editsMade = false;				
			
				SSApanel mainPanel  = new SSApanel();
				// The +5 pads the widest caption; if nothing is measured, getPreferredLabelSize
				// returns -1 and labelSize becomes 4.
				labelSize       = getPreferredLabelSize(cs, cfg) + 5;
				
				mainPanel.setLayout        (new GridBagLayout());
	
				// Built from prefix, HELP_HTML_FILE, ssabin and product as they stand now, so
				// those must be set before this call.
				fkeyListener = new FKeyListener(this, prefix, null, HELP_HTML_FILE, ssabin, product);
				cbxListener = new CbxListener();
				
				gbc.gridx     		= 0;
				gbc.gridy     		= 0;
				gbc.weightx   		= 1.0;
				gbc.weighty   		= 0.0;
				gbc.gridwidth 		= 1;
				gbc.gridheight		= 1;
				gbc.anchor          = GridBagConstraints.NORTHWEST;
				gbc.fill = GridBagConstraints.HORIZONTAL;
				
				// A row closes where the next entry's row number differs or at the last entry. For
				// example, row numbers 1,1,2 give getRow(0,2) at i=1 and getRow(2,3) at i=2; equal
				// numbers that are not adjacent form separate rows.
				for (int i = 0; i < cs.length; i++)
				{
					// Row number of the current entry, compared with the next entry's to detect a
					// row boundary.
					tmp = Integer.parseInt(cs[i][ROW]);

					// Help text for the current entry, which is the last entry of the row whenever
					// a row is closed here.
					String desc = getHelpString (cs[i][CAPTION]);

					if (i == cs.length - 1)
					{
						// The last entry always closes the final row.
						row = getRow (cs, cfg, map, start, finish);

						// Whether the built row is added is decided by the last entry's caption
						// alone.
						if (shouldAdd (cs[i][CAPTION], cfg))
						{
							
							mainPanel.add(row, gbc);
							gbc.gridy ++;
	
							// A separate help line under the row is added only for text fields,
							// combo boxes and caption labels. Other types either show their help
							// inline in getRow or show none.
							if (showHelp && (Integer.parseInt(cs[i][COMPONENT]) == SSA_TEXT_FIELD || (Integer.parseInt(cs[i][COMPONENT]) == SSA_CAPTION_LABEL) || (Integer.parseInt(cs[i][COMPONENT]) == SSA_COMBO_BOX)))
							{
								help = getHelpRow (cs, 
										new JLabel (desc));
								mainPanel.add (help, gbc);
								gbc.gridy ++;
	
	
								// A drawn separator line follows each help line.
								mainPanel.add (getLinePanel(), gbc);
								gbc.gridy ++;
							}
						 }
	
					}
					else if (Integer.parseInt(cs[i+1][ROW]) != tmp)
					{
						row = getRow (cs, cfg, map, start, finish);

						if (shouldAdd (cs[i][CAPTION], cfg))
                        {
							mainPanel.add(row, gbc);
							gbc.gridy ++;
	
							if (showHelp && (Integer.parseInt(cs[i][COMPONENT])== SSA_TEXT_FIELD || Integer.parseInt(cs[i][COMPONENT])== SSA_CAPTION_LABEL || Integer.parseInt(cs[i][COMPONENT])== SSA_COMBO_BOX))
							{
								help = getHelpRow (cs, 
										new JLabel (desc));
								mainPanel.add (help, gbc);
								gbc.gridy ++;
	
	
								mainPanel.add (getLinePanel(), gbc);
								gbc.gridy ++;
							}
						 }
	
						// The next row begins right after the entry just closed.
						start = finish; 
						j++;
					}
	
					finish = finish + 1;
				}
				gbc.gridy ++;
	
				// The glue gets weighty 1000 and fills both ways, absorbing spare height so the
				// rows stay packed at the top.
				gbc.weighty          = 1000;
				gbc.fill          = GridBagConstraints.BOTH;
				mainPanel.add(Box.createVerticalGlue(), gbc);

				// Cleared so that the name prefix does not carry into the next getPanel call.
				namePrefix    = "";

				mainPanel.setSize (mainPanel.getPreferredSize());
				
				// Only indent.left is used; for example, left 20 wraps the panel after a 20-pixel
				// horizontal strut. A null indent or a left of 0 returns the panel unwrapped.
				if (null != indent && 0 != indent.left)
				{
					indentPanel = new SSApanel();
					indentPanel.setLayout (new BoxLayout (indentPanel, BoxLayout.X_AXIS));
					indentPanel.add (Box.createHorizontalStrut (indent.left));
					indentPanel.add(mainPanel);
					mainPanel = indentPanel;
				}
				

				return mainPanel;
	

		}

		/**
		 * Builds one row from the entries cs[start] .. cs[finish - 1].
		 */

                private SSApanel getRow ( String[][]  cs,
						  Properties  config, 
						  Properties  map,
						  int         start,
						  int         finish
				)
        {
				sd.ssaEnter();
				SSApanel row = new SSApanel();
	
				// Used for every component cell, and kept for any caption cells that follow in the
				// same row.
				Insets fix = new Insets (2,6,2,4);                    // Top, left, bottom, right
				// Out-parameter holder that getSsaComponent fills with the new component.
				Component[] aComponent = new Component[1];
	
				GridBagConstraints gbc = new GridBagConstraints();
				row.setLayout (new GridBagLayout());
	
				gbc.gridx = 0;
				gbc.gridy = 0;
				gbc.weightx = 0;
				gbc.weighty = 0;
				gbc.gridwidth = 1;
				gbc.gridheight = 1;
				
				// Each entry takes a caption cell and a component cell in column order, except
				// buttons, which take only a component cell; entries rejected by shouldAdd take no
				// column.
				for (int i = start; i < finish; i++)
				{
						
					boolean wideComp = false;
	
					if (shouldAdd (cs[i][CAPTION], config))
					{
						gbc.weightx = 0;
						gbc.anchor = GridBagConstraints.NORTHWEST;
						gbc.fill = GridBagConstraints.HORIZONTAL;
						int compType = Integer.parseInt (cs[i][COMPONENT]);

						// A button gets no caption and no strut. A label gets a caption but no
						// strut in front of it.
						if (compType != SSA_BUTTON)
						{
							if (compType != SSA_LABEL)
							{
								// The strut and the caption added next share the same gridx, so
								// the cell is at least labelSize wide and components line up
								// across rows whatever the caption length.
								row.add (Box.createHorizontalStrut(labelSize), gbc);							
							}

							if (rightAlignLabels)
							{
								gbc.anchor = GridBagConstraints.EAST;
								gbc.fill = GridBagConstraints.NONE;
							}
												
							row.add (getCaptionComponent (cs [i][CAPTION], 
                                                      config, 
                                                      map), 
                                 gbc
                                 );
			
	
							gbc.gridx++;
							if (rightAlignLabels)
								gbc.fill = GridBagConstraints.HORIZONTAL;
						}
						gbc.insets = fix;
						gbc.anchor = GridBagConstraints.WEST;
						// getSsaComponent puts the component in aComponent[0], registers it in map
						// and returns whether it counts as wide.
						wideComp = getSsaComponent (aComponent, 
												 cs [i][CAPTION], 
												 Integer.parseInt(cs[i][COMPONENT]), 
												 config, 
												 map
					    );
					
					
						// Wide components stretch across their cell; others keep their preferred
						// width.
						gbc.fill = wideComp ? GridBagConstraints.HORIZONTAL 
									: GridBagConstraints.NONE;	
	
						if (!showHelp)
						{
							// When csHelp has no entry for the key, this tooltip is the lowercased
							// lookup key itself.
							String helptext = getHelpString (cs[i][CAPTION]);

							if (null != helptext && helptext.length() > 0)
							{
								((JComponent)aComponent[0]).setToolTipText(helptext);
							}						
						}
					
						// Only the row's last component gets weight and help; earlier ones are
						// placed at weight 0.
						if (i == finish - 1)
						{
							String desc = getHelpString (cs[i][CAPTION]);

							if (!showHelp)
							{
								 // Without help labels, the last component takes all spare row
								 // width.
								 gbc.weightx = 1;
							}
							else
							{
								// In help mode the weight is 0 when desc is not null and the
								// component type is not a text field. desc is never null
								// here, so in practice this tests the type alone.
								gbc.weightx = (null != desc && Integer.parseInt(cs[i][COMPONENT]) != SSA_TEXT_FIELD) ? 0 : 1;
							}
							if (!wideComp)
							{

								// Filler glue with weight 1 follows a combo box so that the box
								// itself stays at its preferred width.
								row.add (aComponent[0], gbc);
								if (Integer.parseInt(cs[i][COMPONENT]) == SSA_COMBO_BOX)
								{
									gbc.weightx = 1;
									row.add (Box.createHorizontalGlue(), gbc);
								}
							}
							else 
							{
								// A wide component is wrapped in a BoxLayout panel whose size,
								// minimum and maximum are copied from the component.
								SSApanel b = getBoxPanel(aComponent[0]);
								b.setSize(aComponent[0].getPreferredSize());
								b.setMinimumSize(aComponent[0].getMinimumSize());	
								b.setMaximumSize(aComponent[0].getMaximumSize());
							
								row.add (b, gbc);
							}

							// In help mode a further column follows the last component, with
							// weight 1 to take the spare width.
							if (null != desc && showHelp)
							{
								int helpType = Integer.parseInt(cs[i][COMPONENT]);
								gbc.gridx++;
								gbc.weightx = 1;

								// Text fields, combo boxes, buttons and caption labels get filler
								// glue here; their help, when any, is shown on its own line. Other
								// types show the text beside the component.
								if (helpType == SSA_TEXT_FIELD || helpType == SSA_COMBO_BOX || helpType == SSA_CAPTION_LABEL || helpType == SSA_BUTTON)
								{
									row.add (Box.createHorizontalGlue(), gbc);
								}
								else
								{    
									JLabel s1 = new JLabel ();
									s1.setText(desc);
									setLabelProperties(s1);
	
									row.add (s1, gbc);
								}
							}
						}
					
						// Components Panel

						else 
						{
							row.add (aComponent[0], gbc);
						}
					
						// Moves to the next column for the following entry in this row.
						gbc.gridx ++;
					}
				}
				return row;
		}

		
		/**
		 * Builds the help line for getPanel: a strut of labelSize + 8 moves the text past the
		 * caption column, and weights of 1000 give the styled label the spare space.
		 */
		private SSApanel getHelpRow (String[][] cs, JLabel s)
        {

			sd.ssaEnter();
			SSApanel help = new SSApanel();
			Insets fix = new Insets (2,6,2,4);                    // Top, left, bottom, right
	
			GridBagConstraints gbc = new GridBagConstraints();
			help.setLayout (new GridBagLayout());
	
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.gridwidth = 1;
			gbc.gridheight = 1;
			gbc.anchor = GridBagConstraints.NORTHWEST;
			gbc.fill = GridBagConstraints.NONE;

			help.add (Box.createHorizontalStrut(labelSize + 8), gbc);
			gbc.gridx ++;
			
			gbc.weightx = 1000;
			gbc.weighty = 1000;
			gbc.insets = fix;
			gbc.anchor = GridBagConstraints.WEST;
			
			setLabelProperties(s);
			help.add (s, gbc);
			return help;
		}
	
        /**
         * Creates the component for one entry in co[0] and returns whether it is wide. Its
         * settings are read from config keys built from the caption: key.size, key.default,
         * key.isnumeric, key.choicelist, key.bgroup and key.enabled.
         */
        private boolean  getSsaComponent ( Component[]  co, 
										   String       key,
                                           int          compType, 
                                           Properties   config, 
                                           Properties   retMap)
	{
				sd.ssaEnter();
				Object defaultValue;
				int    size = 32;
				boolean wideComp = false;
				String defval = new String();
	
				ButtonGroup bGroup = null;
	
				// A non-numeric .size value makes Integer.parseInt throw. Without the key, size
				// stays 32.
				if (null  != config.get (new StringBuffer ().append(key).append(".size").toString()))
 									size =Integer.parseInt(config.get(new StringBuffer ().append(key).append(".size").toString()).toString());
	
				if (null  != config.get (new StringBuffer ().append(key).append(".default").toString()))
					defaultValue = config.get(new StringBuffer ().append(key).append(".default").toString());
				else
						defaultValue = new String("");
	
				// For example, size 60 exceeds 50 and marks the component wide, while the default
				// 32 does not.
				if (size > SIZETHRESHOLD) wideComp = true; 
	
				switch ( compType )
				{
					case SSA_TEXT_FIELD:
						SSAtextField b = new SSAtextField();
	
						if (null != defaultValue)
						{
							defval = defaultValue.toString();
						}
	
						Object tempSize = config.get(new StringBuffer ().append(key).append(".isnumeric").toString());
						boolean isNumeric = false;
						
						if (null != tempSize &&
								tempSize.toString().equalsIgnoreCase("Y"))
							isNumeric = true;
						
						// A wide text field gets both the threshold and the size, e.g.
						// SSAtextField(defval, 50, 60, isNumeric).
						if (wideComp)
							b = new SSAtextField(defval, SIZETHRESHOLD, size, isNumeric);
						else
							b = new SSAtextField(defval, size, isNumeric);
						
						b.setName(new StringBuffer (namePrefix).append(key).toString());
						retMap.put  (key, b);
						co[0] = b;
						break;
							
					case SSA_COMBO_BOX:
						SSAcomboBox combo;
						Object list = config.get (new StringBuffer ().append(key).append(".choicelist").toString());
	
						// The choice list must be stored as an Object[]; any other value, or none,
						// gives an empty combo box.
						if (null != list && list instanceof Object[])
						{
							combo = new SSAcomboBox(((Object []) list));
							if (null != defaultValue)
							{
								// Matching is case-insensitive and does not stop at the first hit,
								// so the last matching item stays selected.
								for (int i=0; i<combo.getItemCount(); i++)
								{
									if (combo.getItemAt(i).toString().equalsIgnoreCase(defaultValue.toString()))
										combo.setSelectedIndex(i);
								}
							}
	
						}
						else
							combo = new SSAcomboBox();
	
						combo.setName(new StringBuffer (namePrefix).append(key).toString());
						combo.addItemListener(cbxListener);
	
						retMap.put (key, combo);						
						co[0] = combo;
						// A combo box is never treated as wide, whatever its size setting.
						wideComp = false;
						break;
	
					case SSA_CHECK_BOX:
						SSAcheckBox box;
						// Only "Y" in any case checks the box by default; defaultValue is never
						// null here because it falls back to an empty string.
						boolean defButton  = defaultValue.toString().equalsIgnoreCase("Y");
	
						box = new SSAcheckBox("",defButton);
						box.addItemListener(cbxListener);
						box.setName(new StringBuffer (namePrefix).append(key).toString());
	
	
						if (defButton) box.setSelected(true);
	
						retMap.put (key, box);
						co[0] = box;
						break;
	
					case SSA_RADIO_BUTTON:
						JRadioButton button;
						boolean defRButton  = defaultValue.toString().equalsIgnoreCase("Y");
	
						button = new JRadioButton("",defRButton);
						button.addItemListener(cbxListener);
	
						button.setName(new StringBuffer (namePrefix).append(key).toString());
						retMap.put (key, button);
						co[0] = button;
	
						// key.bgroup names a group whose ButtonGroup is stored in config under
						// that name on first use and reused afterwards. Radio buttons naming the
						// same group, including caption radio buttons from getRadioButton,
						// therefore become mutually exclusive.
						Object tmp = config.get (new StringBuffer ().append(key).append(".bgroup").toString());
	
						if (null != tmp)
						{
							Object bg = config.get(tmp.toString());
						
							if (null != bg)
							    bGroup = (ButtonGroup)bg;
							else
							{
							    bGroup = new ButtonGroup();
							    config.put(tmp.toString(), bGroup);
							}
										    
						}
	
						if (null != bGroup) 
								bGroup.add ((JRadioButton)co[0]);
	
						if (defRButton) button.setSelected(true);
						break;
	
					// Plain labels have no text and are not put in retMap.
					case SSA_LABEL:
						JLabel label = new JLabel();
						co[0] = label;
						break;
	
					case SSA_BUTTON:
						SSAbutton vbb = new SSAbutton(key);
	
						co[0] = vbb;
						retMap.put (key, vbb);
	
						break;

					case SSA_CAPTION_LABEL:
						// The caption text itself is the label, registered in retMap under
						// key.label.
						JLabel ll = new JLabel(key);
						co[0] = ll;
						retMap.put(new StringBuffer ().append(key).append (".label").toString(), ll);
	
						break;
	

					default:
							co[0] = null;
							Ssautil.msgBoxBeep (null, "Unknown component type", "Error message");
				}

				// A fieldState of "N" disables every component. Otherwise key.enabled set to "Y"
				// (any case) enables it, any other value disables it, and an absent key leaves the
				// default.
				if (fieldState.equals("N"))
					co[0].setEnabled(false);
				else
					if (null != config.get (new StringBuffer ().append(key).append(".enabled").toString()))
						co[0].setEnabled(config.get (new StringBuffer ().append(key).append(".enabled").toString()).toString().equalsIgnoreCase ("Y"));
				

			if (null != co[0])
			{			  
                                co[0].setName(new StringBuffer (namePrefix).append(key).toString());
				// This uses the fkeyListener created by the current getPanel call.
				if (enableF1Help)
				  	co[0].addKeyListener(fkeyListener);
			}
			return wideComp;
		}
	
		/**
		 * Returns the widest caption in pixels, measured with the same component kind the caption
		 * will be drawn with.
		 */
		private int getPreferredLabelSize ( String[][] cs,   Properties config )
	{
				sd.ssaEnter();
				// Stays -1 when every entry is a label or hidden by shouldAdd.
				int preferredSize=-1;
				int retVal=-1;
				int i;
	
				for (i = 0 ; i < cs.length; i++)
				{
					if (Integer.parseInt(cs[i][COMPONENT]) == SSA_LABEL) continue;
                                        if (!shouldAdd (cs[i][CAPTION], config)) continue;
	
					// The width is measured the same way the caption will be drawn: a radio
					// button's preferred width, or plain label text width in Label.font. Labels
					// and hidden advanced entries are skipped.
					if (captionCompType == USE_TOGGLE_FOR_CAPTION)
							preferredSize = new JRadioButton(cs[i][CAPTION]).getPreferredSize().width;
					else
					{
						JLabel label = new JLabel();
						FontMetrics dfm = label.getFontMetrics((Font) UIManager.get("Label.font"));
						preferredSize = dfm.stringWidth(cs[i][CAPTION]);
						
					}
					
					// Keeps the running maximum across the entries that are measured.
					retVal = preferredSize > retVal ? preferredSize : retVal;
				}
				
				return retVal;
	}
	
		private SSApanel getBoxPanel (Component comp)
	{
				sd.ssaEnter();
				SSApanel x = new SSApanel();
				
				x.setLayout (new BoxLayout(x, BoxLayout.X_AXIS));
				x.add(comp);	

				return x;
		}
	
		/**
		 * Looks up prefix + key lowercased, e.g. prefix "net." with key "Port" looks up
		 * "net.port". With no help table or no entry it returns that lowercased key, so the result
		 * is never null.
		 */
		private String  getHelpString ( String key )
	{
				sd.ssaEnter();
				String desc    = new StringBuffer (prefix).append(key).toString().toLowerCase();

				if (null != csHelp && csHelp.containsKey(desc))
					desc = csHelp.get(desc).toString();
	
				return desc;
		}
	
		private void setLabelProperties ( JLabel label )
	{
				sd.ssaEnter();				
				// Only non-empty labels get the tooltip colours, font and border; empty ones stay
				// plain.
				if (0 != label.getText().length())
				{
					label.setOpaque    (true);
					label.setBackground(helpbgColor);
					label.setForeground(helpfgColor);
					label.setFont      (helpFont);
					label.setBorder    (helpborder);
				}		
				
		}
		
		/**
		 * Read by getPreferredLabelSize and getCaptionComponent, so it must be set before
		 * getPanel.
		 */
		public void setCaptionComponent (int newcap)
	{
				captionCompType = newcap;
				sd.ssaEnter();	
		}
	
		private Component getCaptionComponent ( String cap, Properties config, Properties map ) 
	{
				sd.ssaEnter();	
				if (captionCompType == USE_TOGGLE_FOR_CAPTION)
					return getRadioButton (cap, config, map);
				else
				{
					return (new JLabel (cap, SwingConstants.LEFT));
				}
	}
	
		/**
		 * Builds a caption as a radio button, reading s.button.default and s.button.bgroup from
		 * config, and registers it in map as s.button. Groups are shared through config in the
		 * same way as in getSsaComponent.
		 */
		private JRadioButton getRadioButton ( String s, Properties config, Properties map )
	{
				sd.ssaEnter();	
				ButtonGroup bGroup = null;
				boolean defButton  = false;
				
				Object tmp, defaultValue;
				
                defaultValue = config.get (new StringBuffer ().append(s).append(".button.default").toString());
	
				if (null != defaultValue)
						defButton  = defaultValue.toString().equalsIgnoreCase("Y");
	
				JRadioButton rb = new JRadioButton(s, defButton);
	
				rb.addItemListener(cbxListener);
	
                rb.setName(new StringBuffer (namePrefix).append(s).append(".button").toString());

				map.put (new StringBuffer ().append(s).append(".button").toString(), rb);
	
				tmp = config.get (new StringBuffer ().append(s).append(".button.bgroup").toString());
	
				if (null != tmp)
				{
                    Object bg = config.get(tmp.toString());
                    
                    if (null != bg)
                        bGroup = (ButtonGroup)bg;
                    else
                    {
                        bGroup = new ButtonGroup();
                        config.put(tmp.toString(), bGroup);
                    }
                                        
				}
	
				if (null != bGroup) bGroup.add (rb);
	
				if (defButton) rb.setSelected(true);
	
				return rb;
		}
	
		/**
		 * Paints a line one pixel high from x 1 to x 1000 at y 1, in a brighter shade of the
		 * look-and-feel's active title background, or of blue when that is unset.
		 */
		private SSApanel getLinePanel()
	{
				sd.ssaEnter();	
				return new SSApanel ()
				{
					 public void paintComponent(Graphics g1)
					 {
						 super.paintComponent(g1);
	
						 Color color = (Color)UIManager.get ("InternalFrame.activeTitleBackground");
	
						 if (null == color) color = Color.blue;

						 color.brighter();
						 
						 if (null != g1)
						 {
							 g1.setColor(color.brighter());              
							 g1.drawLine(1,1,1000,1);
						 }

					 }
				};
		}

	
		private boolean shouldAdd (String s, Properties config)
	{
				sd.ssaEnter();	

				boolean retVal = true;
				// Any value under key.isAdvanced marks the entry advanced, even "N"; advanced
				// entries are added only while showAdvanced is true.
				int advanced = null == config.get(new StringBuffer ().append(s).append(".isAdvanced").toString()) ? 0 : 1;


				if (advanced == 0)
					retVal = true;
				else
				{
					retVal = showAdvanced && advanced != 0;

				}

			
				return retVal; 
	}
	
		public boolean ifEditsMade()
        {
			sd.ssaEnter();
			return this.editsMade;
		}


  /**
   * A wizard is told the new state only in wizard mode.
   */
  public void setEditsMade(boolean b)
  {
      this.editsMade = b;
	sd.ssaEnter();
      if (isWizardMode)
      {
    	  wizard.setButtonStates(this.editsMade);
      }
  }


		
	/**
	 * The body only calls sd.ssaEnter().
	 */
	public void actionPerformed(ActionEvent e)
   {
        
	sd.ssaEnter();
    }

		/**
		 * Every item event, selection or deselection, marks edits, so a box toggled and then
		 * restored still leaves editsMade true until getPanel or setEditsMade(false) clears it.
		 */
		private class CbxListener implements ItemListener  
	{
				public void itemStateChanged(ItemEvent e)
		{
						{    
    				   setEditsMade(true);
				}
			} 
		}
}
