package pd.pfranz.ui;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class JSearchComboBox extends JComboBox implements DocumentListener
{

	/**
	 * The full, unfiltered item list. The model only ever holds a filtered copy of it.
	 */
	Vector originalList = new Vector();

	public JSearchComboBox(Vector list)
	{
		super(list);

		originalList.addAll(list);

		init();
	}
	public JSearchComboBox(Object[] list)
	{
		super(list);

		for (Object item : list)
			originalList.add(item);

		init();
	}
	public void setOriginalList(Vector list)
	{
		originalList = new Vector();
		for (Object item : list)
			originalList.add(item);

		// The shown items are reset to the full new list. Nothing is selected, so the editor is
		// cleared instead of taking the first item and filtering the list down to it.
		DefaultComboBoxModel model = new DefaultComboBoxModel(originalList);
		model.setSelectedItem(null);
		setModel(model);

	}
	protected final void init()
	{
		setEditable(true);

		((JTextComponent)getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
	}
	protected void updateList()
	{
		if (originalList == null)
			return;

		// The text is trimmed. Empty text keeps every item; otherwise matching is a case-sensitive
		// substring test on toString().
		String searchFor = ((JTextComponent)getEditor().getEditorComponent()).getText().trim();

		final Vector newList = new Vector();

		for (Object item : originalList)
		{
			String str = item.toString();
			if (!searchFor.isEmpty()  && !str.contains(searchFor))
				continue;

			newList.add(item);
		}

		// The model is swapped later on the event thread, not while the editor's document is still
		// sending its change event.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				// The text in the editor now stays the selected item, so the editor keeps what the
				// user typed.
				DefaultComboBoxModel model = new DefaultComboBoxModel(newList);
				model.setSelectedItem(((JTextComponent)getEditor().getEditorComponent()).getText());
				setModel(model);
			}
		});
	}
	/**
	 * Typing fires insert and remove events, and each refilters the list.
	 */
	@Override
	public void insertUpdate(DocumentEvent e)
	{
		updateList();
	}

	@Override
	public void removeUpdate(DocumentEvent e)
	{
		updateList();
	}

	@Override
	public void changedUpdate(DocumentEvent e)
	{
		updateList();
	}
}
