/*
 * Gathers the static helpers that a Swing-based tool shares: console and debug output through
 * replaceable writers, fixed-width byte fields, numbers encoded as big-endian binary or as text in
 * bases 2 to 36, host:port parsing, verbosity flag parsing, Swing dialog, border and field-reading
 * helpers, and launching external scripts. Output goes through the public out and err writers.
 * redirStdout and redirStderr swap these for appending file writers, and systemExit closes them
 * again. debuglevel and logging decide what the debug and log printers emit. The converters come
 * in pairs that undo each other: ssal2b and ssab2l dispatch to ultoii/iitoul for binary or to
 * ultobase/basetoul for text, and b10tolong undoes longtob10. msgBox passes its arguments to the
 * Swing thread through static fields, which is why it is synchronized.
 */
package ssa.ssautil;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessControlException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Objects;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import ssa.gui.SSAOptionPane;

public class Ssautil
{
    private final String copyright =
	    "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE "+
            "SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED "+
            "BY THE TERMS OF AN AGREEMENT WITH ACME WIDGETS (FORMERLY "+
            "NORTHWIND LABS), A DIVISION OF CONTOSO "+
            "GROUP, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE "+
            "TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE "+
            "THE USER TO LEGAL LIABILITY.";

    /**
     * Debug threshold read by debug, debugOn and get_debuglevel; 0 means debug output is off,
     * except for messages printed at level 0 or lower.
     */
    private static int debuglevel = 0;

    /**
     * Both writers start on the process streams with autoflush on; they are public and the
     * redirect methods reassign them, so callers should read the field at each use rather than
     * keep a copy.
     */
    public static PrintWriter   out     = new PrintWriter(System.out, true);
    public static PrintWriter   err     = new PrintWriter(System.err, true);

    /**
     * Set once the matching writer points at a file, so systemExit closes only writers this class
     * opened and leaves System.out and System.err open.
     */
    private static boolean      outUser = false;
    private static boolean      errUser = false;

    private final static char   dosFileSep  = '\\';
    private final static char   unixFileSep = '/';
    /**
     * Neutral separator that callers put in paths; the exec methods turn each '|' into the
     * platform separator before running a script.
     */
    public final static char    ssaFileSep = '|';

    /**
     * Indexed by a 4-bit value from 0 to 15 to give its uppercase hex digit.
     */
    private static final String hexlst = "0123456789ABCDEF";

    /*************************************************************************
     *                                                                       *
     *                       Output and String Helpers                       *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                             redirStdout                              *
     * ---------------------------------------------------------------------*/
    public static void redirStdout(String file) 
        throws IOException
    {
        // Opens the file in append mode, so earlier content is kept; unlike the initial writer
        // this one has no autoflush, which is why dbg, debug and logPrint flush after each line.
        out     = new PrintWriter(new FileOutputStream(file, true));
        outUser = true;
    }

    /* ---------------------------------------------------------------------*
     *                             redirStderr                              *
     * ---------------------------------------------------------------------*/
    public static void redirStderr(String file) 
        throws IOException
    {
        // Same as redirStdout, for the error writer; systemExit closes it because errUser is set.
        err     = new PrintWriter(new FileOutputStream(file, true));
        errUser  = true;
    }

    /* ---------------------------------------------------------------------*
     *                                trimRight                             *
     * ---------------------------------------------------------------------*/
    public static String trimRight(String s)
    {
        int e;

        // An empty string has no last character to test, so it is returned before charAt is
        // reached.
        if (0 == s.length())
            return(s);

        e = s.length() - 1;

        // Walks back over trailing whitespace; the check on e stops the walk at the first
        // character, so "   " gives "" and "ab  " stops at e = 1 and gives "ab".
        while(Character.isWhitespace(s.charAt(e)))
        {
            if (0 == e)
                return("");
            e--;
        }

        return(s.substring(0, e + 1));
    } 

    /* ---------------------------------------------------------------------*
     *                                stringpad                             *
     * ---------------------------------------------------------------------*/
    public static String
    stringpad(int len)
    {
        // Yields a string of exactly len spaces, for example 3 gives "   ".
        return(stringpad("", len));
    }

    /* ---------------------------------------------------------------------*
     *                                stringpad                             *
     * ---------------------------------------------------------------------*/
    public static String
    stringpad(String s, int l)
    {
        StringBuffer sb = new StringBuffer(s);

        int i;

        // Appends spaces from the current length up to l, leaving i at the larger of the two
        // lengths.
        for (i = s.length(); i < l; i++)
            sb.append(" ");

        // i ends above l only when s was already longer, so the result is cut to l: "abcdef" with
        // l = 4 gives "abcd", while "abc" with l = 5 gives "abc  ".
        if (i > l)
            return(new String(sb).substring(0, l));
        else
            return(new String(sb));
    }

    /* ---------------------------------------------------------------------*
     *                          getMaximumAdvance                           *
     * ---------------------------------------------------------------------*
     * Returns the longest value from the list of advance widths of the     *
     * first 127 characters of a component's font.                          *
     * ---------------------------------------------------------------------*/
    public static int
    getMaximumAdvance(Component c)
    {
        FontMetrics cfm;
        int []      cwths;
        int         max;

        max  = 0;

        // Takes the metrics of the component's current font, so the result changes when the font
        // does.
        cfm  = c.getFontMetrics(c.getFont());
        cwths = cfm.getWidths();
                    
        // Looks only at the widths of characters 0 to 126; getWidths returns the advance widths of
        // the first 256 characters, so these indexes are in range.
        for (int q = 0; q < 127; q++)
            max = Math.max(max, cwths[q]);

        return(max);
    }

    /*************************************************************************
     *                                                                       *
     *                          Byte Array Helpers                           *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                                 makecstr                             *
     * ---------------------------------------------------------------------*/
    public static byte [] makecstr(String source)
    {
        // The array has one byte more than the text so that a terminating zero fits after it.
        int source_len = source.length();
        byte [] target = new byte [source_len + 1];
        // str2bytes pads to the full array length, so the extra byte first gets a space and the
        // line below then overwrites it with the zero.
        str2bytes (target, source);
        target [source_len] = (byte)'\0';
        return target;
    }

    /* ---------------------------------------------------------------------*
     *                                 makecstr                             *
     * ---------------------------------------------------------------------*/
    public static byte [] makecstr(String source, int field_size)
    {
        // The string is padded with spaces or cut to field_size bytes, then a zero goes after it,
        // so "ab" with field_size 4 gives 'a','b',' ',' ',0.
        byte [] target = new byte [field_size + 1];
        str2bytes (target, source);
        target [field_size] = (byte)'\0';
        return target;
    }

    /* ---------------------------------------------------------------------*
     *                                 makecblock                           *
     * ---------------------------------------------------------------------*/
    public static byte [] makecblock(String source)
    {
        // Same bytes as makecstr without the trailing zero; the block is exactly as long as the
        // text.
        byte [] target = new byte [source.length()];
        str2bytes (target, source);
        return target;
    }

    /* ---------------------------------------------------------------------*
     *                                 makecblock                           *
     * ---------------------------------------------------------------------*/
    public static byte [] makecblock(String source, int field_size)
    {
        // Padded with spaces or truncated to field_size bytes, with no terminator, for fixed-width
        // records.
        byte [] target = new byte [field_size];
        str2bytes (target, source);
        return target;
    }

    /* ---------------------------------------------------------------------*
     *                                 makejstr                             *
     * ---------------------------------------------------------------------*/
    public static String makejstr (byte [] source, int start, int length) 
    {
        int k = 0;
        int last;

        // The end of the scan is clipped to the array, so a length that reaches past the end reads
        // only up to the last byte.
        if (start + length < source.length)
            last = start + length;
        else
            last = source.length;

        // Stops at the first zero byte, treating it as a C-style terminator; if there is none, k
        // ends at last.
        for (k = start; k < last; k++)
        {
            if (source [k] == '\0')
                break;
        }

        // Bytes are decoded with the platform default charset; for the bytes 'a','b',0,'c' read
        // from start 0 the result is "ab".
        return new String (source, start, k-start);
    }

    /* ---------------------------------------------------------------------*
     *                                 makejstr                             *
     * ---------------------------------------------------------------------*/
    public static String makejstr (byte[] source)
    {
        // Reads from the first byte up to the first zero or the end of the array.
        return (makejstr(source, 0, source.length));
    }

    /* ---------------------------------------------------------------------*
     *                             stripNewLines                            *
     * ---------------------------------------------------------------------*/
    public static String 
    stripNewLines(String s)
    {
        // Index of the last character; for an empty string it is -1, and substring(0, 0) then
        // gives "".
        int i = s.length()-1;

        // Trailing '\n' and '\r' are dropped, but the loop never tests index 0, so "ab\r\n" gives
        // "ab" while a lone "\n" is returned unchanged.
        while (i > 0 && (s.charAt(i) == '\n' || 
                         s.charAt(i) == '\r'))
            i--;

        return s.substring(0, i+1);
    }

