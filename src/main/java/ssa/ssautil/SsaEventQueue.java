/*
 * Replacement AWT event queue that writes a one-line description of selected mouse and
 * input-method events to an SSADebugIfc log, then passes the event on to standard dispatch. Focus,
 * key, window, paint and invocation events are dispatched without logging, as are geometry and
 * pointer-motion ids. For mouse clicks, presses and releases, the component under the pointer is
 * located inside the event source. The kind of that component decides which of the three events
 * logs it. Logging always comes before dispatch, so any component state a message reads is the
 * state before this event reaches the component.
 */
package ssa.ssautil;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.PaintEvent;
import java.awt.event.WindowEvent;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 *      SsaEventQueue is an event queue that logs mouse and input method events of interest
 *      before dispatching them.
 *
 */
public class SsaEventQueue extends EventQueue {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";

    /**
     * Log sink for every message, fixed at construction.
     */
    private SSADebugIfc gl;

    public SsaEventQueue( SSADebugIfc gl ) {
        this.gl = gl;
    }

    /**
     * Runs on the event dispatch thread for each event taken from the queue. The class filter
     * comes first, so excluded classes never reach the id switch.
     */
    protected void dispatchEvent( AWTEvent awte ) {
        // Events of these five classes go straight to dispatch without being logged.
        if(
            (awte instanceof InvocationEvent) ||
            (awte instanceof FocusEvent) ||
            (awte instanceof WindowEvent) ||
            (awte instanceof KeyEvent) ||
            (awte instanceof PaintEvent ) )
        {
            // do nothing
        } else {
            switch( awte.getID() ) {
                // events that are not logged
                case 0:
                // Geometry, visibility and pointer-motion ids, along with id 0, break out without
                // logging.
                case ComponentEvent.COMPONENT_MOVED:
                case ComponentEvent.COMPONENT_RESIZED:
                case ComponentEvent.COMPONENT_SHOWN:
                case ComponentEvent.COMPONENT_HIDDEN:
                case MouseEvent.MOUSE_MOVED:
                case MouseEvent.MOUSE_ENTERED:
                case MouseEvent.MOUSE_EXITED:
                case MouseEvent.MOUSE_DRAGGED:
                    break;

                // Mouse coordinates are relative to the source, so findComponentAt returns the
                // deepest visible component under the pointer. The cast requires a Container
                // source. fname is the source's name and prints as null if unset.
                case MouseEvent.MOUSE_CLICKED:
                    Object ns = awte.getSource();
                    String fname = ((Container)ns).getName();
                    Component fc = ((Container)ns).findComponentAt(
                        ((MouseEvent)awte).getX(),
                        ((MouseEvent)awte).getY()
                        );
                    // If nothing is under the point, break leaves the switch and the event is
                    // still dispatched.
                    if( fc == null )
                        break;

                    String  cname = fc. getClass().getName();
                    // A plain AWT component found here is no JComponent.
                    JComponent jc = (fc instanceof JComponent) ? (JComponent)fc : null;

                    // Radio buttons and check boxes are logged on click with their text and
                    // isSelected value. The final else belongs to the inner non-button chain, so
                    // other AbstractButtons log nothing here. Combo boxes and text fields are
                    // identified by getName.
                    if( fc instanceof JRadioButton )
                        gl.ssaLogPrint( "Form '" + fname + "': Radio button '" + ((AbstractButton)fc). getText
                            () + "' set to " + (((AbstractButton)fc).isSelected()?"true":"false") );
                    else if( fc instanceof JCheckBox )
                        gl.ssaLogPrint( "Form '" + fname + "': Check box '" + ((AbstractButton)fc). getText
                            () + "' set to " + (((AbstractButton)fc).isSelected()?"true":"false") );
                    else if( ! (fc instanceof AbstractButton ) )
                        if( fc instanceof JComboBox )
                            gl.ssaLogPrint( "Form '" + fname + "': On combo box '" + ((JComboBox)fc). getName
                                (   ) + "'" );
                        else if( fc instanceof JTextField )
                            gl.ssaLogPrint( "Form '" + fname + "': Clicked on text field '" + ((JTextField)fc).
                                getName() + "'" );
                        else
                            gl.ssaLogPrint( "Unknown source for MOUSE_CLICKED " + cname );
                    break;

                // A press logs only plain buttons, by their text. The widget types handled on
                // click or release are skipped, and any other component is reported as unknown.
                case MouseEvent.MOUSE_PRESSED:
                    ns = awte.getSource();
                    fname = ((Container)ns).getName();
                    fc = ((Container)ns).findComponentAt(
                        ((MouseEvent)awte).getX(),
                        ((MouseEvent)awte).getY()
                        );
                    if( fc == null )
                        break;

                    cname = fc. getClass().getName();
                    jc = (fc instanceof JComponent) ? (JComponent)fc : null;

                    if( fc instanceof JRadioButton ||
                        fc instanceof JCheckBox ||
                        fc instanceof JComboBox ||
                        fc instanceof JList ||
                        fc instanceof JTextField ) {
                        // do nothing
                    } else if( fc instanceof AbstractButton ) {
                        gl.ssaLogPrint( "Form '" + fname + "': Clicked on button '" +
                            ((AbstractButton)fc).getText() + "'" );
                    } else {
                        gl.ssaLogPrint( "Unknown source for MOUSE_PRESSED " + cname );
                    }
                    break;

                // A release logs only JList selections. The other listed types are skipped, and
                // anything else is reported as unknown.
                case MouseEvent.MOUSE_RELEASED:
                    ns = awte.getSource();
                    fname = ((Container)ns).getName();
                    fc = ((Container)ns).findComponentAt(
                        ((MouseEvent)awte).getX(),
                        ((MouseEvent)awte).getY()
                        );
                    if( fc == null )
                        break;

                    cname = fc.getClass().getName();
                    jc = (fc instanceof JComponent) ? (JComponent)fc : null;

                    if( fc instanceof JRadioButton ||
                        fc instanceof JCheckBox ||
                        fc instanceof JComboBox  ) {
                        // do nothing
                    } else if( fc instanceof JList ) {

                        // Reads the list's selection at release time. Each selected value becomes
                        // " > 'value'", so values a and b give " > 'a' > 'b'" after the colon.
                        Object[] obj = ((JList)fc).getSelectedValues();
                        StringBuffer selections = new StringBuffer();

                        for( int ctr = 0; ctr < obj. length ; ctr++ ) {
                            selections.append( " > '" +
                                obj[ ctr ].toString() + "'" );
                        }

                        gl.ssaLogPrint( "Form '" + fname + "': Selected on combobox '"
                            + ":"
                            + selections
                            );

                    } else if( fc instanceof AbstractButton ||
                        fc instanceof JTextField ) {
                        // do nothing
                    } else {
                        gl.ssaLogPrint( "Unknown source for MOUSE_RELEASED " + cname  );
                    }
                    break;

                // The source is cast to JComponent and then to JTextComponent, so only text
                // components may send this id.
                case InputMethodEvent.INPUT_METHOD_TEXT_CHANGED:
                    jc  =(JComponent) awte.getSource();
                    StringBuffer cbtext = new StringBuffer();
                    AttributedCharacterIterator ai;

                    ai = ((InputMethodEvent) awte).getText();
                    // Moves the iterator to the last committed character, so only that character
                    // and any uncommitted text after it are appended; with no committed text, to
                    // the first character.
                    ai.setIndex( Math.max( 0, ((InputMethodEvent) awte).getCommittedCharacterCount() - 1 ) );
                    // Appends characters from the index set above to the end of the iterator,
                    // stopping at DONE.
                    for( char c = ai.current(); c != CharacterIterator.DONE; c = ai. next () ) {
                    ( cbtext ).append( c );
                    }
                    // getText is read before dispatch, so it shows the field's earlier text
                    // followed directly by the event's text. For example, field 'name' holding
                    // 'ab' with committed text 'c' gives committed count 1 and index 0, and logs
                    // 'Changed text for name to abc'.
                    gl.ssaLogPrint(
                        "Changed text for "
                        + jc.getName()
                        + " to " + ((JTextComponent)jc).getText()
                        + (cbtext )   // append the text taken from the event
                         );
                    break;

                default:
                    // Any other id from a class not filtered above, such as a mouse wheel event,
                    // logs its class name, numeric id and paramString.
                    gl.ssaLogPrint( "dispatching event of type '" + awte.getClass().getName () + "' (" +
                    awte.getID() + "): " + awte. paramString ()  );
            }
        }

        // disregard any null events
        if( null != awte )
            super.dispatchEvent( awte );
    }
}
