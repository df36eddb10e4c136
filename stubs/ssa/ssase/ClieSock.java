// STAND-IN: the search server's client class is not part of this project and cannot be had.
// This small replacement speaks to the stand-in server (SearchServer, beside it) over the framing
// of the project's own SSAClient: each call is one request frame (the call's name, then its
// arguments) and one reply (the rc, then the outputs); a call is whole before another thread's
// starts, as the search window's reader shares the socket. Only the calls the project makes are here.
package ssa.ssase;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import ssa.ssaclient.SSAClient;
import ssa.ssautil.SSAException;

public class ClieSock extends SSAClient
{
	private boolean encoded = false;

	public ClieSock(String host, int port) throws SSAException
	{
		super(host, port);
	}

	/**
	 * Sends one request frame and reads the reply's rc. A negative rc raises a non-fatal
	 * SSAException (the server's text then waits in the error list); a broken connection raises a
	 * fatal one.
	 */
	private int call(String name, Object... args) throws SSAException
	{
		sendString(name);
		for (Object arg : args)
		{
			if (arg instanceof byte[][])
			{
				byte[][] rows = (byte[][]) arg;
				sendString(String.valueOf(rows.length));
				for (byte[] row : rows)
				{
					sendString(new String(row), encoded ? "UTF-8" : null);
				}
			}
			else if (arg instanceof byte[])
			{
				sendString(new String((byte[]) arg, StandardCharsets.ISO_8859_1));
			}
			else
			{
				sendString(String.valueOf(arg));
			}
		}
		myflush();
		int rc = readInt();
		if (rc < 0)
		{
			throw new SSAException(-rc, name + " failed, rc " + rc, false);
		}
		return rc;
	}

	private int readInt() throws SSAException
	{
		try
		{
			return in.readInt();
		}
		catch (IOException e)
		{
			throw new SSAException(800, "ClieSock: connection lost (" + e.getMessage() + ")", true);
		}
	}

	private byte[] readBytes() throws SSAException
	{
		byte[] b = new byte[readInt()];
		try
		{
			in.readFully(b);
		}
		catch (IOException e)
		{
			throw new SSAException(800, "ClieSock: connection lost (" + e.getMessage() + ")", true);
		}
		return b;
	}

	private String readString() throws SSAException
	{
		return new String(readBytes(), StandardCharsets.UTF_8);
	}

	/** Copies a byte reply into the caller's buffer, zero-filling the rest. */
	private void readInto(byte[] buffer, int length) throws SSAException
	{
		byte[] b = readBytes();
		java.util.Arrays.fill(buffer, 0, Math.min(length, buffer.length), (byte) 0);
		System.arraycopy(b, 0, buffer, 0, Math.min(b.length, Math.min(length, buffer.length)));
	}

	private void readStrings(String[] names, int n) throws SSAException
	{
		int count = readInt();
		for (int i = 0; i < count; i++)
		{
			String s = readString();
			if (i < n && i < names.length) names[i] = s;
		}
		for (int i = count; i < n && i < names.length; i++)
		{
			names[i] = "";
		}
	}

	public synchronized int ids_session_open(int[] session) throws SSAException
	{
		int rc = call("ids_session_open");
		session[0] = readInt();
		return rc;
	}

	public synchronized int ids_session_close() throws SSAException
	{
		return call("ids_session_close");
	}

