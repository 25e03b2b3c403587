/*
 * A combo box that edits table cells and gets a fresh list of choices from a ListChooser each time
 * a cell starts editing. getTableCellEditorComponent loads that cell's list into the shared
 * DynamicComboBoxModel and selects the cell's value while duringSetup is true, so the item
 * listener ignores those changes. A later selection by the user fires editingStopped to the
 * registered CellEditorListeners, and the table then reads the choice back through
 * getCellEditorValue.
 */
package pd.pfranz.ui;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.EventObject;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

//!! todo: allow values to fire a list changed event so entire row or columns will requery

public class DynamicListCellEditor extends JComboBox implements TableCellEditor
{
	public interface ListChooser // called when a cell editor is set up to supply its choices
	{
		/**
		 * Receives the row and column the table passes to getTableCellEditorComponent; the array
		 * is used as the model's list as it is, and a null array shows no choices.
		 */
		public Object[] getList(int row,int col);
	}
	/**
	 * Holds only the CellEditorListeners fired by fireEditingStopped and fireEditingCanceled.
	 */
	protected EventListenerList cellListenerList = new EventListenerList();
	/**
	 * One event, with this editor as its source, is reused for every notification.
	 */
	protected ChangeEvent changeEvent = new ChangeEvent(this);

	protected ListChooser chooser;

	public DynamicListCellEditor(ListChooser chooser)
	{
		super();

		// The model starts with no list, so getSize is 0 until a cell is edited.
		setModel(new DynamicComboBoxModel(null));

		this.chooser = chooser;

		init();
	}
	/**
	 * True only while getTableCellEditorComponent is loading a cell, so the selection change made
	 * there is not taken as a user's choice.
	 */
	boolean duringSetup;

	protected void init()
	{
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent ev)
			{
				// only a new selection ends the edit
				if (ev.getStateChange() != ItemEvent.SELECTED)
					return;

				if (duringSetup) // ignore events during set values
					return;

				fireEditingStopped();
			}
		});
	}
	// CellEditor Methods

   public void addCellEditorListener(CellEditorListener l)
	{
	   cellListenerList.add(CellEditorListener.class, l);
	}
	public void removeCellEditorListener(CellEditorListener l)
	{
		cellListenerList.remove(CellEditorListener.class, l);
	}
	protected void fireEditingStopped()
	{
		Object[] listeners = cellListenerList.getListenerList();
		// getListenerList returns class and listener pairs, so a class sits at an even index and
		// its listener at i+1; with two listeners the array is [CellEditorListener.class, l1,
		// CellEditorListener.class, l2], and i=0 and i=2 match.
		for (int i = 0; i < listeners.length; i++)
		{
			if (listeners[i] == CellEditorListener.class)
			{
			    CellEditorListener listener = (CellEditorListener)listeners[i+1];
			    listener.editingStopped(changeEvent);
			}
		}
	}
	protected void fireEditingCanceled()
	{
		Object[] listeners = cellListenerList.getListenerList();
		for (int i = 0; i < listeners.length; i++)
		{
			if (listeners[i] == CellEditorListener.class)
			{
				CellEditorListener listener = (CellEditorListener)listeners[i+1];
				listener.editingCanceled(changeEvent);
			}
		}
	}
	/**
	 * Only notifies the listeners; the selection in the model is left as it is.
	 */
	public void cancelCellEditing()
	{
		fireEditingCanceled();
	}
	/**
	 * Editing is always accepted, so the table goes on to read getCellEditorValue.
	 */
	public boolean stopCellEditing()
	{
		fireEditingStopped();
		return true;
	}
	public boolean isCellEditable(EventObject anEvent) { return true; }
	public boolean shouldSelectCell(EventObject anEvent) { return true; }
	/**
	 * This is the model's selected object, which may be the cell's old value even when that value
	 * is not among the choices.
	 */
	public Object getCellEditorValue() { return getSelectedItem(); }

	public Component getTableCellEditorComponent(JTable tbl, Object value, boolean sel, int r, int c)
	{
		// The flag is set before the model changes and is cleared in finally, even if the chooser
		// throws.
		duringSetup = true;

		try
		{
			((DynamicComboBoxModel)getModel()).setList(chooser.getList(r,c));
			getModel().setSelectedItem(value); // the model keeps a value that is not among the choices
		}
		finally
		{
			duringSetup = false;
		}

		// The same combo box is returned for every cell.
		return this;
	}
	/// combo box model whose list of choices can be swapped
	class DynamicComboBoxModel extends AbstractListModel implements ComboBoxModel
	{
		Object[] list;
		Object selectedObj;

		public DynamicComboBoxModel(Object[] list)
		{
			this.list = list;
		}
		/**
		 * The old range is reported as removed before the swap and the new range as added after
		 * it; for example, going from 3 items to 5 fires a removal of 0..2 and then an addition of
		 * 0..4. A null or empty list fires nothing on its side.
		 */
		public void setList(Object[] list)
		{
			if (this.list != null && this.list.length > 0)
				fireIntervalRemoved(this,0,this.list.length-1);

			this.list = list; // swap lists and fire events

			if (this.list != null && this.list.length > 0)
				fireIntervalAdded(this,0,this.list.length-1);
		}
		public void setSelectedItem(Object obj)
		{
			// An event fires only when the new item differs by equals, or when the selection goes
			// from null to non-null; null to null, or an equal object, changes nothing.
			if ((selectedObj != null && !selectedObj.equals(obj)) ||
				(selectedObj == null && obj != null))
			{
				selectedObj = obj;
				// The index range -1,-1 marks a change of selection rather than of the list, as
				// DefaultComboBoxModel does.
				fireContentsChanged(this,-1,-1);
			}
		}
		public Object getSelectedItem() { return selectedObj; }
		public int getSize() { return list == null ? 0 : list.length; }
		/**
		 * A null list or an index out of range gives null instead of throwing.
		 */
		public Object getElementAt(int i) { return (list != null && i >= 0 && i < list.length) ? list[i] : null; }
	}
}
