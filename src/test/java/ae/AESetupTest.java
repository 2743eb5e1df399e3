/*
 * Drives the setup panel of the AE window with events built by hand and checks the static
 * Preferences fields, the status text and the action commands the setup fires. Before each test,
 * Preferences is pointed at an ini file in a fresh temporary folder and loaded, an AE is built, a
 * listener records each action command into codes, and the window is shown. The helpers send
 * mouse, item, action and text events straight to components, so listeners run on the test thread.
 * A click that opens a modal dialog blocks until it closes, so answer starts a polling thread
 * before such a click to work the dialog.
 */
package ae;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import common.DCheckbox;
import common.DComboBox;
import common.Preferences;
import common.TButton;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.TextEvent;
import java.io.File;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives AESetup as ae.AE joins it, under a real display (xvfb-run).
 */
public class AESetupTest{

	/**
	 * JUnit makes a new folder before each test and deletes it afterwards, so every test saves
	 * into its own ini file.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	AE ae;
	AESetup setup;
	/**
	 * Every action command the setup fires, in order; tests only check that a code such as "2" or
	 * "12" is present.
	 */
	Vector<String> codes = new Vector<String>();

	@Before
	public void open() throws Exception{
		// Filename must be set before Load so the test never reads or writes a settings file
		// outside the temporary folder.
		Preferences.Filename = new File(tmp.getRoot(), "ae.ini").getPath();
		Preferences.Load();
		ae = new AE();
		setup = ae.setup;
		setup.addActionListener(e -> codes.add(e.getActionCommand()));
		ae.setVisible(true);
		// An empty task run with invokeAndWait returns only after the events queued by setVisible
		// have been dispatched.
		EventQueue.invokeAndWait(() -> {});
	}

	@After
	public void close(){
		ae.dispose();
	}

	/** The n-th component of a type in c's tree, in the order they were added. */
	static <T> T find(Container c, Class<T> type, int n){
		Vector<T> found = new Vector<T>();
		collect(c, type, found);
		return found.get(n);
	}

