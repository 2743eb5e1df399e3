/*
 * Asks a modal yes/no question over its frame. The constructor builds and places the dialog. The
 * caller shows it with setVisible(true), which blocks until the dialog is disposed, and then reads
 * choice.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Asks a question; choice is true after Yes, false after No or the close box.
 */
public class DialogYN extends Dialog implements ActionListener{

	public boolean choice = false;
	TButton buttonYes = new TButton("Yes");
	TButton buttonNo = new TButton("No");

	public DialogYN(Frame f, String text){
		super(f, "AE", true);
		// Pads the question with a space on each side.
		add(new Label(" ".concat(text).concat(" ")));
		Panel buttons = new Panel();
		buttons.add(buttonYes);
		buttons.add(buttonNo);
		add(buttons, BorderLayout.SOUTH);
		buttonYes.addActionListener(this);
		buttonNo.addActionListener(this);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){dispose();}
		});
		pack();
		setLocationRelativeTo(f);
	}

	public void actionPerformed(ActionEvent e){
		// Only the Yes button gives true. The close box disposes without coming here, so choice
		// keeps false.
		choice = e.getSource() == buttonYes;
		dispose();
	}
}
