package pd.sgbeal.util;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

import pd.sgbeal.ui.JFileSaver;

/**
 * pd.sgbeal.util.GenericTableModel is a table model for JTables. It will open a file that is
 * delimited by tabs or other delimiters. It uses
 * pd.sgbeal.util.DelimitedLine to provide tableview status as well as a utility
 * string delimiter/tokenizer.
 */
public class GenericTableModel extends AbstractTableModel {
    private String fileName = "temp_file";
    private String delimiter = "\t";
    protected Vector vecLines = new Vector();
    private int iColCount = 0;

    //constructor
    public GenericTableModel() {
    }

    public GenericTableModel(String filen, String d) {
        // Only the file name and delimiter are stored. Nothing is read until readFile().
        this(filen);
        this.delimiter = d;
    }

    public GenericTableModel(String filen) {
        setFilename(filen);
    }


    /**
     * Sets the iColCount property to the number of cells in the row with the greatest
     * number of cells in this model.
     * @see #vecLines
     * @see #getColumnCount
     */
    private void countColumns() {

      iColCount = 0;
      for (int i = 0; i < vecLines.size(); i++) {

          DelimitedLine dl = (DelimitedLine)vecLines.elementAt(i);

          if (dl.size() > iColCount) {
              iColCount =  dl.size();
          }
      }

    }


    public int getColumnCount() {
      // Recounts every row on each call, once per table query.
      countColumns();
      return iColCount;
    }


    public int getRowCount() {
      return vecLines.size();
    }


    //!!! this varies from the accepted standard !!!
    public String getColumnName(int col) {
            // Headers are always the column index as text; no names are kept.
            return ""+col;
    }