	/**
	 * Pre-order walk: a matching container is added before any of its own children, then each
	 * child subtree in getComponents order.
	 */
	static <T> void collect(Container c, Class<T> type, Vector<T> found){
		for (Component child : c.getComponents()){
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) collect((Container) child, type, found);
		}
	}

	/**
	 * Only press and release at (2,2) with button 1 are sent, with no MOUSE_CLICKED, and both are
	 * dispatched synchronously.
	 */
	static void click(Component c){
		for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
			c.dispatchEvent(new MouseEvent(c, id, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1));
	}

	/** The item event of a user's pick in a List, Choice or Checkbox. */
	static void picked(Component c){
		// The event always says SELECTED and names the component itself as the item, so handlers
		// have to read the real state from the component; toggle sets the state first for that
		// reason.
		c.dispatchEvent(new ItemEvent((ItemSelectable) c, ItemEvent.ITEM_STATE_CHANGED, c,
			ItemEvent.SELECTED));
	}

	/**
	 * setText alone sends no action event; the ACTION_PERFORMED that follows stands for pressing
	 * Enter.
	 */
	static void type(TextField field, String text){
		field.setText(text);
		field.dispatchEvent(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
	}

	/** The user of the next modal dialog, on another thread while the test waits in it. */
	static void answer(Consumer<Dialog> user){
		// Must be started before the click that opens the dialog, since that click does not return
		// until the dialog closes.
		new Thread(() -> {
			// Polls every 50 ms, 200 times, so about 10 seconds; if no dialog shows by then, the
			// thread ends without acting.
			for (int i = 0; i < 200; i++){
				for (Window w : Window.getWindows())
					if (w instanceof Dialog && w.isShowing()){
						user.accept((Dialog) w);
						return;
					}
				try{
					Thread.sleep(50);
				}
				catch(InterruptedException e){
					return;
				}
			}
		}).start();
	}

	/**
	 * fields holds Preferences field names separated by spaces, in the same order as boxes, e.g.
	 * "SaveMemory AutoSave Sound" for three boxes. Each box is flipped and picked, then the public
	 * static boolean of that name, read by reflection, must equal the new state.
	 */
	void toggle(String fields, DCheckbox... boxes) throws Exception{
		String[] names = fields.split(" ");
		for (int i = 0; i < boxes.length; i++){
			boxes[i].setState(!boxes[i].getState());
			picked(boxes[i]);
			assertEquals(names[i], boxes[i].getState(),
				Preferences.class.getField(names[i]).getBoolean(null));
		}
	}

	/** Picks item i in the combo's popup, on the Associations card. */
	void pick(DComboBox combo, int i){
		// The popup's list is looked for among showing windows, so the card holding the combos is
		// shown first.
		setup.setTab(5);
		click(find(combo, TButton.class, 0));
		// Each showing owned window whose first component is a List gets item i selected and
		// picked; if none is found, nothing is picked.
		for (Window w : ae.getOwnedWindows())
			if (w.isShowing() && w.getComponent(0) instanceof List){
				List list = (List) w.getComponent(0);
				list.select(i);
				picked(list);
			}
	}

	/**
	 * The default-associations button reads these three paths; later tests expect 18 entries, with
	 * rtf paired with /bin/edit at 4 and pdf with /bin/pdf at 16.
	 */
	void fillDefaults(){
		Preferences.htmName = "/bin/web";
		Preferences.edName = "/bin/edit";
		Preferences.pdfPath = "/bin/pdf";
		click(setup.buttonAssDef);
	}

	@Test
	public void cardsAndTips() throws Exception{
		String[] tips = {"Desktop's look and feel, auto saving...", "Fonts and colors",
			"Directory lists and path fields", "Editor preferences"};
		assertTrue(setup.tabGeneral.isVisible());
		// i runs 1 to 6 and then 0, as 7 % 7 is 0, so every pick changes the card and the last one
		// returns to the first card.
		for (int k = 1; k <= 7; k++){
			int i = k % 7;
			setup.panelList.select(i);
			picked(setup.panelList);
			// Lets any events queued by the pick run before the card's visibility is checked.
			EventQueue.invokeAndWait(() -> {});
			assertTrue(setup.cards.getComponent(i).isVisible());
			if (i < tips.length) assertEquals(tips[i], ae.status.getText());
		}
	}

	@Test
	public void desktop() throws Exception{
		type(find(setup.spinnerMemory, TextField.class, 0), "99");
		assertEquals(64, Preferences.MemorySize);
		type(find(setup.spinnerMemBase, TextField.class, 0), "x");
		assertEquals(4, Preferences.MemBaseSize);
		// The menu spinner's second button must move menuSize to 15 and fire command "12".
		click(find(setup.spinnerMenu, TButton.class, 1));
		assertEquals(15, Preferences.menuSize);
		assertTrue(codes.contains("12"));
		toggle("SaveMemory AutoSave Sound", setup.checkMemory, setup.checkAutosave, setup.checkSound);
		setup.choiceTab.select(2);
		picked(setup.choiceTab);
		assertEquals(2, Preferences.tabStyle);
		assertTrue(codes.contains("5"));
		setup.choiceLang.select(16);
		picked(setup.choiceLang);
		assertEquals(16, Preferences.Language);
	}

	@Test
	public void fileManagement() throws Exception{
		// Nine names for nine boxes; a name missing from Preferences makes getField throw
		// NoSuchFieldException.
		toggle("ArcSort AskDeleteDir AskDeleteFile AskReplace AskHtml ArcRestore ArcReplace FLOPPIES OpenDir",
			setup.checkZipSort, setup.checkDeleteDir, setup.checkDeleteFile, setup.checkReplace,
			setup.checkHtml, setup.checkArcRestore, setup.checkArcReplace, setup.checkFloppies,
			setup.checkOpen);
		assertTrue(codes.contains("9") && codes.contains("8"));
		// Slot 2 is chosen before Set, so both texts are stored at index 2 of shortcut and
		// longpath.
		setup.choiceShort.select(2);
		picked(setup.choiceShort);
		setup.fieldShort.setText("Docs");
		setup.fieldPath.setText("/home/docs");
		click(setup.buttonShortSet);
		assertEquals("Docs", Preferences.shortcut[2]);
		assertEquals("/home/docs", Preferences.longpath[2]);
		// Picking slot 0 and then slot 2 shows that a pick refills the fields from the stored
		// arrays.
		setup.choiceShort.select(0);
		picked(setup.choiceShort);
		assertEquals("", setup.fieldShort.getText());
		setup.choiceShort.select(2);
		picked(setup.choiceShort);
		assertEquals("/home/docs", setup.fieldPath.getText());
	}

	@Test
	public void images() throws Exception{
		toggle("Scale Direct FScale", setup.checkScale, setup.checkDirect, setup.checkFScale);
	}

	@Test
	public void saveAndStartAgain(){
		Preferences.MemorySize = 40;
		setup.inputEd.setText("/usr/bin/vi");
		// Sent by hand so the setup's text listener copies the editor path before Save runs.
		setup.inputEd.dispatchEvent(new TextEvent(setup.inputEd, TextEvent.TEXT_VALUE_CHANGED));
		click(setup.buttonSave);
		assertEquals("User settings saved", ae.status.getText());
		assertTrue(codes.contains("2"));
		// Changed after saving, so only reading the file can bring back the 40 that the new AE
		// shows.
		Preferences.MemorySize = 16;
		Preferences.Load();
		AE again = new AE();
		assertEquals(40, again.setup.spinnerMemory.getValue());
		assertEquals("/usr/bin/vi", again.setup.inputEd.getText());
		again.dispose();
	}

	@Test
	public void saveFailsCleanly(){
		// The subdirectory does not exist, so the save fails; the status must name the file and
		// command "2" must not be fired.
		Preferences.Filename = new File(tmp.getRoot(), "missing/ae.ini").getPath();
		click(setup.buttonSave);
		assertEquals("Enable to save ".concat(Preferences.Filename), ae.status.getText());
		assertFalse(codes.contains("2"));
	}

	@Test
	public void loadAfterDeleteBringsDefaults(){
		Preferences.Sound = false;
		Preferences.longpath[7] = "/home";
		Preferences.TreeStyle.font = new Font("Serif", Font.PLAIN, 20);
		Preferences.TreeStyle.background = Color.red;
		assertTrue(Preferences.Save());
		Preferences.Load();
		assertFalse(Preferences.Sound);
		assertEquals("/home", Preferences.longpath[7]);
		assertEquals(new Font("Serif", Font.PLAIN, 20), Preferences.TreeStyle.font);
		assertEquals(Color.red, Preferences.TreeStyle.background);
		// Once the file is deleted, Load must give defaults again: sound on, empty paths, Dialog
		// 12 on white.
		assertTrue(Preferences.delete());
		Preferences.Load();
		assertTrue(Preferences.Sound);
		assertEquals("", Preferences.longpath[7]);
		assertEquals(new Font("Dialog", Font.PLAIN, 12), Preferences.TreeStyle.font);
		assertEquals(Color.white, Preferences.TreeStyle.background);
	}

	@Test
	public void associationDefaultsAndPicks() throws Exception{
		fillDefaults();
		assertEquals(18, setup.comboExt.countItems());
		assertEquals(18, setup.comboAss.countItems());
		assertTrue(setup.hasHtml());
		// Index 4 is rtf; clearing Enable there writes false to AESetup.enableAss[4], and picking
		// that entry again from comboAss shows the box unchecked.
		pick(setup.comboExt, 4);
		assertEquals("rtf", setup.comboExt.editBox.getText());
		assertEquals("/bin/edit", setup.comboAss.editBox.getText());
		setup.checkEnable.setState(false);
		picked(setup.checkEnable);
		assertFalse(AESetup.enableAss[4]);
		pick(setup.comboAss, 16);
		assertEquals("pdf", setup.comboExt.editBox.getText());
		assertTrue(setup.checkEnable.getState());
		pick(setup.comboAss, 4);
		assertFalse(setup.checkEnable.getState());
		toggle("AssFirst", setup.checkFirst);
	}

	@Test
	public void addAssociation(){
		// With both edit boxes empty, the add is refused with command "3"; after one add, adding
		// the same extension again keeps the count at 1.
		click(setup.buttonAssAdd);
		assertEquals("Fill the two fields first, please!", ae.status.getText());
		assertTrue(codes.contains("3"));
		setup.comboExt.editBox.setText("xyz");
		setup.comboAss.editBox.setText("/bin/xyz");
		click(setup.buttonAssAdd);
		assertEquals("Extension xyz added to the list", ae.status.getText());
		assertEquals("/bin/xyz", setup.comboAss.getListText(0));
		click(setup.buttonAssAdd);
		assertEquals("Sorry, already in the list", ae.status.getText());
		assertEquals(1, setup.comboAss.countItems());
	}

	@Test
	public void deleteClearAndX(){
		fillDefaults();
		click(setup.buttonAssDel);
		assertEquals("Select an entry, please!", ae.status.getText());
		// Index 2 holds asp; deleting it moves each later entry down one, so pdf goes from 16 to
		// 15 in both lists.
		pick(setup.comboExt, 2);
		click(setup.buttonAssDel);
		assertEquals(-1, setup.comboExt.search("asp"));
		assertEquals(17, setup.comboAss.countItems());
		assertEquals("pdf", setup.comboExt.getListText(15));
		assertEquals("/bin/pdf", setup.comboAss.getListText(15));
		click(setup.buttonAssCls);
		assertEquals("", setup.comboAss.editBox.getText());
		click(setup.buttonAssAll);
		assertEquals(0, setup.comboExt.countItems() + setup.comboAss.countItems());
		assertFalse(setup.hasHtml());
		setup.checkEnable.setState(false);
		picked(setup.checkEnable);
	}

	@Test
	public void assDelOfAnAbsentExtension(){
		fillDefaults();
		setup.assDel("doc", "");
		assertEquals(18, setup.comboAss.countItems());
		// The enable flag of entry 17 must move to 16 along with tga once htm, which comes before
		// it, is deleted.
		AESetup.enableAss[17] = false;
		setup.assDel("htm", "");
		assertEquals("tga", setup.comboExt.getListText(16));
		assertFalse(AESetup.enableAss[16]);
	}

	@Test
	public void findProgram() throws Exception{
		File prog = new File(tmp.newFolder("sub"), "MyProg");
		prog.createNewFile();
		File other = new File(prog.getParent(), "Other");
		other.createNewFile();
		// Types the temporary root into the dialog's second text field, then clicks its first and
		// second buttons.
		Consumer<Dialog> ok = d -> {
			find(d, TextField.class, 1).setText(tmp.getRoot().getPath());
			click(find(d, TButton.class, 0));
			click(find(d, TButton.class, 1));
		};
		setup.comboExt.editBox.setText("xyz");
		setup.comboAss.editBox.setText("/old/myprog");
		// The edit box holds /old/myprog, yet the stored path is sub/MyProg under the root typed
		// into the dialog.
		answer(ok);
		click(setup.buttonAssSearch);
		assertEquals("xyz", setup.comboExt.getListText(0));
		assertEquals(prog.getPath(), setup.comboAss.getListText(0));
		setup.comboAss.editBox.setText("Other");
		answer(ok);
		click(setup.buttonAssSearch);
		assertEquals(other.getPath(), setup.comboAss.getListText(0));
		setup.comboExt.editBox.setText("");
		answer(ok);
		click(setup.buttonAssSearch);
		// The third button of the dialog ends the search without adding, so the list keeps one
		// entry.
		answer(d -> click(find(d, TButton.class, 2)));
		click(setup.buttonAssSearch);
		assertEquals(1, setup.comboExt.countItems());
		assertTrue(codes.contains("3"));
	}

	@Test
	public void styles(){
		List names = find(setup.tabStylePanel, List.class, 0);
		names.select(2);
		picked(names);
		Choice font = find(setup.tabStylePanel, Choice.class, 0);
		font.select("Serif");
		picked(font);
		// The first button must take the font from its default size of 12 to 13; only the style at
		// index 2, TreeStyle, changes, and DirStyle keeps black.
		click(find(setup.tabStylePanel, TButton.class, 0));
		Choice color = find(setup.tabStylePanel, Choice.class, 1);
		color.select("red");
		picked(color);
		assertEquals(new Font("Serif", Font.PLAIN, 13), Preferences.TreeStyle.font);
		assertEquals(Color.red, Preferences.TreeStyle.color);
		assertEquals(Color.black, Preferences.DirStyle.color);
		assertEquals(2, Preferences.CurrentStyle);
		assertTrue(codes.contains("7"));
	}

	@Test
	public void webPages(){
		TextField title = find(setup.pageSetup, TextField.class, 0);
		title.setText("My pages");
		title.dispatchEvent(new TextEvent(title, TextEvent.TEXT_VALUE_CHANGED));
		assertEquals("My pages", Preferences.pageTitle);
		click(setup.buttonSave);
		// Cleared so that the title the new AE shows can only come from the saved file.
		Preferences.pageTitle = "";
		Preferences.Load();
		AE again = new AE();
		assertEquals("My pages", find(again.setup.pageSetup, TextField.class, 0).getText());
		again.dispose();
	}

	@Test
	public void defaultsThenNoThenYes(){
		Preferences.MemorySize = 40;
		Preferences.Save();
		// Clicking the second button, No, restores defaults in memory but keeps the window;
		// clicking the first, Yes, also fires "4" and disposes the window, and a later Load gives
		// 16, so the saved 40 is gone.
		answer(d -> click(find(d, TButton.class, 1)));
		click(setup.buttonDefault);
		assertEquals("Setup restored", ae.status.getText());
		assertEquals(16, Preferences.MemorySize);
		assertTrue(ae.isDisplayable());
		answer(d -> click(find(d, TButton.class, 0)));
		click(setup.buttonDefault);
		assertTrue(codes.contains("4"));
		assertFalse(ae.isDisplayable());
		Preferences.MemorySize = 40;
		Preferences.Load();
		assertEquals(16, Preferences.MemorySize);
	}

	@Test
	public void autoSetup() throws Exception{
		// A relative path, so it resolves against the working directory; the expected associations
		// are absolute paths of the two empty files created here.
		File bin = new File("target/path");
		bin.mkdirs();
		new File(bin, "gedit").createNewFile();
		new File(bin, "firefox").createNewFile();
		answer(d -> click(find(d, TButton.class, 0)));
		click(setup.buttonAutoSetup);
		assertEquals(18, setup.comboExt.countItems());
		String firefox = new File(bin, "firefox").getAbsolutePath();
		assertEquals(firefox, setup.comboAss.getListText(setup.comboExt.search("htm")));
		assertEquals(firefox, setup.comboAss.getListText(setup.comboExt.search("html")));
		assertEquals(new File(bin, "gedit").getAbsolutePath(),
			setup.comboAss.getListText(setup.comboExt.search("rtf")));
	}
}
