/*
 * Opens a TCP connection to a server, retrying for a while, and sends requests as length-prefixed
 * frames. sendString only writes into an in-memory buffer through out; nothing reaches the network
 * until myflush sends the buffered byte count as a 4-byte big-endian int, followed by the bytes.
 * Subclasses read replies through the protected in stream. CloseSocket and ShutdownSocket send one
 * last command frame and then close the streams and the socket, after which connect may be called
 * again.
 */
package ssa.ssaclient;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

import ssa.ssautil.SSAException;
import ssa.ssautil.Ssautil;

public class SSAClient implements EncTypeConstants {
	final private String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH ACME DATAWORKS (FORMERLY WIDGET LABS), A DIVISION OF EXAMPLECO INC, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
	
	/**
	 * Read timeout in milliseconds, used by socket_destroy when it waits briefly for a reply to
	 * CLOSE.
	 */
	public static final int BlockTime = 10;
	/**
	 * 65536 bytes, used for the input buffer, the initial capacity of frame and the output buffer
	 * in front of it.
	 */
	public static final int BufferedStreamSize = 64 * 1024;

	protected DataInputStream in;
	private BufferedOutputStream bufferedOutputStream;
	/**
	 * Holds the frame being built, so myflush can send its length ahead of it.
	 */
	private ByteArrayOutputStream frame;
	protected DataOutputStream out;
	/**
	 * Unbuffered stream on the socket, used to send the length prefix and then the frame.
	 */
	private DataOutputStream dataOutputStream;
	private int port = -1;
	private Socket socket;
	private String address = new String("");
	/**
	 * Starts true so that a client made with the no-argument constructor may call connect; connect
	 * sets it to false and term_socket sets it back to true.
	 */
	private boolean isClosed = true;

	public SSAClient() {
	}

	public SSAClient(String address, int port) throws SSAException {
		connect(address, port);
	}

	/**
	 * Returns true only when the sleep was interrupted, which establishSocket treats as a signal
	 * to stop retrying.
	 */
	private boolean stackSomeZs(int interval) {
		boolean result = false;

		try {
			Thread.sleep(interval);
		} catch (InterruptedException e) {
			result = true;
		}
		return result;
	}

	/**
	 * Retries with a 2 ms pause until a connection succeeds, a pause is interrupted, 1000 retries
	 * have followed the first attempt, or two minutes have passed; the last IOException message
	 * goes into the thrown SSAException.
	 */
	private Socket establishSocket(String address, int port) throws SSAException {
		Socket socket = null;
		long startTime, endTime;
		boolean condition;
		int numTries;
		final int maxTries = 1000;
		final int maxTime = 2 * 60 * 1000; // 2 * 60 seconds * 1000 ms/sec
		final int pause = 2;

		endTime = numTries = 0;
		startTime = System.currentTimeMillis();
		// The update clause sleeps and then counts, so numTries equals the retries already made
		// when a failed attempt is checked. An interrupted pause still allows one more attempt,
		// and only the failure of that attempt ends the loop.
		for (condition = false; true; condition = stackSomeZs(pause), numTries++) {
			try {
				socket = new Socket(address, port);
			} catch (IOException e) {
				endTime = System.currentTimeMillis() - startTime;
				if ((condition) || (numTries >= maxTries)
						|| (endTime >= maxTime)) {
					throw new SSAException(1,
							new StringBuffer().append(
									"Unable to connect to SSA Server on ")
									.append(address).append(":").append(port)
									.append(" after ").append(numTries).append(
											" attempts. ").append(
											"(IOException -> ").append(
											e.getMessage()).append(")")
									.toString());
				}
				continue; // try again
			}
			break;
		}

		if (null == socket) {
			throw new SSAException(1,
					new StringBuffer().append(
							"Socket error. Null value for connection ").append(
							address).append(":").append(port).toString());
		}
		return socket;
	}

