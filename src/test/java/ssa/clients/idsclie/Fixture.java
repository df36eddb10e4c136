package ssa.clients.idsclie;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ssa.ssase.SearchServer;

/** Test helpers: the stand-in server on a free port, and a hand for modal dialogs. */
class Fixture
{
	static SearchServer server() throws Exception
	{
		// Port 0 lets the system choose a free port. Without a basedir property the working
		// directory is used.
		SearchServer server = new SearchServer(System.getProperty("basedir", ".") + "/stubs/demo.rulebase", 0);
		server.start();
		return server;
	}

	/** Waits up to ten seconds for a showing dialog whose components satisfy the test. */
	static Dialog waitDialog(Predicate<Dialog> test) throws InterruptedException
	{
		// 200 polls of 50 ms make the ten seconds.
		for (int i = 0; i < 200; i++)
		{
			for (Window w : Window.getWindows())
			{
				// Dialogs from earlier tests can still be in getWindows, so only showing ones
				// count.
				if (w instanceof Dialog && w.isShowing() && test.test((Dialog) w)) return (Dialog) w;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no such dialog");
	}

	/** All the text a container shows, labels and buttons included. */
	static String text(Component c)
	{
		StringBuilder sb = new StringBuilder();
		// Each text gets its own line and children follow in order, depth first; callers split on
		// "\n" and rely on this.
		if (c instanceof javax.swing.JLabel) sb.append(((javax.swing.JLabel) c).getText()).append('\n');
		if (c instanceof java.awt.Label) sb.append(((java.awt.Label) c).getText()).append('\n');
		if (c instanceof java.awt.TextComponent) sb.append(((java.awt.TextComponent) c).getText()).append('\n');
		if (c instanceof javax.swing.text.JTextComponent) sb.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
		// getMessage returns an Object, which is appended through its toString.
		if (c instanceof javax.swing.JOptionPane) sb.append(((javax.swing.JOptionPane) c).getMessage()).append('\n');
		if (c instanceof Container) for (Component k : ((Container) c).getComponents()) sb.append(text(k));
		return sb.toString();
	}

	/** Presses the button with this label (Swing or AWT) inside the container. */
	static boolean press(Container c, String label) throws Exception
	{
		for (Component k : c.getComponents())
		{
			// Swing labels are trimmed before comparing; AWT labels must match exactly.
			if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText().trim()))
			{
				// The click is queued and this returns at once, before it runs, because the click
				// may open a modal dialog that would block the caller.
				SwingUtilities.invokeLater(((AbstractButton) k)::doClick);
				return true;
			}
			if (k instanceof java.awt.Button && label.equals(((java.awt.Button) k).getLabel()))
			{
				java.awt.Button b = (java.awt.Button) k;
				SwingUtilities.invokeLater(() -> {
					// AWT buttons have no doClick, so their listeners are called directly with an
					// ACTION_PERFORMED event whose command is the label.
					for (java.awt.event.ActionListener l : b.getActionListeners())
						l.actionPerformed(new java.awt.event.ActionEvent(b, java.awt.event.ActionEvent.ACTION_PERFORMED, label));
				});
				return true;
			}
			// The search is depth first and the first match wins.
			if (k instanceof Container && press((Container) k, label)) return true;
		}
		return false;
	}

	/** Waits for a dialog showing the text, then presses its button with the label. */
	static String answer(String shows, String label) throws Exception
	{
		Dialog d = waitDialog(w -> text(w).contains(shows));
		// The text is read before the press, because the dialog may be gone afterwards.
		String text = text(d);
		if (!press(d, label)) throw new AssertionError("no button " + label + " in " + text);
		return text;
	}

	/** Runs the task on another thread, for calls that block on a modal dialog. */
	static Thread background(ThrowingRunnable task)
	{
		Thread t = new Thread(() -> {
			try
			{
				task.run();
			}
			catch (Exception e)
			{
				// A failure ends only this thread; the test sees it only through what it checks
				// afterwards.
				throw new RuntimeException(e);
			}
		});
		t.start();
		return t;
	}

	interface ThrowingRunnable
	{
		void run() throws Exception;
	}
}