    /* ---------------------------------------------------------------------*
     *                                arrayFill                             *
     * ---------------------------------------------------------------------*/
    public static void arrayFill(byte[] parray)
    {
        arrayFill(parray, 0);
    }

    /* ---------------------------------------------------------------------*
     *                                arrayFill                             *
     * ---------------------------------------------------------------------*/
    public static void 
    arrayFill(byte[] parray, int start_idx)
    {
        // The fill byte is a space encoded with the platform default charset.
        arrayFill(parray, new String(" ").getBytes()[0], start_idx);
    }

    /* ---------------------------------------------------------------------*
     *                                arrayFill                             *
     * ---------------------------------------------------------------------*/
    public static void 
    arrayFill(byte[] parray, byte fill)
    {
        arrayFill(parray, fill, 0);
    }

    /* ---------------------------------------------------------------------*
     *                                arrayFill                             *
     * ---------------------------------------------------------------------*/
    public static void 
    arrayFill(byte[] parray, byte fill, int start_idx)
    {
        int idx;

        // Bytes before start_idx stay untouched; a start at or past the end writes nothing.
        for (idx = start_idx; idx < parray.length; idx++)
        {
            parray[idx] = fill;
        }
    }

    /* ---------------------------------------------------------------------*
     *                                str2bytes                             *
     * ---------------------------------------------------------------------*
     * Copies source, padded with spaces or truncated to length, into dest  *
     * starting at start.                                                   *
     * ---------------------------------------------------------------------*/
    public static void str2bytes (byte [] dest, int start, int length, String source)
    {
        // Padding or truncating to length means exactly length bytes are then copied; dest must
        // have room for start + length bytes.
        source = stringpad(source, length);
        // The text is encoded with the platform default charset before copying.
        System.arraycopy(source.getBytes(), 0, dest, start, length);
    }

    /* ---------------------------------------------------------------------*
     *                                str2bytes                             *
     * ---------------------------------------------------------------------*
     * Copies source, but starts writing to dest at 0.                      *
     * ---------------------------------------------------------------------*/
    public static void str2bytes (byte [] dest, int length, String source)
    {
        str2bytes (dest, 0, length, source);
    }   

    /* ---------------------------------------------------------------------*
     *                                str2bytes                             *
     * ---------------------------------------------------------------------*
     * Copies source, but starts writing to dest at 0, and the length is    *
     * the length of the destination.                                       *
     * ---------------------------------------------------------------------*/
    public static void str2bytes (byte [] dest, String source)
    {
        // Fills the whole of dest, padding the text with spaces or cutting it to fit.
        str2bytes (dest, 0, dest.length, source);
    }

    /* ---------------------------------------------------------------------*
     *                                b2x                                   *
     * ---------------------------------------------------------------------*/
    public static String b2x(byte[] buf, int data_size)
    {
        // This method returns all the values in a byte array in a 
        // printable hex format, each followed by a space.
 
        String out = "";
        int toprint;
        int mask = 0xF0;
 
        // Only the first data_size bytes are printed, so data_size must not exceed buf.length.
        for (int q = 0; q < data_size; q++) 
        {
            // The mask keeps the high nibble after the byte is widened to int, so negative bytes
            // print correctly: 0xFF gives "FF " and 0x0A gives "0A ".
            toprint = (buf[q] & mask) >>> 4;
            out += hexlst.charAt(toprint);
            toprint = buf[q] & 0xF;
            out += hexlst.charAt(toprint);
            out += " ";
        }
        return out;
    
    }
    
    /* ---------------------------------------------------------------------*
     *                                b2hex                                 *
     * ---------------------------------------------------------------------*/
    public static String b2hex(byte[] buf, int data_size)
    {
        // This method returns a concatenation of all elements in a byte
    	// array in a printable hex form
 
        String out = "";
        int toprint;
        int mask = 0xF0;
 
        // Same nibble split as b2x but with no separators, so the bytes 0x0A and 0xFF give "0AFF".
        for (int q = 0; q < data_size; q++) 
        {
            toprint = (buf[q] & mask) >>> 4;
            out += hexlst.charAt(toprint);
            toprint = buf[q] & 0xF;
            out += hexlst.charAt(toprint);
        }
        return out;
    }

    public static String b2hex(byte[] buf)
    {
        return(b2hex(buf, buf.length));
    }

    public static String b2x(byte[] buf)
    {
        return b2x(buf, buf.length);
    }

    /**
     * These values equal JOptionPane's PLAIN_MESSAGE, ERROR_MESSAGE, INFORMATION_MESSAGE,
     * WARNING_MESSAGE and QUESTION_MESSAGE constants.
     */
    public static final int PLAIN_MSG    = -1; // No Icon
    public static final int ERROR_MSG    =  0; // Error Icon
    public static final int INFO_MSG     =  1; // Information Icon
    public static final int WARN_MSG     =  2; // Warning Icon
    public static final int QUESTION_MSG =  3; // Question Icon

    // flag enabling logPrint() output
    public static boolean                 logging=false;

    // variables used to share msgBox parameters with swing thread routine
    protected static Component            msgBoxParent;
    protected static String               msgBoxMsg;
    protected static String               msgBoxTitle;
    protected static int                  msgBoxType;

    /**
     * Synchronized because the arguments travel to the Swing thread through the static msgBox
     * fields; a second caller waits until the first dialog call has returned, so it cannot
     * overwrite them while they are in use.
     */
    public static synchronized void 
    msgBox(Component c, String msg, String title, int type) 
    {
        // This method pops up a message window.

        // Have Swing display and block on an appropriate message dialog:
        msgBoxParent=c;
        msgBoxMsg=msg;
        msgBoxTitle=title;
        msgBoxType=type;
        try
        { 
            // On the event thread the dialog is shown directly, because invokeAndWait may not be
            // called from that thread and throws an Error there.
            if (SwingUtilities.isEventDispatchThread())
            {
                SSAOptionPane.showMessageDialog(msgBoxParent, msgBoxMsg,
                                             msgBoxTitle, msgBoxType);
            }
            else
            {
                // From any other thread, invokeAndWait queues the call on the event thread and
                // blocks this caller until it returns; the Thread object serves only as a Runnable
                // and is never started.
                SwingUtilities.invokeAndWait(new Thread()
                {
                    public void run()
                    {
                        SSAOptionPane.showMessageDialog(msgBoxParent, msgBoxMsg,
                                                     msgBoxTitle, msgBoxType);         
                    }
                }
                );
            }
        } 
        catch (InterruptedException e) 
        { 
            // An interrupted wait, or an exception thrown by the dialog call, ends msgBox quietly
            // with nothing reported to the caller.
            return; 
        } 
        catch (InvocationTargetException e) 
        {
            return; 
        }
    } // end msgBox()

    public static void 
    msgBoxBeep(Component c, String msg, String title, int type) 
    {
        // Beeps before showing the box, so the sound comes even while the dialog call blocks.
        Toolkit.getDefaultToolkit().beep();

        msgBox(c, msg, title, type);
    } // end msgBoxBeep()

    public static void
    msgBoxBeep(String msg, String title, int type)
    {
        Toolkit.getDefaultToolkit().beep();

        // A null parent is passed through to msgBox for the dialog call.
        msgBox(null, msg, title, type);
    }

    public static void 
    msgBox(Component c, String msg, String title)
    {
        msgBox(c, msg, title, PLAIN_MSG);
    } // end msgBox()

    public static void 
    msgBox(String msg, String title)
    {
        msgBox(null, msg, title, PLAIN_MSG);
    } // end msgBox()

    public static void 
    msgBoxBeep(Component c, String msg, String title) 
    {
        Toolkit.getDefaultToolkit().beep();

        msgBox(c, msg, title, PLAIN_MSG);
    } // end msgBoxBeep()

    public static void 
    msgBoxBeep(String msg, String title)
    {
        Toolkit.getDefaultToolkit().beep();

        msgBox(null, msg, title, PLAIN_MSG);
    }

    public static void
    dbg(String s1)
    {
        // Prints regardless of the debug level, then flushes so the line appears even when out is
        // a redirected file writer.
        out.println(s1);

        // Flush the output stream to ensure it is displayed.
        out.flush();
    }

    public static void dbg(String s1, String s2)
    {
        // The second argument is quoted, so dbg("host=", "db1") prints host="db1".
        out.println(s1+"\""+s2+"\"");

        // Flush the output stream to ensure it is displayed.
        out.flush();
    }

    public static void 
    set_debuglevel(int arg)
    {
        // This method sets the debug level field.
        debuglevel = arg;
    }

    public static int get_debuglevel()
    {
        // An explicit level above zero wins; otherwise the level is 1 when checkDebug finds the
        // SSA_RND system property, and 0 when it does not.
        int rv = 0;

        if (debuglevel > 0)
        {
            rv = debuglevel;
        }
        else
        if (checkDebug())
        {
            rv = 1;
        }
        return rv;
    }
    
    public static final void 
    debug(String arg, int level)
    {
        // This method prints debug messages.

        if (debuglevel >= level)
        {
            // Reached when debuglevel is at least level, so debug("x", 0) prints even with
            // debugging off; unlike get_debuglevel, the SSA_RND property plays no part here.
            out.println(arg);

            // Flush the output stream to ensure it is displayed.
            out.flush();
        }
    }

