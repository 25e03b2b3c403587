package pd.sgbeal.util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * pd.sgbeal.util.GenericDataGrid is a table model for JTables. It holds a vector
 * of pd.sgbeal.util.DelimitedLine and uses those to populate the table.
 */
public class GenericDataGrid extends AbstractTableModel {
    private String delimiter = DelimitedLine.DEFAULT_DELIMITER;
    protected Vector vecLines;
    protected Vector vecColumnNames;
    private int iColCount = 0;

    //constructors
	 /**
	  * Creates a blank GenericDataGrid with no rows or columns.
	  */
	 public GenericDataGrid() {
		this(0, 0);
	 }


	 public GenericDataGrid(int rows, int cols) {
        // Every row starts as a blank line of cols fields. Column names are discarded.
        setSize(rows, cols);
    }


	 public void setSize(int rows, int cols) {
      vecLines = new Vector(rows);
      // A later setColumnNames() overrides this count.
      iColCount = cols;

      int i;
      for (i = 0; i < rows; i++) {
        vecLines.addElement(DelimitedLine.getEmptyDelimitedLine(cols));
      }

      vecColumnNames = new Vector(cols);

      fireTableDataChanged();
    }

	 /**
	  * Clears all the data from the model.  The data object is
	  * set to an empty vector.
	  */
	 public void removeAll() {
		 // Keeps the column count and names.
		 vecLines = new Vector();
		 fireTableDataChanged();
	 }

 	 /**
 	  * @param vec the Vector from which the tableview gets its data
 	  * @throws IllegalArgumentException if the Vector's first element is not
 	  * a pd.sgbeal.util.DelimitedLine
 	  * */
 	 public void setData(Vector vec) throws IllegalArgumentException {
		 	  // Only the first element is type-checked. An empty vector passes through the caught
		 	  // exception, and a null one throws NullPointerException. The column count is left
		 	  // unchanged.
		 	  try {
 	           Object o = vec.elementAt(0);
 	           if (!(o instanceof DelimitedLine)) {
 	           throw new IllegalArgumentException("pd.sgbeal.util.GenericDataGrid.setData() "
 	               + "Passed Vector MUST be a vector of DelimitedLines "
 	               + "or an empty Vector!");
 	           }
 	       } catch (ArrayIndexOutOfBoundsException e) {
 	       }
		  vecLines = vec;
		  fireTableDataChanged();
     }


     /**
      * @param vec the Vector from which the tableview gets its data
      * @param colnames the column headers
      * This method calls setData() and setColumnNames(), so it adheres to the parameter
      * guidelines of those methods.
      * */
     public void setData(Vector vec, Vector colnames) {
         setData(vec);
         setColumnNames(colnames);
     }


     public int getColumnCount() {
         return iColCount;
     }


     public int getRowCount() {
         if (vecLines == null) return 0;
         return vecLines.size();
     }


     public void setColumnNames(Vector v) {
         vecColumnNames = v;
         // Trims the caller's own vector, which the model then keeps by reference.
         vecColumnNames.trimToSize();
         // The column count follows the number of names, not the data. In main, 5 data columns
         // with 4 names show 4 columns.
         iColCount =  vecColumnNames.size();
         fireTableStructureChanged();

     }


     public String getColumnName(int col) {
       try {
           return (String)vecColumnNames.elementAt(col);
       } catch (Exception e) {
           // Also catches ClassCastException, so a missing or non-String name shows as the index
           // text.
           return ""+col;
       }
     }