	public synchronized int ids_extended_system_open(int[] handle, String ruleDB, String system, String verbosity, int flags) throws SSAException
	{
		int rc = call("ids_extended_system_open", ruleDB, system, verbosity, flags);
		handle[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_system_close(int handle) throws SSAException
	{
		return call("ids_extended_system_close", handle);
	}

	public synchronized int ids_extended_system_searches_count(int rb, int[] count) throws SSAException
	{
		int rc = call("ids_extended_system_searches_count", rb);
		count[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_system_searches_get(int rb, String[] names, int n, int flags) throws SSAException
	{
		int rc = call("ids_extended_system_searches_get", rb, n);
		readStrings(names, n);
		return rc;
	}

	public synchronized int ids_extended_search_comment_get(int rb, String search, String[] comment, int max) throws SSAException
	{
		int rc = call("ids_extended_search_comment_get", rb, search);
		comment[0] = readString();
		return rc;
	}

	public synchronized int ids_extended_search_IDT_get(int rb, String search, String[] table, int max) throws SSAException
	{
		int rc = call("ids_extended_search_IDT_get", rb, search);
		table[0] = readString();
		return rc;
	}

	public synchronized int ids_extended_IDT_filename_get(int rb, String table, String[] fileId, int max) throws SSAException
	{
		int rc = call("ids_extended_IDT_filename_get", rb, table);
		fileId[0] = readString();
		return rc;
	}

	public synchronized int ids_extended_IDT_length_get(int rb, String table, int[] recordLength) throws SSAException
	{
		int rc = call("ids_extended_IDT_length_get", rb, table);
		recordLength[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_IDT_fields_count(int rb, String table, int[] n) throws SSAException
	{
		int rc = call("ids_extended_IDT_fields_count", rb, table);
		n[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_IDT_fields_get(int rb, String table, int i, String[] name, int max, int[] occurrenceSize, int[] offset, int[] occurrences, int[] type) throws SSAException
	{
		int rc = call("ids_extended_IDT_fields_get", rb, table, i);
		name[0] = readString();
		occurrenceSize[0] = readInt();
		offset[0] = readInt();
		occurrences[0] = readInt();
		type[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_search_fields_count(int rb, String search, int[] n) throws SSAException
	{
		int rc = call("ids_extended_search_fields_count", rb, search);
		n[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_search_fields_get(int rb, String search, String[] names, int n, int flags) throws SSAException
	{
		int rc = call("ids_extended_search_fields_get", rb, search, n);
		readStrings(names, n);
		return rc;
	}

	public synchronized int ids_extended_search_open(int[] handle, String openType, String ruleDB, String system, String search, String verbosity, String settings) throws SSAException
	{
		int rc = call("ids_extended_search_open", openType, ruleDB, system, search, verbosity, settings);
		handle[0] = readInt();
		return rc;
	}

	public synchronized int ids_extended_search_close(int handle) throws SSAException
	{
		return call("ids_extended_search_close", handle);
	}

	public synchronized int ids_extended_search_widths_get(int handle, String[] names, int n, int flags) throws SSAException
	{
		int rc = call("ids_extended_search_widths_get", handle, n);
		readStrings(names, n);
		return rc;
	}

	public synchronized int ids_extended_search_tolerances_get(int handle, String[] names, int n, int flags) throws SSAException
	{
		int rc = call("ids_extended_search_tolerances_get", handle, n);
		readStrings(names, n);
		return rc;
	}

	/** Code 8 is UTF-8: search values sent after it carry that encoding's code. */
	public synchronized int ids_set_encoding(int code) throws SSAException
	{
		int rc = call("ids_set_encoding", code);
		encoded = (8 == code);
		return rc;
	}

	public synchronized int ids_extended_search_start(int rb, int handle, String search, String width, String tolerance, byte[][] values, int[] setId, byte[] record, int recordLength, int flags, int[] a, int[] b, int[] c) throws SSAException
	{
		int rc = call("ids_extended_search_start", handle, search, width, tolerance, values, 0 == values.length ? record : new byte[0]);
		setId[0] = readInt();
		readInto(record, recordLength);
		return rc;
	}

	public synchronized int ids_extended_search_get_complete(int handle, int setId, byte[] record, int length, int[] score, byte[] message, int messageLength) throws SSAException
	{
		int rc = call("ids_extended_search_get_complete", handle, setId, messageLength);
		readInto(record, length);
		score[0] = readInt();
		readInto(message, messageLength);
		return rc;
	}

	public synchronized int ids_extended_search_finish(int handle, int setId) throws SSAException
	{
		return call("ids_extended_search_finish", handle, setId);
	}

	public synchronized int ids_errors_get_all(String[] text, int max) throws SSAException
	{
		int rc = call("ids_errors_get_all");
		if (0 == rc) text[0] = readString();
		return rc;
	}
}