    public static void 
    debug(String arg)
    {
        // This method prints debug messages.

        debug(arg, 1);
    }

    public static boolean debugOn()
    {
        // True for any positive level; zero and negative levels count as off.
        return (debuglevel > 0 ? true : false);
    }

    public static boolean checkDebug()
    {
        if (debugOn())
            return(true);

        try
        {
            // Only the presence of the property matters; its value is never examined.
            String sdblvl = System.getProperty("SSA_RND");
            return((null==sdblvl) ? false : true);
        } 
        catch (AccessControlException e)
        {
        } 
        // Reached when a security manager forbids reading the property; debugging then counts as
        // off.
        return(false);
    }

    public static boolean checkGuiLog()
    {
        try
        {
            // Same presence test as checkDebug, applied to the SSA_GUILOG property, without
            // looking at debuglevel.
            String slog = System.getProperty("SSA_GUILOG");
            return((null==slog) ? false : true);
        } 
        catch (AccessControlException e)
        {
        } 
        return(false);
    }

    /*************************************************************************
     *                                                                       *
     *                        Miscellaneous Utilities                        *
     *                                                                       *
     *************************************************************************/
    public static boolean
    arrayEquivalence(int [] a1, int [] a2)
    {
        // Either array being null, including both, makes the result false rather than throwing.
        if (null == a1 || null == a2)
            return(false);

        if (a1.length != a2.length)
            return(false);

        // Arrays of equal length match only if every element is equal, position by position.
        for (int i = 0; i < a1.length; i++)
        {
            if (a1[i] != a2[i])
                return(false);
        }

        return(true);
    }

    /* ---------------------------------------------------------------------*
     *                               parseHost                              *
     * ---------------------------------------------------------------------*/
    public static boolean
    parseHost(String host, Properties p)
    {
        // One-element arrays serve as output parameters for the three-argument parseHost; null and
        // -1 mark values not yet filled.
        String [] a = new String [1];
        int []    i = new int [1];

        a[0]  = null;
        i[0]  = -1;

        if (false == parseHost(host, a, i))
            return(false);

        // The properties are changed only after parsing succeeds; the port is stored as decimal
        // text, so "db1:5000" stores ADDRESS=db1 and PORT=5000.
        if (null != a[0])
            p.put("ADDRESS", a[0]);

        if (-1 != i[0])
            p.put("PORT", ""+i[0]);

        return(true);
    }

    /* ---------------------------------------------------------------------*
     *                               parseHost                              *
     * ---------------------------------------------------------------------*
     * Note that at some point, a clean up may be in order since the        *
     * initialization of hostComp, portComp is being replicated in code     *
     * that calls this method.                                              *
     * ---------------------------------------------------------------------*/
    public static boolean
    parseHost(String host, String [] hostComp, int [] portComp)
    {
        String host_comp, port_comp;
        int    i;

        host_comp = null;
        port_comp = null;

        // A missing host defaults to localhost but has no port, so the method then returns false.
        if (null == host || 0 == host.length())
        {
            host_comp = "localhost";
            port_comp = null;
        }
        else
        if (':' == host.charAt(0))
        {
            // A leading colon means localhost with the given port, so ":5000" yields localhost and
            // 5000.
            host_comp = "localhost";
            port_comp = host.substring(1);
        }
        else
        if (-1 == (i = host.indexOf(':')))
        {
            // Text without a colon is a host with no port, which also ends in false below.
            host_comp = host;
            port_comp = null;
        }
        else
        {
            // Splits at the first colon: "db1:5000" gives "db1" and "5000", while "db1:" leaves
            // the port missing.
            host_comp = host.substring(0, i);

            if (i + 1 < host.length())
                port_comp = host.substring(i + 1);
            else
                port_comp = null;
        }

        // Both parts are required; in this case nothing is written to the output arrays.
        if (null == host_comp || null == port_comp)
        {
            return(false);
        }

        // The host is written before the port is parsed, so a non-numeric port returns false with
        // hostComp[0] already changed.
        hostComp[0]  = host_comp;

        try
        {
            // Integer.parseInt accepts a leading sign, so "-1" parses; any other non-digit text
            // fails.
            portComp[0] = Integer.parseInt(port_comp);
        }
        catch (NumberFormatException nfe)
        {
            return(false);
        }

        return(true);
    }

    /*************************************************************************
     *                                                                       *
     *                   Integer Encode/Decode Conversion                    *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                               ssal2b                                 *
     * ---------------------------------------------------------------------*/
    public static int LEFT_JUST = 0;
    /**
     * LEFT_JUST, RIGHT_JUST and NO_JUST select how ultobase lays out a number shorter than its
     * field; ultobase compares against them with ==.
     */
    public static int RIGHT_JUST = 1;
    public static int NO_JUST = 2;

    public static long 
    ssal2b(byte[] parr, int size, int base, int  justify, long val)
    {
        // Base 0 selects big-endian binary bytes through ultoii; any other base writes text
        // through ultobase with the given justification.
        if (0 == base)
            ultoii(parr, size, val);
        else
            ultobase(parr, base, size, justify, val);
        // Returns 0 whichever branch ran.
        return(0);
    }

    /* ---------------------------------------------------------------------*
     *                                ssab2l                                *
     * ---------------------------------------------------------------------*/
    public static long 
    ssab2l(byte[] number, int maxlen, int base)
    {
        long rv;

        // Mirrors ssal2b: base 0 reads maxlen big-endian bytes, and any other base reads digits as
        // text.
        if (0 == base)
            rv = iitoul(number, maxlen);
        else
            rv = basetoul(number, base, maxlen);
        return(rv);
    }

    /* ---------------------------------------------------------------------*
     *                                iitoul                                *
     * ---------------------------------------------------------------------*
     * Decodes an unsigned big-endian number of maxlen (1 to 4) bytes.      *
     * Any other length gives 0.                                            *
     * ---------------------------------------------------------------------*/
    public static long
    iitoul(byte[] number, int maxlen)
    {
        long 	val;

        // Each case builds the value one byte at a time, masking with 0xFF so that bytes above
        // 0x7F are read as unsigned.
        switch(maxlen)
        {
        case 1: val = 0xFF & number[0]; 
            break;
        // For the bytes 0x01,0x02 the two-byte case yields 0x0102 = 258; the four-byte case can
        // reach 0xFFFFFFFF, which fits in a long.
        case 2: val = (long)(0xFF & number[0])<<8; val+= 0xFF & number[1]; 
            break;
        case 3: val = (long)(0xFF & number[0])<<8; val+= 0xFF & number[1];
            val <<= 8; val+= 0xFF & number[2]; 
            break;
        case 4: val = (long)(0xFF & number[0])<<8; val+= 0xFF & number[1]; 
            val <<= 8; val+= 0xFF & number[2]; 
            val <<= 8; val+= 0xFF & number[3]; 
            break;
        default:
            // Lengths outside 1 to 4, including 0, read nothing and give 0.
            val = 0;
        }

        return(val);
    } // end iitoul()

    /* ---------------------------------------------------------------------*
     *                                ultoii                                *
     * ---------------------------------------------------------------------*
     * Encodes val big-endian into the first len (1 to 4) bytes of parr.    *
     * ---------------------------------------------------------------------*/
    public static int
    ultoii(byte[] parr, int len, long val)
    {
        // The cases fall through, so len 4 runs all four stores, putting the lowest byte last and
        // shifting val right each step: 0x01020304 writes 01 02 03 04.
        switch(len)
        {
        case 4: parr[3]=(byte)(val & 0xFF); val >>= 8;
        case 3: parr[2]=(byte)(val & 0xFF); val >>= 8;
        case 2: parr[1]=(byte)(val & 0xFF); val >>= 8;
        // Bits beyond len bytes are dropped; a len outside 1 to 4 leaves parr unchanged, and 0 is
        // returned either way.
        case 1: parr[0]=(byte)(val & 0xFF); break;
        }

        return(0);
    } // end ultoii( )

    /* ---------------------------------------------------------------------*/
    private static int [] val36 =
    {
        0,  1,  2,  3,  4,  5,  6,  7, 8, 9,
        10, 11, 12, 13, 14, 15, 16, 17,
        18, 19, 20, 21, 22, 23, 24, 25
    };

