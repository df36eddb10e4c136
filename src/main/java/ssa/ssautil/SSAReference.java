package ssa.ssautil;

import java.awt.Component;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * This class can be used by all the applications that require reference to the last GUI component created/removed in an automation process.
 *
 */
public class SSAReference {
    private final String copyright =
        "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL " +
        "INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS " +
        "ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN " +
        "AGREEMENT WITH EXAMPLE LABS (FORMERLY SAMPLE TOOLS " +
        "GROUP), A DIVISION OF PLACEHOLDER HOLDINGS, OR THEIR " +
        "AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR " +
        "BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER " +
        "TO LEGAL LIABILITY.";

    /** recording mode on/off. */
    private static boolean guiTestMode = false;

    // the components created by the automated test.
    private static LinkedList launchedComponents = new LinkedList();

    // the components added recently.
    private static LinkedList recentComponents = new LinkedList();

    // the components removed by the automated test.
    private static LinkedList removedComponents = new LinkedList();

    /** the current component used by the automated test. */
    private static Component currentComponent;

    private static int errorLevel = 0;

    /** set recording mode to on. */
    public static void startRecordingComponents() {
        // Recording can be switched on but there is no way to switch it off; until it is on, add
        // and remove calls are ignored.
        guiTestMode = true;
    }

    /** check if recording is currently on. */
    public static boolean guiTestMode() {
        return guiTestMode;
    }

    /** add a component to the launched components and the the recent created components. */
    public static synchronized void  addComponent(final Component comp) {
        // if not in gui testing mode don't try to record infact ignore the method call.
        if( !guiTestMode )
            return;

        // add to the recent components
        recentComponents.add( comp );

        // check if already present in launched components list.
        if( !launchedComponents.contains( comp ) )
            launchedComponents.add( comp );
    }

    /**
     * Unlike add and remove, this is honoured whether or not recording is on.
     */
    public static synchronized void setCurrentComponent( final Component comp ) {
        currentComponent = comp;
    }

    /** remove a component from the launched components and the the recent created components. */
    public static synchronized void removeComponent( final Component comp ) {
        // if not in gui testing mode don't try to remove infact ignore the method call.
        if( !guiTestMode )
            return;

        // check if added to the launched component list.
        if( !launchedComponents.contains( comp ) )
            return;

        // Removes the first equal entry from each list; the recent list may hold the same
        // component more than once, since addComponent does not check it for duplicates.
        launchedComponents.remove( comp );
        recentComponents.remove( comp );

        // The current component is cleared only when it is the one being removed, so it never
        // points at a removed component.
        if( comp == currentComponent )
            currentComponent = null;

        // Removed components are queued in removal order, and the same component can be queued
        // again if it is added and removed again.
        removedComponents.add( comp );
    }

    /** remove and return the first component of the recent list */
    public static synchronized Component getRecentComponent() {
        // An empty list makes removeFirst throw; the catch turns that into a null return, so
        // callers see null both for an empty list and for a recorded null.
        try {
            return (Component)recentComponents.removeFirst();
        }catch( NoSuchElementException nse ){}
        return null;
    }

    /** remove and return the first component of the removed list */
    public static synchronized Component getRemovedComponent() {
        try {
            return (Component)removedComponents.removeFirst();
        }catch( NoSuchElementException nse ){}
        return null;
    }

    /** preview the first component of the recent list */
    public static synchronized Component peekRecentComponent() {
        try {
            return (Component)recentComponents.getFirst();
        }catch( NoSuchElementException nse ){}
        return null;
    }

    /** get the current component. */
    public static synchronized Component getCurrentComponent() {
        return currentComponent;
    }

    /**
     *       This is a get to the internal (private) static var
     *       +launchedComponents+ (list of all launched widgets).
     *
     */
    public static synchronized LinkedList getLaunchedComponents () {
        // Returns the live list itself, so callers that change or walk it work outside this
        // class's lock.
        return launchedComponents;
    }


    /** get the list of recently added components */
    public static synchronized LinkedList getRecentComponents() {
        return recentComponents;
    }

    /** get complete list of removed components in order of removal */
    public static synchronized LinkedList getRemovedComponents() {
        return removedComponents;
    }

    /**
     * The level is stored and returned unchanged; nothing in this class reads it.
     */
    public static synchronized void setErrorLevel(int errorLevel) {
        SSAReference.errorLevel = errorLevel;
    }

    public static synchronized int getErrorLevel() {
        return SSAReference.errorLevel;
    }
}
