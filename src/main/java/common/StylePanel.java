/*
 * Edits Style objects in place. Only references to them are kept, so each change of font, size or
 * colour goes straight into the Style that was added. The name list picks the current Style and
 * stores its index in Preferences.CurrentStyle. The controls then show that Style's values and
 * write changes back. After each change, changed repaints the sample and tells the listeners, with
 * the style's name as the command. Every control has fixed bounds offset by x and y, since the
 * panel has no layout.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Edits styles in place: a list of their names, a font, a size, a text and a background colour,
 * and a sample line drawn in the picked style. Each change sends an ActionEvent.
 */
public class StylePanel extends Panel implements ItemListener, ActionListener{

	/**
	 * Names and colours match by index, so both arrays must keep the same order and length. Only
	 * these 13 colours can be picked.
	 */
	static final String[] colorNames = {"black", "blue", "cyan", "darkGray", "gray", "green",
		"lightGray", "magenta", "orange", "pink", "red", "white", "yellow"};
	static final Color[] colors = {Color.black, Color.blue, Color.cyan, Color.darkGray,
		Color.gray, Color.green, Color.lightGray, Color.magenta, Color.orange, Color.pink,
		Color.red, Color.white, Color.yellow};

	int x;
	int y;
	Vector<Style> styles = new Vector<Style>();
	List names = new List();
	Choice choiceFont = new Choice();
	/**
	 * Starts at 12 and holds sizes from 6 to 48.
	 */
	Spinner spinnerSize = new Spinner(12, 6, 48);
	Choice choiceColor = new Choice();
	Choice choiceBack = new Choice();

	ActionListener actionListener = null;

	public StylePanel(int x, int y){
		super(null);
		this.x = x;
		this.y = y;
		for (String f : getToolkit().getFontList()) choiceFont.add(f);
		for (String c : colorNames){
			choiceColor.add(c);
			choiceBack.add(c);
		}
		place(names, 0, 0, 160, 112);
		place(new Label("Font"), 180, 0, 100, 22);
		place(choiceFont, 290, 0, 140, 24);
		place(new Label("Size"), 180, 32, 100, 22);
		place(spinnerSize, 290, 32, 54, 27);
		place(new Label("Text color"), 180, 64, 100, 22);
		place(choiceColor, 290, 64, 140, 24);
		place(new Label("Background"), 180, 96, 100, 22);
		place(choiceBack, 290, 96, 140, 24);
		names.addItemListener(this);
		choiceFont.addItemListener(this);
		choiceColor.addItemListener(this);
		choiceBack.addItemListener(this);
		spinnerSize.addActionListener(this);
	}

	void place(Component c, int dx, int dy, int w, int h){
		// dx and dy are offsets from the panel origin (x, y), which paint also uses for the
		// sample.
		c.setBounds(x + dx, y + dy, w, h);
		add(c);
	}

	public void addItem(Style style, String name){
		styles.add(style);
		names.add(name);
	}

	public void setCurrentStyle(int i){
		// List.select sends no item event, so display is called here directly and
		// Preferences.CurrentStyle is left unchanged.
		names.select(i);
		display();
	}

	public void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	Style current(){
		// Throws when nothing is selected, because the index is then -1, so paint checks for that
		// first.
		return styles.get(names.getSelectedIndex());
	}

	static String colorName(Color c){
		for (int i = 0; i < colors.length; i++) if (colors[i].equals(c)) return colorNames[i];
		// Gives null for a colour that is not one of the 13 listed.
		return null;
	}

	/**
	 * Shows the values of the picked style.
	 */
	void display(){
		Style s = current();
		choiceFont.select(s.font.getName());
		// Spinner.setValue sends no event, so showing a style does not write its size back.
		spinnerSize.setValue(s.font.getSize());
		choiceColor.select(colorName(s.color));
		choiceBack.select(colorName(s.background));
		repaint();
	}

	void changed(){
		repaint();
		if (actionListener != null)
			actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, names.getSelectedItem()));
	}

	public void itemStateChanged(ItemEvent e){
		Object o = e.getSource();
		Style s = current();
		if (o == names){
			// Picking a name only shows that style and records its index. It changes no style and
			// sends no event.
			Preferences.CurrentStyle = names.getSelectedIndex();
			display();
			return;
		}
		// A choice's index is also the index into colors, because both choices were filled from
		// colorNames in order.
		if (o == choiceColor) s.color = colors[choiceColor.getSelectedIndex()];
		else if (o == choiceBack) s.background = colors[choiceBack.getSelectedIndex()];
		else s.font = new Font(choiceFont.getSelectedItem(), Font.PLAIN, s.font.getSize());
		changed();
	}

	public void actionPerformed(ActionEvent e){
		Style s = current();
		// The spinner is the only action source, so its value becomes the size and the font name
		// is kept.
		s.font = new Font(s.font.getName(), Font.PLAIN, spinnerSize.getValue());
		changed();
	}

	public void paint(Graphics g){
		if (names.getSelectedIndex() < 0) return;
		Style s = current();
		g.setColor(s.background);
		// The sample strip starts 136 pixels below the origin and is 430 wide and 48 high. The
		// baseline sits 30 pixels into it.
		g.fillRect(x, y + 136, 430, 48);
		g.setColor(s.color);
		g.setFont(s.font);
		g.drawString("AaBbCc 0123456789 The quick brown fox", x + 8, y + 166);
	}
}