	protected void connect(String address, int port) throws SSAException {

		if (!isClosed) {
			Ssautil.debug(new StringBuffer().append("IDSSocket> ").append(
					"Attempt to reopen socket !").toString(), 1);
			throw new SSAException(1,
					new StringBuffer().append(
							"Error socket on  ").append(this.address).append(
							":").append(this.port).append(" already open")
							.toString());
		}

		this.address = address;
		this.port = port;
		socket = establishSocket(this.address, this.port);

		try {
			// Disables Nagle's algorithm so small frames go out at once, and turns off linger so
			// that close does not wait for unsent data.
			socket.setTcpNoDelay(true);
			socket.setSoLinger(false, 0);
			in = new DataInputStream(new BufferedInputStream(socket
					.getInputStream(), BufferedStreamSize));
			// out feeds bufferedOutputStream, which feeds frame, so whole requests collect in
			// memory; dataOutputStream is the only stream wired to the socket.
			frame = new ByteArrayOutputStream(BufferedStreamSize);
			bufferedOutputStream = new BufferedOutputStream(frame, BufferedStreamSize);
			out = new DataOutputStream(bufferedOutputStream);
			dataOutputStream = new DataOutputStream(socket.getOutputStream());

			Ssautil.debug(new StringBuffer().append("IDSSocket> ").append(
					"Opened Socket to ").append(this.address).toString(), 2);
			isClosed = false;
		} catch (SocketException e) {
			Ssautil.debug(new StringBuffer().append("IDSSocket> ").append(
					"Socket failure!").toString(), 1);
			throw new SSAException(1,
					new StringBuffer().append(
							"Cannot connect to ").append(this.address).append(
							":").append(this.port).append(
							"(SocketException -> ").append(e.getMessage())
							.append(")").toString());
		} catch (IOException e) {
			Ssautil.debug(new StringBuffer().append("IDSSocket> ").append(
					"Failed to open socket buffers!").toString(), 3);
			throw new SSAException(1,
					new StringBuffer().append(
							"Cannot connect to ").append(this.address).append(
							":").append(this.port).append(
							"(IOException -> ").append(e.getMessage()).append(
							")").toString());
		}
	} // connect

	public boolean isClosed() {
		return isClosed;
	}

	public String getAddress() {
		return address;
	} // getAddress

	/**
	 * Frame format: a 4-byte count of buffered bytes goes out directly, then the buffered payload,
	 * however long. out is then replaced so size() starts from zero for the next frame.
	 */
	public void myflush() throws SSAException {
		try {
			// The count can be taken first because out.size() counts every byte written through
			// out, including bytes still held in bufferedOutputStream. The flush then moves those
			// bytes into frame before frame is copied to the socket. For example, one
			// sendString("AB") with a one-byte-per-letter default charset gives the prefix 6, then
			// int 2 and the two bytes.
			dataOutputStream.writeInt(out.size());
			out.flush();
			frame.writeTo(dataOutputStream);
			frame.reset();
			Ssautil.debug(new StringBuffer().append("Size =").append(
					out.size()).toString(), 3);
			// A DataOutputStream counter cannot be reset, so a fresh wrapper over the same
			// buffered stream starts the next frame's count at zero; the debug line above still
			// reports the count of the frame just sent.
			out = new DataOutputStream(bufferedOutputStream);
		} catch (IOException e) {
			Ssautil.debug(new StringBuffer().append("IDSSocket> ").append(
					"ERROR (flush) ").append(e.getMessage()).toString(), 0);
			throw new SSAException(801,
					new StringBuffer().append(
							"SSAClient.myflush ()(IOException -> ").append(
							e.getMessage()).append(")").toString());
		}
	} // myflush

	/**
	 * Tries all three closes even if one fails; ecode records the first step that failed (1, 2 or
	 * 3), while the message comes from the last failure. The client is marked closed and its
	 * address cleared before any exception is thrown.
	 */
	public void term_socket() throws SSAException {
		int ecode = 0;
		IOException ret = null;

		try {
			out.close();
		} catch (IOException e3) {
			ret = e3;
			ecode = 1;
		}
		try {
			in.close();
		} catch (IOException e3) {
			ret = e3;
			if (ecode == 0)
				ecode = 2;
		}
		try {
			socket.close();
		} catch (IOException e4) {
			ret = e4;
			if (ecode == 0)
				ecode = 3;
		}
		address = null;
		isClosed = true;
		if (ecode != 0) {
			Ssautil.debug(new StringBuffer().append("SSAClient> ").append(
					"Close Socket ERROR").toString(), 0);
			throw new SSAException(ecode, new StringBuffer().append(
					"SSAClient.term_socket ()(IOException -> ").append(
					ret.getMessage()).append(")").toString());
		}

	}

	/**
	 * Sends command as its own frame, optionally waits briefly for a reply, then always tears the
	 * connection down. A send failure is rethrown only after term_socket, and an exception from
	 * term_socket takes its place.
	 */
	private void socket_destroy(String command, boolean flush)
			throws SSAException {
		int ecode = 0;
		SSAException ret = null;

		try {
			sendString(command);
			myflush();
		} catch (SSAException e) {
			ret = e;
			ecode = 1;
			Ssautil.debug(new StringBuffer().append("SSAClient> ").append(
					"Close Socket ERROR").toString(), 0);
		}

		if (flush) {
			try {
				// Waits at most BlockTime ms for a single int; a timeout or any other read error
				// is ignored so that closing goes ahead.
				socket.setSoTimeout(BlockTime);
				in.readInt();
			} catch (IOException e) {
				/* Ignore the blocking exception */
			}
		}
		term_socket();

		if (ecode != 0) {
			if (null != ret) {
				ret.SSARC(ecode);
				ret.setText(new StringBuffer().append(ret.getMessage()).append(
						" SSAClient.socket_destroy ()").toString());
				throw ret;
			} else {
				throw new SSAException(ecode, " SSAClient.socket_destroy ()");
			}
		}
	}