    /* ---------------------------------------------------------------------*
     *                               basetoul                               *
     * ---------------------------------------------------------------------*
     * Convert a string from base to unsigned long.  Returns the value	*
     * of $num.  Base can be from 2->36.  If no length is given, a null     *
     * byte ends the number.                                                *
     * ---------------------------------------------------------------------*/
    public static long 
    basetoul(byte[] number, int base, int maxlen)
    {
        // Accumulates the value while digits continue; text with no valid leading digit yields 0.
        long val = 0;
        int  rval;
        int  pos = 0;

        // An out-of-range base returns 0 before any byte is read.
        if (base < 2 || base > 36)
            return(0);

        // A maxlen of 0 or less reads until some byte ends the number; a positive maxlen reads at
        // most that many bytes.
        while (0 >= maxlen || pos < maxlen)
        {
            // The byte is masked to the range 0 to 255, so characters above 0x7F do not compare as
            // negative.
            rval = 0xFF & number[pos];

            // With maxlen 0 a zero byte ends the number; letters of either case map through val36
            // to 10 to 35, and a space counts as 0 only while the value is still 0, so leading
            // spaces are skipped.
            if (0 == maxlen && 0 == rval)
                break;
            else
            if (rval >= '0' && rval <= '9')
                rval -= '0';
            else
            if (rval >= 'a' && rval <= 'z')
                rval = 10+val36[rval-'a'];
            else
            if (rval >= 'A' && rval <= 'Z')
                rval = 10+val36[rval-'A'];
            else
            if (' ' == rval && 0 == val)
                rval = 0;
            else
                break;

            // A digit too large for the base ends the number, so "12z" in base 10 gives 12 and
            // "1F" in base 16 gives 1*16+15 = 31.
            if (rval >= base)
                break;

            // Each digit shifts the value one place in the base: "377" in base 8 goes 3, 31, 255.
            val = val*base+rval;
            pos++;
        }

        return(val);
    }

    public static long 
    basetoul(String number, int base, int maxlen)
    {
        // The text is encoded with the platform default charset before parsing.
        return(basetoul(number.getBytes(), base, maxlen));
    }

    /* ---------------------------------------------------------------------*
     *                              b10toul                                 *
     * ---------------------------------------------------------------------*
     * Convert a string from base 10 to unsigned long, reading the whole    *
     * string.                                                              *
     * ---------------------------------------------------------------------*/
    public static long 
    b10toul(String num)
    {
        // Passing the string length as maxlen stops at the end of the text rather than at a zero
        // byte, and a non-digit ends the number early: "42abc" gives 42.
        return basetoul(num.getBytes(), 10, num.length());
    }

    /**
     * Maps a digit value from 0 to 35 to its uppercase character byte, the reverse of the parsing
     * in basetoul.
     */
    private static byte [] str36 =
    (
        "0123456789"+
        "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
    ).getBytes();

    // Definitions for SSAVerbosity functions.
    public static final int V_PROGRESS_FLG= 0x01;
    public static final int V_STATS_FLG   = 0x02;
    public static final int V_USAGE_FLG   = 0x04;
    /**
     * Mask of the three reporting flags, 0x07.
     */
    public static final int V_ANY_FLG     = (V_PROGRESS_FLG | V_STATS_FLG | V_USAGE_FLG);

    /**
     * Output-routing bits; setVerbosity links progress with stderr and stats with stdout.
     */
    public static final int V_STDERR_FLG  = 0x08;
    public static final int V_STDOUT_FLG  = 0x10;
    public static final int V_STDDB_FLG   = 0x20;

    /* ---------------------------------------------------------------------*
     *                              ultobase                                *
     * ---------------------------------------------------------------------*
     * Convert an unsigned long val to base.  Base can range from 2->36.    *
     *                                                                      *
     * The maximum length of the output string is $len. If len = 0, then    *
     * the length is determined by the amount needed to display the number. *
     *                                                                      *
     * If $j is LEFT_JUST then the string is left justified.                *
     * If $j is RIGHT_JUST then the string is right justified.              *
     * If $j is NO_JUST then the string is padded up front with 0's.        *
     *                                                                      *
     * A value of 0 returns 0.  With a fixed length, 0 indicates success    *
     * and 1 overflow; with len = 0, the number of bytes written including  *
     * the null is returned.                                                *
     * ---------------------------------------------------------------------*/
    public static int 
    ultobase(byte[] buff, int base, int len, int j, long val)
    {
        // rc starts as 0 for a zero value and 1 otherwise; for nonzero values it is replaced
        // below.
        int rc=(0L==val) ? 0 : 1;
        byte tmp;

        if( 0 == rc ) 
        {
            // A zero value with no fixed length writes "0" and a zero terminator, so buff needs at
            // least 2 bytes.
            if(0 == len)
            {
                buff[0] = str36[0];
                buff[1] = (byte)'\0';
            }
            else
            if(RIGHT_JUST == j)
            {
                // Right justification of zero gives spaces then "0", so len 3 yields "  0"; left
                // justification gives "0  ", and NO_JUST gives "000".
                for(int idx=0;idx<len-1;idx++) buff[idx]=' ';
                buff[len-1]=str36[0];
            }
            else
            if(LEFT_JUST == j)
            {
                buff[0]=str36[0];
                for(int idx=1;idx<len;idx++) buff[idx]=' ';
            }
            else
            {
                for(int idx=0;idx<len;idx++) buff[idx]=str36[0];
            }
        }
        else
        if( 0 == len )
        {
            // With no fixed length, digits are written least significant first, then terminated,
            // then reversed in place.
            int idx=0;

            while(0 != val)
            {
                int tdig=(int)(val%base);
                val= val/base;
                buff[idx++]=str36[tdig];
            }; buff[idx]=(byte)'\0'; 

            // Swaps from both ends toward the middle: for 123 the buffer holds "321", and one swap
            // of the outer bytes gives "123", leaving idx 1 and len 1.
            while(--idx > len) 
            {
                tmp=buff[idx];buff[idx]=buff[len];
                buff[len++]=tmp;
            }
            // For 123 this gives 1+1+2 = 4, the three digits plus the zero; for a single digit,
            // idx and len both end at 0 and rc is 2.
            rc=idx+len+2; // idx stops one short of the digits, +1 for the null character
        }
        else
        {
            int idx=0;
            // Fills from the right end of the field; len shrinks to the unused width on the left,
            // and idx counts the digits written.
            while(len>0 && 0!=val)
            {
                int tdig=(int)(val%base);
                val= val/base;
                buff[--len]=str36[tdig];
                idx++;
            }
            // For 42 in a field of 5 the digits sit at positions 3 and 4; NO_JUST gives "00042"
            // and RIGHT_JUST gives "   42".
            if(0 != len)
            {
                if (NO_JUST == j)
                for(int i=0;i<len;i++) buff[i]=str36[0];
                else
                if(RIGHT_JUST == j)
                for(int i=0;i<len;i++) buff[i]=' ';
                else
                {
                    // Left justification moves the digits to the front and fills the rest with
                    // spaces, so 42 in a field of 5 gives "42   ".
                    for(int i=0;i<idx;i++) buff[i]=buff[i+len];
                    for(int i=0;i<len;i++) buff[i+idx]=' ';
                }
            }
            // Digits left in val mean the field was too narrow: 123456 in a field of 3 writes
            // "456" and returns 1.
            rc=(0!=val) ? 1 : 0;
        }

        return(rc);
    } // end ultobase()

    /* ---------------------------------------------------------------------*
     * @substitute                                                          *
     * 
     * This function splits the input string on the characters of find
     * and replaces every token equal to find with a replacement string.
     *
     *                              Parameters                               *
     *                                                                       *
     *     @str                  : The input string on which to operate.     *
     *     @find                 : The token to replace.                     *
     *     @replace              : The string with which to replace.         *
     * ---------------------------------------------------------------------*/
    public static String substitute(String str, 
                                    String find, 
                                    String replace) 
    {
        // Each character of find becomes a delimiter, and returning delimiters makes each one its
        // own one-character token; with a one-character find, every occurrence is replaced, so
        // substitute("a|b", "|", "/") gives "a/b".
        String           new_str  = new String();

        // We will use this StringTokenizer to break up the contents 
        // into separate tokens.
       
        StringTokenizer str_st = new StringTokenizer(str, find, true);

        // If there are no tokens, return $str unchanged.

        if (str_st.countTokens() == 0) 
            return str;

        // Walk through the string and replace any tokens that equal 
        // $find token.

        while(str_st.hasMoreTokens()) {

            // Matching ignores case, and tokens that do not match are appended unchanged.
            String tok = str_st.nextToken();

            // If a match of the current token and the $find token has 
            // been found then replace it with the $replace token.

            if(tok.equalsIgnoreCase(find))
                tok = replace;

            // Add the token to the $new_str. 
            // This needs to happen regardless of a match has been 
            // found.

            new_str = new_str + tok;

        }

        // Return the $new_str
        return new_str;
        
    } // end substitute()

    /* ---------------------------------------------------------------------*
     *                              ultobase                                *
     * ---------------------------------------------------------------------*
     * Convenient version of the above method that returns a String.        *
     * ---------------------------------------------------------------------*/
    public static String 
    ultobase(int base, int len, int j, long val)
    {
        // The buffer is exactly len bytes with no room for a terminator, and len must be positive.
        byte [] buff = new byte [len];

        ultobase(buff, base, len, j, val);

        // Bytes become text with the platform default charset; for example, ultobase(10, 3,
        // NO_JUST, 7) gives "007".
        return(new String(buff));
    }

