/*
 * Callback that WaitingDlg calls with itself when its cancel button is pressed.
 */
package Kita.Kitadb.tools;

public interface WaitingDlgListener
{
    public void onWaitingDlgCancel(WaitingDlg dlg);
}
