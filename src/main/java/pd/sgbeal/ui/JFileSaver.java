/*
 * Keeps one text string alongside a Swing file chooser and moves it to and from disk when a dialog
 * is approved. Callers set the text before showSaveDialog and read it back after showOpenDialog.
 * Both methods return the chooser's own answer unless the disk step fails.
 */
package pd.sgbeal.ui;

import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

import javax.swing.JFileChooser;

/**
 * A file chooser that writes its text to the file chosen to save, and reads the file chosen to
 * open into its text.
 */
public class JFileSaver extends JFileChooser {
	/**
	 * Starts empty, so approving a save before any setTextToSave writes an empty file.
	 */
	String textToSave = "";

	public JFileSaver() {
		super();
	}

	/**
	 * Opens in the folder path names, or in a file's folder with that file's name preselected.
	 */
	public JFileSaver(String path) {
		super();
		// Relative paths resolve against the working directory. A path that does not exist is not
		// a directory, so it is preselected as a file name.
		File f = new File(path).getAbsoluteFile();
		if (f.isDirectory()) {
			setCurrentDirectory(f);
		} else {
			setSelectedFile(f);
		}
	}

	public void setTextToSave(String text) {
		textToSave = text;
	}

	public String getTextToSave() {
		return textToSave;
	}

	/**
	 * Writes the text to the chosen file when approved; a failed write answers ERROR_OPTION.
	 */
	public int showSaveDialog(Component parent) {
		int ret = super.showSaveDialog(parent);
		if (ret == APPROVE_OPTION) {
			// FileWriter replaces any existing content and uses the platform's default charset.
			// try-with-resources closes the file even when the write fails.
			try (FileWriter out = new FileWriter(getSelectedFile())) {
				out.write(textToSave);
			} catch (IOException e) {
				e.printStackTrace();
				return ERROR_OPTION;
			}
		}
		return ret;
	}

	/**
	 * Reads the chosen file into the text when approved; a failed read answers ERROR_OPTION.
	 */
	public int showOpenDialog(Component parent) {
		int ret = super.showOpenDialog(parent);
		if (ret == APPROVE_OPTION) {
			try {
				// Decodes with the platform's default charset. On failure the previous text is
				// kept.
				textToSave = new String(Files.readAllBytes(getSelectedFile().toPath()));
			} catch (IOException e) {
				e.printStackTrace();
				return ERROR_OPTION;
			}
		}
		return ret;
	}
}
