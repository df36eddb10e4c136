/*
 * Shows a dialog with a two-column table: a checkbox and a field name for each row. The user marks
 * which fields to display. set_list provides the name and check arrays, and the table model reads
 * and writes the check array directly, so the caller's array reflects the edits. OK passes the
 * dialog itself to the parent, which must be a ResultProcessor, and then hides it. Toggle inverts
 * every checkbox. get_selected returns the positions of the unchecked fields, each plus 2.
 * addNotify, on its first call only, enlarges the dialog and shifts the content by the window
 * insets.
 */
package ssa.clients.idsclie;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import ssa.ssautil.SSADEBUG;
import ssa.ssautil.SSADebugIfc;

public class ViewDialog extends JDialog {
  private final String copyright =
      "NOTE: THIS PROGRAM CONTAINS CONFIDENTIAL INFORMATION AND IS THE SUBJECT OF COPYRIGHT,"
          + " AND ITS ONLY PERMITTED USE IS GOVERNED BY THE TERMS OF AN AGREEMENT WITH EXAMPLE VENDOR"
          + " (FORMERLY SAMPLE VENDOR), A DIVISION OF PLACEHOLDER HOLDINGS, "
          + "OR THEIR AGENT. ANY USE THAT DEPARTS FROM THOSE TERMS, OR BREACHES CONFIDENTIALITY"
          + " OR COPYRIGHT MAY EXPOSE THE USER TO LEGAL LIABILITY.";
  private SSADebugIfc sd = SSADEBUG.debuggerFactory(this);
  /**
   * Used only to build the default title; the three-argument constructor replaces that title.
   */
  private static String PRODUCT_NAME = "IDS' ISS"; // NOTE: This is only used in setTitle

  public String source;
  public boolean scrapbook;
  /**
   * Number of table rows. It is 0 until set_list is called and is set back to 0 after OK is
   * processed.
   */
  protected int num_boxes;
  protected String[] names = {"Display", "Field Name"};

  protected boolean[] checked;
  protected String[] fields;
  private boolean fComponentsAdjusted;

  private JPanel jPanel2 = new JPanel();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTable viewTable = new JTable();
  private JPanel jPanel1 = new JPanel();
  protected JButton jButton1 = new JButton();
  protected JButton jButton2 = new JButton();

  /**
   * Shared model that reads the checked and fields arrays held by the dialog, so it shows whatever
   * set_list last installed.
   */
  TableModel viewModel =
      new AbstractTableModel() {
        public int getColumnCount() {
          return 2;
        }

        public int getRowCount() {
          return num_boxes;
        }

        public String getColumnName(int ndx) {
          return names[ndx];
        }

        // Declaring Boolean for column 0 makes JTable draw and edit that column as a checkbox,
        // while column 1 is plain text.
        public Class getColumnClass(int ndx) {
          if (0 == ndx) {
            if (booleanClass == null) {
              booleanClass = classForName("java.lang.Boolean");
            }
            return booleanClass;
          } else {
            if (stringClass == null) {
              stringClass = classForName("java.lang.String");
            }
            return stringClass;
          }
        }

        public Object getValueAt(int row, int col) {
          if (0 == col) {
            return new Boolean(checked[row]);
          } else {
            return fields[row];
          }
        }

        public boolean isCellEditable(int row, int col) {
          return 0 == col ? true : false;
        }

        // Only the checkbox column is stored. Edits to other columns are ignored, which matches
        // isCellEditable.
        public void setValueAt(Object value, int row, int col) {
          if (0 != col) {
            return;
          }

          // Writes into the array that set_list received, so the caller sees the change without
          // copying anything back.
          checked[row] = ((Boolean) value).booleanValue();
          fireTableCellUpdated(row, col);
        }
      };

  /**
   * Construct a new view dialog.
   *
   * @param modal whether the dialog blocks its parent window from receiving user input.
   * @param parent component which is logical parent of the dialog
   */
  public ViewDialog(JFrame parent, boolean modal) {
    super(parent, modal);

    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    fComponentsAdjusted = false;

    setTitle(PRODUCT_NAME + " Search Client - Define View");
    getContentPane().setLayout(new BorderLayout(0, 0));
    // This size does not include the window insets; addNotify adds them once the insets are known.
    setSize(301, 305);
    setVisible(false);

    // A null layout makes the setBounds calls below decide where the scroll pane sits.
    jPanel2.setLayout(null);
    getContentPane().add(BorderLayout.CENTER, jPanel2);
    jPanel2.setFont(new Font("Dialog", Font.PLAIN, 12));
    jPanel2.setBounds(0, 0, 301, 270);
    jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setOpaque(true);
    jPanel2.add(jScrollPane1);
    jScrollPane1.setBounds(0, 0, 301, 265);
    viewTable.setRowSelectionAllowed(false);
    viewTable.setShowVerticalLines(false);
    viewTable.setShowHorizontalLines(false);
    viewTable.setEditingColumn(0);
    viewTable.setGridColor(SearchClient.color1);
    jScrollPane1.getViewport().add(viewTable);
    viewTable.setBackground(SearchClient.color1);
    viewTable.setFont(new Font("Dialog", Font.PLAIN, 12));
    viewTable.setBounds(0, 0, 20, 40);
    jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    getContentPane().add(BorderLayout.SOUTH, jPanel1);
    jPanel1.setFont(new Font("Dialog", Font.PLAIN, 12));
    jPanel1.setBounds(0, 270, 301, 35);
    jButton1.setText("OK");
    jButton1.setActionCommand("OK");
    jPanel1.add(jButton1);
    jButton1.setFont(new Font("Dialog", Font.BOLD, 12));
    jButton1.setBounds(86, 5, 51, 25);
    jButton2.setText("Toggle");
    jButton2.setActionCommand("Toggle");
    jPanel1.add(jButton2);
    jButton2.setFont(new Font("Dialog", Font.BOLD, 12));
    jButton2.setBounds(142, 5, 73, 25);

    num_boxes = 0;

    // User interface - DialogBox
    addWindowListener(new SymWindow(this));

    // User interface - Selections
    SymAction lSymAction = new SymAction();
    jButton1.addActionListener(lSymAction);
    jButton2.addActionListener(lSymAction);
  }

