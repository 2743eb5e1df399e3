package ae;

import common.Memory;
import common.Preferences;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The start: a Frame that holds the preferences panel and reacts to its codes. The codes for
 * parts of AE that this program does not hold are ignored.
 */
public class AE extends Frame implements ActionListener{

	AESetup setup;
	Label status = new Label();

	public static void main(String[] args){
		Preferences.Load();
		EventQueue.invokeLater(() -> new AE().setVisible(true));
	}

	AE(){
		super("AE");
		setup = new AESetup(this, new Color(160, 184, 216),
			new Font("Monospaced", Font.PLAIN, 12), new Font("Dialog", Font.BOLD, 14));
		setup.setMemory(new Memory());
		setup.addActionListener(this);
		add(setup, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){exit();}
		});
		setSize(800, 500);
	}

	/**
	 * Saves first when AutoSave is on. Disposing the only window ends the program.
	 */
	void exit(){
		if (Preferences.AutoSave) Preferences.Save();
		dispose();
	}

	public void actionPerformed(ActionEvent e){
		int code = Integer.parseInt(e.getActionCommand());
		if (code == 0 || code == 1) status.setText(setup.message);
		else if (code == 3 && Preferences.Sound) Toolkit.getDefaultToolkit().beep();
		else if (code == 4) exit();
	}
}
