// STAND-IN: the real search server cannot be had. This small server answers the calls that
// ClieSock (beside it) makes, over the framing of the project's own ssa.ssaclient.SSAClient,
// from a plain-text rulebase file (see stubs/demo.rulebase for its format). Matching is real:
// each record is scored 0-100 against the search's values with Jaro-Winkler similarity.
//
//   java -cp ... ssa.ssase.SearchServer RULEBASE_FILE PORT
package ssa.ssase;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.text.similarity.JaroWinklerSimilarity;

public class SearchServer extends Thread
{
	static final String[] WIDTHS = { "narrow", "typical", "exhaustive" };
	static final String[] TOLERANCES = { "conservative", "typical", "loose" };
	/** Lowest score kept at each tolerance, in the order of TOLERANCES. */
	static final int[] MIN_SCORE = { 85, 70, 50 };

	static class Field
	{
		String name;
		int offset, size, occurrences, type;
	}

	static class Table
	{
		String name, fileId;
		List<Field> fields = new ArrayList<>();
		List<String> records = new ArrayList<>();

		int length()
		{
			int len = 0;
			for (Field f : fields) len = Math.max(len, f.offset + f.size * f.occurrences);
			return len;
		}

		Field field(String name)
		{
			for (Field f : fields) if (f.name.equalsIgnoreCase(name.trim())) return f;
			return null;
		}
	}

	static class Search
	{
		String name, comment;
		Table table;
		List<String> fields = new ArrayList<>();
	}

	static class SystemDef
	{
		Map<String, Table> tables = new LinkedHashMap<>();
		Map<String, Search> searches = new LinkedHashMap<>();
	}

	static class Open
	{
		SystemDef system;
		Search search;
		String logtest;
	}

	static class Match
	{
		String record;
		int score;
		int[] best;
	}

	static class ResultSet
	{
		Open open;
		List<Match> matches = new ArrayList<>();
		int next;
	}

	private final Map<String, SystemDef> systems = new HashMap<>();
	private final ServerSocket server;
	private final AtomicInteger handles = new AtomicInteger(1);
	private final Map<Integer, SystemDef> openSystems = new HashMap<>();
	private final Map<Integer, Open> openSearches = new HashMap<>();
	private final Map<Integer, ResultSet> sets = new HashMap<>();