  public ViewDialog(JFrame parent, boolean modal, String title) {
    this(parent, modal);
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    this.setTitle(title);
  }

  /**
   * The dialog is moved to (50, 50) every time it is shown.
   */
  public void setVisible(boolean b) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    if (b) {
      setLocation(50, 50);
    }

    super.setVisible(b);
  }

  public void addNotify() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    // The size is read before super.addNotify, because the insets used below are valid only after
    // that call.
    Dimension size = getSize();
    super.addNotify();

    // This guard makes repeated addNotify calls (for example after dispose and reshow) do nothing,
    // so the size is not enlarged again.
    if (fComponentsAdjusted) {
      return;
    }

    // For example, insets of left 4, right 4, top 23 and bottom 4 turn 301x305 into 309x332.
    setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);

    Component[] components = getContentPane().getComponents();
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }

    fComponentsAdjusted = true;
  }

  // Hide the dialog when the window closing event fires

  void JDialog1_WindowClosing(WindowEvent event) {
    setVisible(false); // hide the Dialog
  }

  void jButton1_actionPerformed(ActionEvent event) {
    // The parent must implement ResultProcessor, or this cast throws ClassCastException.
    ResultProcessor sc = (ResultProcessor) this.getParent();

    // The dialog passes itself as the result, so the receiver can read get_selected, source and
    // scrapbook. This must happen before num_boxes is reset.
    sc.processResult(this, this);
    setVisible(false); // hide the Dialog
    // Once reset, get_selected returns an empty array until set_list is called again.
    num_boxes = 0;
  }

  class SymAction implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      Object object = event.getSource();
      if (object == jButton1) jButton1_actionPerformed(event);
      else if (object == jButton2) jButton2_actionPerformed(event);
    }
  }

  /**
   * check must have at least as many entries as list. Otherwise getValueAt and get_selected go
   * past its end.
   */
  public void set_list(String[] list, boolean[] check, String source, boolean scrapbook) {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    this.source = source;
    this.scrapbook = scrapbook;
    this.checked = check;
    this.fields = list;
    num_boxes = fields.length;
    // Setting the model again makes the table pick up the new row count.
    viewTable.setModel(viewModel);
    repaint();
  }

  /**
   * Returns, in ascending order, the positions of the unchecked rows, each plus 2. For example,
   * checked {true, false, false} gives length 2 and the result {3, 4}.
   */
  public int[] get_selected() {
    (sd = SSADEBUG.debuggerFactory(this, sd)).ssaEnter();
    int ret[];
    int length;
    // Works on a local copy so that the counting pass and the filling pass see the same values.
    boolean checks[] = new boolean[num_boxes];
    length = 0;

    int index = 0;
    for (int i = 0; i < num_boxes; i++) {
      checks[i] = checked[i];
      if (checks[i] == false) length++;
    }

    ret = new int[length];
    for (int i = 0; i < num_boxes; i++) {
      if (checks[i] == false) {
        ret[index] = i + 2;
        index++;
      }
    }

    return ret;
  }

  /**
   * Inverts every row, so Toggle twice restores the original marks. repaint is requested once for
   * each row.
   */
  void jButton2_actionPerformed(ActionEvent event) {
    for (int i = 0; i < num_boxes; i++) {
      checked[i] = !checked[i];
      repaint();
    }
  }

  /**
   * Hides the dialog when the window close button is used, instead of disposing it.
   */
  static class SymWindow extends WindowAdapter {
    private final ViewDialog dialog;

    SymWindow(ViewDialog dialog) {
      this.dialog = dialog;
    }

    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == dialog) {
        dialog.JDialog1_WindowClosing(event);
      }
    }
  }

  /**
   * Cached on first use by getColumnClass, so each class is looked up by name only once.
   */
  static Class booleanClass;
  static Class stringClass;

  /** Looks up a class by name, reporting a missing class as NoClassDefFoundError. */
  static Class classForName(String type) {
    try {
      return Class.forName(type);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
