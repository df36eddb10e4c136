/*
 * Exercises IDSSocket directly against a SearchServer loaded with the demo rulebase. Each test
 * opens a socket and the demo rulebase for search person_name. Afterwards the test closes the
 * rulebase, then the socket, then the server. search wraps the protocol: makeSearch, then
 * getSearchAll until it returns nonzero, then endSearch; each delivered record becomes an id, a
 * score and two info words. Other tests check rulebase metadata, the field table built for a file,
 * DataRecord offsets on a hand-built layout, and the error list after a failed open.
 */
package ssa.clients.idsclie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ssa.ssase.SearchServer;
import ssa.ssautil.FDT;
import ssa.ssautil.SSAException;

/** IDSSocket against the stand-in server: the calls the client's jobs rest on. */
public class IDSSocketTest
{
	SearchServer server;
	IDSSocket ce;
	OpenUserInfo oui;

	@Before
	public void open() throws Exception
	{
		server = Fixture.server();
		ce = new IDSSocket("localhost", server.getPort());
		oui = new OpenUserInfo("", "demo", "person_name", "-vd0", "demo", ".", ce);
		// search later reads the handle and the record length from oui, so the rulebase must be
		// opened first.
		ce.openRulebase(oui);
	}

	@After
	public void close() throws Exception
	{
		ce.closeRulebase();
		ce.CloseSocket();
		server.close();
	}

	/** Runs a search through makeSearch and reads its set: records and scores, best first. */
	List<int[]> search(String search, String width, String tolerance, String... values) throws SSAException
	{
		int handle = oui.getUserId();
		int len = oui.getDataRecLen();
		// One-element array used as an out parameter that makeSearch fills with the set id.
		int[] setId = new int[1];
		ce.makeSearch(search, width, tolerance, values, handle, setId, len);
		List<int[]> found = new ArrayList<>();
		byte[] data = new byte[len];
		int[] score = new int[1];
		int[] info = new int[101];
		// A return of 0 means a record was delivered into data, score and info; any other value
		// ends the loop.
		while (0 == ce.getSearchAll(handle, setId[0], len, data, score, info))
		{
			// The first six bytes hold the record id as digits, so "000003..." gives 3.
			found.add(new int[] { Integer.parseInt(new String(data, 0, 6)), score[0], info[0], info[1] });
		}
		// The set is ended after the last record has been read.
		ce.endSearch(handle, setId[0]);
		return found;
	}

	@Test
	public void listsTheSystemsSearchesWithTheirTablesAndComments() throws Exception
	{
		assertArrayEquals(new String[] { "person_name", "name_city", "company_name" }, ce.getAllSearches());
		assertEquals("PERSON", ce.getFile("name_city"));
		assertEquals("persons", ce.getFileId("PERSON"));
		assertTrue(ce.getPurpose("person_name").contains("aliases"));
		assertArrayEquals(new String[] { "NAME", "CITY" }, ce.getLogicFields("name_city"));
		assertEquals(92, ce.getIDTLength("person_name"));
	}

	@Test
	public void makeFDTSplitsTheRepeatingFieldIntoOneEntryPerOccurrence() throws Exception
	{
		// The repeating NAME field becomes three entries, NAME_1 to NAME_3, among the six, and the
		// third sits at index 3 with offset 46 and length 20.
		FDT fdt = ce.makeFDT("PERSON");
		assertEquals(6, fdt.getTop());
		assertEquals(3, fdt.getMaxrep());
		assertEquals("NAME_3", fdt.getNameAt(3));
		assertEquals(46, fdt.getOff(3));
		assertEquals(20, fdt.getLen(3));
	}

	@Test
	public void searchReturnsMatchesBestFirstWithTheBestOccurrence() throws Exception
	{
		List<int[]> found = search("person_name", "typical", "typical", "Bob Brown");
		assertEquals(3, found.get(0)[0]);
		assertEquals(100, found.get(0)[1]);
		// the block at 0 of the message: one block, NAME matched best in its second occurrence
		assertEquals(1, found.get(0)[2]);
		assertEquals(2, found.get(0)[3]);
		// Scores never rise down the list.
		for (int i = 1; i < found.size(); i++) assertTrue(found.get(i - 1)[1] >= found.get(i)[1]);
	}

	@Test
	public void aRecordShowsEachScoringFieldAtItsBestOccurrence() throws Exception
	{
		// Two 4-byte fields, each repeated twice, so each occurrence takes 2 bytes: A covers "aa"
		// then "AA", and B covers "bb" then "BB".
		FDT fdt = new FDT(8);
		fdt.add_field("A", 0, 4, true, 2);
		fdt.add_field("B", 4, 4, true, 2);
		SearchRecord rec = new SearchRecord(null, "aaAAbbBB", "ab", "", "", new String[] { "A", "B" }, fdt);
		// the server's flag, then one occurrence per scoring field, counted from 1
		DataRecord both = new DataRecord("aaAAbbBB".getBytes(), new int[] { 1, 2, 2 }, 90, rec);
		// A's second occurrence starts at 0 + 2 = 2, and B's second starts at 4 + 2 = 6.
		assertEquals(2, both.getOffsets()[0]);
		assertEquals(6, both.getOffsets()[fdt.getIndex("B")]);
		// With only A's occurrence supplied, A still resolves to offset 2.
		DataRecord first = new DataRecord("aaAAbbBB".getBytes(), new int[] { 1, 2 }, 90, rec);
		assertEquals(2, first.getOffsets()[0]);
	}

	@Test
	public void anUnknownSystemLeavesTheServersTextInTheErrorList() throws Exception
	{
		try
		{
			ce.openRulebase(new OpenUserInfo("", "nosuch", "", "-vd0", "demo", ".", ce));
			fail();
		}
		catch (SSAException e)
		{
			// The failed open throws with a negative return code.
			assertTrue(e.getRc() < 0);
		}
		String[] text = new String[1];
		// A return of 0 delivers the stored server text. The next read no longer returns 0, so the
		// text can be read only once.
		assertEquals(0, ce.ids_errors_get_all(text, 256));
		assertTrue(text[0], text[0].contains("unknown system 'nosuch'"));
		assertTrue(0 != ce.ids_errors_get_all(text, 256));
	}
}
