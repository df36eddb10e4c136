/*
 * Unit checks on the ssautil helpers: padding and byte and number conversions in Ssautil, host
 * parsing, SSAException's stacked return codes, FDT's field table, tracing switched on by the
 * SSA_RND system property, SSAStringTokenizer, SsaEventQueue and SSAMain's argument handling. Two
 * tests change shared static state: the tracing test changes Ssautil.err and SSA_RND, and the
 * SSAMain test sets the program arguments. The tracing test restores its two values in a finally
 * block.
 */
package ssa.ssautil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.awt.Panel;
import java.awt.event.InputMethodEvent;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.AttributedString;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

/** Ssautil, FDT, SSAException, SSADEBUG and SSAMain. */
public class UtilitiesTest
{
	@Test
	public void paddingAndNumberConversions()
	{
		// stringpad pads with spaces up to the width and cuts longer text, so "abcdef" at width 4
		// gives "abcd"; trimRight drops only trailing spaces.
		assertEquals("ab  ", Ssautil.stringpad("ab", 4));
		assertEquals("abcd", Ssautil.stringpad("abcdef", 4));
		assertEquals("  x", Ssautil.trimRight("  x  "));
		byte[] b = new byte[4];
		// The long is written big-endian into the 4 bytes, so 0x01020304 becomes 1, 2, 3, 4, and
		// ssab2l reads it back.
		Ssautil.ssal2b(b, 4, 0, Ssautil.NO_JUST, 0x01020304L);
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, b);
		assertEquals(0x01020304L, Ssautil.ssab2l(b, 4, 0));
		// Four 0xFF bytes read as unsigned give 2^32 - 1 rather than -1.
		assertEquals(4294967295L, Ssautil.iitoul(new byte[] { -1, -1, -1, -1 }, 4));
		// Reads two characters of "1F": in base 16 that is 31; in base 10 the F is not a digit and
		// the value stops at 1, just as "42x" stops at 42.
		assertEquals(31, Ssautil.basetoul("1F", 16, 2));
		assertEquals(1, Ssautil.basetoul("1F", 10, 2));
		assertEquals(42, Ssautil.b10toul("42x"));
		// "AB" is the bytes 0x41 and 0x42, printed as hex pairs.
		assertEquals("4142", Ssautil.b2hex("AB".getBytes()));
		assertEquals("ab", Ssautil.makejstr(Ssautil.makecstr("ab")));
	}

	@Test
	public void parseHostNeedsAPort()
	{
		Properties p = new Properties();
		// The text before the colon goes to ADDRESS and the digits after it to PORT; an empty
		// host, as in ":80", becomes localhost.
		assertTrue(Ssautil.parseHost("srv:5000", p));
		assertEquals("srv", p.get("ADDRESS"));
		assertEquals("5000", p.get("PORT"));
		assertTrue(Ssautil.parseHost(":80", p));
		assertEquals("localhost", p.get("ADDRESS"));
		// A host with no colon, or with nothing after the colon, is refused.
		assertFalse(Ssautil.parseHost("srv", new Properties()));
		assertFalse(Ssautil.parseHost("srv:", new Properties()));
		String[] host = new String[1];
		// A port that is not a number fails, yet the host part has already been stored.
		assertFalse(Ssautil.parseHost("srv:http", host, new int[1]));
		assertEquals("srv", host[0]);
	}

	@Test
	public void exceptionCodesStackInBaseTen()
	{
		SSAException e = new SSAException(1);
		assertEquals(-1, e.getRc());
		assertTrue(e.getFatal());
		// Each call appends its code as one more decimal digit to the negated rc: 1 gives -1, then
		// 2 gives -12, then 3 gives -123.
		e.SSARC(2);
		e.SSARC(3);
		assertEquals(-123, e.getRc());
		// The third argument sets whether the error is fatal; the one-argument form is fatal.
		SSAException quiet = new SSAException(4, "text", false);
		assertFalse(quiet.getFatal());
		assertEquals("text", quiet.getMessage());
	}

	@Test
	public void fdtSplitsARepeatingFieldAndKeepsFieldsInOffsetOrder() throws Exception
	{
		// The table has room for 4 entries in all, counted after repeating fields are split.
		FDT fdt = new FDT(4);
		fdt.add_field("CITY", 12, 4, false, 4);
		// NAME is 12 bytes in occurrences 4 wide, so it becomes 3 entries at offsets 0, 4 and 8,
		// which gives maxrep 3. Together with CITY at offset 12 they fill all 4 entries. Entries
		// are kept in offset order, so NAME's entries come before CITY even though CITY was added
		// first.
		fdt.add_field("NAME", 0, 12, true, 4);
		assertEquals(4, fdt.getTop());
		assertEquals(3, fdt.getMaxrep());
		assertEquals("NAME", fdt.getNameAt(0));
		// The first entry keeps the whole field length of 12, with 4 as its occurrence width.
		assertEquals(12, fdt.getLen(0));
		assertEquals(4, fdt.getWidth(0));
		assertEquals("NAME_3", fdt.getNameAt(2));
		assertEquals(8, fdt.getOff(2));
		assertEquals("CITY", fdt.getNameAt(3));
		// The lookup ignores case and counts from 0, so NAME_3 is at index 2.
		assertEquals(3, fdt.getIndex("name_3") + 1);
		// Entry 1 starts at offset 4, where the record holds "cccc".
		assertEquals("cc", fdt.getField(1, "aaaaccccbbbbdddd").substring(0, 2));
		try
		{
			// A fifth entry overflows the table and is refused with a non-fatal error.
			fdt.add_field("MORE", 20, 4, false, 4);
			fail("the table is full");
		}
		catch (SSAException full)
		{
			assertFalse(full.getFatal());
		}
	}

	@Test
	public void tracingIsOnWithSSA_RND()
	{
		StringWriter out = new StringWriter();
		PrintWriter err = Ssautil.err;
		// Trace output goes to Ssautil.err, so it is swapped for a StringWriter and put back in
		// the finally block.
		Ssautil.err = new PrintWriter(out, true);
		try
		{
			// Without SSA_RND, the factory gives a debugger that is not an SSADEBUG.
			assertFalse(SSADEBUG.debuggerFactory(this) instanceof SSADEBUG);
			// Only the presence of the property matters here; its value is empty.
			System.setProperty("SSA_RND", "");
			SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
			// Entering is expected to write the caller as class.method(.
			sd.ssaEnter();
			assertTrue(out.toString(), out.toString().contains("UtilitiesTest.tracingIsOnWithSSA_RND("));
			SSADEBUG.print("found 3", SSADEBUG.PRINT_PACKAGE);
			// PRINT_PACKAGE is expected to put the caller's package-qualified method and file
			// position before the message, followed by a >.
			assertTrue(out.toString(), out.toString().contains("ssa.ssautil.UtilitiesTest.tracingIsOnWithSSA_RND(UtilitiesTest.java:"));
			assertTrue(out.toString(), out.toString().contains(">found 3"));
		}
		finally
		{
			// Cleared so that later tests do not trace.
			System.clearProperty("SSA_RND");
			Ssautil.err = err;
		}
	}

	@Test
	public void anEmptyStringIsOneEmptyToken()
	{
		// Unlike java.util.StringTokenizer, which finds no token in an empty string, this
		// tokenizer yields a single empty token.
		SSAStringTokenizer t = new SSAStringTokenizer("", ",");
		assertEquals(1, t.countTokens());
		assertEquals("", t.nextToken());
		assertFalse(t.hasMoreTokens());
	}

	@Test
	public void theLoggingQueueDispatchesWhatItCannotName() throws Exception
	{
		SsaEventQueue queue = new SsaEventQueue(new SSAProd(this));
		Panel awt = new Panel();
		awt.setSize(10, 10);
		JTextField field = new JTextField();
		// There are no assertions: each dispatch must return without throwing, and invokeAndWait
		// would pass an exception back as an InvocationTargetException and fail the test.
		EventQueue.invokeAndWait(() -> {
			// a press on no component, a click on a plain AWT one, input method text with nothing committed
			queue.dispatchEvent(new MouseEvent(new JPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
			queue.dispatchEvent(new MouseEvent(awt, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			queue.dispatchEvent(new InputMethodEvent(field, InputMethodEvent.INPUT_METHOD_TEXT_CHANGED,
				new AttributedString("ab").getIterator(), 0, null, null));
		});
	}

	/**
	 * The empty SSAMainUsage means a usage call prints nothing during the test.
	 */
	static class Program extends SSAMain
	{
		Program(String[] args)
		{
			super(args);
		}

		protected void SSAMainUsage()
		{
		}
	}

	@Test
	public void ssaMainReadsItsEnvironmentFileAndKeepsTheProgramsArguments() throws Exception
	{
		java.io.File env = java.io.File.createTempFile("env", ".txt");
		java.nio.file.Files.write(env.toPath(), "RULEDB=demo\n".getBytes());
		// "-4" followed by a path names the environment file; the test expects that argument to be
		// consumed and the rest kept, in order, in the static SSAProgramArgs.
		new Program(new String[] { "-4" + env.getPath(), "SYSTEM=demo", "-x" });
		assertArrayEquals(new String[] { "SYSTEM=demo", "-x" }, SSAMain.SSAProgramArgs);
		// RULEDB is read from the file written above.
		assertEquals("demo", SSAMain.SSAGetEnv("RULEDB"));
		env.delete();
	}
}
