/*
 * Checks SSAClient's wire framing against a ServerSocket on a free loopback port that plays the
 * peer. The Client subclass exposes the protected sendString, myflush pushes the buffered fields
 * out as one frame, and field reads one length-prefixed UTF-8 field back. A second test checks the
 * error raised when nothing is listening.
 */
package ssa.ssaclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

import ssa.ssautil.SSAException;

/** SSAClient's frames against a loopback peer. */
public class SSAClientTest
{
	static class Client extends SSAClient
	{
		Client(String host, int port) throws SSAException
		{
			super(host, port);
		}

		void send(String s, String enc) throws SSAException
		{
			sendString(s, enc);
		}
	}

	/**
	 * Reads one field as an int length followed by that many bytes, decoded as UTF-8.
	 */
	static String field(DataInputStream in) throws Exception
	{
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		return new String(b, "UTF-8");
	}

	@Test
	public void framesReachThePeerAndCloseSendsClose() throws Exception
	{
		try (ServerSocket server = new ServerSocket(0))
		{
			Client c = new Client("localhost", server.getLocalPort());
			try (Socket peer = server.accept())
			{
				DataInputStream in = new DataInputStream(peer.getInputStream());
				c.send("hello", null);
				// With an encoding, the string goes out as two fields, the code "8" and then its
				// bytes; ö takes two bytes in UTF-8, so the frame is 4+5 for hello, 4+1 for the
				// code and 4+6 for wörld.
				c.send("wörld", "UTF-8");
				c.myflush();
				// the frame: its size, then each field as a length and its bytes
				assertEquals(4 + 5 + 4 + 1 + 4 + 6, in.readInt());
				assertEquals("hello", field(in));
				assertEquals("8", field(in));
				assertEquals("wörld", field(in));
				// UCS-4 goes out as UTF-32, and a frame past the 64 KB buffer keeps its size first
				c.send("ab", "UCS-4");
				c.send(new String(new char[70000]).replace('\0', 'x'), null);
				c.myflush();
				// The code "4" takes 4+1, "ab" in UTF-32 takes 4+8, and the 70000 single-byte x's
				// take 4+70000, all under one leading size.
				assertEquals(4 + 1 + 4 + 8 + 4 + 70000, in.readInt());
				assertEquals("4", field(in));
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				assertEquals("ab", new String(b, "UTF-32"));
				assertEquals(70000, field(in).length());
				try
				{
					c.send("x", "EBCDIC");
					fail("an unknown encoding is refused");
				}
				catch (SSAException e)
				{
					assertTrue(e.getMessage().contains("EBCDIC"));
				}
				new DataOutputStream(peer.getOutputStream()).writeInt(0);
				c.CloseSocket();
				// Reads and drops the frame size that comes before the CLOSE field.
				in.readInt();
				assertEquals("CLOSE", field(in));
				assertTrue(c.isClosed());
			}
		}
	}

	@Test
	public void aRefusedConnectionRaisesSSAException() throws Exception
	{
		int port;
		// Binding port 0 and closing the socket at once yields a port on which nothing listens.
		try (ServerSocket s = new ServerSocket(0))
		{
			port = s.getLocalPort();
		}
		try
		{
			new SSAClient("localhost", port);
			fail("connected to nothing");
		}
		catch (SSAException e)
		{
			assertEquals(-1, e.getRc());
			assertTrue(e.getMessage(), e.getMessage().contains("Unable to connect"));
		}
	}
}
