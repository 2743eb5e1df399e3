/*
 * A plain AWT Panel, built with the layout manager it is given.
 */
package common;

import java.awt.LayoutManager;
import java.awt.Panel;

public class DPanel extends Panel{

	public DPanel(LayoutManager layout){
		super(layout);
	}
}
