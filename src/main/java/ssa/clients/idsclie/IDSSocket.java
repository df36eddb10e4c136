/*
 * Wraps ClieSock's ids calls into a session, rule-base and search API for the search client. The
 * constructor connects and opens a session. openRulebase stores the rule-base handle in a field
 * that the lookup methods (file, search, field and column queries, makeSearch) all pass, so it
 * must run before them. Results come back through one-element arrays that the ClieSock calls fill.
 * openDatabase returns a separate search handle that the caller keeps and hands to getSearchAll,
 * endSearch and closeDatabase. getSearchAll also decodes the returned message buffer into a
 * 101-slot int array.
 */
package ssa.clients.idsclie;

import ssa.ssase.ClieSock;
import ssa.ssautil.FDT;
import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

public class IDSSocket extends ClieSock
{
	private final String	copyright		= "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME WIDGETS (FORMERLY EXAMPLE TOOLS INC), A DIVISION OF SAMPLE HOLDINGS LTD, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	private SSADebugIfc		sd				= SSADEBUG.debuggerFactory(this);
	/**
	 * The last block parsed starts at 903 and holds 1 count digit plus 100 three-digit values: 903
	 * + 1 + 300 = 1204, so the buffer ends exactly there.
	 */
	private final int		SEARCH_INFO_LEN	= 1204;
	/**
	 * -1 means no rule base is open; closeRulebase() tests and resets it.
	 */
	private int				rulebase		= -1;
	/**
	 * Held as an array so ids_session_open can write the handle into it; -1 means no session.
	 */
	private int				session[]		= new int[1];
	private String			logtestFile		= null;
	private boolean			logtest			= false;

	public IDSSocket(String host, int port) throws SSAException
	{
		super(host, port);
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		session[0] = -1;
		ids_session_open(session);
	}

