/*
 * Answers each modal dialog through a callback handed to TestSupport.whenShown, which must be
 * registered before the constructor because the constructor does not return until the dialog is
 * dismissed. The callback sets fields that the tests reach directly from the same package, then
 * clicks OK or CANCEL. After the constructor returns, the test reads the dialog's getters.
 */
package pd.pfranz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import pd.TestSupport;

/**
 * The modal dialogs, answered as a user would while their constructors wait.
 */
public class DialogTest {

    @After
    public void close() throws Exception {
        TestSupport.disposeWindows();
    }

    @Test(timeout = 20000)
    public void customColorOkOrCancelled() {
        TestSupport.whenShown(AddCustomColorDlg.class, dlg -> {
            dlg.name.setText("Sea");
            dlg.tcc.setColor(Color.blue);
            // The OK button must also be the root pane's default button.
            assertSame(TestSupport.button(dlg, "OK"), dlg.getRootPane().getDefaultButton());
            TestSupport.button(dlg, "OK").doClick();
        });
        AddCustomColorDlg dlg = new AddCustomColorDlg(null);
        assertFalse(dlg.wasCancelled());
        assertEquals("Sea", dlg.getColorName());
        assertEquals(Color.blue, dlg.getChooseColor());

        // Cancelling sets wasCancelled and leaves getChooseColor null.
        TestSupport.whenShown(AddCustomColorDlg.class, d -> TestSupport.button(d, "CANCEL").doClick());
        dlg = new AddCustomColorDlg(null);
        assertTrue(dlg.wasCancelled());
        assertNull(dlg.getChooseColor());
    }

    @Test(timeout = 20000)
    public void groupTypedOrPicked() {
        Vector groups = new Vector();
        groups.add("Red");
        groups.add("Blue");
        TestSupport.whenShown(AddGroupDlg.class, dlg -> {
            // The text field starts with the list's first entry, and a later pick from the list
            // replaces it as the result.
            assertEquals("Red", dlg.group.getText());
            dlg.groups.setSelectedItem("Blue");
            TestSupport.button(dlg, "OK").doClick();
        });
        assertEquals("Blue", new AddGroupDlg(null, groups, "Group", "Name:", true).getGroupName());

        TestSupport.whenShown(AddGroupDlg.class, dlg -> {
            // Typed text is taken when no list pick follows it.
            dlg.group.setText("Green");
            TestSupport.button(dlg, "OK").doClick();
        });
        assertEquals("Green", new AddGroupDlg(null, groups, "Group", "Name:", "Gr", true).getGroupName());

        // Cancelling yields a null group name whatever is shown.
        TestSupport.whenShown(AddGroupDlg.class, dlg -> TestSupport.button(dlg, "CANCEL").doClick());
        assertNull(new AddGroupDlg(null, groups, "Group", "Name:", true).getGroupName());
    }

    @Test(timeout = 20000)
    public void editTextOkOrCancelled() {
        TestSupport.whenShown(EditTextDlg.class, dlg -> {
            // The text area starts with the text passed in, so the append gives the joined text.
            dlg.orders.append("\nthen east");
            TestSupport.button(dlg, "OK").doClick();
        });
        assertEquals("move north\nthen east", new EditTextDlg(null, "Orders", "move north").getEnteredText());

        TestSupport.whenShown(EditTextDlg.class, dlg -> {
            // Edits made before CANCEL are discarded and getEnteredText returns null.
            dlg.orders.setText("changed");
            TestSupport.button(dlg, "CANCEL").doClick();
        });
        assertNull(new EditTextDlg(null, "Orders", "move north").getEnteredText());
    }
}
