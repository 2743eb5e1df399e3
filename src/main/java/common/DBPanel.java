package common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/**
 * A Panel whose children keep their bounds. It paints its inner background inside the padding
 * and the inner padding, and a border of its style (1 raised, others sunken) inside the padding.
 */
public class DBPanel extends Panel{

	int border;
	Insets padding = new Insets(0, 0, 0, 0);
	Insets ipadding = new Insets(0, 0, 0, 0);
	Color inner;

	public DBPanel(int border){
		super(null);
		this.border = border;
	}

	public void setPadding(int top, int left, int bottom, int right){
		padding = new Insets(top, left, bottom, right);
	}

	public void setIPadding(int top, int left, int bottom, int right){
		ipadding = new Insets(top, left, bottom, right);
	}

	public void setInnerBackground(Color c){
		inner = c;
	}

	/**
	 * Keeps the size that setBounds gave, so that a layout keeps its height.
	 */
	public Dimension getPreferredSize(){
		return getSize();
	}

	public void paint(Graphics g){
		int x = padding.left;
		int y = padding.top;
		int w = getWidth() - x - padding.right;
		int h = getHeight() - y - padding.bottom;
		if (inner != null){
			g.setColor(inner);
			g.fillRect(x + ipadding.left, y + ipadding.top,
				w - ipadding.left - ipadding.right, h - ipadding.top - ipadding.bottom);
		}
		if (border != 0){
			g.setColor(getBackground());
			g.draw3DRect(x, y, w - 1, h - 1, border == 1);
		}
		super.paint(g);
	}
}
