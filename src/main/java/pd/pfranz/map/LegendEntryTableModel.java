/*
 * A table model over a MapOverlay's legend entries: column 0 holds a scaled symbol icon and column
 * 1 an editable description. Icons are cached in images, one slot per entry, filled lazily by
 * getValueAt and cleared whenever the overlay or the icon size changes. The add and remove methods
 * change the overlay, keep the slots aligned with it, and then fire the matching table event. With
 * no overlay the table has no rows and no columns.
 */
package pd.pfranz.map;

import java.awt.Color;
import java.awt.Image;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import pd.pfranz.ui.SerializableImage;

/**
 * Map legend table model for a MapOverlay object
 */
public class LegendEntryTableModel extends AbstractTableModel {
	MapOverlay overlay;
	/**
	 * A slot per legend row; null means that row's icon has not been built yet.
	 */
	Vector images = new Vector();
	/**
	 * Icon edge length in pixels; every icon is scaled to size by size, e.g. 15x15, whatever its
	 * aspect ratio.
	 */
	int size = 15;
	
	public LegendEntryTableModel(MapOverlay overlay) {
		setMapOverlay(overlay);
	}
	public LegendEntryTableModel(MapOverlay overlay, int size) {
		this.size = size;
		setMapOverlay(overlay);
	}
	
	public void setMapOverlay(MapOverlay over) {
		this.overlay = over;
		if (overlay != null) {
			// Shrinking to zero and then growing empties every slot while keeping one slot for
			// each entry.
			images.setSize(0);
			images.setSize(overlay.getNumOfLegendEntries());
		}
		// The column count follows the overlay, so the table rebuilds its columns.
		fireTableStructureChanged();
	}

	public void setGraphicSize(int size) {
		this.size = size;		
		if (overlay != null) {
			images.setSize(0);
			images.setSize(overlay.getNumOfLegendEntries());
		}
		fireTableDataChanged();		
	}

	public void addLegendEntry(String desc, Color color, SerializableImage image) {
		if (overlay == null) { return; }
		overlay.addLegendEntry(desc, color, image);
		images.setSize(overlay.getNumOfLegendEntries());
		// The new entry is taken to be the last one, so with 4 entries row 3 is reported as
		// inserted.
		fireTableRowsInserted(overlay.getNumOfLegendEntries() - 1, overlay.getNumOfLegendEntries() - 1);
	}
	
	public void addLegendEntry(String desc, Color color, int imageIndex) {
		if (overlay == null) { return; }
		overlay.addLegendEntry(desc, color, imageIndex);
		images.setSize(overlay.getNumOfLegendEntries());
		fireTableRowsInserted(overlay.getNumOfLegendEntries() - 1, overlay.getNumOfLegendEntries() - 1);
	}
	
	public void removeLegendEntry(int index) {
		if (overlay == null) { return; }
		overlay.removeLegendEntry(index);
		// Removing the slot shifts the later cached icons down along with their entries.
		images.removeElementAt(index);
		fireTableRowsDeleted(index, index);
	}
	
	public MapOverlay.LegendEntry getLegendEntry(int index) {
		if (overlay == null) { return null; }
		return overlay.getLegendEntry(index);
	}

    public Class getColumnClass(int column) {
        if (column == 0) { return ImageIcon.class; }
		return Object.class;
    }
    public String getColumnName(int column) {
		if (column == 0) { return "Symbol"; }
		return "Description";
	}
	public int getColumnCount() {
		if (overlay == null) { return 0; }
        return 2;
    }
    public int getRowCount() { 
        if (overlay == null) { return 0; }
 		return overlay.getNumOfLegendEntries();
	}
	/**
	 * The overlay is not null-checked here; this relies on a null overlay giving zero rows, so the
	 * table never asks.
	 */
	public Object getValueAt(int row, int col) {
		if (col == 0) {
			Image img = overlay.getLegendEntry(row).getImage();
			if (img != null) {
				if (images.elementAt(row) == null) {
					images.setElementAt(new ImageIcon(img.getScaledInstance(size, size, java.awt.Image.SCALE_DEFAULT)), row);
				}
				return images.elementAt(row);
			}
			return null;
		} else {
			return overlay.getLegendEntry(row).getDescription();
		}
	}
	
	public boolean isCellEditable(int row, int col) {
		if (col == 0) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Only descriptions can change, matching isCellEditable; the edited value is cast to String.
	 */
	public void setValueAt(Object obj, int row, int col) {
		if (col == 1) {
			overlay.getLegendEntry(row).setDescription((String) obj);
		}
	}

}