	public void CloseSocket() {
		try {
			socket_destroy("CLOSE", true);
		} catch (SSAException e) {
			Ssautil.debug(new StringBuffer().append(
					"SSAClient> CloseSocket ERROR").append(
					"(SSAException -> ").append(e.getMessage()).append(")")
					.toString(), 0);
		}
	}

	/**
	 * Unlike CloseSocket, it waits for no reply; errors are logged, not thrown.
	 */
	public void ShutdownSocket() {
		try {
			socket_destroy("SHUTDOWN", false);
		} catch (SSAException e) {
			Ssautil.debug(new StringBuffer().append(
					"SSAClient> CloseSocket ERROR").append(
					"(SSAException -> ").append(e.getMessage()).append(")")
					.toString(), 0);
		}
	}

	protected void sendString(String request) throws SSAException {
		sendString(request, null);
	}

	/**
	 * Matching is case-sensitive, so any other name, including a lower-case one, throws an
	 * SSAException.
	 */
	private String getEncodingValue(String encType) throws SSAException {

		if (encType.equals(SSA_CONSTANT_TEXT))
			return SSA_VALUE_TEXT;
		else if (encType.equals(SSA_CONSTANT_UTF_8))
			return SSA_VALUE_UTF_8;
		else if (encType.equals(SSA_CONSTANT_UTF_16))
			return SSA_VALUE_UTF_16;
		else if (encType.equals(SSA_CONSTANT_UTF_32))
			return SSA_VALUE_UTF_32;
		else if (encType.equals(SSA_CONSTANT_UTF_16LE))
			return SSA_VALUE_UTF_16LE;
		else if (encType.equals(SSA_CONSTANT_UTF_16BE))
			return SSA_VALUE_UTF_16BE;
		else if (encType.equals(SSA_CONSTANT_UCS_2))
			return SSA_VALUE_UCS_2;
		else if (encType.equals(SSA_CONSTANT_UCS_4))
			return SSA_VALUE_UCS_4;
		else
			throw new SSAException(1,
					new StringBuffer().append("Invalid encoding type '").append(
							encType).append("'").toString(), true);
	}

	/**
	 * Appends one record to the pending frame. When encType is given, it writes the code length as
	 * an int and then the code bytes; it always writes the payload length as an int and then the
	 * payload. For example, sendString("AB", "UTF-16LE") writes int 1, "L", int 4 and four bytes.
	 */
	protected void sendString(String request, String encType)
			throws SSAException {
		byte[] tmpBuf;
		int len;
		String encValue;

		try {
			if (null == request)
				request = new String("");
			if (encType != null) {
				// Get the associated string value for our encoding
				// type and prepend it to the data being sent
				encValue = getEncodingValue(encType);
				// Write the length of our encoding value
				out.writeInt(encValue.length());
				// Write the encoding value
				out.write(encValue.getBytes());
			}
			// A null encType and TEXT both use the platform default charset. Other names go to
			// getBytes as charset names, and Java's UTF-16 (used for UCS-2 as well) adds a
			// byte-order mark, so "AB" becomes six bytes.
			if ((null == encType) || (encType.equals(SSA_CONSTANT_TEXT))) {
				// Get the byte array of the text using the system encoding
				tmpBuf = request.getBytes();
			} else {
				// UCS-2 is sent using Java's UTF-16 charset, UCS-4 using UTF-32.
				if (encType.equals(SSA_CONSTANT_UCS_2))
					encType = SSA_CONSTANT_UTF_16;
				if (encType.equals(SSA_CONSTANT_UCS_4))
					encType = SSA_CONSTANT_UTF_32;
				// Get the byte array (via the encoding specified by encType)
				// for the text we are about to send over the SSA socket
				// connection.
				tmpBuf = request.getBytes(encType);
			}
			len = tmpBuf.length;
			out.writeInt(len);
			if (0 != len)
				out.write(tmpBuf);

		} catch (IOException e) {
			// An unsupported charset name from getBytes arrives here as an IOException and becomes
			// an SSAException with code 2.
			Ssautil.debug(new StringBuffer().append("IDSSocket> ").append(
					"sendString ERROR ").append(e.toString()).toString(), 0);
			throw new SSAException(2,
					new StringBuffer().append(
							"sendString(IOException -> ").append(e.getMessage())
							.append(")").toString());
		}
	} // sendString
}
// SSAClient
