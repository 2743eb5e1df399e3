package common;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * An editable combo box: the field editBox, and an arrow that shows the items in a popup under
 * it. Picking an item puts its text into editBox and sends an ActionEvent; nothing else does.
 */
public class DComboBox extends Panel implements ActionListener, ItemListener{

	public TextField editBox = new TextField();
	TButton arrow = new TButton("v");
	List list = new List();
	Window popup;
	int maxItems = Integer.MAX_VALUE;

	ActionListener actionListener = null;

	public DComboBox(){
		super(new BorderLayout());
		add(editBox);
		add(arrow, BorderLayout.EAST);
		arrow.addActionListener(this);
		list.addItemListener(this);
	}

	public void setArrowStyle(boolean border, boolean rounded, int thickness){
		arrow.setStyle(border, rounded, thickness);
	}

	public void setMaxItems(int n){
		maxItems = n;
	}

	public void addItem(String s){
		if (countItems() < maxItems) list.add(s);
	}

	/**
	 * Adds s only when it is not listed yet; true when it did.
	 */
	public boolean addUnicItem(String s){
		int n = countItems();
		if (search(s) < 0) addItem(s);
		return countItems() > n;
	}

	public int countItems(){
		return list.getItemCount();
	}

	public int search(String s){
		for (int i = 0; i < countItems(); i++) if (list.getItem(i).equals(s)) return i;
		return -1;
	}

	public void delItem(int i){
		if (i >= 0 && i < countItems()) list.remove(i);
	}

	public void clear(){
		list.removeAll();
	}

	public void select(int i){
		list.select(i);
		editBox.setText(list.getItem(i));
	}

	public void deselect(int i){
		list.deselect(i);
	}

	public int getSelectedIndex(){
		return list.getSelectedIndex();
	}

	public String getSelectedItem(){
		return list.getSelectedItem();
	}

	public String getListText(int i){
		return list.getItem(i);
	}

	public void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * The arrow shows the popup under the box, or hides it.
	 */
	public void actionPerformed(ActionEvent e){
		if (popup == null){
			popup = new Window(TButton.windowOf(this));
			popup.add(list);
		}
		Point p = getLocationOnScreen();
		popup.setBounds(p.x, p.y + getHeight(), getWidth(), 160);
		popup.setVisible(!popup.isVisible());
	}

	public void itemStateChanged(ItemEvent e){
		if (e.getStateChange() != ItemEvent.SELECTED) return;
		editBox.setText(list.getSelectedItem());
		popup.setVisible(false);
		if (actionListener != null)
			actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, editBox.getText()));
	}
}