    /* ---------------------------------------------------------------------*
     *                                b10tolong                             *
     * ---------------------------------------------------------------------*/
    public static long
    b10tolong(String outbuf)
    {
        // The string holds four three-digit decimal groups, each giving 
        // one byte of the result, most significant first.

        return (((((Long.parseLong(outbuf.substring(0,3)) << 8)
                   + Long.parseLong(outbuf.substring(3,6))) << 8)
                   + Long.parseLong(outbuf.substring(6,9))) << 8)
               + Long.parseLong(outbuf.substring(9,12));
    } // end b10tolong( )

    /* ---------------------------------------------------------------------*
     *                                longtob10                             *
     * ---------------------------------------------------------------------*
     * The max digit length should not be larger than 4 bytes.              *
     * ---------------------------------------------------------------------*/
    public static String
    longtob10(long val)
    {
        /* 
         * Converts the low 4 bytes of val into four three-digit 
         * decimal groups, the reverse of b10tolong( ).
         */
        
        byte[]	buf_ptr = new byte [4];

        // Splits the low 32 bits of val into four big-endian bytes; higher bits are dropped.
        ultoii(buf_ptr, buf_ptr.length, val);

        // Each byte becomes a zero-padded three-digit group, so 0x01020304 = 16909060 gives
        // "001002003004", which b10tolong turns back into 16909060.
        return (
                ( 
                    ultobase(10, 3, NO_JUST, 0xFF & buf_ptr[0])
                     +  
                    ultobase(10, 3, NO_JUST, 0xFF & buf_ptr[1]) 
                 )
               +  
                ultobase(10, 3, NO_JUST, 0xFF & buf_ptr[2]) 
                 +  
                ultobase(10, 3, NO_JUST, 0xFF & buf_ptr[3])   
        );
    } // end longtob10()

    /* ---------------------------------------------------------------------*
     *                               b10str                                 *
     * ---------------------------------------------------------------------*
     * This method takes a string as an argument and returns the string up  *
     * to the first non base 10(0-9) character.                             *
     * ---------------------------------------------------------------------*/
    public static String
    b10str(String instr)
    {
        // Counts leading ASCII digits, so "123abc" gives "123" and "abc" gives "".
        int i = 0;
        while (i < instr.length() && instr.charAt(i) >= '0' && 
               instr.charAt(i) <= '9')
        {
            i++;
        }
        return (instr.substring(0, i));
    } // end b10str( )


    /****************************************************************************
     *                                isb10                                      *
     ****************************************************************************
     * This method checks if the input string contains only base 10 digits.     *
     ****************************************************************************/
    public static boolean
    isb10(String instr)
    {
        // An empty string contains no non-digit, so it counts as base 10 and true is returned.
        int i = 0;
        while (i < instr.length()) 
        {
            if (instr.charAt(i) < '0' || instr.charAt(i) > '9')
            {
                return false;
            }
            i ++;
        }
        return true;
    } // end isb10( )

    /*************************************************************************
     *                                                                       *
     *                        Logging and Return Codes                       *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                                setLogging                             *
     * ---------------------------------------------------------------------*/
    public static void 
    setLogging(boolean doit)
    {
        // Turns logPrint output on or off for every caller, since the flag is static.
        logging = doit;
    }

    /* ---------------------------------------------------------------------*
     *                                  logPrint                            *
     * ---------------------------------------------------------------------*/
    public static void 
    logPrint(String s)
    {
        // Unlike debug, this depends only on the logging flag and not on debuglevel.
        if (logging == true)
        {
            out.println(s);

            // Flush the output stream to ensure it is displayed.
            out.flush();
        }
    }

    /* ---------------------------------------------------------------------*
     *                                  ssarc                               *
     * ---------------------------------------------------------------------*/
    public static int
    ssarc(int rv, int lvl)
    {
        // A positive lvl just negates rv; otherwise the magnitude of lvl, reduced below 10000000,
        // is scaled by 100 and rv is subtracted, so rv 5 with lvl -3 gives -305, and lvl 0 gives
        // -5.
        return (lvl > 0) ? -rv : -((-lvl)%10000000)*100 - rv;
    }

    /* ---------------------------------------------------------------------*
     *                                  ssaRcBad                            *
     * ---------------------------------------------------------------------*/
    public static boolean
    ssaRcBad(int rv)
    {
        // Any negative code counts as bad, matching the negative codes that ssarc builds for
        // positive rv.
        return (rv < 0);
    }
    
    /*************************************************************************
     *                                                                       *
     *                         Other Bundled Utilities                       *
     *                                                                       *
     *************************************************************************/
    public static GridBagConstraints
    buildGridBagConstraints(int gx, int gy, int gw, int gh, 
                            double wx, double wy)
    {
        // Only grid position, span and weights are set; fill, anchor, insets and padding keep the
        // GridBagConstraints defaults.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        gridBagConstraints.gridx       = gx;
        gridBagConstraints.gridy       = gy;
        gridBagConstraints.gridwidth   = gw;
        gridBagConstraints.gridheight  = gh;
        gridBagConstraints.weightx     = wx;
        gridBagConstraints.weighty     = wy;

        return (gridBagConstraints);
    }

    /* ---------------------------------------------------------------------*
     *                             setVerbosity                             *
     * ---------------------------------------------------------------------*
     * Parses a verbosity option string into flags[0].  Characters from     *
     * index 2 on are read:                                                 *
     *                                                                      *
     *  '+' / '-'               set or clear the next flag                  *
     *  'printProgress'         [p]                                         *
     *  'generateStats'         [s]                                         *
     *  'printUsage'            [u]                                         *
     *  'dprintf to STDERR'     [e]                                         *
     *  'dprintf to STDOUT'     [o]                                         *
     *  'debug output'          [d]                                         *
     *  '0'                     clears all flags                            *
     *                                                                      *
     * Returns 0 on success and -2 for a bad string.                        *
     * ---------------------------------------------------------------------*/
    public static int
    setVerbosity(String od, int [] flags)
    {
        int length, op, pos, flag;

        // An empty string is accepted and leaves flags unchanged; a one-character string is
        // rejected.
        if (0 == (length = od.length()))
            return(0);
        else
        if (length < 2)
            return(-2);

        // Flag letters set their flag by default; a '-' clears only the next letter's flag,
        // because op is reset after each letter.
        op = 1;

        // The first two characters are skipped, so "xx+p-e" reads "+p-e".
        for (pos = 2; pos < length; pos++)
        {
            switch (Character.toLowerCase(od.charAt(pos)))
            {
            default:
                // Any other character stops parsing with -2, keeping the changes already made to
                // flags[0].
                return(-2);
	    
            case '+':
                op = 1;
                continue;
	    
            case '-':
                op = 0;
                continue;
	    
            case '0':
                // '0' clears every bit at once, so "xx0p" leaves only progress and its linked
                // stderr flag.
                flags[0] = 0; // reset all flags
                continue;
	    
            case 'p':
                flag = V_PROGRESS_FLG;
                break;
            case 's':
                flag = V_STATS_FLG;
                break;
            case 'u':
                flag = V_USAGE_FLG;
                break;
            case 'e':
                flag = V_STDERR_FLG;
                break;
            case 'o':
                flag = V_STDOUT_FLG;
                break;
            case 'd':
                flag = V_STDDB_FLG;
                break;
            }
      
            // Setting progress also sets stderr, and setting stats also sets stdout, while e and o
            // can be set on their own.
            if (0 != op)
            {
                flags[0] |= flag;
	
                // synchronize debug output, but allow for independence 
                // otherwise
                if (V_PROGRESS_FLG == flag)
                    flags[0] |= V_STDERR_FLG;
                else
                if (V_STATS_FLG == flag)
                    flags[0] |= V_STDOUT_FLG;
            }
            else
            {
                // Clearing stderr also clears progress, and clearing stdout also clears stats,
                // while clearing progress or stats leaves the output flags set; for "xx+p-e" on
                // zero flags the result is 0.
                flags[0] &= ~flag;
	
                // synchronize debug output, but allow for independence 
                // otherwise
                if (V_STDERR_FLG == flag)
                    flags[0] &= ~V_PROGRESS_FLG;
                else
                if (V_STDOUT_FLG == flag)
                    flags[0] &= ~V_STATS_FLG;
            }

            op = 1;
        }

        // flags[0] is changed in place, and its old bits are kept unless a letter clears them.
        return(0);
    }
    
    /*************************************************************************
     *                                                                       *
     *                           Base n Helpers                              *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                                  baselen                             *
     * ---------------------------------------------------------------------*
     * Helper function that identifies the length of a base n string.       *
     * ---------------------------------------------------------------------*/
    public static int
    baselen(String arg, int b)
    {
        // The result is the count of leading characters that are digits of base b, with letters
        // standing for 10 to 35.
        int rv = 0;

        // Bases outside 2 to 36 give 0.
        if (b < 2 || b > 36)
            return rv;	

        int i = 0;

        int digit;
        char [] carr = new char [1];

        char [] str = arg.toCharArray();

        while (i < str.length)
        {
            carr [0] = str[i];

            try
            {
                // Each character is parsed alone in base 36, so letters of either case yield 10 to
                // 35, and anything else throws and ends the scan.
                digit = Integer.parseInt(new String (carr), 36);
                if (digit >= b)
                {
                    // If the very first character is not a digit, the whole length is returned
                    // instead of 0: in base 10, "19z" gives 2 but "z17" gives 3.
                    if (rv == 0) rv = arg.length();
                    break;
                }
            }
            catch (NumberFormatException e)
            {
                if (rv == 0) rv = arg.length();
                break;
            }

            i++;
            rv++;
        }

        return rv;
    } // end baselen()
    
