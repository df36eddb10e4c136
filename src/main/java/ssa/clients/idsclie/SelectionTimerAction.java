package ssa.clients.idsclie;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Timer action that passes the currently selected cell of the last selected table, together with
 * its column name, to the SearchWin and then stops the timer.
 */
class SelectionTimerAction implements ActionListener {
  private final SearchWin.SymMouse mouse;

  /**
   * Instantiate the action for the given mouse handler.
   *
   * @param mouse The enclosing mouse handling object.
   */
  SelectionTimerAction(SearchWin.SymMouse mouse) {
    this.mouse = mouse;
  }

  public void actionPerformed(ActionEvent e) {
    // Empty strings stand in when no table or column is selected, so set_selected still runs and
    // receives blanks.
    String columnName = new String();
    String data = new String();

    if (null != mouse.adaptee.lastSelectedTable
        && -1 != mouse.adaptee.lastSelectedTable.getSelectedColumn()) {
      final int row = mouse.adaptee.lastSelectedTable.getSelectedRow();
      final int col = mouse.adaptee.lastSelectedTable.getSelectedColumn();
      // The cast assumes the selected cell holds a String; any other cell type throws
      // ClassCastException.
      data = (String) mouse.adaptee.lastSelectedTable.getValueAt(row, col);
      columnName = mouse.adaptee.lastSelectedTable.getColumnName(col);
    }

    mouse.adaptee.set_selected(mouse.adaptee.sp.get_searchname(), columnName, data);
    // Stopped after each firing, so the selection is delivered only once per timer start.
    mouse.timer.stop();
  }
}
