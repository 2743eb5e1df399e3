/*
 * Draws one line of text itself, centred from top to bottom, with an optional sunken frame in its
 * background colour. setText repaints so that the new text shows at once.
 */
package common;

import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Label;

/**
 * A lightweight label. align is Label's LEFT, CENTER or RIGHT; a border other than 0 draws a
 * sunken frame.
 */
public class DLabel extends Component{

	String text;
	int border;
	int align;

	public DLabel(String text){
		this(text, 0, Label.LEFT);
	}

	public DLabel(String text, int border, int align){
		this.text = text;
		this.border = border;
		this.align = align;
	}

	public void setText(String text){
		this.text = text;
		repaint();
	}

	public void paint(Graphics g){
		int w = getWidth();
		int h = getHeight();
		if (border != 0){
			g.setColor(getBackground());
			g.draw3DRect(0, 0, w - 1, h - 1, false);
		}
		FontMetrics fm = g.getFontMetrics();
		// Left text starts 4 pixels in and right text ends 4 pixels before the edge; centred text
		// 100 wide in a 200 wide box starts at 50.
		int x = 4;
		if (align == Label.CENTER) x = (w - fm.stringWidth(text)) / 2;
		else if (align == Label.RIGHT) x = w - fm.stringWidth(text) - 4;
		g.setColor(getForeground());
		// (h + ascent - descent) / 2 puts the middle of the glyphs at the middle of the box.
		g.drawString(text, x, (h + fm.getAscent() - fm.getDescent()) / 2);
	}
}
