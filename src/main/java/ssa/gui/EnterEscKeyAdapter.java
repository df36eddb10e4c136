/*
 * Turns Enter and Escape typed in the dialog into the same action events its OK and Cancel buttons
 * send, and passes them straight to the dialog's shared listener; a key is ignored when the dialog
 * was built without that button.
 */
package ssa.gui;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import ssa.ssautil.SSADEBUG;

class EnterEscKeyAdapter extends KeyAdapter
    {
    private final SSAokCancelDlg dialog;

    EnterEscKeyAdapter(SSAokCancelDlg dlg)
	{
	dialog = dlg;
	}

    public void keyTyped(KeyEvent ke)
        {
        dialog.sd = SSADEBUG.debuggerFactory (this, dialog.sd);
        dialog.sd.ssaEnter();
        char kc = ke.getKeyChar();

        // Enter is matched both as the VK_ENTER code and as a carriage return.
        if( dialog.wantOk &&
            (KeyEvent.VK_ENTER == kc || '\r' == kc) )
            {
            dialog.localAL.actionPerformed(
                new ActionEvent(dialog.okBut,
                        ActionEvent.ACTION_PERFORMED,
                        Integer.toString(SSAokCancelDlg.ACT_OK)));
            }

        else if (dialog.wantCancel && KeyEvent.VK_ESCAPE == kc)
            {
            dialog.localAL.actionPerformed(
                new ActionEvent(dialog.cancelBut,
                        ActionEvent.ACTION_PERFORMED,
                        Integer.toString(SSAokCancelDlg.ACT_CANCEL)));
            }
        }
    }
