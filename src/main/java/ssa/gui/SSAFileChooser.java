/*
 * Wraps the Swing file chooser so that each real show and hide is tracked in SSAReference, and
 * each constructor leaves a debug entry trace. The constructors pass their arguments straight
 * through to JFileChooser.
 */
package ssa.gui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;
import ssa.ssautil.SSAReference;

public class SSAFileChooser extends JFileChooser
{

    private final String copyright = "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT, AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH IDENTITY SYSTEMS (FORMERLY SEARCH SOFTWARE AMERICA), A DIVISION OF INTELLISYNC CORPORATION, OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";

    private SSADebugIfc	sd = SSADEBUG.debuggerFactory(this);

    public static SSAFileChooser reference;

    public SSAFileChooser()
    {
	super();
	sd.ssaEnter();
    }

    public SSAFileChooser(File currentDirectory)
    {
	super(currentDirectory);
	sd.ssaEnter();
    }

    public SSAFileChooser(File currentDirectory, FileSystemView fsv)
    {
	super(currentDirectory,fsv);
	sd.ssaEnter();
    }

    public SSAFileChooser(FileSystemView fsv)
    {
	super(fsv);
	sd.ssaEnter();
    }

    public SSAFileChooser(String currentDirectory)
    {
	super(currentDirectory);
	sd.ssaEnter();
    }

    public SSAFileChooser(String currentDirectory, FileSystemView fsv)
    {
	super(currentDirectory,fsv);
	sd.ssaEnter();
    }

    public void setVisible( boolean vis )
    {
	sd.ssaEnter();
	// Both checks compare against the visibility before it changes, so only real transitions add
	// or remove the chooser. Hiding an already hidden chooser leaves SSAReference untouched.
	if ( vis && ! isVisible()) SSAReference.addComponent( this );
	if ( ! vis && isVisible()) SSAReference.removeComponent( this );
	mySetVisible( vis );
    }

    private void mySetVisible( boolean vis )
    {
	super.setVisible( vis );
	sd.ssaEnter();
    }

}
