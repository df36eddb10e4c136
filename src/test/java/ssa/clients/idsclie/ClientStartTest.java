/*
 * Tests the client's start-up. Idsclieharn.main and makeidsclie run in this JVM. Small main
 * classes run in a child JVM where System.exit, or a window that stays alive, has to be observed.
 * Each test starts a fresh server and deletes idsclie.ini in the working directory before and
 * after. stop exits every displayable SearchClient frame. args builds the required KEY=value
 * settings, and tests overwrite positions 2 (PORT) and 4 (SYSTEM) by index. Calls that block on a
 * modal dialog run on background threads, while Fixture finds and answers the dialog.
 */
package ssa.clients.idsclie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import ssa.gui.HostDialog;
import ssa.ssase.SearchServer;

/** The program's start: from the command line, embedded, and its error paths. */
public class ClientStartTest
{
	SearchServer server;
	/**
	 * The client writes this file in the working directory;
	 * makeidsclieWithoutGuiShowsTheClientAndNeverExits checks that it appears, so it is deleted
	 * around every test.
	 */
	File ini = new File("idsclie.ini");

	@Before
	public void start() throws Exception
	{
		server = Fixture.server();
		ini.delete();
	}

	@After
	public void stop() throws Exception
	{
		// Every frame is scanned because several tests create clients without keeping a reference
		// to them.
		for (Frame f : Frame.getFrames())
			if (f instanceof SearchClient && f.isDisplayable()) ClientFixture.onEdt(() -> ((SearchClient) f).exitIDSCLIE());
		server.close();
		ini.delete();
	}

	String[] args(String... more)
	{
		// The order matters: index 2 is PORT and index 4 is SYSTEM, and tests replace those
		// entries by position.
		List<String> a = new ArrayList<>(List.of("RULEDB=demo", "ADDRESS=localhost", "PORT=" + server.getPort(),
				"WORKDIR=" + System.getProperty("java.io.tmpdir"), "SYSTEM=demo"));
		a.addAll(List.of(more));
		return a.toArray(new String[0]);
	}

	static SearchClient shownClient()
	{
		// Returns the first showing SearchClient, which relies on stop having closed the clients
		// of earlier tests.
		for (Frame f : Frame.getFrames())
			if (f instanceof SearchClient && f.isShowing()) return (SearchClient) f;
		throw new AssertionError("no client window");
	}

	@Test
	public void mainShowsASearchButtonPerSearchOpensTheSearchAndReadsTheSavedIni() throws Exception
	{
		// The test relies on the command line's SYSTEM=demo winning over the file's SYSTEM=nosuch,
		// while the file's FONTSIZE=14 still applies, as the font assertion shows.
		try (FileWriter w = new FileWriter(ini))
		{
			w.write("FONTSIZE=14\nSYSTEM=nosuch\n");
		}
		Idsclieharn.main(args("SEARCH=name_city"));
		SearchClient client = shownClient();
		// One toolbar button for each of the three searches the server lists for the demo system.
		assertEquals(3, client.searchButtons.length);
		assertEquals("person_name", client.searchButtons[0].getText());
		assertTrue(client.searchButtons[0].getToolTipText().contains("aliases"));
		assertEquals(14, SearchClient.getDefaultFont().getSize());
		// the windows get the rulebase's handle from the server, which counts from 1
		assertTrue(client.RuleUserId > 0);
		SearchWin win = (SearchWin) client.Open_dbs.elementAt(0);
		assertEquals("name_city", win.getSelectedSearch());
		assertTrue(win.sp.isVisible());
		assertEquals("CITY", win.sp.get_labels(1));
	}

