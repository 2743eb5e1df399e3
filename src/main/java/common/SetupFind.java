package common;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

/**
 * Finds a file by its name, ignoring case, in a folder's tree. After OK, result is the number of
 * files found and dirfound and filefound name the selected one (the first when none is); after
 * Cancel, result is 0.
 */
public class SetupFind extends Dialog implements ActionListener{

	public int result = 0;
	public String dirfound;
	public String filefound;

	TextField fieldName;
	TextField fieldFolder = new TextField(File.listRoots()[0].getPath(), 40);
	List listFound = new List(8);
	TButton buttonSearch = new TButton("Search");
	TButton buttonOk = new TButton("OK");
	TButton buttonCancel = new TButton("Cancel");

	public SetupFind(Frame f, String kind, String filefilter){
		super(f, "Find the ".concat(kind), true);
		fieldName = new TextField(filefilter, 40);
		Panel labels = new Panel(new GridLayout(2, 1));
		labels.add(new Label("Name"));
		labels.add(new Label("Folder"));
		Panel fields = new Panel(new GridLayout(2, 1));
		fields.add(fieldName);
		fields.add(fieldFolder);
		Panel top = new Panel(new BorderLayout());
		top.add(labels, BorderLayout.WEST);
		top.add(fields);
		add(top, BorderLayout.NORTH);
		add(listFound);
		Panel buttons = new Panel();
		buttons.add(buttonSearch);
		buttons.add(buttonOk);
		buttons.add(buttonCancel);
		add(buttons, BorderLayout.SOUTH);
		buttonSearch.addActionListener(this);
		buttonOk.addActionListener(this);
		buttonCancel.addActionListener(this);
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){dispose();}
		});
		pack();
		setLocationRelativeTo(f);
	}

	/**
	 * Lists each file of the tree named as fieldName, passing over links and what can't be read.
	 */
	void search(File dir){
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File file : files)
			if (Files.isSymbolicLink(file.toPath())) continue;
			else if (file.isDirectory()) search(file);
			else if (file.getName().equalsIgnoreCase(fieldName.getText().trim()))
				listFound.add(file.getPath());
	}

	public void actionPerformed(ActionEvent e){
		Object s = e.getSource();
		if (s == buttonSearch){
			listFound.removeAll();
			search(new File(fieldFolder.getText().trim()));
			return;
		}
		if (s == buttonOk && listFound.getItemCount() > 0){
			File file = new File(listFound.getItem(Math.max(listFound.getSelectedIndex(), 0)));
			dirfound = file.getParent();
			filefound = file.getName();
			result = listFound.getItemCount();
		}
		dispose();
	}
}
