package common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

/**
 * AutoSetup: looks for one program of each kind in the folders of the PATH, writes the first one
 * found into Preferences and lists what it found.
 */
public class SetupWindow extends Dialog implements ActionListener{

	List listFound = new List(6);
	TButton buttonOk = new TButton("OK");

	public SetupWindow(Frame f){
		super(f, "AutoSetup", true);
		Preferences.edName = find("Editor", Preferences.edName,
			"notepad.exe gedit kate mousepad");
		Preferences.htmName = find("Browser", Preferences.htmName,
			"iexplore.exe firefox chromium");
		Preferences.paintPath = find("Paint", Preferences.paintPath,
			"mspaint.exe gimp kolourpaint");
		Preferences.playPath = find("Player", Preferences.playPath,
			"wmplayer.exe vlc mpv totem");
		Preferences.pdfPath = find("Pdf reader", Preferences.pdfPath,
			"AcroRd32.exe evince okular xpdf");
		Preferences.helpPath = find("Help", Preferences.helpPath, "winhlp32.exe yelp");
		add(listFound);
		Panel buttons = new Panel();
		buttons.add(buttonOk);
		add(buttons, BorderLayout.SOUTH);
		buttonOk.addActionListener(this);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){dispose();}
		});
		setSize(480, 220);
		setLocationRelativeTo(f);
	}

	/**
	 * The full path of the first of names found in the PATH, or old when none is.
	 */
	String find(String kind, String old, String names){
		String[] dirs = String.valueOf(System.getenv("PATH")).split(File.pathSeparator);
		for (String name : names.split(" "))
			for (String dir : dirs){
				File file = new File(dir, name);
				if (file.isFile()){
					listFound.add(kind.concat(": ").concat(file.getPath()));
					return file.getPath();
				}
			}
		listFound.add(kind.concat(": not found"));
		return old;
	}

	public void actionPerformed(ActionEvent e){
		dispose();
	}
}