	public SearchServer(String rulebase, int port) throws IOException
	{
		load(rulebase);
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort()
	{
		return server.getLocalPort();
	}

	public void close() throws IOException
	{
		server.close();
	}

	private void load(String file) throws IOException
	{
		SystemDef system = null;
		Table table = null;
		try (BufferedReader r = new BufferedReader(new FileReader(file, StandardCharsets.UTF_8)))
		{
			for (String line; null != (line = r.readLine());)
			{
				if (line.isBlank() || line.startsWith("#")) continue;
				String[] w = line.trim().split("\\s+", 2);
				String rest = w.length > 1 ? w[1] : "";
				switch (w[0])
				{
				case "system":
					systems.put(rest.toLowerCase(), system = new SystemDef());
					break;
				case "table":
					String[] t = rest.split("\\s+");
					table = new Table();
					table.name = t[0];
					table.fileId = t[1];
					system.tables.put(t[0].toLowerCase(), table);
					break;
				case "field":
					String[] f = rest.split("\\s+");
					Field fd = new Field();
					fd.name = f[0];
					fd.offset = Integer.parseInt(f[1]);
					fd.size = Integer.parseInt(f[2]);
					fd.occurrences = Integer.parseInt(f[3]);
					fd.type = Integer.parseInt(f[4]);
					table.fields.add(fd);
					break;
				case "row":
					char[] rec = new char[table.length()];
					Arrays.fill(rec, ' ');
					String[] values = rest.split("\\|", -1);
					for (int i = 0; i < values.length && i < table.fields.size(); i++)
					{
						Field fl = table.fields.get(i);
						String[] occ = values[i].split(";");
						for (int o = 0; o < occ.length && o < fl.occurrences; o++)
							put(rec, fl.offset + o * fl.size, fl.size, occ[o].trim());
					}
					table.records.add(new String(rec));
					break;
				case "search":
					String[] s = rest.split(":", 2);
					String[] sw = s[0].trim().split("\\s+");
					Search search = new Search();
					search.name = sw[0];
					search.table = system.tables.get(sw[1].toLowerCase());
					search.fields.addAll(Arrays.asList(sw).subList(2, sw.length));
					search.comment = s.length > 1 ? s[1].trim() : "";
					system.searches.put(sw[0].toLowerCase(), search);
					break;
				default:
					throw new IOException("Unknown rulebase statement: " + line);
				}
			}
		}
	}

	private static void put(char[] rec, int at, int size, String value)
	{
		for (int i = 0; i < size && i < value.length(); i++) rec[at + i] = value.charAt(i);
	}

	public void run()
	{
		while (!server.isClosed())
		{
			try
			{
				Socket s = server.accept();
				new Thread(() -> serve(s)).start();
			}
			catch (IOException e)
			{
				// closed
			}
		}
	}

	/** One connection: a session with its own error list and encoding. */
	private void serve(Socket socket)
	{
		List<String> errors = new ArrayList<>();
		boolean encoded = false;
		try (Socket s = socket;
			 DataInputStream in = new DataInputStream(s.getInputStream());
			 DataOutputStream out = new DataOutputStream(s.getOutputStream()))
		{
			while (true)
			{
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				Request req = new Request(frame);
				String name = req.string();
				if (name.equals("CLOSE") || name.equals("SHUTDOWN"))
				{
					out.writeInt(0);
					out.flush();
					if (name.equals("SHUTDOWN")) server.close();
					return;
				}
				Reply reply = new Reply();
				try
				{
					if (name.equals("ids_set_encoding"))
						encoded = 8 == req.integer();
					else if (name.equals("ids_errors_get_all"))
					{
						if (errors.isEmpty()) reply.rc = 1;
						else reply.string(errors.remove(0));
					}
					else
						answer(name, req, reply, encoded);
				}
				catch (Failure f)
				{
					reply = new Reply();
					reply.rc = -1;
					errors.add(name + ": " + f.getMessage());
				}
				out.writeInt(reply.rc);
				if (reply.rc >= 0) reply.buffer.writeTo(out);
				out.flush();
			}
		}
		catch (IOException e)
		{
			// connection ended
		}
	}

	static class Failure extends Exception
	{
		Failure(String text)
		{
			super(text);
		}
	}

	/** Reads the fields of a request frame as SSAClient.sendString writes them. */
	static class Request
	{
		final DataInputStream in;

		Request(byte[] frame)
		{
			in = new DataInputStream(new ByteArrayInputStream(frame));
		}

		byte[] bytes() throws IOException
		{
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		}

		String string() throws IOException
		{
			return new String(bytes());
		}

		/** A value sent with sendString(s, "UTF-8"): the encoding code field, then the text. */
		String value(boolean encoded) throws IOException
		{
			if (!encoded) return string();
			String code = string();
			return new String(bytes(), code.equals("8") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
		}

		int integer() throws IOException
		{
			return Integer.parseInt(string().trim());
		}
	}

	static class Reply
	{
		int rc = 0;
		java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(buffer);

		void integer(int i) throws IOException
		{
			data.writeInt(i);
		}

		void bytes(byte[] b) throws IOException
		{
			data.writeInt(b.length);
			data.write(b);
		}

		void string(String s) throws IOException
		{
			bytes(s.getBytes(StandardCharsets.UTF_8));
		}

		void strings(String[] s, int n) throws IOException
		{
			integer(Math.min(s.length, n));
			for (int i = 0; i < s.length && i < n; i++) string(s[i]);
		}
	}

	private synchronized SystemDef system(int handle) throws Failure
	{
		SystemDef s = openSystems.get(handle);
		if (null == s) throw new Failure("unknown rulebase handle " + handle);
		return s;
	}

	private synchronized Open open(int handle) throws Failure
	{
		Open o = openSearches.get(handle);
		if (null == o) throw new Failure("unknown search handle " + handle);
		return o;
	}

	private static Search search(SystemDef s, String name) throws Failure
	{
		Search search = s.searches.get(name.trim().toLowerCase());
		if (null == search) throw new Failure("unknown search '" + name.trim() + "'");
		return search;
	}

	private static Table table(SystemDef s, String name) throws Failure
	{
		Table t = s.tables.get(name.trim().toLowerCase());
		if (null == t) throw new Failure("unknown table '" + name.trim() + "'");
		return t;
	}

	private void answer(String name, Request req, Reply reply, boolean encoded) throws IOException, Failure
	{
		switch (name)
		{
		case "ids_session_open":
			reply.integer(handles.getAndIncrement());
			break;
		case "ids_session_close":
			break;
		case "ids_extended_system_open":
		{
			req.string(); // rulebase name: this server holds the one it was started with
			String sys = req.string();
			SystemDef s = systems.get(sys.trim().toLowerCase());
			if (null == s) throw new Failure("unknown system '" + sys.trim() + "'");
			int h = handles.getAndIncrement();
			synchronized (this)
			{
				openSystems.put(h, s);
			}
			reply.integer(h);
			break;
		}
		case "ids_extended_system_close":
		{
			int h = req.integer();
			system(h);
			synchronized (this)
			{
				openSystems.remove(h);
			}
			break;
		}
		case "ids_extended_system_searches_count":
			reply.integer(system(req.integer()).searches.size());
			break;
		case "ids_extended_system_searches_get":
		{
			List<String> names = new ArrayList<>();
			for (Search s : system(req.integer()).searches.values()) names.add(s.name);
			reply.strings(names.toArray(new String[0]), req.integer());
			break;
		}
		case "ids_extended_search_comment_get":
		{
			SystemDef s = system(req.integer());
			reply.string(search(s, req.string()).comment);
			break;
		}
		case "ids_extended_search_IDT_get":
		{
			SystemDef s = system(req.integer());
			reply.string(search(s, req.string()).table.name);
			break;
		}
		case "ids_extended_IDT_filename_get":
		{
			SystemDef s = system(req.integer());
			reply.string(table(s, req.string()).fileId);
			break;
		}
		case "ids_extended_IDT_length_get":
		{
			SystemDef s = system(req.integer());
			reply.integer(table(s, req.string()).length());
			break;
		}
		case "ids_extended_IDT_fields_count":
		{
			SystemDef s = system(req.integer());
			reply.integer(table(s, req.string()).fields.size());
			break;
		}
		case "ids_extended_IDT_fields_get":
		{
			SystemDef s = system(req.integer());
			Table t = table(s, req.string());
			int i = req.integer();
			if (i < 0 || i >= t.fields.size()) throw new Failure("no field " + i + " in table '" + t.name + "'");
			Field f = t.fields.get(i);
			reply.string(f.name);
			reply.integer(f.size);
			reply.integer(f.offset);
			reply.integer(f.occurrences);
			reply.integer(f.type);
			break;
		}
		case "ids_extended_search_fields_count":
		{
			SystemDef s = system(req.integer());
			reply.integer(search(s, req.string()).fields.size());
			break;
		}
		case "ids_extended_search_fields_get":
		{
			SystemDef s = system(req.integer());
			Search search = search(s, req.string());
			reply.strings(search.fields.toArray(new String[0]), req.integer());
			break;
		}
		case "ids_extended_search_open":
		{
			req.string(); // open type
			req.string(); // rulebase name
			String sys = req.string();
			Open o = new Open();
			o.system = systems.get(sys.trim().toLowerCase());
			if (null == o.system) throw new Failure("unknown system '" + sys.trim() + "'");
			o.search = search(o.system, req.string());
			req.string(); // verbosity
			Matcher m = Pattern.compile("LOGTEST=\"([^\"]*)\"").matcher(req.string());
			if (m.find()) o.logtest = m.group(1);
			int h = handles.getAndIncrement();
			synchronized (this)
			{
				openSearches.put(h, o);
			}
			reply.integer(h);
			break;
		}
		case "ids_extended_search_close":
		{
			int h = req.integer();
			open(h);
			synchronized (this)
			{
				openSearches.remove(h);
			}
			break;
		}
		case "ids_extended_search_widths_get":
			open(req.integer());
			reply.strings(WIDTHS, req.integer());
			break;
		case "ids_extended_search_tolerances_get":
			open(req.integer());
			reply.strings(TOLERANCES, req.integer());
			break;
		case "ids_extended_search_start":
			start(req, reply, encoded);
			break;
		case "ids_extended_search_get_complete":
		{
			int h = req.integer();
			ResultSet set = set(h, req.integer());
			int messageLength = req.integer();
			char[] message = new char[messageLength];
			Arrays.fill(message, '0');
			if (set.next >= set.matches.size())
			{
				reply.rc = 1;
				reply.bytes(new byte[0]);
				reply.integer(0);
			}
			else
			{
				Match m = set.matches.get(set.next++);
				reply.bytes(m.record.getBytes(StandardCharsets.ISO_8859_1));
				reply.integer(m.score);
				// Block at 0: a count of 1, then the best occurrence of each search field.
				message[0] = '1';
				for (int i = 0; i < m.best.length && 4 + 3 * i <= messageLength; i++)
					String.format("%03d", m.best[i]).getChars(0, 3, message, 1 + 3 * i);
			}
			reply.bytes(new String(message).getBytes(StandardCharsets.ISO_8859_1));
			break;
		}
		case "ids_extended_search_finish":
		{
			int h = req.integer();
			int id = req.integer();
			ResultSet set = set(h, id);
			synchronized (this)
			{
				sets.remove(id);
			}
			log(set.open, "FINISH " + set.open.search.name + " records returned: " + set.next);
			break;
		}
		default:
			throw new Failure("unknown call");
		}
	}

	private synchronized ResultSet set(int handle, int id) throws Failure
	{
		open(handle);
		ResultSet set = sets.get(id);
		if (null == set) throw new Failure("unknown result set " + id);
		return set;
	}

	/**
	 * Builds the search record (from the values, or normalises the one sent), then scores every
	 * candidate record of the table and keeps those the tolerance allows, best first.
	 */
	private void start(Request req, Reply reply, boolean encoded) throws IOException, Failure
	{
		Open o = open(req.integer());
		Search search = search(o.system, req.string());
		String width = req.string().trim();
		String tolerance = req.string().trim();
		int w = Arrays.asList(WIDTHS).indexOf(width);
		int t = Arrays.asList(TOLERANCES).indexOf(tolerance);
		if (w < 0) throw new Failure("unknown search width '" + width + "'");
		if (t < 0) throw new Failure("unknown match tolerance '" + tolerance + "'");
		Table table = search.table;
		int n = req.integer();
		String[] values = new String[search.fields.size()];
		char[] rec = new char[table.length()];
		Arrays.fill(rec, ' ');
		for (int i = 0; i < n; i++)
		{
			String v = req.value(encoded).trim();
			if (i >= values.length) continue;
			Field f = table.field(search.fields.get(i));
			if (null == f) throw new Failure("unknown field '" + search.fields.get(i) + "'");
			put(rec, f.offset, f.size, v);
		}
		byte[] sent = req.bytes();
		if (0 == n)
		{
			for (int i = 0; i < sent.length && i < rec.length; i++)
				rec[i] = 0 == sent[i] ? ' ' : (char) (sent[i] & 0xff);
		}
		String record = new String(rec);
		for (int i = 0; i < values.length; i++)
		{
			Field f = table.field(search.fields.get(i));
			if (null == f) throw new Failure("unknown field '" + search.fields.get(i) + "'");
			values[i] = record.substring(f.offset, f.offset + f.size).trim().toUpperCase();
		}

		ResultSet set = new ResultSet();
		set.open = o;
		JaroWinklerSimilarity similarity = new JaroWinklerSimilarity();
		for (String candidate : table.records)
		{
			Match m = new Match();
			m.record = candidate;
			m.best = new int[values.length];
			int total = 0, scored = 0;
			boolean inWidth = 2 == w;
			for (int i = 0; i < values.length; i++)
			{
				if (values[i].isEmpty()) continue;
				Field f = table.field(search.fields.get(i));
				int best = -1;
				for (int occ = 0; occ < f.occurrences; occ++)
				{
					int at = f.offset + occ * f.size;
					String v = candidate.substring(at, at + f.size).trim().toUpperCase();
					if (v.isEmpty()) continue;
					// narrow: the first two letters agree; typical: the first letter does
					int prefix = 2 - w;
					if (prefix > 0 && v.regionMatches(0, values[i], 0, Math.min(prefix, values[i].length())))
						inWidth = true;
					int score = (int) Math.round(100 * similarity.apply(values[i], v));
					if (score > best)
					{
						best = score;
						m.best[i] = occ + 1;
					}
				}
				total += Math.max(best, 0);
				scored++;
			}
			if (0 == scored) continue;
			m.score = total / scored;
			if (inWidth && m.score >= MIN_SCORE[t]) set.matches.add(m);
		}
		set.matches.sort((a, b) -> b.score - a.score);
		int id = handles.getAndIncrement();
		synchronized (this)
		{
			sets.put(id, set);
		}
		log(o, "START " + search.name + " " + width + " " + tolerance + " values: " + String.join("|", values));
		reply.integer(id);
		reply.bytes(record.getBytes(StandardCharsets.ISO_8859_1));
	}

	private static void log(Open o, String line) throws IOException
	{
		if (null == o.logtest) return;
		try (PrintWriter w = new PrintWriter(new FileWriter(o.logtest, true)))
		{
			w.println(line);
		}
	}

	public static void main(String[] args) throws IOException
	{
		SearchServer s = new SearchServer(args[0], Integer.parseInt(args[1]));
		System.out.println("Stand-in search server on port " + s.getPort());
		s.start();
	}
}