      public Object getValueAt(int row, int col) {
          DelimitedLine dl = (DelimitedLine)vecLines.elementAt(row);
          if (dl == null) return null;
          try {
            // A row shorter than col yields null, so ragged rows show empty cells.
            return dl.elementAt(col);
          } catch (NoSuchElementException nse) {
            return null;
          }
      }


      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
          DelimitedLine dl = (DelimitedLine)vecLines.elementAt(rowIndex);
          if (dl == null) return;
          try {
            // A column past the row's end pads that row with "" fields. A null aValue or any other
            // failure is swallowed, and no update event fires.
            dl.setElementAt(columnIndex, aValue.toString());
            fireTableCellUpdated(rowIndex, columnIndex);
          } catch (Exception nse) {
            //ignore
          }
      }



      public boolean isCellEditable(int rowIndex, int columnIndex) {
          return true;
      }

	/**
	 * Returns an Object[] of whatever is in column "c".
	 * @param c The column to return.
	 * @return Object[] of what is in column c, null if no data.
	 * @throws NoSuchElementException if a line has no column c
	 */
	public Object[] getElementsInColumn(int c) {
        if (vecLines == null) {
           return null;
        }
        Object[] oa;
				// Locking vecLines holds off other code that also synchronizes on it. Any row
				// shorter than c throws NoSuchElementException out of here.
				synchronized(vecLines) {
        	oa = new Object[vecLines.size()];
        	int i;
        	for (i = 0; i < vecLines.size(); i++) {
            oa[i] = ((DelimitedLine)vecLines.elementAt(i)).getElementAt(c);
        	}
				}
        return oa;
      }



	/**
	 * Returns the DelimitedLine for that row. Throws an
	 * ArrayIndexOutOfBoundsException if there isn't that many rows.
	 * @param r The index of the element to return.
	 */
	public DelimitedLine getDelimitedLine(int r)
				throws ArrayIndexOutOfBoundsException {
				return (DelimitedLine)vecLines.elementAt(r);
    }



	/**
	 * Returns a Vector of the lines of DelimitedLines
	 * in the GenericDataGrid. This is a direct reference, so
	 * please don't do anything funny with it (unless REALLY
	 * absolutely required!).
	 * @return A Vector of the lines in the GenericDataGrid
	 */
	public Vector getLines() {
		return vecLines;
	}



	/**
	 * Sets the _Read-Reference_ of the GenericDataGrid's lines. This
	 * is a direct reference, so please don't do anything funny
	 * with the Vector that you pass in <I>after</I> calling this method
	 * (unless REALLY absolutely required!). And don't pass in any Vector
	 * which is not a vector of DelimitedLine's. And don't pass
	 * in a null!
	 * @param vec A Vector of the lines in the GenericDataGrid.
	 */
	public void setLines(Vector vec) {
		this.vecLines = vec;
		fireTableDataChanged();
	}



	/**
	 * Returns the number of lines in the DataGrid
	 * @return The number of lines in the DataGrid
	 */
	public int size() {
	return vecLines.size();
	}


	/*
	 * Returns a String representation of the GenericDataGrid
	 */
	public String toString() {
					StringBuffer sb = new StringBuffer();
					int i;

		for (i = 0; i < vecLines.size(); i++) {
						sb.append( ( (DelimitedLine)vecLines.elementAt(i)).toString() + "\n");
		}

					return sb.toString();
    }

    public void log(String s){
        System.out.println("GenericDataGrid: "+s);
    }

    //test harness
    static public void main(String[] args) {
      JFrame frame = new JFrame("pd.sgbeal.util.GenericDataGrid test");

      frame.setSize(400,300);

      Container cont = frame.getContentPane();
      cont.setLayout(new BorderLayout());

      int r = 20;
      int c = 5;
      GenericDataGrid dgd = new GenericDataGrid(r, c);
      int x,y;
      for (x=0;x<r;x++) {
          for (y=0;y<c;y++) {
              // Values are set before column names exist, so the column count is still 5 at this
              // point.
              dgd.setValueAt(""+x+","+y, x, y);
          }
      }

			 Vector vecNames = new Vector();
			 vecNames.addElement("Zeroth");
			 vecNames.addElement("First");
			 vecNames.addElement("Second");
			 vecNames.addElement("Third");
			 dgd.setColumnNames(vecNames);

      JTable table = new JTable(dgd);
      table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      DefaultCellEditor cellEditor = new DefaultCellEditor(new JTextField()) {
      };
      table.setDefaultEditor(String.class, cellEditor);


      frame.addWindowListener(
          new WindowAdapter() {
              public void windowClosing(WindowEvent we) {
                  we.getComponent().setVisible(false);
                  ((JFrame)we.getComponent()).dispose();
                  System.exit(0);
              }
          }
      );

      cont.add(new JScrollPane(table), BorderLayout.CENTER);
		 frame.setVisible(true);
	}
}
