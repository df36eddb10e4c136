package ssa.clients.idsclie;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

/**
 * Holds where one entry is drawn on the screen: a row, a character offset and display flags. A new
 * instance starts at the top with blank, single and search-name flags all false.
 */
public class DisplayStore
{
	private final String		copyright	= "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME WIDGETS (FORMERLY EXAMPLE TOOLS INC), A DIVISION OF SAMPLE HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private SSADebugIfc			sd			= SSADEBUG.debuggerFactory(this);
	private int					pos;
	private int					row;
	private boolean				blank;
	private boolean				single;
	private boolean				isSearchName;
	private boolean				top;

	/**
	 * constructor
	 * just store where we are located in the target
	 */
	public DisplayStore(int row, int pos)
	{
		// Each method refreshes the debugger handle before logging entry, so tracing follows every
		// call.
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		this.row = row;
		this.blank = false;
		this.single = false;
		this.isSearchName = false;
		this.pos = pos;
		this.top = true;
	}//end constructor();

	/**
	 * gets offset of Target position.
	 * @return # of characters from left side of screen
	 */
	public int getPos()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return pos;
	}//end getPos()

	/**
	 * sets offset of Target position.
	 * Negative values are ignored.
	 * @param pos # of characters from left side of screen
	 * 
	 */
	public void setPos(int pos)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// Zero is accepted as the left edge; a negative value leaves the previous offset
		// unchanged.
		if (pos >= 0)
		{
			this.pos = pos;
		}
	}//end setPos()
/**
 * increments pos
 */
	public void incPos()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// No upper bound is checked here, so callers must keep the offset inside the line width.
		this.pos++;
	}//end incPos
	/**
	 * Sets flag to determine if real keys or search names are displayed
	 * @param keyFlag true if real keys false if it is a search name
	 */
	public void setkey(boolean keyFlag)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// The flag is stored as given: true is read back by iskey() as real keys, false as a
		// search name.
		isSearchName = keyFlag;
	}//end setKey

	/**
	 * Returns the flag stored by setkey(), true for real keys.
	 */
	public boolean iskey()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return isSearchName;
	}//end iskey()
	
	public void setBlank(boolean state)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		this.blank = state;
	}//end setBlank

	public boolean isBlank()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return this.blank;
	}//end isBlank()
	
	public void setSingle(boolean state)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		this.single = state;
	}//end setSingle()
	
	public boolean isSingle()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return single;
	}//end isSingle()
		

	/**
	 * gets row position. used to determine how far down screen to
	 * write the Searchname
	 * @return from top of screen
	 */
	public int getRow()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return this.row;
	}//end getRow()

	/**
	 * sets Top of file condition
	 * @param top true = at top of file false=not
	 */
	public void setTop(boolean top)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		this.top = top;
	}//end setTop

	/**
	 * @return top true=set false=clear
	 */
	public boolean isTop()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return this.top;
	}//end isTop
}//end DisplayStore
