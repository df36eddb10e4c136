/*
 * Base class for client tests. Before each test it starts a search server, builds the client
 * through IDSCLIE with settings that point at that server's port, and selects the first search
 * window. After each test it exits the client if it is still displayable and closes the server.
 * onEdt runs work on the event dispatch thread and rethrows its exception on the test thread.
 * search and waitInfo drive a search the way a user does and poll the window's Info label for the
 * finish line.
 */
package ssa.clients.idsclie;

import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import ssa.ssase.SearchServer;

/** A client built as the program builds it, against the stand-in server, with a search window. */
public abstract class ClientFixture
{
	SearchServer server;
	IDSCLIE idsclie;
	SearchClient client;
	SearchWin win;

	Properties settings(String search)
	{
		Properties props = IDSCLIE.getDefaultProperties();
		props.setProperty("RULEDB", "demo");
		props.setProperty("ADDRESS", "localhost");
		// The port comes from the server that start creates, so settings can only be called once
		// server is set.
		props.setProperty("PORT", "" + server.getPort());
		props.setProperty("WORKDIR", System.getProperty("java.io.tmpdir"));
		props.setProperty("SYSTEM", "demo");
		props.setProperty("SEARCH", search);
		props.setProperty("SHOWPARMS", "NO");
		return props;
	}

	@Before
	public void start() throws Exception
	{
		server = Fixture.server();
		idsclie = new IDSCLIE(false, "demo", true, true, settings("person_name"));
		client = idsclie.searchClient;
		// The first open window is the one for the search named in settings, here person_name.
		win = (SearchWin) client.Open_dbs.elementAt(0);
		onEdt(() -> win.setSelected(true));
	}

	@After
	public void stop() throws Exception
	{
		// The exit is guarded because some tests close the client themselves.
		if (client.isDisplayable()) onEdt(() -> client.exitIDSCLIE());
		server.close();
	}

	public static <T> T onEdt(Callable<T> task) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		// invokeAndWait blocks until the task ends. The task's checked exception cannot leave a
		// Runnable, so it is caught inside and handed out through failure.
		SwingUtilities.invokeAndWait(() -> {
			try
			{
				result.set(task.call());
			}
			catch (Exception e)
			{
				failure.set(e);
			}
		});
		// Only Exceptions take this path; an Error such as a failed assertion inside the task
		// escapes invokeAndWait wrapped in an InvocationTargetException.
		if (null != failure.get()) throw failure.get();
		return result.get();
	}

	static void onEdt(Fixture.ThrowingRunnable task) throws Exception
	{
		onEdt(() -> {
			task.run();
			return null;
		});
	}

	/** Waits up to ten seconds for the window's finish line. */
	static String waitInfo(SearchWin w, String start) throws Exception
	{
		// 200 tries at 50 ms each give the ten seconds.
		for (int i = 0; i < 200; i++)
		{
			String info = onEdt(() -> w.Info.getText());
			if (info.startsWith(start)) return info;
			Thread.sleep(50);
		}
		// The label is read once more so the failure message shows what the window last said.
		throw new AssertionError("no '" + start + "' in " + onEdt(() -> w.Info.getText()));
	}

	/** Types the values into the search fields and presses Search, as a user does. */
	String search(String... values) throws Exception
	{
		onEdt(() -> {
			for (int i = 0; i < values.length; i++) win.sp.fields[i].setText(values[i]);
			// Info is cleared first so an older Found line is not taken as the result of this
			// search.
			win.Info.setText("");
			win.OKButton.doClick();
		});
		return waitInfo(win, "Found");
	}
}
