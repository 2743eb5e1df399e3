/*
 * Lays out fields with fixed bounds for the page title and the style sheet, starting from the
 * values in Preferences. Each change in either field copies both texts back into Preferences. The
 * Browse button fills the sheet field from a file dialog.
 */
package common;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * The settings of the html pages that AE generates: their title and their style sheet, written
 * into Preferences as they are typed.
 */
public class PageSetup extends Panel implements TextListener, ActionListener{

	Frame frame;
	/**
	 * The fields read Preferences when the panel is built, so Preferences.Load must run first for
	 * stored values to show.
	 */
	TextField fieldTitle = new TextField(Preferences.pageTitle);
	TextField fieldSheet = new TextField(Preferences.styleSheet);
	TButton buttonBrowse = new TButton(Icons.Locate, "Browse");

	public PageSetup(Frame f){
		super(null);
		frame = f;
		Label label = new Label("Page title");
		label.setBounds(16, 26, 192, 20);
		add(label);
		fieldTitle.setBounds(16, 48, 400, 26);
		fieldTitle.addTextListener(this);
		add(fieldTitle);
		label = new Label("Style sheet");
		label.setBounds(16, 96, 192, 20);
		add(label);
		fieldSheet.setBounds(16, 118, 400, 26);
		fieldSheet.addTextListener(this);
		add(fieldSheet);
		buttonBrowse.setBounds(418, 118, 96, 26);
		buttonBrowse.setStyle(true, true, 1);
		buttonBrowse.setTip("Locate the style sheet");
		buttonBrowse.addActionListener(this);
		add(buttonBrowse);
	}

	public void textValueChanged(TextEvent e){
		// Both fields are copied on any change, so the event's source does not matter and a null
		// event works.
		Preferences.pageTitle = fieldTitle.getText();
		Preferences.styleSheet = fieldSheet.getText();
	}

	public void actionPerformed(ActionEvent e){
		FileDialog openDialog = new FileDialog(frame, " Locate the style sheet", FileDialog.LOAD);
		openDialog.setVisible(true);
		// getFile is null when the dialog is cancelled, and the field then stays as it was.
		if (openDialog.getFile() == null) return;
		fieldSheet.setText(Path.merge(openDialog.getDirectory(), openDialog.getFile()));
		// Writes the new path into Preferences at once, without waiting for a text event.
		textValueChanged(null);
	}
}