    /* ---------------------------------------------------------------------*
     *                                  basetol                             *
     * ---------------------------------------------------------------------*
     * Parses preceding characters as an integer of a given base.           *
     * ---------------------------------------------------------------------*/
    public static int
    basetol(String arg, int b, int l)
    {
        try
        {
            // Parses the first l characters in base b; text that is not a number gives 0, but an l
            // past the string end throws StringIndexOutOfBoundsException.
            return Integer.parseInt(arg.substring(0, l), b);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    } // end basetol()

    /* ---------------------------------------------------------------------*
     *                                  ssamemset                           *
     * ---------------------------------------------------------------------*/
    public static String
    ssamemset(String arg, char c, int l)
    {
        return ssamemset(arg, 0, c, l);
    } // end ssamemset
        
    public static String
    ssamemset(String arg, int i, char c, int l)
    {
        // An empty range returns the string itself, unchanged.
        if (i >= l)
            return arg;

        // Characters i to l-1 are replaced, so l must not exceed the string length:
        // ssamemset("abcd", 1, '*', 3) gives "a**d".
        char [] chars = arg.toCharArray();
        for (; i < l; i++) 
        {
            chars[i] = c;
        }
        return new String(chars);
    } // end ssamemset()

    /* ---------------------------------------------------------------------*
     *                             getCenterCoordinates                     *
     * ---------------------------------------------------------------------*/
    public static Point
    getCenterCoordinates(Container relativeTo, 
                         Dimension compToCenterSize)
    {
        Point centerCoord=null;

        // With no container the component is centered on the screen: 400x300 on 1920x1080 gives
        // (760, 390).
        if( null==relativeTo )  // center on the desktop
        {
            Dimension screenSize = 
            Toolkit.getDefaultToolkit().getScreenSize();

            centerCoord = new Point( 
            (screenSize.width - compToCenterSize.width)/2,
            (screenSize.height - compToCenterSize.height)/2 );
        }
        else  // center on a container
        {
            // The container's location is in its parent's coordinates, and the offset is added to
            // it; getLocation returns a new Point, so translate does not move the container.
            centerCoord=relativeTo.getLocation();
            Dimension parentSize=relativeTo.getSize();

            centerCoord.translate( (parentSize.width - 
                                    compToCenterSize.width)/2,
                                   (parentSize.height - 
                                    compToCenterSize.height)/2 );
        }

        return( centerCoord );
    }

    /*************************************************************************
     *                                                                       *
     *                       Process and Environment                         *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                                systemExit                            *
     * ---------------------------------------------------------------------*/
    public static void systemExit(int rc)
    {
        // Closes only writers redirected to files; the writers on System.out and System.err stay
        // open.
        if (null != out && outUser)
            out.close();

        if (null != err && errUser)
            err.close();

        // In GUI test mode rc goes to SSAReference.setErrorLevel and the call returns instead of
        // ending the process.
        if (SSAReference.guiTestMode())
            SSAReference.setErrorLevel(rc);
        else
            System.exit(rc);
    }

    /* ---------------------------------------------------------------------*
     *                                 getEnv                               *
     * ---------------------------------------------------------------------*
     * This function will read the file passed and generate a Properties	*
     * table from its name=value lines.                                     *
     * ---------------------------------------------------------------------*/
    public static Properties 
    getEnv(String path)
    {
        BufferedReader rdr = null;
	    
        String         str = new String();
        Properties     env = new Properties();

        try
        {
            // A missing file is reported on err and yields an empty table rather than an
            // exception.
            rdr = new BufferedReader(new FileReader(path));

            // Lines are read in order, so a name given twice keeps its last value.
            while (null != (str = rdr.readLine()))
                recordValue(env, str);

            if (null != rdr)
                rdr.close();
        }
        catch (FileNotFoundException e)
        {
            err.println("File '"+path+"' not found");
        }
        catch (IOException e)
        {
            // The reader is closed here because the exception skipped the close above.
            err.println("IOException occurred while reading '"+path+"'");
            try { rdr.close(); } catch (IOException e2) { }
        }

        return(env);
    }

    /* ---------------------------------------------------------------------*
     *                              recordValue                             *
     * ---------------------------------------------------------------------*
     * Splits the line at the first '=' and records the name and value.     *
     * Lines without '=' are ignored.                                       *
     * ---------------------------------------------------------------------*/
    private static void
    recordValue(Properties env, String line)
    {
        int      eqpos = -1;

        // Splits at the first '=', so "A=b=c" stores A with the value "b=c", and a line without
        // '=' is skipped.
        if ((eqpos = line.indexOf("=")) < 0)
        {
            return;
        }

        if (null == line.substring(eqpos+1))
            line = new String();

        // Names and values are not trimmed, so "A = b" stores the name "A " with the value " b",
        // and "A=" stores an empty value.
        env.put(line.substring(0, eqpos), line.substring(eqpos+1));
    }


    /*************************************************************************
     *                                                                       *
     *                           Field Utilities                             *
     *                                                                       *
     *************************************************************************/


    /* ---------------------------------------------------------------------*
     *                                getFieldInput                         *
     * ---------------------------------------------------------------------*
     * Returns the text of the named input component, or "Y"/"N" for its    *
     * selection state.                                                     *
     * ---------------------------------------------------------------------*/
    public static String 
    getFieldInput(String name, Properties fields)
    {
        Component comp=null;

        String field = new String();

        // A name not in the table gives null, which matches none of the cases, so the result is
        // "".
        comp = (Component)fields.get(name);

        // Text fields give their text, check boxes and radio buttons give "Y" or "N", combo boxes
        // give the selected item's string, and any other component type gives "".
        if (comp instanceof JTextField)
        {
            field = ((JTextField)comp).getText();
        }
        else
        if (comp instanceof JCheckBox)
        {
            field = (((JCheckBox)comp).isSelected()) ? "Y" : "N";
        }
        else
        if (comp instanceof JRadioButton)
        {
            field = (((JRadioButton)comp).isSelected()) ? "Y" : "N";
        }
        else
        if (comp instanceof JComboBox)
        {
            // A combo box with nothing selected gives "" rather than "null".
            field = Objects.toString(((JComboBox)comp).getSelectedItem(), "");
        }

        return field;
    }

    /*************************************************************************
     *                                                                       *
     *                         Button & Text Field Utilities                 *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                              getPanelBorder                          *
     * ---------------------------------------------------------------------*/
    public static Border getPanelBorder(String label)
    {
        // Line border 2 pixels wide in dark gray, with the title padded by one space on each side
        // and drawn in bold 12-point Dialog.
        return (
                 BorderFactory.createTitledBorder(
                                                  new LineBorder(Color.darkGray, 2),
                                                  " " + label + " ", 
                                                  TitledBorder.DEFAULT_JUSTIFICATION, 
		                                                TitledBorder.DEFAULT_POSITION,
		                                                new Font("Dialog", Font.BOLD, 12)
                 )
        );
    }

    /* ---------------------------------------------------------------------*
     *                              appendToStringArray                     *
     * ---------------------------------------------------------------------*
     * This method appends string s to array into. s is actually several    *
     * strings appended together.  They need to be broken up into their     *
     * underlying string arguments.                                         *
     * ---------------------------------------------------------------------*/
    public static String []
    appendToStringArray(String [] into, String s)
    {
        int i, u;

        Vector v = new Vector();

        // Each pass takes the text up to the next space and then skips the whole run of spaces, so
        // "a  b c" yields "a" and "b" here.
        for (i = 0; -1 != (u = s.indexOf(' ', i)); i = u)
        {
            v.add(s.substring(i, u));
            while (u < s.length() && ' ' == s.charAt(u))
                u++;
        }

        // The text after the last space is always added, so "a  b c" adds "c"; a trailing space
        // adds an empty string, a leading space gives an empty first element, and an empty s adds
        // one "".
        v.add(s.substring(i));

        // into is copied first, then the new pieces, so {"x"} with "a b" gives {"x", "a", "b"};
        // into itself is not changed.
        String [] rval = new String [into.length + v.size()];

        for (i = 0; i < into.length; i++)
            rval[i] = into[i];

        // i continues from into.length, placing the new pieces after the copied elements.
        for (Enumeration e = v.elements(); e.hasMoreElements(); i++)
        {
            rval[i] = (String)e.nextElement();
        }

        return(rval);
    }

    /*************************************************************************
     *                                                                       *
     *                         Related Window Utilities                      *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                              confirmMessage                          *
     *                                                                      *
     * This method pops up a message confirmation prompt which blocks until *
     * the user selects yes or no.                                          *
     *                                                                      *
     * ---------------------------------------------------------------------*/
    public static boolean 
    confirmMessage(Component c, String msg, String title)
    {
        // This method pops up a message window.

        // Have Swing display an appropriate message dialog:
        switch( SSAOptionPane.showConfirmDialog(c, msg, title, 
                                             JOptionPane.YES_NO_OPTION) )
        {
            // Only Yes returns true; No, Cancel, closing the dialog and any other value all count
            // as no.
            case JOptionPane.YES_OPTION :
                return true;

            case JOptionPane.NO_OPTION :
                return false;

            case JOptionPane.CANCEL_OPTION :
                return false;

            case JOptionPane.CLOSED_OPTION :   // dialog closed without a choice
                return false;        

            default :
                return false;
        }
    } // end confirmMessage

    /*************************************************************************
     *                                                                       *
     *                           Event Related Utils                         *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                               assignCommands                         *
     * ---------------------------------------------------------------------*
     * This method assigns action commands and the listener to the named    *
     * components.  Each row of comm_fields is of format:                   *
     * [0] = field name
     * [1] = field command
     * ---------------------------------------------------------------------*/
    public static void 
    assignCommands(Properties field_comps, 
                   String [][] comm_fields,
                   ActionListener callBack)
    {
        Component  comp=null;
        JButton  b1=null;
        JCheckBox  c1=null;
        JRadioButton  r1=null;
        JComboBox   cc1=null;

        // walks a specified field_comps for component and attaches
        // the callBack listener
        for (int g = 0; g < comm_fields.length; g++)
        {
            // Names not found in field_comps are skipped without error.
            if (null != (comp = (Component)field_comps.get(comm_fields[g][0])))
            {
                // Radio buttons, check boxes, combo boxes and buttons get the row's command and
                // the listener; other component types are left alone.
                if (comp instanceof JRadioButton)
                {
                    r1 = (JRadioButton)comp;
                    r1.setActionCommand(comm_fields[g][1]);
                    // Swing keeps every listener added, so calling assignCommands twice with the
                    // same callBack makes it fire twice per action.
                    r1.addActionListener(callBack);
                }
                else
                if (comp instanceof JCheckBox)
                {
                    c1 = (JCheckBox)comp;
                    c1.setActionCommand(comm_fields[g][1]);
                    c1.addActionListener(callBack);
                }
                else
                if (comp instanceof JComboBox)
                {
                    cc1 = (JComboBox)comp;
                    cc1.setActionCommand(comm_fields[g][1]);
                    cc1.addActionListener(callBack);
                }
                else
                if (comp instanceof JButton)
                {
                    b1 = (JButton)comp;
                    b1.setActionCommand(comm_fields[g][1]);
                    b1.addActionListener(callBack);
                }
            }
        } 
    } 

    /* ---------------------------------------------------------------------*
     *                              getComponentInput                       *
     * ---------------------------------------------------------------------*
     * This is mildly complex function -- and should not be confused with   *
     * getInput, this function will return the input or default value.      *
     * In either case, it will return an empty string if no input is found  *
     * ---------------------------------------------------------------------*/
    public static String 
    getComponentInput(Properties inputs, Properties defaults, String name)
    {
        Component comp = null;
        Object    dflt = null;

        // A component registered under name wins; otherwise the defaults table is tried under name
        // followed by ".default", for example "port.default".
        if (null == (comp = (Component)inputs.get(name)))
        {
            // Any stored default object is turned into text with toString.
            if (null != (dflt = defaults.get(name + ".default")))
                return(dflt.toString());
            else
                return("");
        }
        else
        {
            return(getInput(comp));
        }
    }

    public static String 
    getInput(Component comp)
    {
        String field = new String();

        // Reads a component the same way as getFieldInput; a null or unsupported component gives
        // "".
        if (comp instanceof JTextField)
        {
            field = ((JTextField)comp).getText();
        }
        else
        if (comp instanceof JCheckBox)
        {
            field = (((JCheckBox)comp).isSelected()) ? "Y" : "N";
        }
        else
        if (comp instanceof JRadioButton)
        {
            field = (((JRadioButton)comp).isSelected()) ? "Y" : "N";
        }
        else
        if (comp instanceof JComboBox)
        {
            // An empty selection gives "" rather than "null".
            field = ((null != ((JComboBox)comp).getSelectedItem())) ?
                    ((JComboBox)comp).getSelectedItem().toString()
                    : 
                    ("");
        }
        return field;
    }

    /*************************************************************************
     *                                                                       *
     *                        Other UI Related Utils                         *
     *                                                                       *
     *************************************************************************/

    public static JLabel 
    getHelpLabel(String help)
    {
        // The look and feel's tooltip font, colors and border make the label look like a tooltip;
        // any value missing from UIManager comes back null.
        Font font = (Font)UIManager.get("ToolTip.font");
        Color bg =  (Color)UIManager.get("ToolTip.background");
        Color fg =  (Color)UIManager.get("ToolTip.foreground");
        Border b =  (Border)UIManager.get("ToolTip.border");

        JLabel l = new JLabel(help);
        // The label must be opaque, or the tooltip background color would not be painted.
        l.setOpaque(true);
        l.setBackground(bg);
        l.setForeground(fg);
        l.setFont(font);
        l.setBorder(b);
        return l;
    }

    /*************************************************************************
     *                                                                       *
     *                        Miscellaneous Utilities                        *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                                getTimeStamp                          *
     * ---------------------------------------------------------------------*/
    public static String
    getTimeStamp()
    {
        Calendar cal = Calendar.getInstance();
        // Current time from Date.toString, in the default time zone.
        return (cal.getTime()).toString();
    }

    /* ---------------------------------------------------------------------*
     *                               numberFill                             *
     * ---------------------------------------------------------------------*
     * numberFill() pads with leading zeros or truncates a given string to  *
     * length, keeping its right-hand side. Assumes the string is a number. *
     * ---------------------------------------------------------------------*/
    public static String 
    numberFill(String num, int length)
    {
        String output = new String();
        String input = new String();

        // pad the number
        for( int i = 0; i < length ; i++ )
        {
            // Builds length zeros, enough padding for any shorter num.
            input = input + "0";
        }
        // Keeps the rightmost length characters: "42" with 5 gives "00042", "123456" with 4 gives
        // "3456", and a length of 0 gives "".
        output = input + num;
        // now chop off the left padding
        output = output.substring( output.length()-length, output.length() );

        return( output );
    }

    /* ---------------------------------------------------------------------*
     *                                 exec                                 *
     * ---------------------------------------------------------------------*
     * Runs a script from the SSABIN directory, converting '|' separators   *
     * in the arguments to the platform's file separator.                   *
     * ---------------------------------------------------------------------*/

    public static void 
    exec(String name, String parg)
        throws SSAException
    {
        // Any os.name that starts with "win" after lowercasing counts as Windows.
        String  ld = System.getProperty("os.name").toLowerCase();
        String ssabin = System.getProperty("SSABIN");
        String exe_call, ppath;

        // With no SSABIN property, the script path begins with a bare separator.
        if (null == ssabin)
            ssabin = "";

        if (ld.startsWith("win"))
        {
            exe_call = ssabin+dosFileSep+name+".bat";
            // On Windows '|' becomes a backslash, so no '|' is left for the replace below.
            parg=parg.replace(ssaFileSep, dosFileSep);
        }
        else       
        {
            exe_call = ssabin+unixFileSep+name;
        }

        // On other systems '|' becomes '/', so "dir|file" becomes "dir/file".
        ppath = parg.replace(ssaFileSep, unixFileSep);    

        try
        {
            // Runtime.exec splits the line on whitespace and starts the script without waiting for
            // it to finish.
            Runtime.getRuntime().exec(exe_call+" "+ppath);
        }
        catch (IOException ioe)
        {
            // A failure to start is rethrown as SSAException, carrying the message of the
            // IOException.
            throw (new SSAException(1, ioe.getMessage(), false));
        }
    }

    public static void 
    exec(String name, Properties parg)
        throws SSAException
    {
        String ld = System.getProperty("os.name").toLowerCase();
        String [] settings;
        String scope = "";
        String ssabin = System.getProperty("SSABIN");
        char dFSep, uFSep;

        if (null == ssabin)
            ssabin = "";

        // Windows runs name.bat and wraps each argument in double quotes; elsewhere the name is
        // used as given, with no quotes.
        if (ld.startsWith("win"))
        {
            name = name+".bat";
            scope = "\"";
            dFSep = dosFileSep;
            uFSep = dosFileSep;
        }
        else       
        {
            uFSep = unixFileSep;
            dFSep = unixFileSep;
        }

        // One slot for the script path and one per property.
        settings = new String [parg.size() + 1];
        settings [0] = ssabin+dFSep+name;

        int index = 1;
        // Hashtable key order is unspecified, so the name=value arguments reach the script in no
        // set order.
        for (Enumeration keys = parg.keys(); keys.hasMoreElements(); index++)
        {
            String next = (String)keys.nextElement();
            // '|' in each value becomes the platform separator; names are left as they are.
            String replace= parg.getProperty(next).replace(ssaFileSep, uFSep);
            settings [index] = scope+next + "=" + replace+scope;
        } 

        try
        {
            // The array form hands each element over as its own argument, so a space inside a
            // value does not split it.
            Runtime.getRuntime().exec(settings);
        }
        catch (IOException ioe)
        {
            throw (new SSAException(1, ioe.getMessage(), false));
        }
    }

    /* ---------------------------------------------------------------------*
     *                            getHexString                              *
     * ---------------------------------------------------------------------*/
    public static String 
    getHexString(byte[]  feed_bytes)
        throws UnsupportedEncodingException
    {
        String perm_string; 
        byte  [] cur_byte;
 
        perm_string = new String ();
        // Each byte goes through b2hex on its own, so the output matches b2x: the bytes 0x0A and
        // 0xFF give "0A FF ".
        for (int i=0; i< feed_bytes.length; i++)
        {
            cur_byte = new byte[1];
	 
            cur_byte[0] = feed_bytes[i];
            perm_string = perm_string + b2hex(cur_byte) + " ";
        }
        return perm_string;
    }

    public static void extractErrorText(String recvStr, 
                                        StringBuffer err_msg,
                                        StringBuffer details)
    {
        StringBuffer  txt  = null;
        StringTokenizer st = null;
        // even stays true until the first ']' is seen; only characters after it are kept.
        boolean       even = true;

        // Save original string in the details field.

        details.append(recvStr + "\n");

        // Next strip off any square bracketed info for printing.

        txt = new StringBuffer();

        // Text up to and including the first ']' is dropped, and tabs after it become spaces, so a
        // string with no ']' leaves nothing and reports no error text.
        for(int x=0; x< recvStr.length(); x++)
        {
            if(even)
            {
                if(']' == recvStr.charAt(x))
                    even = false;
            }
            else
            {
                if('\t' == recvStr.charAt(x))
                    txt.append(' ');
                else
                    txt.append(recvStr.charAt(x));
            }
        }

        recvStr = txt.toString();
        st = new StringTokenizer(recvStr, " ");

        // An empty or all-space remainder adds nothing to err_msg, though details already holds
        // the string.
        if (st.countTokens() < 1)
            return; // no tokens => bail

        if (st.countTokens() >=4)
        {
            st.nextToken(); // discard first token
            String second_token = st.nextToken();
            String third_token = st.nextToken();
            String fourth_token = st.nextToken();
            // With four or more tokens the line is dropped when tokens two to four are digits,
            // "rc", digits, as in "[tag] pkt 7 rc 0", or ">", "it", "is" in any case.
            if ((Ssautil.isb10(second_token))         &&
                (Ssautil.isb10(fourth_token))         &&
                ("rc".equals(third_token)))
                return; // suppress packet echo back based on find tokens
            else 
            
            if ((">".equals(second_token))            &&
                ("it".equalsIgnoreCase(third_token))  &&
                ("is".equalsIgnoreCase(fourth_token)))
                return; // suppress packet echo back
        }

        // Only the text after the square bracketed prefix is reported,
        // so packet echoes do not confuse the user.

        err_msg.append ("   " + recvStr + "\n");
    } // extractErrorText(String recvStr, StringBuffer err_msg, StringBuffer details)

    public static void centerMe(Component parent, Component child, int dimenPercent)
    {
        Rectangle b;
        // Falls back to the screen bounds when there is no parent or the parent sits at x 0.
        if (parent != null)
        {
            b = parent.getBounds();
        }
        else
        {
            b = null;
        } 
        if (b == null || b.x == 0)
        {
            b = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
        }
        Rectangle c = child.getBounds();
        // dimenPercent divides the free space, so 2 centers the child: on a 1920-wide screen a
        // 400-wide child gets x 760, while 4 gives 380 and 0 throws ArithmeticException.
        c.x = b.x + (b.width - c.width)/dimenPercent;
        c.y = b.y + (b.height - c.height)/dimenPercent;
        // Only the position changes; the child keeps the size read from getBounds.
        child.setBounds(c);
    } // end centerMe

    /*************************************************************************
     *                                                                       *
     *                             Event Queue                               *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     * shouldIgnoreKeySequence                                              *
     * This method returns true if the next event in the system event       *
     * queue is a KeyEvent. In that case the caller may consume the         *
     * corresponding keyTyped event.                                        *
     * ---------------------------------------------------------------------*/
    public static boolean
    shouldIgnoreKeySequence()
    {
        try
        {
            EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
            // peekEvent looks at the next queued event without removing it, so the queue is left
            // as it was.
            AWTEvent e = q.peekEvent();
            // Only the type of the next event is tested, not which key or component it belongs to.
            if (e instanceof KeyEvent)
                return true;
        }
        catch (Exception e)
        {
            // the queue could not be inspected; do not ignore
            return false;
        }
        return false;
    }

    /*************************************************************************
     *                                                                       *
     *                     Java System Hacks and Workarounds                 *
     *                                                                       *
     *************************************************************************/

    /* ---------------------------------------------------------------------*
     *                       applyImageIconBugWorkaround                    *
     * ---------------------------------------------------------------------*
     * On Windows with Java 1.4, sets the system property                   *
     * swing.disableFileChooserSpeedFix to "true".                          *
     * ---------------------------------------------------------------------*/
    public static void
    applyImageIconBugWorkaround()
    {
        String checkName;

        // Without an os.name or java.version property nothing is set.
        if (null == (checkName = System.getProperty("os.name")))
            return;

        // The name must start with "Win" in any case; shorter names are skipped.
        if (checkName.length() >= 3)
        {
            if (!checkName.substring(0,3).equalsIgnoreCase("Win"))
                return;
        }
        else
        {
            return;
        }

        // Only Java 1.4 needs the workaround.

        if (null == (checkName = System.getProperty("java.version")))
            return;

        // Only java.version strings starting with "1.4" set the property.
        if (!checkName.startsWith("1.4"))
            return;

        // System.setProperty changes the property for the whole JVM.
        System.setProperty("swing.disableFileChooserSpeedFix", "true");
    } // end applyImageIconBugWorkaround

    /* ---------------------------------------------------------------------*
     *                          launchBrowser                               *
     * ---------------------------------------------------------------------*
     * Runs the ssabrz script on a document below SSATOP/SSADOCODIR.  The   *
     * optional srchstr is passed as an extra argument.                     *
     * ---------------------------------------------------------------------*/
    public static void 
    launchBrowser(Component parent, String start_path, String error_msg)
    {
        // No search string, so only the document path is passed.
        launchBrowser(parent, start_path, error_msg, null);
    } // end launchBrowser()

    public static void 
    launchBrowser(Component parent, String start_path, String error_msg, 
                  String srchstr)
    {
        String  ld = "";
        String  init_err = "";
        String  ssatop = "";
        String  docodir = "";
        String  cmdline = "";

        try
        {
            // init_err is set before each step, so the catch below reports the step that failed.
            init_err = "Operating system could not be identified";
            ld = System.getProperty("os.name");

            init_err = "Environment variable SSATOP must be specified";
            // requireNonNull throws NullPointerException when the property is absent, which lands
            // in the catch with the matching message.
            ssatop = Objects.requireNonNull(System.getProperty("SSATOP"));
 
            init_err = "Environment variable SSADOCODIR must be specified";
            docodir = Objects.requireNonNull(System.getProperty("SSADOCODIR"));
        }
        catch (NullPointerException npe)
        {
            // The failure is shown in an error dialog, and nothing is launched.
            Ssautil.msgBox(parent, init_err, error_msg, ERROR_MSG);
            return;
        } 
        catch (IllegalArgumentException iae)
        {
            Ssautil.msgBox(parent, init_err, error_msg, ERROR_MSG);
            return;
        }

        try
        {
            // This "Win" test is case-sensitive; both forms build SSATOP/bin/ssabrz followed by
            // SSATOP/SSADOCODIR/start_path, using the platform separator.
            if (ld.startsWith("Win"))
                cmdline = ssatop + '\\' + "bin" + '\\' + 
                          "ssabrz.bat " + ssatop + '\\' + docodir + '\\' + start_path;
            else
                cmdline = ssatop + '/' + "bin" + '/' +
                          "ssabrz " + ssatop + '/' + docodir + '/' + start_path;

            // srchstr is appended after a space as one more word on the command line.
            if (null != srchstr)
                cmdline += " " + srchstr;

            // Runtime.exec splits the line on whitespace and returns without waiting, so only
            // failures to start reach the catch blocks.
            Runtime.getRuntime().exec(cmdline);
        }
        catch (IOException ioe)
        {
            Ssautil.msgBox(parent, "Failed to launch " + start_path + ". " + ioe.getMessage(), 
                           error_msg, ERROR_MSG);
            return;
        } 
        catch (SecurityException se)
        {
            // A security manager refusing the launch is reported the same way as an I/O failure.
            Ssautil.msgBox(parent, "Failed to launch " + start_path + ". " + se.getMessage(), 
                           error_msg, ERROR_MSG);
            return;
        }
    }

}
