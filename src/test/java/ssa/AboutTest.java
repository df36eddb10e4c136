/*
 * Captures standard output around About.main and checks that the printed text begins with the
 * expected notice.
 */
package ssa;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AboutTest
{
	@Test
	public void printsTheCopyrightNotice()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try
		{
			About.main(new String[0]);
		}
		finally
		{
			// Restored in finally so a main that throws cannot leave later tests writing into the
			// buffer.
			System.setOut(out);
		}
		assertTrue(buffer.toString().startsWith("NOTE: THIS JAR FILE CONTAINS CONFIDENTIAL CODE"));
	}
}
