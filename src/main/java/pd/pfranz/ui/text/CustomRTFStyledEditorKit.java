/*
 * Adds nothing to RTFEditorKit; the subclass gives the kit a type of its own.
 */
package pd.pfranz.ui.text;

import javax.swing.text.rtf.RTFEditorKit;

/**
 * The editor kit JTextPanePlus installs, so that its text is saved and loaded as RTF.
 */
public class CustomRTFStyledEditorKit extends RTFEditorKit
{
	static final long serialVersionUID = 1L;
}