    //assume a vector of DelimitedLine
    public Object getValueAt(int row, int col) {
      DelimitedLine dl = (DelimitedLine)vecLines.elementAt(row);

      if (dl == null) return null;

      try {
        // Short rows give null rather than throwing, so ragged files show blank cells.
        return dl.getElementAt(col);
      } catch (NoSuchElementException nse) {
        return null;
      }
    }


    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
      DelimitedLine dl = (DelimitedLine)vecLines.elementAt(rowIndex);
      if (dl == null) return;
      try {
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
	 * Returns a string of whatever is in column "c".
	 * @param c The column to return.
	 * @return String, with newlines, of what is in column c, null if no data.
	 * @throws NoSuchElementException if a line has no column c
	 */
	public String getElementsInColumn(int c) {
        if (vecLines == null) {
           return null;
        }

        StringBuffer sb = new StringBuffer();
        int i;
        for (i = 0; i < vecLines.size(); i++) {
            // Any row without column c throws NoSuchElementException out of the loop.
            sb.append( ( (DelimitedLine)vecLines.elementAt(i)).getElementAt(c) + "\n");
        }
        return sb.toString();
	}



	/**
	 * Sets the filename that this object will use when reading and saving
	 * @param f The filename to use
	 */
	public void setFilename(String f) {
		fileName = f;
	}


	/**
	 * Shows a save dialog, preset to this object's filename, for the
	 * lines stored in this object's vector.
	 */
	public void saveFile() {
        	 JFileSaver jfs = new JFileSaver(fileName);
			 StringBuffer sb = new StringBuffer();
			 int i;
			 // Every line, including the last, is followed by "\n".
			 for (i = 0; i < vecLines.size(); i++) {
					try {
							sb.append(((DelimitedLine)vecLines.elementAt(i)).toString() + "\n");
					 } catch (ArrayIndexOutOfBoundsException aio) {
							sb.append("\n");
					 }
        	 }
        	 jfs.setTextToSave(sb.toString());
        	 jfs.showSaveDialog(null);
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
	 * in the GenericTableModel. This is a direct reference, so
	 * please don't do anything funny with it (unless REALLY
	 * absolutely required!).
	 * @return A Vector of the lines in the GenericTableModel
	 */
	public Vector getLines() {
		return vecLines;
	}



	/**
	 * Sets the _Read-Reference_ of the GenericTableModel's lines. This
	 * is a direct reference, so please don't do anything funny
	 * with the Vector that you pass in <I>after</I> calling this method
	 * (unless REALLY absolutely required!). And don't pass in any Vector
	 * which is not a vector of DelimitedLine's. And don't pass
	 * in a null!
	 * @param vec A Vector of the lines in the GenericTableModel.
	 */
	public void setLines(Vector vec) {
		this.vecLines = vec;
		fireTableStructureChanged();
	}



	/**
	 * Returns the number of lines in the DataGrid
	 * @return The number of lines in the DataGrid
	 */
	public int size() {
	   return vecLines.size();
	}

    /**
     * Sets the filename, then calls readFile().
     * @see #readFile()
     */
    public void readFile(String s) throws FileNotFoundException {
		  setFilename(s);
		  readFile();
    }


    /**
     * Loads the GenericTableModel's vector using the data in
     * the file named 'filename'.
     * <BR>
     * Note: The filename must already be set with setFilename() before calling
     * this.
     * @see #setFilename(String)
     */
    public void readFile() throws FileNotFoundException {
			StringBuffer strBuffer  = new StringBuffer();
			String l;
			BufferedReader buffer = null;
				//load the whole file into a String before parsing
				vecLines = new Vector();
				try {
		    		buffer = new BufferedReader(new FileReader(fileName));
				} catch (FileNotFoundException e) {
					log("EXCEPTION: " + e.toString());
					throw new FileNotFoundException("GenericTableModel(" + fileName + ") - file not found! ");
				}
		    //now... file exists and were hoping it is readable

		    try {
					while (buffer.ready()) {
						// readLine() strips the terminator. It is re-added here so parseFromString
						// can split on "\n".
						l = buffer.readLine()+"\n";
						strBuffer.append(l);
		    		}

		    		// parseFromString appends, so the reset above is what makes this a replace
		    		// instead of an add.
		    		parseFromString(strBuffer.toString());

		    } catch (IOException eio) {
					if (strBuffer.length() < 1) {
                                            log("ERROR: string buffer empty!");
					}
				}
				if (buffer == null) {
                                log("ERROR: buffer empty!");
				}
				try {
						buffer.close();
		    } catch (IOException io) {
					log("EXCEPTION: " + io.toString());
				}
    }


	/**
	 * Loads the GenericTableModel using the String in 's' and
	 * the current delimiter. It DOES NOT store the file in
	 * the object in any way. The delimiter used when constructing
	 * the GenericTableModel DelimitedLines is the one used by the GenericTableModel
	 * constructed this way!
	 * @param s
	 */
	public void parseFromString(String s) {
	      parseFromString(s, delimiter);
	}


	/**
	 * Loads the GenericTableModel using the String in 's' and
	 * the given delimiter, which becomes this model's delimiter.
	 * It DOES NOT store the file in the object in any way.
	 * @param s An arbitrary String to parse into delimited
	 * lines and add to the vecLines Vector as DelimitedLines
	 * @param delim The String to use as a delimiter.
	 */
	public void parseFromString(String s, String delim) {
        String l;
				// The new delimiter sticks for later parseFromString(s) calls.
				this.delimiter = delim;

				// StringTokenizer skips empty tokens, so blank lines are dropped: "a\n\nb" yields
				// 2 rows. With "\r\n" input, the '\r' stays at the end of each line's last field.
				java.util.StringTokenizer st = new java.util.StringTokenizer(s, "\n");
				while (st.hasMoreTokens()) {
				l = (String)st.nextElement();
						DelimitedLine dl = new DelimitedLine(l, delimiter);
						// Rows are appended to the existing lines, not replacing them.
						vecLines.addElement(dl);
	    	}

        countColumns();
	      fireTableStructureChanged();
	}


    public String toString() {
            StringBuffer sb = new StringBuffer();
            int i;

            for (i = 0; i < vecLines.size(); i++) {
              sb.append( ( (DelimitedLine)vecLines.elementAt(i)).toString() + "\n");
            }

            return sb.toString();
    }

    public void log(String s) {
			 System.out.println("GenericTableModel(" + fileName + "): " + s);
    }

		public void log(int i, String s) {
        // The int argument is ignored.
        log(s);
    }



	static private void testSave(GenericTableModel df) {
		df.saveFile();
	}

	//test harness
	static public void main(String[] args) {
		if (args.length == 0) {
			 System.err.println("Usage:\n\tpd.sgbeal.file.GenericTableModel filename\n");
			 System.exit(1);
		}

		String fname = "";
	   String delim = "\t";
		try {
			fname = args[0];
	   	// The second argument is optional. Without it, the tab default stays because the exception
	   	// is ignored.
	   	delim = args[1];
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		System.err.println("Reading " + fname);
		GenericTableModel df = new GenericTableModel(fname, delim);
		try {
			df.readFile();
		} catch (FileNotFoundException fnf) {
			System.err.println("File not found: " + fnf.toString());
			System.exit(2);
		}
		System.err.println(fname+" read.");

      JFrame frame = new JFrame("pd.sgbeal.file.GenericTableModel test");

      frame.setSize(400,300);

      Container cont = frame.getContentPane();
      cont.setLayout(new BorderLayout());

      JTable table = new JTable(df);

      DefaultCellEditor cellEditor = new DefaultCellEditor(new JTextField()) {
      };

      table.setDefaultEditor(String.class, cellEditor);

      cont.add(new JScrollPane(table), BorderLayout.CENTER);

			 JButton btn = new JButton("Save");
			 btn.setActionCommand("save");

			 btn.addActionListener( new ActionListener(){
				 public void actionPerformed(ActionEvent ae) {
					 testSave(df);
				 }
			 });

			 cont.add(btn, BorderLayout.SOUTH);


			frame.addWindowListener(
					new WindowAdapter() {
							public void windowClosing(WindowEvent we) {
									we.getComponent().setVisible(false);
									((JFrame)we.getComponent()).dispose();
									System.exit(0);
					}
			}
		);

		frame.setVisible(true);
	}

}
