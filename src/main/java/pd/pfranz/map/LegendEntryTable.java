/*
 * A JTable for a LegendEntryTableModel that shows each legend entry's symbol on a background of
 * that entry's colour. Column 1 keeps the default renderer. Other columns use one shared
 * ColorCellRenderrer, which draws column 0 itself and passes anything else to the renderer it
 * wraps.
 */
package pd.pfranz.map;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Table for a LegendEntryTableModel
 */
public class LegendEntryTable extends JTable {
	ColorCellRenderrer cellRenderer;
	public LegendEntryTable(LegendEntryTableModel model) {
		super(model);
	}

	public void setMapOverlay(MapOverlay over) {
		((LegendEntryTableModel) getModel()).setMapOverlay(over);
	}
	
	/**
	 * The wrapper is created once, around the renderer returned for the first non-1 column
	 * requested, and is then reused for every row.
	 */
	public TableCellRenderer getCellRenderer(int row, int column) {
    	if (column == 1) {
    		return super.getCellRenderer(row, column);
    	} else {
    		if (cellRenderer == null) {
    			cellRenderer = new ColorCellRenderrer(super.getCellRenderer(row, column));
    		}
    		return cellRenderer;
    	}
    }
    
    public class ColorCellRenderrer extends JLabel implements TableCellRenderer {
    	TableCellRenderer wrappedRenderer;
    	public ColorCellRenderrer(TableCellRenderer wrappedRenderer) {
    		super();
    		this.wrappedRenderer = wrappedRenderer;
    		setOpaque(true);
    	}
        /**
         * Column 0 shows the scaled icon, or the text "Color" when the entry has no image. Its
         * background is always the entry's colour, whatever the selection or focus, and this is
         * visible because the label was made opaque.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        	LegendEntryTableModel model = (LegendEntryTableModel) table.getModel();
        	Component comp;
        	if (column == 0) {
        		comp = this;
	        	if (value != null) {
	        		setIcon((ImageIcon) value);
	        		setText("");
	        	} else {
	        		setText("Color");
	        		setIcon(null);
	        	}
	            comp.setFont(table.getFont());
	            comp.setBackground(model.getLegendEntry(row).getColor());
        	} else {
        		comp = wrappedRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        	}
            return comp;
        }
    }
}
