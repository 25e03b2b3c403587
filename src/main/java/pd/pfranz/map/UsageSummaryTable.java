/*
 * Shows a usage summary model in a table whose odd columns, the symbols, are painted over their
 * entry's color, while even columns keep the default rendering. One renderer is created lazily,
 * wrapping the default renderer of the first odd cell asked for, and is reused for every odd cell.
 */
package pd.pfranz.map;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class UsageSummaryTable extends JTable
{
    public UsageSummaryTable(UsageSummaryTableModel model)
    {
        super(model);
    }

    /**
     * The model reanalyzes the overlay and signals a structure change.
     */
    public void setMapOverlay(MapOverlay over)
    {
        ((UsageSummaryTableModel) getModel()).setMapOverlay(over);
    }

    ColorCellRenderrer cellRenderer;

    public TableCellRenderer getCellRenderer(int row, int column)
    {
        if (column % 2 == 0)
            return super.getCellRenderer(row, column);
        if (cellRenderer == null)
            cellRenderer = new ColorCellRenderrer(super.getCellRenderer(row, column));
        return cellRenderer;
    }

    /**
     * The single label is reconfigured for each cell, so every property it shows is set again on
     * each call.
     */
    public class ColorCellRenderrer extends JLabel implements TableCellRenderer
    {
        TableCellRenderer wrappedRenderer;

        public ColorCellRenderrer(TableCellRenderer wrapped)
        {
            wrappedRenderer = wrapped;
            // A JLabel paints its background only when opaque.
            setOpaque(true);
        }
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            UsageSummaryTableModel model = (UsageSummaryTableModel) table.getModel();
            Component comp;

            if ((column & 1) == 1)
            {
                comp = this;
                if (value != null)
                {
                    setIcon((ImageIcon) value);
                    setText("");
                }
                else
                {
                    setText("Color");
                    setIcon(null);
                }
                comp.setFont(table.getFont());
                // Cells beyond the end of a shorter color row have no entry and are drawn blank on
                // white.
                if (model.getSummaryEntry(row, column) != null)
                    comp.setBackground(model.getSummaryEntry(row, column).getColor());
                else
                {
                    setText("");
                    comp.setBackground(Color.white);
                }
            }
            else
                comp = wrappedRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            return comp;
        }
    }
}