	/**
	 * Runs the class's main in its own JVM, where System.exit can end it and a window left behind
	 * keeps it alive; returns its output once it has ended with the status.
	 */
	static String run(Class<?> main, int status, String... args) throws Exception
	{
		// The child runs with this JVM's java binary and classpath, so it sees the same test
		// classes.
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), main.getName()));
		cmd.addAll(List.of(args));
		File out = File.createTempFile("client", ".out");
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		boolean ended = p.waitFor(30, TimeUnit.SECONDS);
		// The child is killed whether or not it ended, so a hung child never outlives the test;
		// its output is read afterwards.
		p.destroyForcibly();
		String text = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		out.delete();
		// Checked before exitValue, which would throw for a process that has not terminated.
		assertTrue("the process is still running: " + text, ended);
		assertEquals(text, status, p.exitValue());
		return text;
	}

	public static class MissingSetting
	{
		public static void main(String[] args) throws Exception
		{
			// The answer is started before main because main blocks on the modal message. Printing
			// the dialog's text puts it in the output that the parent test searches.
			Fixture.background(() -> System.out.println(Fixture.answer("not supplied", "OK")));
			Idsclieharn.main(args);
		}
	}

	@Test
	public void aMissingSettingIsNamedAndEndsWithStatusOne() throws Exception
	{
		// PORT is left out on purpose.
		String out = run(MissingSetting.class, 1, "RULEDB=demo", "ADDRESS=localhost", "WORKDIR=.", "SYSTEM=demo");
		assertTrue(out, out.contains("Parmeter PORT not supplied"));
	}

	/** An empty search, its message dismissed, then File > Exit. */
	public static class EmptySearchThenExit
	{
		public static void main(String[] args) throws Exception
		{
			Idsclieharn.main(args);
			SearchClient client = shownClient();
			// Queued with invokeLater so the modal message raised by the empty search does not
			// block this thread; answer then dismisses it.
			SwingUtilities.invokeLater(((SearchWin) client.Open_dbs.elementAt(0)).OKButton::doClick);
			Fixture.answer("Please enter text in at least one search field", "OK");
			// The test expects status 0, so Quit must end the child cleanly.
			SwingUtilities.invokeLater(client.Quit::doClick);
		}
	}

	/** An unknown system: OK on its error dialog. */
	public static class UnknownSystem
	{
		public static void main(String[] args) throws Exception
		{
			Fixture.background(() -> Fixture.answer("openRulebase failed", "OK"));
			Idsclieharn.main(args);
		}
	}

	@Test
	public void theProcessEndsAfterExitAndAfterAnUnknownSystem() throws Exception
	{
		run(EmptySearchThenExit.class, 0, args("SEARCH=person_name"));
		String[] a = args();
		a[4] = "SYSTEM=nosuch";
		run(UnknownSystem.class, 0, a);
	}

	@Test
	public void makeidsclieWithoutGuiShowsTheClientAndNeverExits() throws Exception
	{
		Properties p = new Properties();
		// Each KEY=value is split at its equals signs; none of these values contains a further
		// one, so index 1 is the whole value.
		for (String a : args("SEARCH=person_name")) p.setProperty(a.split("=")[0], a.split("=")[1]);
		Idsclieharn.makeidsclie(p, false);
		SearchClient client = shownClient();
		assertEquals(3, client.searchButtons.length);
		assertEquals(1, client.opened);
		ClientFixture.onEdt(() -> client.quitIDSCLIE());
		// Waits up to five seconds for the window to be disposed.
		for (int i = 0; i < 100 && client.isDisplayable(); i++) Thread.sleep(50);
		assertFalse(client.isDisplayable());
		assertTrue(ini.exists());
	}

	static int freePort() throws IOException
	{
		// Port 0 lets the system choose a free port. The socket closes on return, leaving a port
		// that nothing listens on.
		try (ServerSocket s = new ServerSocket(0))
		{
			return s.getLocalPort();
		}
	}

	@Test
	public void aWrongPortAsksForTheHostAndRetries() throws Exception
	{
		String[] a = args();
		a[2] = "PORT=" + freePort();
		// main runs in the background because it blocks while the host dialog is open.
		Thread t = Fixture.background(() -> Idsclieharn.main(a));
		HostDialog d = (HostDialog) Fixture.waitDialog(w -> w instanceof HostDialog);
		// The real port is entered before OK, so the retry connects.
		ClientFixture.onEdt(() -> d.setHostPort(server.getPort()));
		Fixture.press(d, "OK");
		t.join(20000);
		assertEquals(3, shownClient().searchButtons.length);
	}

	@Test
	public void aRepeatedFailureShowsNetworkErrorAndCancelGivesUp() throws Exception
	{
		String[] a = args();
		a[2] = "PORT=" + freePort();
		Thread t = Fixture.background(() -> Idsclieharn.main(a));
		// OK without changing the port makes the second attempt fail too, which raises the network
		// error whose text names the host.
		Fixture.press(Fixture.waitDialog(w -> w instanceof HostDialog), "OK");
		assertTrue(Fixture.answer("Unable to open socket", "Cancel").contains("localhost"));
		t.join(20000);
		assertFalse(t.isAlive());
		// After Cancel, no client window may be showing.
		for (Frame f : Frame.getFrames()) assertFalse(f instanceof SearchClient && f.isShowing());
	}

	@Test
	public void anUnknownSystemShowsTheServersErrorInTheDetails() throws Exception
	{
		String[] a = args();
		a[4] = "SYSTEM=nosuch";
		Thread t = Fixture.background(() -> Idsclieharn.main(a));
		// The server's own message reaches the dialog's text.
		String text = Fixture.answer("openRulebase failed", "OK");
		assertTrue(text, text.contains("unknown system 'nosuch'"));
		t.join(20000);
	}
}
