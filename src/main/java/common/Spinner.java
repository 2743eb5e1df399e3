/*
 * Keeps an int within min..max and mirrors it in the text field. The up and down buttons and Enter
 * in the field all go to actionPerformed. It clamps the new value through setValue, then tells the
 * listeners, with the field's text as the command.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A number field with up and down buttons. Each change, by a button or by a number typed and
 * Enter, stays within min..max and sends an ActionEvent.
 */
public class Spinner extends Panel implements ActionListener{

	int value;
	int min;
	int max;
	TextField field = new TextField();
	TButton up = new TButton("+");
	TButton down = new TButton("-");

	ActionListener actionListener = null;

	public Spinner(int value, int min, int max){
		super(new BorderLayout());
		this.min = min;
		this.max = max;
		// min and max must be set before this call, because setValue clamps with them.
		setValue(value);
		field.addActionListener(this);
		add(field);
		Panel buttons = new Panel(new GridLayout(2, 1));
		buttons.add(up);
		buttons.add(down);
		add(buttons, BorderLayout.EAST);
		up.addActionListener(this);
		down.addActionListener(this);
	}

	public int getValue(){
		return value;
	}

	void setValue(int v){
		// With the range 6..48, typing 60 gives 48 and typing 2 gives 6. If min is above max, the
		// result is always min.
		value = Math.max(min, Math.min(max, v));
		field.setText(String.valueOf(value));
	}

	public void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void actionPerformed(ActionEvent e){
		Object s = e.getSource();
		if (s == up) setValue(value + 1);
		else if (s == down) setValue(value - 1);
		else try{
			setValue(Integer.parseInt(field.getText().trim()));
		}
		catch(NumberFormatException x){
			// Text that is not a number is replaced by the current value, and the listeners are
			// still told.
			setValue(value);
		}
		if (actionListener != null)
			actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, field.getText()));
	}
}
