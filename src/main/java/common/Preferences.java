/*
 * Keeps settings in public static fields and moves them to and from a Properties file by
 * reflection over those fields. store turns each field into text: an array as one property per
 * entry named by index, a Style as font name, size and two RGB ints joined by commas, and any
 * other field through String.valueOf. Load reads the file over the defaults that store took at
 * class init, then parses each property back by the field's type. Save writes a fresh store. A new
 * public static field of type int, boolean, String, String[] or Style is saved and loaded with no
 * other change.
 */
package common;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * The user's settings, kept in static fields. Every public static field but Filename is saved in
 * the file Filename as a property of its own name (an array as one property an entry).
 */
public class Preferences{

	public static int MemorySize = 16;
	public static int MemBaseSize = 4;
	public static int menuSize = 16;
	public static int tabStyle = 0;
	public static int Language = 0;
	public static int CurrentStyle = 0;

	public static boolean SaveMemory = true;
	public static boolean AutoSave = false;
	public static boolean Sound = true;
	public static boolean Scale = true;
	public static boolean Direct = false;
	public static boolean FScale = false;
	public static boolean EditorAss = false;
	public static boolean wordWrap = false;
	public static boolean ArcSort = true;
	public static boolean ArcRestore = true;
	public static boolean ArcReplace = false;
	public static boolean AskDeleteDir = true;
	public static boolean AskDeleteFile = true;
	public static boolean AskReplace = true;
	public static boolean AskHtml = true;
	public static boolean FLOPPIES = false;
	public static boolean OpenDir = false;
	public static boolean AssFirst = false;

	public static String edName = "";
	public static String htmName = "";
	public static String paintPath = "";
	public static String playPath = "";
	public static String pdfPath = "";
	public static String helpPath = "";
	public static String pageTitle = "";
	public static String styleSheet = "";

	/**
	 * Load refills these arrays in place, so their length fixes how many entries are read and
	 * written, shortcut0 to shortcut7 here.
	 */
	public static String[] shortcut = {"", "", "", "", "", "", "", ""};
	public static String[] longpath = {"", "", "", "", "", "", "", ""};

	public static Style TextStyle = new Style(new Font("Monospaced", Font.PLAIN, 12),
		Color.black, Color.white);
	public static Style DirStyle = new Style(new Font("Dialog", Font.PLAIN, 12),
		Color.black, Color.white);
	public static Style TreeStyle = new Style(new Font("Dialog", Font.PLAIN, 12),
		Color.black, Color.white);
	public static Style MessageStyle = new Style(new Font("Dialog", Font.PLAIN, 12),
		Color.black, Color.lightGray);

	/**
	 * store and Load skip this field by name, so the file never holds its own path.
	 */
	public static String Filename =
		new File(System.getProperty("user.home"), "ae.ini").getPath();

	/** The values above, taken before any Load: declared last so that all are set. */
	static final Properties defaults = store();

	static Properties store(){
		Properties p = new Properties();
		try{
			// getFields returns only public fields, so the package-private defaults is never
			// stored.
			for (Field f : Preferences.class.getFields()){
				String name = f.getName();
				Object v = f.get(null);
				if (name.equals("Filename")) continue;
				if (v instanceof String[])
					for (int i = 0; i < ((String[]) v).length; i++)
						p.setProperty(name + i, ((String[]) v)[i]);
				else if (v instanceof Style){
					Style s = (Style) v;
					// The font's style is not kept, and Load rebuilds each font as PLAIN. Black on
					// white Dialog 12 is stored as Dialog,12,-16777216,-1.
					p.setProperty(name, s.font.getName() + "," + s.font.getSize() + ","
						+ s.color.getRGB() + "," + s.background.getRGB());
				}
				else p.setProperty(name, String.valueOf(v));
			}
		}
		catch(IllegalAccessException e){
			throw new IllegalStateException(e);
		}
		return p;
	}

	/**
	 * Reads the file; each field that it lacks gets its default.
	 */
	public static void Load(){
		// Lookups fall back to defaults, so a missing key sets a field to its value at class init,
		// not to the value it holds now.
		Properties p = new Properties(defaults);
		// A missing or unreadable file is passed over, and then only the defaults apply.
		try (InputStream in = new FileInputStream(Filename)){
			p.load(in);
		}
		catch(IOException e){}
		try{
			for (Field f : Preferences.class.getFields()){
				String name = f.getName();
				Class<?> t = f.getType();
				String s = p.getProperty(name);
				if (name.equals("Filename")) continue;
				if (t == String[].class){
					String[] a = (String[]) f.get(null);
					// Entries fill the existing array in place, so shortcut3 from the file lands
					// in shortcut[3].
					for (int i = 0; i < a.length; i++) a[i] = p.getProperty(name + i);
				}
				else if (t == int.class) f.setInt(null, Integer.parseInt(s));
				else if (t == boolean.class) f.setBoolean(null, Boolean.parseBoolean(s));
				else if (t == Style.class){
					String[] v = s.split(",");
					// Dialog,12,-16777216,-1 gives a plain 12-point Dialog font with black text on
					// a white background.
					f.set(null, new Style(new Font(v[0], Font.PLAIN, Integer.parseInt(v[1])),
						new Color(Integer.parseInt(v[2])), new Color(Integer.parseInt(v[3]))));
				}
				else f.set(null, s);
			}
		}
		catch(IllegalAccessException e){
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Writes every field; false on an I/O error.
	 */
	public static boolean Save(){
		try (OutputStream out = new FileOutputStream(Filename)){
			// store reads the current field values, not the defaults, so the file gets what the
			// program holds now.
			store().store(out, "AE user's preferences");
			return true;
		}
		catch(IOException e){
			return false;
		}
	}

	/**
	 * True when no stored setup is left.
	 */
	public static boolean delete(){
		File f = new File(Filename);
		// The result of delete is not used. The exists check then counts a file that was already
		// absent as success.
		f.delete();
		return !f.exists();
	}
}
