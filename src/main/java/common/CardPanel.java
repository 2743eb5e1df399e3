package common;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Panel;

/**
 * A Panel with a CardLayout whose cards are named by the index they were added at.
 */
public class CardPanel extends Panel{

	CardLayout layout = new CardLayout();

	public CardPanel(){
		setLayout(layout);
	}

	public Component add(Component c){
		add(c, String.valueOf(getComponentCount()));
		return c;
	}

	public void select(int n){
		layout.show(this, String.valueOf(n));
	}

	public void first(){
		layout.first(this);
	}
}