	/**
	 * If the close throws, session[0] keeps its old value and no new session is opened.
	 */
	public void reEstablishSession() throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// close any open session before opening a new one
		if (-1 != session[0])
		{
			ids_session_close();
		}
		session[0] = -1;
		ids_session_open(session);
	}

	/**
	 * Close errors are logged and swallowed so that super.CloseSocket always runs.
	 */
	public void CloseSocket()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		try
		{
			// close the session if one is open
			if (-1 != session[0])
			{
				ids_session_close();
			}
		}
		catch (SSAException ssae)
		{
			Ssautil.debug("IDSSocket> ids_session_close ERROR", 0);
		}
		super.CloseSocket();
	}

	/**
	 * Any negative finish code becomes SSAException(1); zero or positive codes are returned.
	 */
	public int endSearch(int handle, int flags) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int rc = ids_extended_search_finish(handle, flags);
		if (0 > rc)
		{
			throw new SSAException(1);
		}
		return rc;
	}

	/**
	 * Takes two round trips: getFile resolves the IDT to a file id, and that id is then used for
	 * the length query.
	 */
	public int getIDTLength(String idt) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int[] retLngth = new int[1];
		String fileId = getFile(idt);
		ids_extended_IDT_length_get(this.rulebase, fileId, retLngth);

		return retLngth[0];
	}

	/**
	 * The new handle is stored in rulebase and used by every later lookup on this socket.
	 */
	public int openRulebase(OpenUserInfo oui) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int[] retVal = new int[1];
		super.ids_extended_system_open(retVal, oui.getRuleDB(), oui.getSystem(), oui.getVerbosity(), 0);
		rulebase = retVal[0];
		return rulebase;
	}

	/**
	 * Closes the given handle but leaves the rulebase field unchanged, unlike closeRulebase().
	 */
	public int closeRulebase(int handle) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int retVal = ids_extended_system_close(handle);
		if (retVal < 0)
		{
			throw new SSAException(1);
		}
		return retVal;
	}

	public String getFile(String idt) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		String filename[] = new String[1];
		// 256 is the size limit passed for the returned name.
		super.ids_extended_search_IDT_get(this.rulebase, idt, filename, 256);
		return filename[0];
	}

	public String getFileId(String csid) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		String filename[] = new String[1];
		super.ids_extended_IDT_filename_get(this.rulebase, csid, filename, 256);

		return filename[0];
	}

	public int getSearchCount() throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int[] count = new int[1];
		super.ids_extended_system_searches_count(this.rulebase, count);
		return count[0];
	}

	public String[] getAllSearches() throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// Sized by a separate count call, then filled, so two calls reach the server.
		String[] result = new String[getSearchCount()];
		super.ids_extended_system_searches_get(this.rulebase, result, result.length, 0x21);
		return result;
	}

	/**
	 * After a close the field is -1, so a second call does nothing and returns 0.
	 */
	public int closeRulebase() throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int retVal;
		if (-1 != this.rulebase)
		{
			retVal = super.ids_extended_system_close(this.rulebase);
			this.rulebase = -1;
		}
		else
		{
			retVal = 0;
		}
		return retVal;
	}

	/**
	 * Makes no server call; both values come from oui.
	 */
	public int getDataLength(OpenUserInfo oui) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();

		// a negative user id is returned as is
		int userLoc = oui.getUserId();
		int reclength = 0;

		if (userLoc < 0)
		{
			reclength = userLoc;
		}
		else
		{
			reclength = oui.getDataRecLen();
		}

		return reclength;
	}

	public String getPurpose(String search) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();

		String purpose[] = new String[1];
		super.ids_extended_search_comment_get(this.rulebase, search, purpose, 256);
		return purpose[0];
	}

	public int getLogicFieldCount(String search) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int lfc[] = new int[1];
		super.ids_extended_search_fields_count(rulebase, search, lfc);
		return lfc[0];
	}

	/**
	 * Starts a search and returns the result buffer as a string.
	 * @param search Search name
	 * @param order Search order
	 * @param initKey Initial key
	 * @param fdt The field names, padded with blanks to a common length
	 * @param openflags open flags
	 * @param searchId receives the search id
	 * @param bufferLen The size of the result buffer
	 * @return the result buffer
	 * @throws SSAException
	 */
	public String makeSearch(String search, String order, String initKey, String[] fdt, int openflags, int[] searchId, int bufferLen) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		// The result buffer has the caller's size and is turned into a String with the platform
		// default charset.
		byte[] sa = new byte[bufferLen];
		int[] sli = new int[1];
		int[] nli = new int[1];
		int openCount[] = new int[1];
		sli[0] = 0;
		nli[0] = 0;

		// Lengths are measured in default-charset bytes. Example: "ID" and "NAME" give maxFlen 4,
		// and the rows become "ID  " and "NAME".
		int maxFlen = -1;
		for (int i = 0; i < fdt.length; i++)
		{
			if (fdt[i].getBytes().length > maxFlen)
			{
				maxFlen = fdt[i].getBytes().length;
			}

		}//end loop

		// now walk through the fdt and pad each field name with blanks
		byte[][] fields = new byte[fdt.length][maxFlen];

		for (int i = 0; i < fdt.length; i++)
		{
			for (int j = 0; j < maxFlen; j++)
			{
				fields[i][j] = ' ';
			}
			System.arraycopy(fdt[i].getBytes(), 0, fields[i], 0, fdt[i].getBytes().length);
		}//end loop

		// searchId receives the new search id; openCount is filled but not returned.
		super.ids_extended_search_start(rulebase, openflags, search, order, initKey, fields, searchId, sa, sa.length, 0, sli, nli, openCount);

		return new String(sa);
	}

	public String[] getLogicFields(String search) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		String[] flds = new String[getLogicFieldCount(search)];
		super.ids_extended_search_fields_get(rulebase, search, flds, flds.length, 0x21);
		return flds;
	}

	/**
	 * An explicit non-empty file wins; otherwise workdir "/w" and system "s1" give "/w/s1.trc".
	 */
	private String getLogtestFile(OpenUserInfo oui)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		String logtestFileName = null;
		if (null != logtestFile && 0 != logtestFile.length())
		{
			logtestFileName = logtestFile;
		}
		else
		{
			StringBuffer sb = new StringBuffer();
			sb.append(oui.getWorkdir()).append("/").append(oui.getSystem()).append(".trc");
			logtestFileName = sb.toString();
		}
		return logtestFileName;
	}

	/**
	 * Example settings: workdir="/w",LOGTEST="/w/s1.trc",SEQUENCES, or workdir="/w",SEQUENCES
	 * without logtest. The local session array shadows the field, so the returned handle is
	 * separate from the socket session.
	 */
	public int openDatabase(String openType, OpenUserInfo oui) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int[] session = new int[1];

		StringBuffer settings = new StringBuffer();
		settings.append("workdir=").append("\"").append(oui.getWorkdir()).append("\"");
		// log testing
		if (logtest)
		{
			settings.append(",LOGTEST=").append("\"").append(getLogtestFile(oui)).append("\"");
		}
		settings.append(",SEQUENCES");
		super.ids_extended_search_open(session, openType, oui.getRuleDB(), oui.getSystem(), oui.getSearch(), oui.getVerbosity(), settings.toString());

		return session[0];
	}

	public int closeDatabase(int handle) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int retVal = 0;

		retVal = ids_extended_search_close(handle);
		if (retVal < 0)
		{
			throw new SSAException(1);
		}

		return retVal;
	}

	/**
	 * Counting failures are tagged with SSARC(1) and per-row failures with SSARC(2) before being
	 * rethrown.
	 */
	public FDT makeFDT(String idt) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int fdtSize = 0;
		int repeatingGroups = 0;
		FDT fdt = new FDT();

		try
		{
			repeatingGroups = getFileFieldCount(idt);
			fdtSize = getColumnCount(idt);
		}
		catch (SSAException ssae)
		{
			ssae.SSARC(1);
			throw ssae;
		}
		fdt = new FDT(fdtSize);

		for (int i = 0; i < repeatingGroups; i++)
		{
			try
			{
				getFDT(idt, i, fdt);
			}
			catch (SSAException ssae)
			{
				ssae.SSARC(2);
				throw ssae;
			}
		}

		return fdt;
	}

	/**
	 * Reads every field description once just to count the occurrences.
	 */
	private int getColumnCount(String idt) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int columns = 0;

		String fieldname[] = new String[1];
		int occurrenceSize[] = new int[1];
		int offset[] = new int[1];
		int occurrence[] = new int[1];
		int mType[] = new int[1];

		int fieldCount = getFileFieldCount(idt);

		for (int i = 0; i < fieldCount; i++)
		{
			super.ids_extended_IDT_fields_get(this.rulebase, idt, i, fieldname, 256, occurrenceSize, offset, occurrence, mType);
			// A repeating field adds one column per further occurrence, as FDT.add_field does.
			// Example: 3 plain fields and one with 4 occurrences give 4 + 3 = 7 columns.
			if (occurrence[0] > 1)
			{
				columns = columns + occurrence[0] - 1;
			}
		}

		columns = fieldCount + columns;

		return columns;
	}

	/**
	 * add_field receives the total length occurrenceSize × occurrence and a repeat flag. Example:
	 * size 10 with 4 occurrences gives length 40 and repeating true. A negative result becomes
	 * SSAException(1).
	 */
	public void getFDT(String idt, int row, FDT fdt) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		String fieldname[] = new String[1];
		int occurrenceSize[] = new int[1];
		int offset[] = new int[1];
		int occurrence[] = new int[1];
		int mType[] = new int[1];

		super.ids_extended_IDT_fields_get(this.rulebase, idt, row, fieldname, 256, occurrenceSize, offset, occurrence, mType);
		if (0 > fdt.add_field(fieldname[0], offset[0], occurrenceSize[0] * occurrence[0], occurrence[0] > 1, occurrenceSize[0]))
		{
			throw new SSAException(1);
		}
	}

	public int getFileFieldCount(String idt) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int fields[] = new int[1];
		super.ids_extended_IDT_fields_count(this.rulebase, idt, fields);

		return fields[0];
	}

	/**
	 * Copies occurOut bytes starting at startingPos; a range past the end of parseUs throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String substringer(byte[] parseUs, int startingPos, int occurOut)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		byte[] parsed = new byte[occurOut];
		System.arraycopy(parseUs, startingPos, parsed, 0, occurOut);
		return new String(parsed);
	}

	/**
	 * retVals needs at least 101 slots; all of them are zeroed before parsing.
	 */
	private void parseInfo(byte[] info, int[] retVals)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		int startingPos = 903;
		int miniStartPos;
		int parser;

		for (int i = 0; i < 101; i++)
		{
			retVals[i] = 0;
		}

		int k = 0;
		// Reads blocks at 903, 602, 301 and 0, each a one-digit count followed by three-digit
		// values. A later block fills only slots still zero, the count in slot 0 too, so the
		// higher-offset block takes precedence. Any non-digit text makes parseInt throw.
		for (int i = startingPos; i >= 0; i = i - 301)
		{

			// A zero count digit skips the whole block.
			parser = Integer.parseInt(substringer(info, i, 1));
			if (parser != 0)
			{
				miniStartPos = i + 1;

				if (retVals[0] == 0)
				{
					retVals[0] = parser;
				}
				k = 1;
				// Stops at 100 values or when the next three digits would run past the buffer end.
				while (k < 101 && miniStartPos + 3 <= info.length)
				{
					if (retVals[k] == 0)
					{
						retVals[k] = Integer.parseInt(substringer(info, miniStartPos, 3));
					}
					miniStartPos = miniStartPos + 3;
					k++;
				}
			}
		}
	}

	/**
	 * Fills inputBuffer through get_complete and passes its return code through unchanged; the
	 * message text is decoded into outputIntBuffer.
	 */
	public int getSearchAll(int sessionId, int nextDirectionFlag, int bufferLength, byte[] inputBuffer, int[] inputIntBuffer, int[] outputIntBuffer) throws SSAException
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		byte[] messageBuffer = new byte[SEARCH_INFO_LEN];
		int returnVal = super.ids_extended_search_get_complete(sessionId, nextDirectionFlag, inputBuffer, bufferLength, inputIntBuffer, messageBuffer, messageBuffer.length);
		parseInfo(messageBuffer, outputIntBuffer);

		return returnVal;
	}

	/**
	 * Read by openDatabase, so the change affects only later opens.
	 */
	public void setLogtest(boolean logtest)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		this.logtest = logtest;
	}

	public boolean isLogtest()
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		return this.logtest;
	}

	/**
	 * Null or empty selects the default path built from workdir and system.
	 */
	public void setLogtestFile(String logtestFile)
	{
		sd = SSADEBUG.debuggerFactory(this, sd);
		sd.ssaEnter();
		this.logtestFile = logtestFile;
	}
}
