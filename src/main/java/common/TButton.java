/*
 * Draws itself from the fields that setStyle sets and follows the mouse itself. A press marks the
 * button pressed. A release fires the action only when the press was on this button and the
 * release falls inside it, and leaving cancels the press. The tip is a window that cannot take
 * focus, built on each entry and disposed on exit or press. windowOf, which DComboBox also uses,
 * climbs the parents to the Window that owns such popups.
 */
package common;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A lightweight button with an icon and a label. A click sends an ActionEvent whose command is
 * the label, and the tip shows in a small popup while the mouse rests on the button.
 */
public class TButton extends Component implements MouseListener{

	Image image;
	String label;
	boolean border = true;
	boolean rounded = false;
	int thickness = 1;
	boolean pressed = false;
	String tip;
	Window tipWindow;

	ActionListener actionListener = null;

	public TButton(String label){
		this(null, label);
	}

	public TButton(Image image, String label){
		this.image = image;
		this.label = label;
		addMouseListener(this);
	}

	public void setStyle(boolean border, boolean rounded, int thickness){
		this.border = border;
		this.rounded = rounded;
		this.thickness = thickness;
		repaint();
	}

	public void setTip(String tip){
		this.tip = tip;
	}

	public void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public Dimension getPreferredSize(){
		FontMetrics fm = getFontMetrics(getFont());
		// Label width plus icon room plus 8 pixels on each side, so a 16-pixel icon adds 20.
		return new Dimension(fm.stringWidth(label) + iconWidth() + 16, fm.getHeight() + 8);
	}

	/** The room the icon takes before the label, its gap included. */
	int iconWidth(){
		// Image.getWidth gives -1 while an image's width is not yet known.
		return image == null ? 0 : image.getWidth(this) + 4;
	}

	public void paint(Graphics g){
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		int arc = rounded ? 8 : 0;
		g.setColor(pressed ? getBackground().darker() : getBackground());
		g.fillRoundRect(0, 0, w, h, arc, arc);
		g.setColor(getForeground());
		// Each unit of thickness draws one more outline, 1 pixel further in.
		if (border)
			for (int i = 0; i < thickness; i++) g.drawRoundRect(i, i, w - 2 * i, h - 2 * i, arc, arc);
		FontMetrics fm = g.getFontMetrics();
		// Centres icon and label together. With w 99, a label 40 wide and icon room 20, x is
		// (99-40+20)/2 = 39, so the icon starts at 19 and the text at 39.
		int x = (w - fm.stringWidth(label) + iconWidth()) / 2;
		if (image != null) g.drawImage(image, x - iconWidth(), (h - image.getHeight(this)) / 2, this);
		g.drawString(label, x, (h + fm.getAscent() - fm.getDescent()) / 2 + 1);
	}

	/**
	 * The window that holds a component, for the popups that it owns.
	 */
	static Window windowOf(Component c){
		while (!(c instanceof Window)) c = c.getParent();
		return (Window) c;
	}

	void hideTip(){
		if (tipWindow != null) tipWindow.dispose();
		tipWindow = null;
	}

	public void mouseEntered(MouseEvent e){
		// getLocationOnScreen needs the button on screen, so no tip is made while it is hidden.
		if (tip == null || !isShowing()) return;
		// Disposes any earlier tip first, so at most one tip window is open.
		hideTip();
		tipWindow = new Window(windowOf(this));
		tipWindow.setFocusableWindowState(false);
		Label text = new Label(tip);
		text.setBackground(new Color(255, 255, 225));
		tipWindow.add(text);
		tipWindow.pack();
		Point p = getLocationOnScreen();
		tipWindow.setLocation(p.x, p.y + getHeight() + 2);
		tipWindow.setVisible(true);
	}

	public void mouseExited(MouseEvent e){
		hideTip();
		// Leaving cancels the press, so a release after coming back gives no click.
		pressed = false;
		repaint();
	}

	public void mousePressed(MouseEvent e){
		hideTip();
		pressed = true;
		repaint();
	}

	public void mouseReleased(MouseEvent e){
		// A click needs both the press on this button and the release inside its bounds.
		boolean click = pressed && contains(e.getPoint());
		pressed = false;
		repaint();
		if (click && actionListener != null)
			actionListener.actionPerformed(
				new ActionEvent(this, ActionEvent.ACTION_PERFORMED, label));
	}

	public void mouseClicked(MouseEvent e){}
}
