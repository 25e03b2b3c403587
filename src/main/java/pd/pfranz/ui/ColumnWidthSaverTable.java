package pd.pfranz.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This implements the saving of the column widths so we don't
 * need to repeat the code. Widths are saved when the mouse is
 * released on the table header and restored whenever the table changes.
 *
 *  Note, not all tables will act the same when the column model
 *  changes.  You should always save the width and then update
 *  the column header size when you create a new column model.
 */
public class ColumnWidthSaverTable extends JTable {
  /**
   * Null while JTable's constructor runs, because setModel calls tableChanged before this field is
   * assigned; hence the null checks.
   */
  ColumnWidthSaver saver;

  public ColumnWidthSaverTable(TableModel dm, int[] columnWidths) {
    super( dm );
    this.saver = new ColumnWidthSaver(columnWidths);
    // Releasing the mouse on the header, as after a resize drag, saves the current widths.
    this.getTableHeader().addMouseListener(saver);
    saver.restoreWidths();
  }

  /**
   * This notifies the table that is has changed. Repair
   * the size of the columns.
   */
  public void tableChanged(TableModelEvent e) {
    super.tableChanged(e);
    restoreWidths();
  }

  public void saveWidths() {
    saver.saveWidths();
  }

  public void restoreWidths() {
    if (saver != null)
      saver.restoreWidths();
  }

  public void setColumnWidths(int[] columnWidths) {
    if (saver == null) return;
    saver.setColumnWidths(columnWidths);
  }

  public int[] getColumnWidths() {
    if (saver == null) return null;
    return saver.getColumnWidths();
  }

  class ColumnWidthSaver extends MouseAdapter {
    int[] columnWidths;

    public ColumnWidthSaver(int[] columnWidths) {
      this.columnWidths = columnWidths;
    }

    public ColumnWidthSaver() {
    }

    public void mouseReleased(MouseEvent e) {
      saveWidths();
    }

    public void saveWidths() {
      TableColumn col;
      TableColumnModel colModel;

      colModel = ColumnWidthSaverTable.this.getColumnModel();
      // Replaces the array with a new one sized to the current column count.
      columnWidths = new int[colModel.getColumnCount()];
      for (int i = 0; i < colModel.getColumnCount(); i++) {
        col = colModel.getColumn(i);
        columnWidths[i] = col.getWidth();
        col = null;
      }
    }

    /**
     * Sets the column's width to the saved value.
     */
    public void restoreWidths() {
      TableColumn col;
      TableColumnModel colModel;

      if (columnWidths == null) return;
      colModel = ColumnWidthSaverTable.this.getColumnModel();
      for (int i = 0; i < colModel.getColumnCount(); i++) {
        col = colModel.getColumn(i);
        // Columns past the saved array keep their width and extra saved entries are ignored.
        // Setting the preferred width as well keeps the value when the table lays out again.
        if (i < columnWidths.length) {
          col.setPreferredWidth(columnWidths[i]);
          col.setWidth(columnWidths[i]);
        }
        col = null;
      }
      colModel = null;
    }

    public void setColumnWidths(int[] widths) {
      this.columnWidths = widths;
      restoreWidths();
    }

    public int[] getColumnWidths() {
      // Returns the held array itself, not a copy; arrays given to the constructor or
      // setColumnWidths are held the same way.
      return this.columnWidths;
    }
  }
}
