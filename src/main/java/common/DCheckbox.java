/*
 * A plain AWT Checkbox, built with a label and its starting state.
 */
package common;

import java.awt.Checkbox;

public class DCheckbox extends Checkbox{

	public DCheckbox(String label, boolean state){
		super(label, state);
	}
}
