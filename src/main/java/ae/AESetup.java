/*
 * Builds the user-preferences panel: a list on the left picks one of seven cards, and each card's
 * controls write their values straight into the static fields of Preferences as soon as they
 * change. Every control reports its item, action, text or component events back to this object,
 * and itemStateChanged and actionPerformed dispatch on the event source. File associations are
 * held as two parallel combo boxes, extensions and programs, plus the shared enableAss flags, all
 * indexed by the same position. Messages, tips, beeps and requests such as exit or tab restyling
 * reach the owner as numbered ActionEvents, and setMemory must be called before AutoSetup can add
 * drives.
 */
package ae;

import common.CardPanel;
import common.ColorUtils;
import common.DBPanel;
import common.DButton;
import common.DCheckbox;
import common.DComboBox;
import common.DLabel;
import common.DPanel;
import common.DialogYN;
import common.Icons;
import common.Memory;
import common.Messages;
import common.OS;
import common.PageSetup;
import common.Path;
import common.Preferences;
import common.SetupFind;
import common.SetupWindow;
import common.Spinner;
import common.StylePanel;
import common.TButton;
import common.Windows;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

public class AESetup extends Panel
	implements 
		ItemListener, 
		ActionListener,
		ComponentListener,
		TextListener,
		Messages{

    /**
     * Parent frame for every dialog opened from this panel: the file dialogs, SetupFind,
     * SetupWindow, DialogYN and PageSetup.
     */
    Frame frame;
    /**
     * Null until setMemory is called; only autoSetup uses it.
     */
    Memory mem;
    
    /**
     * Rows are added in the same order as the cards, so a row index is also a card index.
     */
    List panelList;
    CardPanel cards ;

    DButton buttonAutoSetup;
    DButton buttonSave;
    DButton buttonDefault;
    
    Panel tabGeneral;
    
    Spinner spinnerMemory;
    Spinner spinnerMemBase;
    Spinner spinnerMenu;
    
    DCheckbox checkMemory;
    DCheckbox checkAutosave;
    DCheckbox checkSound;
    Label labelLang;
    Choice choiceLang;
    Label labelTab;
    Choice choiceTab;    
    DCheckbox checkScale;
    DCheckbox checkDirect;
    DCheckbox checkFScale;

    Panel tabFiles;

    Label labelSetupDirBack;
    Label labelSetupDirFore;
    DCheckbox checkZipSort;
    DCheckbox checkArcRestore;
    DCheckbox checkArcReplace;
    DCheckbox checkDeleteDir;
    DCheckbox checkDeleteFile;
    DCheckbox checkReplace;
    DCheckbox checkFloppies;
    DCheckbox checkOpen;
    DCheckbox checkHtml;
    
    TextField fieldShort;
    TextField fieldPath;
    TButton buttonShortSet;
    Choice choiceShort;

    public StylePanel tabStylePanel;

    Panel tabText;

    DCheckbox checkEd;
    DCheckbox checkWrap;
    Label labelEd;
    TextField inputEd;
    TButton buttonEdLocate;

    DLabel labelBrowser;
    TButton buttonBBrowse;    
                
    Panel panelSetupAss;  
    DComboBox comboExt;  
    DComboBox comboAss;
    TButton buttonAssAdd ;  
    TButton buttonAssDef ; 
    TButton buttonAssAll ; 
    TButton buttonAssDel ; 
    TButton buttonAssCls ; 
    TButton buttonAssSearch ; 
    TButton buttonAssBrowse ; 
    DLabel labelAss;
    DCheckbox checkFirst;  
    DCheckbox checkEnable;  

    PageSetup pageSetup;

    /**
     * Set to true whenever either memory spinner changes; nothing in this class sets it back, and
     * being static it is shared by all instances.
     */
    static boolean resizeMemory = false;
    
    /**
     * Shortcut slot (0 to 7) currently shown in fieldShort and fieldPath; "Set it" writes back
     * into this slot of Preferences.shortcut and Preferences.longpath.
     */
    static int shortnum = 0;
    /**
     * One enabled flag per association position, parallel to comboExt and comboAss; its 256
     * entries match the setMaxItems(256) limit of both combo boxes.
     */
    static boolean[] enableAss = new boolean[256];
    
    /**
     * Assigned in the constructor; it decides whether the memory-base spinner is shown and which
     * default associations assocDef adds.
     */
    static boolean WINDOWS;

    /**
     * Index of the card last chosen; componentShown puts the list selection back on it after a
     * card becomes visible.
     */
    int listNo = 0;
    
    public
    AESetup(Frame f, Color cAction, Font fixedFont, Font titleFont){
        
        frame = f;
        mem = null;
        
        // Must be set before the spinner block below and before any call to assocDef, both of
        // which branch on it.
        WINDOWS = OS.isWindows();
        
        setLayout(new BorderLayout());
        
        // Toolbar along the top holding the Defaults, AutoSetup and Save buttons and the title,
        // placed by absolute bounds.
        DBPanel top = new DBPanel(1);
        top.setBounds(0, 0, 616, 40);
        top.setPadding(0, 3, 0, 3);
        top.setIPadding(0, 0, 0, 0);
        top.setInnerBackground(ColorUtils.shadow(cAction));

        add(top, BorderLayout.NORTH);
       
        buttonDefault = new DButton(Icons.New, "Defaults"); 
        buttonDefault.setBounds(16, 4, 104, 30);
        buttonDefault.setTip("Restore default settings"); 
        buttonDefault.addActionListener(this);        
        top.add(buttonDefault);
        
        buttonAutoSetup = new DButton(Icons.Locate, "AutoSetup"); 
        buttonAutoSetup.setBounds(144, 4, 120, 30);
        buttonAutoSetup.setTip("Search for drives and useful programs"); 
        buttonAutoSetup.addActionListener(this);
        top.add(buttonAutoSetup);

        buttonSave = new DButton(Icons.Save, "Save"); 
        buttonSave.setBounds(272, 4, 96, 30);
        buttonSave.setTip("Save the settings"); 
        buttonSave.addActionListener(this);        
        top.add(buttonSave);

        Component title = new DLabel("USER'S PREFERENCES", 0, 2);
        title.setBounds(500, 7, 200, 24);
        title.setFont(titleFont);
        title.setForeground(Color.white);  
        
        top.add(title);        

		// Holds the card list on the west and the card panel in the center.
		Container panelRight = new DPanel(new BorderLayout());
		add(panelRight, BorderLayout.CENTER);

        // Row order must match the order of the cards.add calls below: row 0 Desktop shows
        // tabGeneral, 1 tabStylePanel, 2 tabFiles, 3 tabText, 4 the image card, 5 panelSetupAss
        // and 6 pageSetup; for example, picking "Associations" (row 5) calls cards.select(5).
        panelList = new List();
        panelList.add("Desktop");
        panelList.add("Styles");
        panelList.add("File management");
        panelList.add("Editor / Html");
        panelList.add("Images");
        panelList.add("Associations");
        panelList.add("Web pages");
        panelList.setSize(1024,256);
        panelList.addItemListener(this);
		panelRight.add(panelList, BorderLayout.WEST);
		
		cards = new CardPanel();
		panelRight.add(cards);
        
        // tab general
         
        tabGeneral = new Panel();
        // Null layout: every control on this card is placed by its own setBounds call.
        tabGeneral.setLayout(null);
        tabGeneral.setVisible(false);
        tabGeneral.setBounds(12, 33, 574, 258);
        // Registered so that showing the card posts a tip through componentShown.
        tabGeneral.addComponentListener(this);
        cards.add(tabGeneral);
                                
        // Starts from the stored value; changes reach Preferences through actionPerformed.
        spinnerMemory = new Spinner (Preferences.MemorySize, 0, 64);
        spinnerMemory.setBounds(32,44, 54, 27);
        spinnerMemory.addActionListener(this);
        tabGeneral.add(spinnerMemory);

        Label labelx = new Label("Entries in lists of paths");
        labelx.setBounds(96, 43, 200, 28);
        tabGeneral.add(labelx);

        spinnerMemBase = new Spinner (Preferences.MemBaseSize, 0, 32);
        spinnerMemBase.setBounds(308, 44, 54, 27);
        spinnerMemBase.addActionListener(this);

        labelx = new Label("Permanent entries up to");
        labelx.setBounds(374, 43, 200, 28);
        
        // The memory-base spinner and its label are created on every platform but added only when
        // not on Windows; the spinner's action listener is attached either way.
        if (!WINDOWS){ 
        	tabGeneral.add(spinnerMemBase);
        	tabGeneral.add(labelx);
        }	

        spinnerMenu = new Spinner (Preferences.menuSize, 0, 64);
        spinnerMenu.setBounds(32, 92, 54, 27);
        spinnerMenu.addActionListener(this);
        tabGeneral.add(spinnerMenu);
                
        labelx = new Label("Entries in menues");
        labelx.setBounds(96, 91, 200, 28);
        tabGeneral.add(labelx);
 
		checkMemory = new DCheckbox("Saving lists at exit",
			Preferences.SaveMemory);
		checkMemory.setBounds(32, 140, 200, 22);
		checkMemory.addItemListener(this);
		tabGeneral.add(checkMemory);

        checkAutosave = new DCheckbox("Auto save setup", Preferences.AutoSave);
        checkAutosave.setBounds(32, 164, 200, 22);
        checkAutosave.addItemListener(this);
        tabGeneral.add(checkAutosave);        
        
        checkSound = new DCheckbox("Sound", Preferences.Sound);
        checkSound.setBounds(32, 188, 80, 22);
        checkSound.addItemListener(this);
        tabGeneral.add(checkSound);        
        
        labelTab = new Label("Tabs");
        labelTab.setBounds(32, 228, 40, 22);
        tabGeneral.add(labelTab);
        
		// The selected index is stored as Preferences.tabStyle and restored with select(), so item
		// order is part of what is saved.
		choiceTab = new Choice();
		choiceTab.setBounds(80, 228, 112, 24);
		choiceTab.setBackground(cAction);
		choiceTab.addItem("Rounded");			   
		choiceTab.addItem("Cutted");			   
		choiceTab.addItem("Slanted");			   
		choiceTab.addItemListener (this);
		tabGeneral.add(choiceTab);

        labelLang = new Label("Manual");
        labelLang.setBounds(32, 268, 50, 22);
        tabGeneral.add(labelLang);
        
		// Preferences.Language stores the index into this list, so inserting an item anywhere but
		// the end would change what saved values mean.
		choiceLang = new Choice();
		choiceLang.setBounds(96, 268, 132, 24);
		choiceLang.setBackground(cAction);
		choiceLang.addItem("English");			   
		choiceLang.addItem("Fran\u00e7ais");			   
		choiceLang.addItem("Espanol");			   
		choiceLang.addItem("Deutsch");			   
		choiceLang.addItem("Russian");			   
		choiceLang.addItem("Italiano");			   
		choiceLang.addItem("Portugues");			   
		choiceLang.addItem("Dansk");			   
		choiceLang.addItem("Norsk");			   
		choiceLang.addItem("Svensk");			   
		choiceLang.addItem("Suomi");			   
		choiceLang.addItem("Roman");			   
		choiceLang.addItem("Polski");			   
		choiceLang.addItem("Hungarian");			   
		choiceLang.addItem("Cesko");			   
		choiceLang.addItem("Slovnik");			   
		choiceLang.addItem("Other");			   
		choiceLang.addItemListener (this);
		tabGeneral.add(choiceLang);

        // styles panel
        
		tabStylePanel = new StylePanel(48,32);
		tabStylePanel.setBounds(12, 12, 574, 358);
		// Actions from the style panel come back as source tabStylePanel and are passed on to the
		// owner as event 7.
		tabStylePanel.addActionListener(this);
		tabStylePanel.addComponentListener(this);
		cards.add(tabStylePanel);
		        
        // files managment panel
        
		tabFiles = new Panel();
		tabFiles.setLayout(null);
		tabFiles.setVisible(false);
		tabFiles.setBounds(12, 12, 574, 358);
		tabFiles.addComponentListener(this);
		// Card index 2, for the "File management" row.
		cards.add(tabFiles);

        checkZipSort = new DCheckbox("Display content of archive sorted", Preferences.ArcSort);
        checkZipSort.setBounds(32, 32, 256, 22);
        checkZipSort.addItemListener(this);
        tabFiles.add(checkZipSort);
        
        checkDeleteDir = new DCheckbox("Prompt to delete no empty dir", Preferences.AskDeleteDir);
        checkDeleteDir.setBounds(32, 64, 232, 22);
        checkDeleteDir.addItemListener(this);
        tabFiles.add(checkDeleteDir);
        
        checkDeleteFile = new DCheckbox("Prompt to delete file", Preferences.AskDeleteFile);
        checkDeleteFile.setBounds(32, 96, 200, 22);
        checkDeleteFile.addItemListener(this);
        tabFiles.add(checkDeleteFile);

        checkReplace = new DCheckbox("Prompt before replacing existing file", Preferences.AskReplace);
        checkReplace.setBounds(32, 128, 280, 22);
        checkReplace.addItemListener(this);
        tabFiles.add(checkReplace);
        
        checkHtml = new DCheckbox("Prompt to replace generated html", Preferences.AskHtml);
        checkHtml.setBounds(32, 160, 256, 22);
        checkHtml.addItemListener(this);
        tabFiles.add(checkHtml);
        
        checkArcRestore = new DCheckbox("Restore paths when unarchiving", Preferences.ArcRestore);
        checkArcRestore.setBounds(32, 192, 248, 22);
        checkArcRestore.addItemListener(this);
        tabFiles.add(checkArcRestore);

        checkArcReplace = new DCheckbox("Erase previous when unarchiving", Preferences.ArcReplace);
        checkArcReplace.setBounds(32, 224, 248, 22);
        checkArcReplace.addItemListener(this);
        tabFiles.add(checkArcReplace);

        checkFloppies = new DCheckbox("Including floppies in tree list",Preferences.FLOPPIES);
        checkFloppies.setBounds(32, 256, 248, 22);
        checkFloppies.addItemListener(this);
        tabFiles.add(checkFloppies);

        checkOpen = new DCheckbox("Open dir created in target",Preferences.OpenDir);
        checkOpen.setBounds(32, 288, 248, 22);
        checkOpen.addItemListener(this);
        tabFiles.add(checkOpen);
        
		// Eight slots, one per index of Preferences.shortcut and Preferences.longpath, so those
		// arrays are read at indexes 0 to 7.
		choiceShort = new Choice();
		choiceShort.setBounds(32, 340, 100, 24);
		choiceShort.setBackground(cAction);
		choiceShort.addItem("Button 1");
		choiceShort.addItem("Button 2");
		choiceShort.addItem("Button 3");
		choiceShort.addItem("Button 4");
		choiceShort.addItem("Button 5");
		choiceShort.addItem("Button 6");
		choiceShort.addItem("Button 7");
		choiceShort.addItem("Button 8");			   
		choiceShort.addItemListener(this);
		choiceShort.select(0);
		tabFiles.add(choiceShort);

        labelx = new Label("Name");
        labelx.setBounds(134, 312, 128, 25);
        tabFiles.add(labelx);

        labelx = new Label("Path");
        labelx.setBounds(264, 312, 200, 25);
        tabFiles.add(labelx);

        // Both fields start on slot 0, matching choiceShort.select(0) and the initial shortnum of
        // 0.
        fieldShort = new TextField(Preferences.shortcut[0]);
        fieldShort.setBounds(134, 340, 128, 25);
        tabFiles.add(fieldShort);
        
        fieldPath = new TextField(Preferences.longpath[0]);
        fieldPath.setBounds(264, 340, 200, 25);
        tabFiles.add(fieldPath);

        // Edits in the two fields stay local until this button copies them into Preferences.
        buttonShortSet = new TButton("Set it");
        buttonShortSet.setBounds(466, 340, 72, 25);
        buttonShortSet.setStyle(true,true,1);
        buttonShortSet.addActionListener(this);
        buttonShortSet.setTip("Set changes");
        tabFiles.add(buttonShortSet);
        
        // setup text panel
                
		tabText = new Panel(null);
		tabText.setVisible(false);
		tabText.setBounds(12, 33, 574, 258);
		tabText.addComponentListener(this);
		cards.add(tabText);

        labelEd = new Label("Alternate text editor:");
        labelEd.setBounds(16, 26, 192, 20);
        tabText.add(labelEd);

        inputEd = new TextField();
        inputEd.setBounds(16, 48, 400, 26);
        // Every change of this field is copied into Preferences.edName by textValueChanged.
        inputEd.addTextListener(this);
        tabText.add(inputEd);

        buttonEdLocate = new TButton(Icons.Locate, "Browse");
        buttonEdLocate.setBounds(418, 48, 96, 26);
        buttonEdLocate.setStyle(true,true,1);
        buttonEdLocate.setTip("Find the editor");
        buttonEdLocate.addActionListener(this);
        tabText.add(buttonEdLocate);

        checkEd = new DCheckbox("Use this alternate editor for any text",
        						Preferences.EditorAss);
        checkEd.setBounds(16, 96, 308, 22);
        checkEd.addItemListener(this);
        tabText.add(checkEd);

        checkWrap = new DCheckbox("Wrap-around - AE must be restarted",
        						Preferences.wordWrap);
        checkWrap.setBounds(16, 124, 300, 22);
        checkWrap.addItemListener(this);
        tabText.add(checkWrap);
        
	        labelx = new Label("Html viewer:");
	        labelx.setBounds(16, 188, 160, 20);
	        tabText.add(labelx);
	
	        // Starts with fixed text rather than a name derived from Preferences.htmName;
	        // browserBrowse replaces it after a browse.
	        labelBrowser = new DLabel("Internet Explorer", 3, 1);
	        labelBrowser.setBounds(16, 210, 222, 25);
	        tabText.add(labelBrowser);
	
	        buttonBBrowse = new TButton(Icons.Locate, "Browse");
	        buttonBBrowse.setBounds(240, 210, 96, 26);
	        buttonBBrowse.setStyle(true,true,1);
	        buttonBBrowse.setTip("Locate the browser");
	        buttonBBrowse.addActionListener(this);
	        tabText.add(buttonBBrowse);
                
        // image panel
         
		Panel tabScreen = new Panel(null);
		tabScreen.setVisible(false);
		tabScreen.setBounds(12, 12, 574, 258);
		// No component listener is added to this card, so showing it posts no tip and
		// componentShown does not reselect the list row.
		cards.add(tabScreen);

		checkScale = new DCheckbox("Scaled to panel",Preferences.Scale);
		checkScale.setBounds(32, 48, 140, 22);
		checkScale.addItemListener(this);
		tabScreen.add(checkScale);
		
		checkDirect = new DCheckbox("Directly full screen",Preferences.Direct);
		checkDirect.setBounds(32, 80, 160, 22);
		checkDirect.addItemListener(this);
		tabScreen.add(checkDirect);
		
		checkFScale = new DCheckbox("Scaled to screen",Preferences.FScale);
		checkFScale.setBounds(32, 112, 160, 22);
		checkFScale.addItemListener(this);
		tabScreen.add(checkFScale);

        // setup associations panel
        
		panelSetupAss = new Panel(null);
		panelSetupAss.setVisible(false);
		panelSetupAss.setBounds(4,12,628,358);
		// Card index 5; like the image card it has no component listener.
		cards.add(panelSetupAss);

        labelAss = new DLabel("Type an extension");
        labelAss.setBounds(10,20, 320, 20);
        panelSetupAss.add(labelAss);
        
        comboExt = new DComboBox();
        comboExt.setBounds(16, 48, 128, 25);
        comboExt.setFont(fixedFont);
        comboExt.setBackground(cAction);
        comboExt.setArrowStyle(true, false, 1);
        // The 256-item limit matches the length of enableAss, which is indexed by the same
        // positions.
        comboExt.setMaxItems(256);
        comboExt.addActionListener(this);
        panelSetupAss.add(comboExt);

        // Shows enableAss at the selected association position; it starts unchecked until a
        // selection loads a flag.
        checkEnable = new DCheckbox("Enabled", false);
        checkEnable.setBounds(224, 50, 80, 24);
        checkEnable.addItemListener(this);
        panelSetupAss.add(checkEnable);

        Component labelProgram = new DLabel("Program using this extension");
        labelProgram.setBounds(10, 96, 320, 20);
        panelSetupAss.add(labelProgram);
        
        comboAss = new DComboBox();
        comboAss.setBounds(16, 124, 480, 25);
        comboAss.setFont(fixedFont);
        comboAss.setBackground(cAction);
        comboAss.setArrowStyle(true, false, 1);
        comboAss.setMaxItems(256);
        comboAss.addActionListener(this);
        panelSetupAss.add(comboAss);

        buttonAssCls = new TButton("X");
        buttonAssCls.setBounds(498, 124, 24, 27);
        buttonAssCls.setBackground(cAction);
        buttonAssCls.setStyle(true,true,1);
        buttonAssCls.setTip("Clear the field");
        buttonAssCls.addActionListener(this);
        panelSetupAss.add(buttonAssCls);

        buttonAssSearch = new TButton(Icons.Locate, "Find");
        buttonAssSearch.setBounds(526, 124, 96, 27);
        buttonAssSearch.setStyle(true,true,1);
        buttonAssSearch.setTip("Find the program");
        buttonAssSearch.addActionListener(this);
        panelSetupAss.add(buttonAssSearch);
		
        buttonAssBrowse = new TButton(Icons.Locate, "Browse");
        buttonAssBrowse.setBounds(526, 156, 96, 27);
        buttonAssBrowse.setStyle(true,true,1);
        buttonAssBrowse.setTip("Browse directories");
        buttonAssBrowse.addActionListener(this);
        panelSetupAss.add(buttonAssBrowse);

        buttonAssAdd = new TButton("Add");
        buttonAssAdd.setBounds(16, 200, 90, 26);
        buttonAssAdd.setBackground(Color.green.darker());
        buttonAssAdd.setStyle(true,true,1);
        buttonAssAdd.setTip("Add the new association to the list");
        buttonAssAdd.addActionListener(this);
        panelSetupAss.add(buttonAssAdd);

        buttonAssDef = new TButton("Defaults");
        buttonAssDef.setBounds(122, 200, 90, 26);
        buttonAssDef.setBackground(cAction);
        buttonAssDef.setStyle(true,true,1);
        buttonAssDef.setTip("Clear and set the default list");
        buttonAssDef.addActionListener(this);
        panelSetupAss.add(buttonAssDef);
	   
        buttonAssDel = new TButton("Delete");
        buttonAssDel.setBounds(228, 200, 90, 26);
        buttonAssDel.setBackground(cAction);
        buttonAssDel.setStyle(true,true,1);
        buttonAssDel.setTip("Delete the displayed association");
        buttonAssDel.addActionListener(this);
        panelSetupAss.add(buttonAssDel);

        buttonAssAll = new TButton("Clear all");
        buttonAssAll.setBounds(334, 200, 90, 26);
        buttonAssAll.setBackground(cAction);
        buttonAssAll.setStyle(true,true,1);
        buttonAssAll.setTip("Reset the whole list");
        buttonAssAll.addActionListener(this);
        panelSetupAss.add(buttonAssAll);

		checkFirst = new DCheckbox("Priority over built-in associations",
									Preferences.AssFirst);
		checkFirst.setBounds(16, 248, 280, 24);
		checkFirst.addItemListener(this);
		panelSetupAss.add(checkFirst);
								
        // page setup panel

        pageSetup = new PageSetup(frame);
        pageSetup.setVisible(false);
        pageSetup.setBounds(12, 12, 574, 258);
        // Last card, index 6, matching the "Web pages" row.
        cards.add(pageSetup);

        // select remembered setup
                
        choiceTab.select(Preferences.tabStyle);
        // Restores the stored choices by index, so the stored values must be valid indexes into
        // the lists built above.
        choiceLang.select(Preferences.Language);
        // The four styles are added in this order, and setCurrentStyle then picks the stored one.
        tabStylePanel.addItem(Preferences.TextStyle, "Editor");
        tabStylePanel.addItem(Preferences.DirStyle, "Directories");
        tabStylePanel.addItem(Preferences.TreeStyle, "Tree");
        tabStylePanel.addItem(Preferences.MessageStyle, "Message Bar");
        tabStylePanel.setCurrentStyle(Preferences.CurrentStyle);
        
        // The flags are static, so each new AESetup re-enables every association position for all
        // instances.
        for (int i=0;i<enableAss.length;i++) enableAss[i] = true; 
        inputEd.setText(Preferences.edName);

        // Shows the Desktop card, matching the initial listNo of 0.
        cards.first();
        
    }

    /**
     * Must be called before AutoSetup for drives to be added; until then mem is null.
     */
    public void setMemory(Memory memory){
    	mem = memory;
    }

    /**
     * Keeps the visible card, the list row and listNo in step; num is a row index from 0 to 6.
     */
    public void setTab(int num){
    	cards.select(num);
    	panelList.select(num);
		listNo = num;
    }

    /**
     * Chain of owner listeners built with AWTEventMulticaster; null until addActionListener is
     * called.
     */
    ActionListener actionListener = null;
    
	/**
	 * Sends an ACTION_PERFORMED event whose command is the number as a decimal string, for example
	 * "3" for a beep; with no listener registered the call does nothing.
	 */
	protected void sourceActionEvent(int num){
		if (actionListener != null){
			ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(num));	         
	        actionListener.actionPerformed(e);
		}
	}

	public void addActionListener(ActionListener l){
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	/**
	 * Text of the last message or tip; it is set before the event is fired so it is current when
	 * the listener receives the event.
	 */
	String message="";
	
	/**
	 * Event 0 carries a status message; the helpers below use 1 for a tip, 2 for
	 * updateConditional, 3 for a beep, 4 for exit and 5 for tab restyling, while other methods
	 * fire 6, 7, 8, 9 and 12.
	 */
	void Message(String msg){
		message = msg;
		sourceActionEvent(0);
	}
	
	void dispTip(String msg){
		message = msg;
		sourceActionEvent(1);
	}
	
	void beep(){
		sourceActionEvent(3);
	}
	
	void Exit_Action(){
		sourceActionEvent(4);
	}
	
	void updateConditional(){
		sourceActionEvent(2);
	}		

	void setTabs(){
		sourceActionEvent(5);
	}		

    /**
     * The two combo boxes and enableAss share positions, so picking the third extension selects
     * the third program and loads enableAss[2] into the Enabled box.
     */
    void ExtensionAction(){
        int i = comboExt.getSelectedIndex();
        comboAss.select(i);
        checkEnable.setState(enableAss[i]);
    }

    /**
     * Mirror of ExtensionAction: a program choice selects the extension at the same position.
     */
    void AssocAction(){
        int i = comboAss.getSelectedIndex();
        comboExt.select(i);
        checkEnable.setState(enableAss[i]);
    }

    /**
     * Checks only that both edit boxes hold non-empty text; it does not require a selection in
     * either list.
     */
    boolean assocFilled(){
	    String extension = comboExt.editBox.getText();
        String program =  comboAss.editBox.getText();
        boolean result = true;
        if (extension == null) result = false;
        else if (extension.length() == 0) result = false;
        if (program == null) result = false;
        else if (program.length() == 0) result = false;
        return result;
    } 

    /**
     * Adds the pair only when comboExt accepts the extension as new; the program goes in without a
     * duplicate check.
     */
    void AssocAdd(){
        if (!assocFilled()){
            dispTip("Fill the two fields first, please!");
            beep();
        }
	    else {
	    	String s = comboExt.editBox.getText();
		    if (comboExt.addUnicItem(s)){
		        comboAss.addItem(comboAss.editBox.getText()); 
		        // The new item is the last one, so its flag sits at countItems() - 1; with 22
		        // entries already listed, the new flag is enableAss[22].
		        enableAss[comboExt.countItems() - 1] = true;
		        checkEnable.setState(true);
		        Message("Extension ".concat(s).concat(" added to the list"));
		    }
		    else dispTip("Sorry, already in the list");
	    }
	}

	/**
	 * Appends without checking for duplicates; callers that replace a program call assDel first so
	 * the extension is not listed twice.
	 */
	void assAdd(String s, String t){
		    comboExt.addItem(s);
		    comboAss.addItem(t); 
		enableAss[comboExt.countItems() - 1] = true;
		checkEnable.setState(true);
	}

	/**
	 * Finds the entry by extension only; the path argument is not used. Deleting index 2 from five
	 * entries leaves n = 4, and the loop copies enableAss[3] into [2] and [4] into [3], keeping
	 * the flags aligned with the combo items.
	 */
	void assDel(String s, String path){
		int i = comboExt.search(s);
		if (i < 0) return;
		comboExt.delItem(i);
		comboAss.delItem(i);
		int n = comboExt.countItems();
		for (int j = i; j < n; j++)
			enableAss[j] = enableAss[j + 1]; 
	}

	/**
	 * Clears both lists but leaves the enableAss values; each later add sets the flag for its new
	 * position to true, so old values at those positions are overwritten.
	 */
	void assocAll(){
		comboExt.clear();
		comboAss.clear();
		Message("All extensions removed");
	}

    /**
     * Rebuilds the list from scratch: 17 common entries, plus 5 on Windows (22 in all) or tga
     * elsewhere (18 in all). The program paths are read from Preferences at call time, so later
     * changes to those fields do not update entries already added.
     */
    void assocDef(){

        assocAll();
		
	    assAdd("htm", Preferences.htmName);    
	    assAdd("html", Preferences.htmName);   
	    assAdd("asp", Preferences.htmName);  
	    assAdd("php", Preferences.htmName);   
		assAdd("rtf", Preferences.edName);   
		assAdd("pcx", Preferences.paintPath); 
		assAdd("png", Preferences.htmName);  
		assAdd("wav", Preferences.playPath);   
	    assAdd("au", Preferences.playPath);    
	    assAdd("avi", Preferences.playPath); 
	    assAdd("mpg", Preferences.playPath); 
	    assAdd("mpeg", Preferences.playPath); 
	    assAdd("mid", Preferences.playPath); 
	    assAdd("fon", "fontview.exe");    
	    assAdd("ttf", "fontview.exe");  
	    assAdd("cda", "cdplayer");  
	    assAdd("pdf", Preferences.pdfPath);
		if (WINDOWS)assAdd("bmp", Preferences.paintPath);
		if (WINDOWS)assAdd("doc", Preferences.edName);
		if (WINDOWS)assAdd("wri", Preferences.edName);
		if (WINDOWS)assAdd("hlp", Preferences.helpPath); 
		if (WINDOWS)assAdd("chm", "hh.exe"); 
		if (!WINDOWS)assAdd("tga", Preferences.paintPath);
		  
	    Message("List filled with default extensions");
	}

	/**
	 * Uses the file-name part of the current program text as the search filter; d.result is read
	 * after show() returns, and a positive result means a program was found.
	 */
	void assocSearch(){
	
		String filefilter = Path.splitFile(comboAss.editBox.getText());
		SetupFind d = new SetupFind(frame, "program", filefilter);
		d.show();
		if (d.result > 0){
		  	String s =Path.merge(d.dirfound,d.filefound);
			comboAss.editBox.setText(s);
			
			String extension=comboExt.editBox.getText();
			// Replaces the current extension's entry: the old pair is removed and the new one
			// appended at the end, so the entry changes position; with an empty extension nothing
			// is re-added.
			assDel(extension,s);
			if (extension.length() > 0) assAdd(extension,s);
		}
	    else beep();
	    
    }

	/**
	 * getFile() returns null when the dialog is cancelled, which leaves the association unchanged.
	 */
	void assocBrowse(){
		FileDialog openDialog = new FileDialog(frame, 
		    " Locate the program", FileDialog.LOAD);
		// The dialog always starts in c:\ whatever the platform.
		openDialog.setDirectory("c:\\");
	    openDialog.show();
		String file = openDialog.getFile();
		if (file == null) return;
		String path = Path.merge(openDialog.getDirectory(), file);
		String extension = comboExt.editBox.getText();
	    comboAss.editBox.setText(path);
	    assDel(extension,path);
	    if (extension.length() > 0) assAdd(extension,path);
	}			

    /**
     * Deletes the selected position, not the typed text; assocFilled only checks that the edit
     * boxes are not empty, and the flags are shifted down the same way as in assDel.
     */
    void AssocDel(){
    
        if (!assocFilled()){
            dispTip("Select an entry, please!");
            beep();
        }
        else{
	    	int n = comboExt.getSelectedIndex();
    	    if (n >= 0){
    	    	String s = comboExt.getSelectedItem();
    	    	comboExt.deselect(n);
    	        comboExt.delItem(n);
	        	comboAss.deselect(n);
 	        	comboAss.delItem(n);
 	        	for (int j = n; j < comboExt.countItems(); j++) enableAss[j] = enableAss[j + 1];
  	    		checkEnable.setState(false);
    	        Message("Extension ".concat(s).concat(" removed from the list"));
    	    }
			else dispTip("Select an item to delete");
		}
	}

	/**
	 * Deletes the stored settings, then loads and saves again so a settings file exists once more;
	 * since the running program keeps its state, the user is offered an exit through event 4.
	 */
	void setupDefault(){
        if (Preferences.delete()){
			Preferences.Load();
            Preferences.Save();
	        Message("Setup restored");	
	        DialogYN dialog = new DialogYN(frame,
	        	"AE must be restarted to keep the change. Close it?");
	        dialog.show();
			if (dialog.choice) Exit_Action();
		}
		else Message("Enable to delete old setup");
		
    }

    /**
     * Exceptions from the setup window and from adding drives are caught and ignored so that the
     * default associations are always rebuilt; a null mem (setMemory not yet called) is caught by
     * the same handler.
     */
    void autoSetup(){
    	try{
    		new SetupWindow(frame).show();
    		}
    	catch(Exception e){}	
        if (OS.isWindows() || OS.isMacintosh())
	    	try{
	    		mem.addDrives(Windows.DiskBase);
	    	}
	    	catch(Exception e1){}
	    assocDef();
    }			

	/**
	 * After a file is chosen, the new path becomes Preferences.edName and the doc, wri and rtf
	 * associations are replaced with it; because assDel returns quietly when an extension is
	 * absent, all three are added on every platform.
	 */
	void locateEditor(){
		
		FileDialog openDialog = new FileDialog(frame, 
		   " Locate editor", FileDialog.LOAD);
		openDialog.setDirectory("c:\\");
		openDialog.setFile("");
	    openDialog.show();
		String file = openDialog.getFile();
		if (file == null) return;

		String path = Path.merge(openDialog.getDirectory(), file);
	    inputEd.setText(path);
	    Preferences.edName = path;
        assDel("doc",Preferences.edName);
	    assAdd("doc",Preferences.edName);
        assDel("wri",Preferences.edName);
	    assAdd("wri",Preferences.edName);
        assDel("rtf",Preferences.edName);
	    assAdd("rtf",Preferences.edName);
		
    }

	/**
	 * Shows a friendly name for the two known browser executables and the raw file name otherwise;
	 * only htm and html are repointed, so asp, php and png keep the program they had.
	 */
	void browserBrowse(){
		FileDialog openDialog = new FileDialog(frame, 
										" Locate browser", FileDialog.LOAD);
		openDialog.setDirectory("c:\\");
		openDialog.setFile("iexplore.exe");
	    openDialog.show();
		String file = openDialog.getFile();
		if  (file == null) return;

		String path = Path.merge(openDialog.getDirectory(), file);
		
		if (file.equalsIgnoreCase("iexplore.exe"))
			file="Internet Explorer";
		else
		if (file.equalsIgnoreCase("netscape.exe"))
			file="Netscape";
		labelBrowser.setText(file);
		
		Preferences.htmName=path;
		assDel("htm",Preferences.htmName);
	    assAdd("htm",Preferences.htmName);
		assDel("html",Preferences.htmName);
	    assAdd("html",Preferences.htmName);

	}

	/**
	 * On success the owner gets a message (event 0) followed by event 2; on failure only the
	 * message is sent.
	 */
	void save(){
        if (Preferences.Save()){
	        Message("User settings saved");	
	        updateConditional();
        }
        else Message("Enable to save ".concat(String.valueOf(Preferences.Filename)));
    }

	/**
	 * True only when both lists are non-empty and some extension equals "html" exactly; the
	 * comparison is case-sensitive, and "htm" alone does not count.
	 */
	public boolean hasHtml(){
        int n = comboExt.countItems();
        if (n == 0) return false;
		if (comboAss.countItems() == 0) return false;
		boolean found = false;
        
        for (int i = 0; i < n && !found; i++){
        	String s = comboExt.getListText(i);
        	if (s.compareTo("html") == 0) found = true;
        }
        
        return found;
	}	

    /**
     * Each control writes its state into Preferences immediately, and this class saves them to
     * storage only in save and setupDefault; the Enabled box updates enableAss only while an
     * extension is selected.
     */
    public void itemStateChanged(ItemEvent e){
        Object s = e.getSource();
        if (s == checkMemory)
        	Preferences.SaveMemory = checkMemory.getState();
        else if (s == checkAutosave)
        	Preferences.AutoSave = checkAutosave.getState();
        else if (s == checkSound)
        	Preferences.Sound = checkSound.getState();
        else if (s == checkScale)
        	Preferences.Scale = checkScale.getState();
        else if (s == checkDirect)
        	Preferences.Direct = checkDirect.getState();
        else if (s == checkFScale)
        	Preferences.FScale = checkFScale.getState();
    	else if (s == checkEd)
        	Preferences.EditorAss = checkEd.getState();
		else if (s == checkWrap)
        	Preferences.wordWrap = checkWrap.getState();
        else if (s == checkZipSort){
        	Preferences.ArcSort = checkZipSort.getState();
	        // Also tells the owner through event 9, so the change to archive sorting can take
	        // effect.
	        sourceActionEvent(9);
        }
        else if (s == checkArcRestore)
        	Preferences.ArcRestore = checkArcRestore.getState();
        else if (s == checkArcReplace)
        	Preferences.ArcReplace = checkArcReplace.getState();
        else if (s == checkDeleteDir)
        	Preferences.AskDeleteDir = checkDeleteDir.getState();
        else if (s == checkDeleteFile)
        	Preferences.AskDeleteFile = checkDeleteFile.getState();
        else if (s == checkReplace)
        	Preferences.AskReplace = checkReplace.getState();
		else if (s == checkHtml)
        	Preferences.AskHtml = checkHtml.getState();
        else if (s == checkFloppies){
        	Preferences.FLOPPIES = checkFloppies.getState();
	        // Event 8 lets the owner act on the floppy setting.
	        sourceActionEvent(8);
        }
        else if (s == checkOpen)
        	Preferences.OpenDir = checkOpen.getState();
		else if (s == choiceTab){
	        Preferences.tabStyle = choiceTab.getSelectedIndex();
	        // Stores the index first, so the owner sees the new style when event 5 arrives.
	        setTabs();
	    }
		else if (s == choiceLang){
	        Preferences.Language = choiceLang.getSelectedIndex();
	    }
        else if (s == checkFirst){
        	Preferences.AssFirst = checkFirst.getState();
        }
        else if (s == checkEnable && comboExt.getSelectedIndex() >= 0)enableAss[comboExt.getSelectedIndex()] = 
        								checkEnable.getState();
        else if (s == choiceShort){
        	// Reloads both fields from the chosen slot, so text edited without pressing "Set it"
        	// is discarded.
        	shortnum = choiceShort.getSelectedIndex();
        	fieldShort.setText(Preferences.shortcut[shortnum]);
        	fieldPath.setText(Preferences.longpath[shortnum]);
        }
        else if (s == panelList){
        	// Row index and card index coincide because of the order in which cards were added.
        	listNo = panelList.getSelectedIndex();
        	cards.select(listNo);
        }
	}

    /**
     * Routes every button, combo box and spinner event by its source; combo box actions keep the
     * parallel association lists aligned.
     */
    public void actionPerformed(ActionEvent e){
	    Object s = e.getSource();
    	if (s == buttonDefault) setupDefault();
  	    else if (s == buttonAutoSetup)autoSetup();
  		else if (s == buttonSave) save();
  	    else if (s == buttonEdLocate)locateEditor();  
  	    else if (s == buttonBBrowse)browserBrowse(); 
	    else if (s == comboExt)ExtensionAction();
  	    else if (s == comboAss)AssocAction();
	    else if (s == buttonAssCls)comboAss.editBox.setText("");
  	    else if (s == buttonAssSearch) assocSearch();
  	    else if (s == buttonAssBrowse) assocBrowse();  
        else if (s == buttonAssAdd) AssocAdd();
        else if (s == buttonAssDef) assocDef();
        else if (s == buttonAssDel) AssocDel();
        else if (s == buttonAssAll) assocAll();
		else if (s == spinnerMemory){
			Preferences.MemorySize = spinnerMemory.getValue();
			// Only marks that list sizes changed; the memory lists themselves are not resized
			// here.
			resizeMemory = true;
		}
		else if (s == spinnerMemBase){
			Preferences.MemBaseSize = spinnerMemBase.getValue();
			resizeMemory = true;
		}
		else if (s == spinnerMenu){
			Preferences.menuSize = spinnerMenu.getValue();
	        // Event 12 lets the owner resize its menus.
	        sourceActionEvent(12);
		}
		else if (s == tabStylePanel) sourceActionEvent(7);
        else if (s == buttonShortSet){
        	// Writes into the slot chosen in choiceShort, then fires event 6.
        	Preferences.shortcut[shortnum] = fieldShort.getText();
        	Preferences.longpath[shortnum] = fieldPath.getText();
   	        sourceActionEvent(6);
        }
    } 

	/**
	 * The tip handlers run when their card becomes visible, through componentShown.
	 */
	void general_componentShown(){
        dispTip("Desktop's look and feel, auto saving...");
	}

	void SetupDir_componentShown(){
	    dispTip("Directory lists and path fields");
	}

	void SetupText_componentShown(){
	    dispTip("Editor preferences");
	}
	
	void SetupStyle_componentShown(){
	    dispTip("Fonts and colors");
		// Makes the style panel itself visible when its card is shown.
		tabStylePanel.setVisible(true);
	}
	
    public void componentShown(ComponentEvent e){		
	    Object s = e.getSource();

        if(s== tabGeneral) general_componentShown();
        else if(s == tabStylePanel) SetupStyle_componentShown();
        else if(s == tabFiles) SetupDir_componentShown();
		else if(s == tabText) SetupText_componentShown();

		// Runs for every listened card, bringing the list row back to the last chosen card.
		panelList.select(listNo);

    } 
    
    /**
     * Only inputEd registers this listener, so every text change becomes the editor path at once,
     * without pressing Save.
     */
    public void textValueChanged(TextEvent e){
    	Preferences.edName = inputEd.getText();
    }

    public void componentHidden(ComponentEvent e){} 
    public void componentResized(ComponentEvent e){} 
    public void componentMoved(ComponentEvent e){} 

    /**
     * Calls paint without the background clear that the default Component.update does first.
     */
    public void update(Graphics g){paint(g);}

}
