/*
 * A two-page editor for a 15x15 crosshair bitmap in which each cell is one crosshair pixel, with a
 * zoomable drawing grid on the first page and a 1:1 preview, templates and friendly/enemy
 * assignment on the second. Mouse presses and drags write cells through applyMirror, and each
 * finished stroke or button action pushes a full snapshot onto a bounded undo/redo list. Save
 * serializes the filled cells to a small JSON string and stores it through CrosshairManager under
 * the existing or a newly generated id. Team buttons write ExtrapvpConfig straight away, and for a
 * new crosshair they work on a lazily created temporary id; config values captured at construction
 * are put back if the screen is closed instead of saved.
 */
package org.gallelin.extrapvp.client.gui;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.config.CrosshairManager;
import org.gallelin.extrapvp.config.CustomCrosshair;
import org.gallelin.extrapvp.config.ExtrapvpConfig;

/**
 * Full-screen 1:1 pixel art editor for vanilla crosshairs.
 * Draw individual pixels that directly represent the crosshair at vanilla mapping.
 * 
 * Features:
 * - 1:1 pixel mapping (each edit = 1 crosshair pixel at vanilla scale)
 * - Variable zoom (2-24) with mouse scroll
 * - Toggleable center marker
 * - Custom name input
 * - Full color picker integration (chroma/rainbow)
 * - Template loading
 * - Mirror drawing, grid guides and undo/redo
 */
public class CrosshairPixelDrawScreen extends Screen {
    /**
     * Screen shown again after Save and after onClose.
     */
    private final Screen parent;
    private EditBox nameField;
    /**
     * When true, Save overwrites editingCrosshairId and the team buttons act on that id instead of
     * a temporary one.
     */
    private boolean isEditMode = false;
    private String editingCrosshairId = null;
    
    // Grid settings - 15x15 grid for vanilla crosshair mapping
    private static final int GRID_SIZE = 15;
    /**
     * Screen pixels per grid cell. updateLayout clamps it on every rebuild to the range from
     * MIN_PIXEL_SIZE to what fits the window, so the starting 16 can shrink on small windows.
     */
    private int pixelSize = 16;           // Current editor zoom level (2-24)
    private static final int MIN_PIXEL_SIZE = 2;  // Minimum zoom
    private static final int MAX_PIXEL_SIZE = 24; // Maximum zoom

    /**
     * Recomputed by updateLayout; both hit testing in the mouse handlers and drawing read these,
     * so they must match the current pixelSize.
     */
    private int gridStartX;
    private int gridStartY;
    
    private enum Page {
        DRAWING,
        SETTINGS
    }
    
    /**
     * Decides which widgets updateLayout builds and which render method extractRenderState calls.
     */
    private Page currentPage = Page.DRAWING;
    
    // Grid guide mode: NONE, CENTER, QUADRANTS, THIRDS
    private String gridGuideMode = "CENTER";
    /**
     * Replaced on every drawing-page rebuild; updateGuideButtonLabel skips it while it is still
     * null.
     */
    private Button guideButton;
    
    // Symmetry/Mirror drawing mode: NONE, HORIZONTAL, VERTICAL, BOTH
    private String mirrorMode = "NONE";
    
    // Undo/Redo history system
    private static class HistoryState {
        /**
         * A snapshot holds its own PixelData objects, so later edits to the live grid cannot
         * change a stored state.
         */
        PixelData[][] pixels = new PixelData[GRID_SIZE][GRID_SIZE];
        
        /**
         * Copies filled flag and color cell by cell; every cell of the source must be non-null,
         * which the constructors and clearPixels ensure.
         */
        HistoryState(PixelData[][] current) {
            for (int x = 0; x < GRID_SIZE; x++) {
                for (int y = 0; y < GRID_SIZE; y++) {
                    pixels[x][y] = new PixelData(current[x][y].filled, current[x][y].color);
                }
            }
        }
    }
    
    /**
     * historyIndex points at the entry that matches the grid on screen; it is -1 only until the
     * constructor's first saveHistory call sets it to 0.
     */
    private List<HistoryState> history = new ArrayList<>();
    private int historyIndex = -1;
    /**
     * Once the list passes this size, saveHistory drops the oldest entry, so at most 49 undos are
     * available.
     */
    private static final int MAX_HISTORY = 50;
    
    // Pixel data: filled pixels and their colors
    public static class PixelData {
        /**
         * Only filled cells are serialized, drawn or counted; the color of an unfilled cell is
         * ignored.
         */
        public boolean filled;
        public int color;
        
        /**
         * Default cell: empty, with a white placeholder color.
         */
        public PixelData() {
            this.filled = false;
            this.color = 0xFFFFFF;
        }
        
        public PixelData(boolean filled, int color) {
            this.filled = filled;
            this.color = color;
        }
    }
    
    /**
     * Indexed as [x][y], column first. All 225 cells are filled with objects in both base
     * constructors, and every edit replaces a cell with a new PixelData rather than mutating it.
     */
    public PixelData[][] pixels = new PixelData[GRID_SIZE][GRID_SIZE];
    /**
     * Starts as plain white with both speeds at 1.0; the edit constructor replaces it with the
     * stored crosshair's color settings.
     */
    private ChromaColorEntry.ColorValue currentColor = new ChromaColorEntry.ColorValue(false, false, 0xFFFFFF, 1.0f, 1.0f);
    /**
     * Set by a press inside the grid and cleared on release of the same button, which then saves
     * one history entry for the whole stroke; mouseDragged only paints while one of these is set.
     */
    private boolean isDrawing = false;
    private boolean isErasing = false;
    /**
     * Toggled with TAB; only affects the yellow mark drawn in the center cell, not the saved data.
     */
    private boolean showCenterMarker = true;
    
    // Buttons
    private Button clearButton;
    /**
     * These fields hold the widgets from the latest updateLayout call; after switching pages, the
     * other page's fields still refer to widgets that clearWidgets removed.
     */
    private Button fillButton;
    private Button colorButton;
    private Button mirrorButton;
    private Button undoButton;
    private Button redoButton;

    private Button loadTemplateButton;
    private Button outlineButton;
    private Button setFriendlyButton;
    private Button setEnemyButton;
    private Button clearTeamButton;
    private Button nextPageButton;
    private Button prevPageButton;
    private Button saveButton;
    private Button cancelButton;
    
    /**
     * Created lazily by generateTempId for a new crosshair. A non-null value also tells onClose
     * that assignments may point at this id and must be restored.
     */
    private String tempId = null;  // Temporary ID for new crosshairs before naming/saving
    /**
     * Chooses the profile type passed to CrosshairManager when saving: ENEMY when true, DEFAULT
     * otherwise.
     */
    private boolean enemyProfile = false;  // Whether this crosshair is being created for enemy profile

    // Assignments before this screen, put back when a new crosshair is not saved
    private final String previousDefaultCrosshair = ExtrapvpConfig.crosshairDefaultCrosshair;
    /**
     * Field initializers run before any constructor body, so these values reflect the config
     * before initializeNewCrosshairTeamAssignment or any team button changes it.
     */
    private final String previousSelectedCustom = ExtrapvpConfig.crosshairSelectedCustom;
    private final boolean previousUseCustom = ExtrapvpConfig.crosshairUseCustom;
    private final String previousEnemyCrosshair = ExtrapvpConfig.crosshairEnemyCrosshair;
    private final boolean previousEnemyCrosshairEnabled = ExtrapvpConfig.crosshairEnemyCrosshairEnabled;
    
    /**
     * New crosshair for a chosen profile: builds the default grid, then, when enemyProfile is
     * true, assigns a temporary id as the enemy crosshair at once.
     */
    public CrosshairPixelDrawScreen(Screen parent, boolean enemyProfile) {
        this(parent);
        this.enemyProfile = enemyProfile;
        initializeNewCrosshairTeamAssignment();
    }
    
    /**
     * Edit entry with a profile flag; in edit mode no temporary id is assigned, because team
     * buttons use the existing id.
     */
    public CrosshairPixelDrawScreen(Screen parent, String editingId, String name, boolean enemyProfile) {
        this(parent, editingId, name);
        this.enemyProfile = enemyProfile;
    }
    
    /**
     * New crosshair: an empty grid with only the center cell filled, recorded as history entry 0.
     */
    public CrosshairPixelDrawScreen(Screen parent) {
        super(Component.nullToEmpty("Pixel Art Crosshair"));
        this.parent = parent;
        
        // Initialize empty grid
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                pixels[x][y] = new PixelData();
            }
        }
        
        // Always fill center dot initially
        int center = GRID_SIZE / 2;
        // GRID_SIZE / 2 is 7, so cell (7,7) is the exact middle of the 0..14 range.
        pixels[center][center] = new PixelData(true, 0xFFFFFF);
        
        // Initialize history
        saveHistory();
    }
    
    /**
     * Edit mode: loads color and shape from the stored crosshair. If no crosshair exists for the
     * id, the grid stays empty and the color stays white.
     */
    public CrosshairPixelDrawScreen(Screen parent, String editingId, String name) {
        super(Component.nullToEmpty("Edit Pixel Art"));
        this.parent = parent;
        this.isEditMode = true;
        this.editingCrosshairId = editingId;
        
        // Initialize empty grid
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                pixels[x][y] = new PixelData();
            }
        }
        
        // Load existing crosshair data
        CustomCrosshair existing = CrosshairManager.getCrosshair(editingId);
        if (existing != null) {
            // Load color from existing crosshair
            if (existing.chroma) {
                // Chroma is checked first, so a stored crosshair with both chroma and rainbow set
                // opens as chroma.
                currentColor = new ChromaColorEntry.ColorValue(true, false, existing.color, existing.chromaSpeed, 1.0f);
            } else if (existing.rainbow) {
                currentColor = new ChromaColorEntry.ColorValue(false, true, existing.color, 1.0f, existing.rainbowSpeed);
            } else {
                currentColor = new ChromaColorEntry.ColorValue(false, false, existing.color, 1.0f, 1.0f);
            }
            
            // Load pixel data
            if (existing.customShapeData != null && !existing.customShapeData.isEmpty()) {
                // Stored shape data replaces the grid; without it the center cell is filled with
                // the loaded display color.
                loadPixelData(existing.customShapeData);
            } else {
                // If no pixel data exists, initialize with center dot
                int center = GRID_SIZE / 2;
                pixels[center][center] = new PixelData(true, currentColor.getDisplayColor());
            }
        }
        
        // Initialize history with loaded state
        saveHistory();
    }
    
    /**
     * Serialize pixel data to JSON string for storage.
     */
    private String serializePixelData() {
        // Builds the format loadPixelData reads back, for example a single white center cell gives
        // {"pixels":[{"x":7,"y":7,"c":16777215}]}.
        StringBuilder json = new StringBuilder();
        json.append("{\"pixels\":[");
        boolean first = true;
        
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                // Empty cells are left out, and cells come in column order (all y for x=0, then
                // x=1), with commas only between objects.
                if (pixels[x][y].filled) {
                    if (!first) json.append(",");
                    json.append("{\"x\":").append(x)
                        .append(",\"y\":").append(y)
                        .append(",\"c\":").append(pixels[x][y].color)
                        .append("}");
                    first = false;
                }
            }
        }
        
        json.append("]}");
        return json.toString();
    }
    
    /**
     * Deserialize pixel data from JSON string.
     */
    private void loadPixelData(String jsonData) {
        // Null or empty input leaves the grid as it is; any other input clears the grid first, so
        // the loaded data replaces the drawing.
        if (jsonData == null || jsonData.isEmpty()) return;
        
        try {
            // Simple JSON parsing for pixel data
            clearPixels();
            
            // Extract pixels array from JSON
            String pixelsArray = jsonData.substring(jsonData.indexOf("[") + 1, jsonData.lastIndexOf("]"));
            // An empty pixels array yields an empty grid, because clearPixels has already run.
            if (pixelsArray.isEmpty()) return;
            
            // Split and parse each pixel
            String[] pixelObjects = pixelsArray.split("\\},\\{");
            // Splitting on "},{" separates the objects; the leftover outer braces on the first and
            // last pieces are stripped just below.
            for (String pixelObj : pixelObjects) {
                pixelObj = pixelObj.replace("{", "").replace("}", "");
                
                int x = -1, y = -1, c = 0xFFFFFF;
                String[] parts = pixelObj.split(",");
                for (String part : parts) {
                    String[] kv = part.split(":");
                    if (kv.length == 2) {
                        String key = kv[0].trim().replace("\"", "");
                        // A non-numeric value throws NumberFormatException, which the catch below
                        // handles; cells parsed before that point stay set.
                        int value = Integer.parseInt(kv[1].trim());
                        
                        if (key.equals("x")) x = value;
                        else if (key.equals("y")) y = value;
                        else if (key.equals("c")) c = value;
                    }
                }
                
                // Coordinates outside 0..14 are dropped, and a missing x or y stays -1 and is
                // dropped too; a missing c keeps white.
                if (x >= 0 && x < GRID_SIZE && y >= 0 && y < GRID_SIZE) {
                    pixels[x][y] = new PixelData(true, c);
                }
            }
        } catch (Exception e) {
            // On failure the grid keeps whatever was parsed before the exception, on top of the
            // cleared grid.
            System.err.println("[CrosshairPixelDrawScreen] Failed to load pixel data: " + e.getMessage());
            e.printStackTrace();
        }
    }
    
    @Override
    protected void init() {
        // init runs when the screen is shown and on resize, so the whole widget set is built from
        // scratch in updateLayout.
        updateLayout();
        setInitialFocus(nameField);
    }

    private void updateLayout() {
        // Removes all widgets so a page switch or zoom change can rebuild them for the new size.
        clearWidgets();

        int maxDrawingPixelSize = getMaxDrawingPixelSize();
        // Keeps the zoom inside bounds for the current window, for example a 427x240 window allows
        // at most 6 pixels per cell.
        pixelSize = Math.max(MIN_PIXEL_SIZE, Math.min(pixelSize, maxDrawingPixelSize));

        int totalGridSize = GRID_SIZE * pixelSize;
        // Centers the grid horizontally; at pixelSize 16 the grid is 240 pixels wide.
        gridStartX = (width - totalGridSize) / 2;
        gridStartY = getDrawingGridStartY();
        
        // Name input field (a rebuilt layout keeps the name typed so far)
        String typedName = nameField != null ? nameField.getValue() : null;
        // The field is at most 300 pixels wide and leaves 50 pixels on each side on narrow
        // windows.
        int nameFieldWidth = Math.min(300, width - 100);
        nameField = new EditBox(font, width / 2 - nameFieldWidth / 2, 20, nameFieldWidth, 18, Component.nullToEmpty("Crosshair Name"));
        // Longer pasted or typed names are limited to 32 characters.
        nameField.setMaxLength(32);
        // Auto-populate with generic default name
        if (typedName != null) {
            // A rebuild keeps what the user typed, so the stored name or placeholder is only used
            // on the first build.
            nameField.setValue(typedName);
        } else if (isEditMode && editingCrosshairId != null) {
            CustomCrosshair existing = CrosshairManager.getCrosshair(editingCrosshairId);
            if (existing != null && existing.name != null) {
                nameField.setValue(existing.name);
            } else {
                nameField.setValue("Crosshair name"); // Generic placeholder
            }
        } else {
            nameField.setValue("Crosshair name"); // Generic placeholder for new crosshairs
        }
        nameField.setCanLoseFocus(true);
        nameField.setEditable(true);
        // Added with addWidget rather than addRenderableWidget, so it gets input but is drawn by
        // hand at the end of extractRenderState.
        addWidget(nameField);
        
        // Page-specific widgets
        if (currentPage == Page.DRAWING) {
            initDrawingPage();
        } else {
            initSettingsPage();
        }
        
        // Navigation buttons (shared across pages)
        int navButtonY = height - 30;
        int navButtonWidth = 80;
        
        if (currentPage == Page.DRAWING) {
            // Next button
            nextPageButton = Button.builder(Component.nullToEmpty("Settings >"), button -> {
                // Switching pages rebuilds every widget, including the name field, whose text
                // carries over.
                currentPage = Page.SETTINGS;
                updateLayout();
            }).bounds(width / 2 + 10, navButtonY, navButtonWidth, 20).build();
            addRenderableWidget(nextPageButton);
        } else {
            // Previous button
            prevPageButton = Button.builder(Component.nullToEmpty("< Drawing"), button -> {
                currentPage = Page.DRAWING;
                updateLayout();
            }).bounds(width / 2 - 90, navButtonY, navButtonWidth, 20).build();
            addRenderableWidget(prevPageButton);
        }
        
        // Save and Cancel buttons (always visible)
        int saveButtonWidth = 80;
        // Save writes the crosshair and returns to the parent without calling onClose, so
        // assignments made on the settings page are kept rather than restored.
        saveButton = Button.builder(Component.nullToEmpty("Save"), button -> {
            String name = nameField.getValue().trim();
            // A blank or whitespace-only name is stored as "Pixel Art".
            if (name.isEmpty()) name = "Pixel Art";
            
            // Save the crosshair - use the correct ID based on edit mode
            if (isEditMode && editingCrosshairId != null) {
                // EditMode: Use the existing ID to update the same crosshair
                savePixelArt(editingCrosshairId, name);
            } else {
                // New crosshair: Generate new ID
                String id = CrosshairManager.generateId(name);
                // A new crosshair gets an id from CrosshairManager based on the name; savePixelArt
                // then moves any assignments from the temporary id to it.
                savePixelArt(id, name);
            }
            
            if (minecraft != null) {
                minecraft.setScreenAndShow(parent);
            }
        }).bounds(width / 2 - 170, navButtonY, saveButtonWidth, 20).build();
        addRenderableWidget(saveButton);
        
        // Cancel goes through onClose, which restores earlier assignments when a temporary id
        // exists.
        cancelButton = Button.builder(Component.nullToEmpty("Cancel"), button -> onClose()).bounds(width / 2 + 100, navButtonY, saveButtonWidth, 20).build();
        addRenderableWidget(cancelButton);
    }
    
    private void initDrawingPage() {
        // Drawing controls - 7 buttons in a row below the grid with responsive spacing
        int buttonY = gridStartY + GRID_SIZE * pixelSize + getDrawingButtonsOffsetY();
        // Seven buttons share one row: spacing and width come from the window width and are
        // recomputed on every rebuild.
        int spacing = getDrawingControlButtonSpacing();
        int buttonWidth = getDrawingControlButtonWidth();
        // For example, a 400-pixel-wide window gives spacing 3 and width 51, so the row is 51*7 +
        // 3*6 = 375 pixels.
        int totalWidth = buttonWidth * 7 + spacing * 6; // 6 gaps between 7 buttons
        int startX = (width - totalWidth) / 2;
        
        // Clear button
        clearButton = Button.builder(Component.nullToEmpty("Clear"), button -> {
            // Each of these button actions records one history entry, so it can be undone in a
            // single step.
            clearPixels();
            saveHistory();
        }).bounds(startX, buttonY, buttonWidth, 20).build();
        addRenderableWidget(clearButton);
        
        // Fill button
        fillButton = Button.builder(Component.nullToEmpty("Fill"), button -> {
            // The display color is read once, so every cell gets the same color even for chroma or
            // rainbow values.
            int color = currentColor.getDisplayColor();
            for (int x = 0; x < GRID_SIZE; x++) {
                for (int y = 0; y < GRID_SIZE; y++) {
                    pixels[x][y] = new PixelData(true, color);
                }
            }
            saveHistory();
        }).bounds(startX + (buttonWidth + spacing), buttonY, buttonWidth, 20).build();
        addRenderableWidget(fillButton);
        
        // Color button
        colorButton = Button.builder(Component.nullToEmpty("Color"), button -> {
            if (minecraft != null) {
                // The picker takes this screen as its parent; its callback replaces currentColor,
                // which later strokes, fills and templates read.
                minecraft.setScreenAndShow(new ChromaColorPickerScreen(
                    this,
                    currentColor,
                    newValue -> {
                        // Strokes drawn earlier keep their stored colors; only new edits use the
                        // new value.
                        currentColor = newValue;
                        updateColorButtonLabel();
                    },
                    Component.nullToEmpty("Crosshair Color")
                ));
            }
        }).bounds(startX + (buttonWidth + spacing) * 2, buttonY, buttonWidth, 20).build();
        addRenderableWidget(colorButton);
        // Sets the label straight away, since the button is built with the generic "Color" text.
        updateColorButtonLabel();
        
        // Mirror mode button
        mirrorButton = Button.builder(Component.nullToEmpty("Mirror: None"), button -> {
            // Cycles the mode first and then relabels, so the label always shows the mode now in
            // use.
            cycleMirrorMode();
            updateMirrorButtonLabel();
        }).bounds(startX + (buttonWidth + spacing) * 3, buttonY, buttonWidth, 20).build();
        addRenderableWidget(mirrorButton);
        updateMirrorButtonLabel();
        
        // Undo button
        undoButton = Button.builder(Component.nullToEmpty("Undo"), button -> undo()).bounds(startX + (buttonWidth + spacing) * 4, buttonY, buttonWidth, 20).build();
        // Undo and redo start enabled here; updateUndoRedoButtons at the end of this method sets
        // their real state.
        addRenderableWidget(undoButton);
        
        // Redo button
        redoButton = Button.builder(Component.nullToEmpty("Redo"), button -> redo()).bounds(startX + (buttonWidth + spacing) * 5, buttonY, buttonWidth, 20).build();
        addRenderableWidget(redoButton);
        
        // Guide mode button
        guideButton = Button.builder(Component.nullToEmpty("Guide: None"), button -> {
            cycleGridGuide();
            updateGuideButtonLabel();
        }).bounds(startX + (buttonWidth + spacing) * 6, buttonY, buttonWidth, 20).build();
        addRenderableWidget(guideButton);
        // The button is built with "Guide: None", so the label must be set from gridGuideMode;
        // that mode starts at CENTER.
        updateGuideButtonLabel();
        
        // Initialize undo/redo button states
        updateUndoRedoButtons();
    }
    
    private void initSettingsPage() {
        // Preview section
        int previewSize = getSettingsPreviewSize();
        int previewX = width / 2 - previewSize / 2;
        int previewY = getSettingsPreviewY();
        
        // Template buttons below preview
        int buttonY = previewY + previewSize + 12;
        // Template and outline buttons are stacked in one centered 100-pixel column below the
        // preview.
        int buttonWidth = 100;
        int spacing = 10;
        
        // Load Template button
        loadTemplateButton = Button.builder(Component.nullToEmpty("Load Template"), button -> {
            // The template replaces the grid and is saved to history, so Undo brings back the
            // previous drawing.
            cycleTemplate();
            saveHistory();
        }).bounds(width / 2 - buttonWidth / 2, buttonY, buttonWidth, 20).build();
        addRenderableWidget(loadTemplateButton);
        
        // Outline button (toggles the global crosshair outline setting)
        outlineButton = Button.builder(Component.nullToEmpty(ExtrapvpConfig.crosshairOutlineEnabled ? "Outline ON" : "Outline OFF"), button -> {
            // This changes the global outline setting in memory only; it reaches disk at the next
            // ExtrapvpConfig.save() call, such as the one in savePixelArt or a team button.
            ExtrapvpConfig.crosshairOutlineEnabled = !ExtrapvpConfig.crosshairOutlineEnabled;
            updateOutlineButtonLabel();
        }).bounds(width / 2 - buttonWidth / 2, buttonY + 26, buttonWidth, 20).build();
        addRenderableWidget(outlineButton);
        updateOutlineButtonLabel();

        // Three 100-pixel team buttons with 10-pixel gaps form a centered 320-pixel row below the
        // outline button.
        int teamButtonY = buttonY + 56;
        int teamButtonWidth = 100;
        int teamTotalWidth = teamButtonWidth * 3 + spacing * 2;
        int teamStartX = (width - teamTotalWidth) / 2;

        setFriendlyButton = Button.builder(Component.nullToEmpty(isAssignedAsFriendly() ? "Friendly" : "Set Friendly"), button -> {
            // For a new crosshair this assigns the temporary id; savePixelArt later moves the
            // assignment to the real id, and onClose undoes it if the user cancels.
            String id = isEditMode ? editingCrosshairId : generateTempId();
            ExtrapvpConfig.crosshairDefaultCrosshair = id;
            ExtrapvpConfig.crosshairSelectedCustom = id;
            ExtrapvpConfig.crosshairUseCustom = true;
            // The profile type is recorded for the id right away and saved, before the crosshair
            // itself exists under a real id.
            CrosshairManager.setProfileType(id, "DEFAULT");
            ExtrapvpConfig.save();
            updateTeamButtons();
        }).bounds(teamStartX, teamButtonY, teamButtonWidth, 20).build();
        addRenderableWidget(setFriendlyButton);

        setEnemyButton = Button.builder(Component.nullToEmpty(isAssignedAsEnemy() ? "Enemy" : "Set Enemy"), button -> {
            // Sets the enemy slot and turns it on; the friendly assignment is left alone, so one
            // id can hold both.
            String id = isEditMode ? editingCrosshairId : generateTempId();
            ExtrapvpConfig.crosshairEnemyCrosshair = id;
            ExtrapvpConfig.crosshairEnemyCrosshairEnabled = true;
            CrosshairManager.setProfileType(id, "ENEMY");
            ExtrapvpConfig.save();
            updateTeamButtons();
        }).bounds(teamStartX + teamButtonWidth + spacing, teamButtonY, teamButtonWidth, 20).build();
        addRenderableWidget(setEnemyButton);

        clearTeamButton = Button.builder(Component.nullToEmpty("Clear Team"), button -> {
            String id = isEditMode ? editingCrosshairId : generateTempId();
            // Only clears slots that hold this crosshair's id; selectedCustom and useCustom, set
            // by Set Friendly, stay as they are.
            if (ExtrapvpConfig.crosshairDefaultCrosshair != null && ExtrapvpConfig.crosshairDefaultCrosshair.equals(id)) {
                ExtrapvpConfig.crosshairDefaultCrosshair = null;
            }
            if (ExtrapvpConfig.crosshairEnemyCrosshair != null && ExtrapvpConfig.crosshairEnemyCrosshair.equals(id)) {
                ExtrapvpConfig.crosshairEnemyCrosshair = null;
                ExtrapvpConfig.crosshairEnemyCrosshairEnabled = false;
            }
            ExtrapvpConfig.save();
            updateTeamButtons();
        }).bounds(teamStartX + (teamButtonWidth + spacing) * 2, teamButtonY, teamButtonWidth, 20).build();
        addRenderableWidget(clearTeamButton);
        updateTeamButtons();
    }

    /**
     * Calling this in new mode creates the temporary id as a side effect, so simply opening the
     * settings page makes onClose restore the captured assignments later.
     */
    private boolean isAssignedAsFriendly() {
        String id = isEditMode ? editingCrosshairId : generateTempId();
        return ExtrapvpConfig.crosshairDefaultCrosshair != null && ExtrapvpConfig.crosshairDefaultCrosshair.equals(id);
    }

    private boolean isAssignedAsEnemy() {
        String id = isEditMode ? editingCrosshairId : generateTempId();
        return ExtrapvpConfig.crosshairEnemyCrosshair != null && ExtrapvpConfig.crosshairEnemyCrosshair.equals(id);
    }

    /**
     * Returns the same id for the screen's lifetime, so assignments made on different clicks point
     * at one id.
     */
    private String generateTempId() {
        if (tempId == null) {
            // Based on the current time in milliseconds; it is only a placeholder until Save
            // assigns the real id.
            tempId = "temp_" + System.currentTimeMillis();
        }
        return tempId;
    }

    /**
     * Only called from the enemy-profile constructor; a new enemy crosshair is made the active
     * enemy crosshair and saved at once, before any drawing.
     */
    private void initializeNewCrosshairTeamAssignment() {
        if (isEditMode) {
            return;
        }
        if (enemyProfile) {
            String id = generateTempId();
            ExtrapvpConfig.crosshairEnemyCrosshair = id;
            ExtrapvpConfig.crosshairEnemyCrosshairEnabled = true;
            ExtrapvpConfig.save();
        }
    }

    /**
     * Labels are recomputed from the config so they reflect changes made by any of the three
     * buttons.
     */
    private void updateTeamButtons() {
        if (setFriendlyButton != null) {
            setFriendlyButton.setMessage(Component.nullToEmpty(isAssignedAsFriendly() ? "Friendly" : "Set Friendly"));
        }
        if (setEnemyButton != null) {
            setEnemyButton.setMessage(Component.nullToEmpty(isAssignedAsEnemy() ? "Enemy" : "Set Enemy"));
        }
        if (clearTeamButton != null) {
            boolean hasAssignment = isAssignedAsFriendly() || isAssignedAsEnemy();
            // Clear Team is disabled when this crosshair's id holds neither slot.
            clearTeamButton.active = hasAssignment;
        }
    }
    
    /**
     * Index of the template loaded last; it is incremented before loading, so the first press
     * loads the dot rather than the cross.
     */
    private int currentTemplate = 0;
    
    private void cycleTemplate() {
        // Wraps after five templates: 1 dot, 2 circle, 3 T, 4 plus, then 0 cross on the fifth
        // press.
        currentTemplate = (currentTemplate + 1) % 5;
        
        switch (currentTemplate) {
            case 0 -> loadCrossTemplate();
            case 1 -> loadDotTemplate();
            case 2 -> loadCircleTemplate();
            case 3 -> loadTShapeTemplate();
            case 4 -> loadPlusTemplate();
        }
    }
    
    /**
     * The cross skips the center cell, giving two arms of 6 cells each, 12 in total, with a gap in
     * the middle.
     */
    private void loadCrossTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();
        
        // Create plus/cross shape - vertical and horizontal lines
        for (int i = -3; i <= 3; i++) {
            if (i != 0) { // Skip center
                pixels[center][center + i] = new PixelData(true, color); // Vertical
            }
        }
        for (int i = -3; i <= 3; i++) {
            if (i != 0) {
                pixels[center + i][center] = new PixelData(true, color); // Horizontal
            }
        }
    }
    
    private void loadDotTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();
        
        // Just center dot
        pixels[center][center] = new PixelData(true, color);
    }
    
    /**
     * Fills cells whose distance from the center lies between 4.3 and 5.7, which gives a ring; for
     * example (3,4) at distance 5 and (4,4) at about 5.66 are filled, while (0,0) and (4,5) are
     * not.
     */
    private void loadCircleTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int radius = 5;
        int color = currentColor.getDisplayColor();
        
        // Create hollow circle outline (not filled)
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                double dist = Math.sqrt(x * x + y * y);
                // Only fill pixels at the edge of the radius
                if (dist >= radius - 0.7 && dist <= radius + 0.7) {
                    // With center 7 and radius 5 the indexes stay within 2..12, so this check
                    // never rejects a cell at the current sizes.
                    if (center + x >= 0 && center + x < GRID_SIZE && center + y >= 0 && center + y < GRID_SIZE) {
                        pixels[center + x][center + y] = new PixelData(true, color);
                    }
                }
            }
        }
    }
    
    /**
     * Vertical line from the center down 5 cells (y 7..12) and horizontal line x 4..10; they share
     * the center, so 12 cells are filled.
     */
    private void loadTShapeTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();
        
        // Create T shape - vertical line going down + horizontal line
        for (int i = 0; i <= 5; i++) {
            pixels[center][center + i] = new PixelData(true, color); // Vertical going down
        }
        for (int i = -3; i <= 3; i++) {
            pixels[center + i][center] = new PixelData(true, color); // Horizontal
        }
    }
    
    /**
     * Two 9-cell lines through the center that share one cell, so 17 cells are filled.
     */
    private void loadPlusTemplate() {
        clearPixels();
        int center = GRID_SIZE / 2;
        int color = currentColor.getDisplayColor();
        
        // Create larger plus/cross shape
        for (int i = -4; i <= 4; i++) {
            pixels[center][center + i] = new PixelData(true, color); // Vertical
        }
        for (int i = -4; i <= 4; i++) {
            pixels[center + i][center] = new PixelData(true, color); // Horizontal
        }
    }
    
    /**
     * Replaces every cell with a fresh empty PixelData; callers that want an undo step must call
     * saveHistory themselves.
     */
    private void clearPixels() {
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                pixels[x][y] = new PixelData();
            }
        }
    }
    
    /**
     * Does nothing before the drawing page has built its button.
     */
    private void updateColorButtonLabel() {
        if (colorButton == null) return;
        if (currentColor.isChroma) {
            colorButton.setMessage(Component.nullToEmpty("Chroma"));
        } else if (currentColor.isRainbow) {
            colorButton.setMessage(Component.nullToEmpty("Rainbow"));
        } else {
            colorButton.setMessage(Component.nullToEmpty("Color"));
        }
    }
    
    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Background is drawn before super so the widgets drawn by super appear above it, while
        // the grid and preview drawn afterwards go on top.
        context.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);
        
        super.extractRenderState(context, mouseX, mouseY, delta);
        
        // Title
        context.centeredText(font, title, width / 2, 10, 0xFFFFD700);
        
        // Page indicator
        String pageIndicator = currentPage == Page.DRAWING ? "Page 1/2: Drawing" : "Page 2/2: Settings";
        context.centeredText(font, Component.nullToEmpty(pageIndicator), width / 2, 45, 0xFFAAAAAA);
        
        // Page drawing comes after the widgets, and the name field is drawn last because it is not
        // a renderable widget.
        if (currentPage == Page.DRAWING) {
            renderDrawingPage(context, mouseX, mouseY, delta);
        } else {
            renderSettingsPage(context, mouseX, mouseY, delta);
        }
        
        // Name field (shared across pages)
        nameField.extractRenderState(context, mouseX, mouseY, delta);
    }
    
    /**
     * Draws cells, guides, the mirror label, the border, the color swatch and the pixel count, all
     * positioned from gridStartX, gridStartY and pixelSize.
     */
    private void renderDrawingPage(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Instructions
        String instructions = "Scroll: Zoom | L-Click: Draw | R-Click: Erase";
        if (showCenterMarker) {
            instructions += " | TAB: Hide Center";
        } else {
            instructions += " | TAB: Show Center";
        }
        // The instruction line sits 10 pixels above the grid, and the mirror label 25 pixels above
        // it.
        context.centeredText(font, Component.nullToEmpty(instructions), width / 2, gridStartY - 10, 0xFFAAAAAA);
        
        // Grid background
        int gridWidth = GRID_SIZE * pixelSize;
        // A dark panel 2 pixels larger than the grid on each side; the gold border later draws
        // over its outer edge.
        context.fill(gridStartX - 2, gridStartY - 2, gridStartX + gridWidth + 2, gridStartY + gridWidth + 2, 0xFF2A2A2A);
        
        int center = GRID_SIZE / 2;
        
        // Render pixels
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                // Each cell draws only its top and left lines; the grid's right and bottom edges
                // come from the border drawn later.
                int screenX = gridStartX + x * pixelSize;
                int screenY = gridStartY + y * pixelSize;
                
                // Draw pixel border
                context.fill(screenX, screenY, screenX + pixelSize, screenY + 1, 0x22FFFFFF);
                context.fill(screenX, screenY, screenX + 1, screenY + pixelSize, 0x22FFFFFF);
                
                // Draw center marker (yellow cross in middle)
                if (showCenterMarker && x == center && y == center) {
                    // A yellow plus inset 2 pixels from the cell edges; it is drawn before the
                    // fill, so a filled center cell mostly covers it.
                    context.fill(screenX + 2, screenY + pixelSize / 2, screenX + pixelSize - 2, screenY + pixelSize / 2 + 1, 0xAAFFFF00);
                    context.fill(screenX + pixelSize / 2, screenY + 2, screenX + pixelSize / 2 + 1, screenY + pixelSize - 2, 0xAAFFFF00);
                }
                
                // Draw filled pixels
                if (pixels[x][y].filled) {
                    // OR-ing in the top byte forces full opacity, since stored colors are plain
                    // RGB.
                    int pixelColor = pixels[x][y].color | 0xFF000000;
                    context.fill(screenX + 1, screenY + 1, screenX + pixelSize - 1, screenY + pixelSize - 1, pixelColor);
                }
                
                // Highlight on hover
                if (mouseX >= screenX && mouseX < screenX + pixelSize && mouseY >= screenY && mouseY < screenY + pixelSize) {
                    // The hover tint is drawn over filled cells as well, using the same 1-pixel
                    // inset as the fill.
                    context.fill(screenX + 1, screenY + 1, screenX + pixelSize - 1, screenY + pixelSize - 1, 0x44FFFFFF);
                }
            }
        }
        
        // Draw grid guide overlays based on mode
        if (!gridGuideMode.equals("NONE")) {
            // With pixelSize 16 the grid is 240 wide, so the center line falls at 120, the middle
            // of cell 7 (pixels 112..127).
            int centerLine = gridStartX + gridWidth / 2;
            int centerLineY = gridStartY + gridWidth / 2;
            
            if (gridGuideMode.equals("CENTER") || gridGuideMode.equals("QUADRANTS")) {
                // Draw vanilla center crosshair position (semi-transparent yellow)
                context.fill(centerLine, gridStartY, centerLine + 1, gridStartY + gridWidth, 0x88FFFF00);
                context.fill(gridStartX, centerLineY, gridStartX + gridWidth, centerLineY + 1, 0x88FFFF00);
            }
            
            if (gridGuideMode.equals("QUADRANTS") || gridGuideMode.equals("THIRDS")) {
                // Draw divider lines for quadrants/thirds
                int thirdSize = gridWidth / 3;
                // Vertical lines
                context.fill(gridStartX + thirdSize, gridStartY, gridStartX + thirdSize + 1, gridStartY + gridWidth, 0x4400FFFF);
                // Thirds use integer division of the pixel width; at 240 pixels the lines fall
                // every 80 pixels, exactly 5 cells.
                context.fill(gridStartX + thirdSize * 2, gridStartY, gridStartX + thirdSize * 2 + 1, gridStartY + gridWidth, 0x4400FFFF);
                // Horizontal lines
                context.fill(gridStartX, gridStartY + thirdSize, gridStartX + gridWidth, gridStartY + thirdSize + 1, 0x4400FFFF);
                context.fill(gridStartX, gridStartY + thirdSize * 2, gridStartX + gridWidth, gridStartY + thirdSize * 2 + 1, 0x4400FFFF);
            }
        }
        
        // Draw mirror mode indicator
        if (!mirrorMode.equals("NONE")) {
            // Only shown when a mirror mode is active; each mode has its own label and color.
            String modeText = "";
            int indicatorColor = 0xFFFFFFFF;
            
            switch (mirrorMode) {
                case "HORIZONTAL" -> {
                    modeText = "Horizontal Mirror";
                    indicatorColor = 0xFF00FFFF;
                }
                case "VERTICAL" -> {
                    modeText = "Vertical Mirror";
                    indicatorColor = 0xFF00FF00;
                }
                case "BOTH" -> {
                    modeText = "4-Way Mirror";
                    indicatorColor = 0xFFFF00FF;
                }
            }
            
            context.centeredText(font, Component.nullToEmpty(modeText), width / 2, gridStartY - 25, indicatorColor);
        }
        
        // Draw grid border
        context.fill(gridStartX - 2, gridStartY - 2, gridStartX + gridWidth + 2, gridStartY - 1, 0xFFFFD700);
        // Four one-pixel strips form the gold frame 2 pixels outside the grid.
        context.fill(gridStartX - 2, gridStartY + gridWidth + 1, gridStartX + gridWidth + 2, gridStartY + gridWidth + 2, 0xFFFFD700);
        context.fill(gridStartX - 2, gridStartY - 1, gridStartX - 1, gridStartY + gridWidth + 1, 0xFFFFD700);
        context.fill(gridStartX + gridWidth + 1, gridStartY - 1, gridStartX + gridWidth + 2, gridStartY + gridWidth + 1, 0xFFFFD700);
        
        // Draw color swatch next to Color button
        if (colorButton != null) {
            // The swatch sits inside the Color button's left edge and reads the button's position,
            // so it follows rebuilds.
            int displayColor = currentColor.getDisplayColor();
            int swatchX = colorButton.getX() + 2;
            int swatchY = colorButton.getY() + 2;
            int swatchSize = 14;
            
            // Color fill
            context.fill(swatchX, swatchY, swatchX + swatchSize, swatchY + swatchSize, 0xFF000000 | displayColor);
            
            // Border
            context.fill(swatchX - 1, swatchY - 1, swatchX + swatchSize + 1, swatchY, 0xFFFFFFFF);
            context.fill(swatchX - 1, swatchY + swatchSize, swatchX + swatchSize + 1, swatchY + swatchSize + 1, 0xFFFFFFFF);
            context.fill(swatchX - 1, swatchY, swatchX, swatchY + swatchSize, 0xFFFFFFFF);
            context.fill(swatchX + swatchSize, swatchY, swatchX + swatchSize + 1, swatchY + swatchSize, 0xFFFFFFFF);
        }
        
        // Info text
        int pixelCount = 0;
        // Counted every frame from the grid, so it stays correct after undo, templates and loads.
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                if (pixels[x][y].filled) pixelCount++;
            }
        }
        
        String colorInfo;
        if (currentColor.isChroma) {
            // Animated colors show their speed, for example a chroma speed of 1.5 reads "Chroma
            // 1.5x".
            colorInfo = String.format("Chroma %.1fx", currentColor.chromaSpeed);
        } else if (currentColor.isRainbow) {
            colorInfo = String.format("Rainbow %.1fx", currentColor.rainbowSpeed);
        } else {
            // Static colors show six uppercase hex digits of the display color.
            colorInfo = String.format("#%06X", currentColor.getDisplayColor());
        }
        context.centeredText( 
            font,
            Component.nullToEmpty("Pixels: " + pixelCount + " | Color: " + colorInfo),
            width / 2,
            gridStartY + gridWidth + getDrawingInfoOffsetY(),
            0xFF888888
        );
    }
    
    private void renderSettingsPage(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        // Preview section
        int previewSize = getSettingsPreviewSize();
        // Preview size and position come from the same helpers initSettingsPage uses, so the
        // drawing lines up with the buttons below it.
        int previewX = width / 2 - previewSize / 2;
        int previewY = getSettingsPreviewY();
        
        // Preview background
        context.fill(previewX, previewY, previewX + previewSize, previewY + previewSize, 0xFF333333);
        
        // Preview label
        context.centeredText(font, Component.nullToEmpty("Preview"), width / 2, previewY - 15, 0xFFFFD700);
        
        // Render crosshair at 1:1 vanilla scale - center it properly
        int previewCrosshairYOffset = getPreviewCrosshairYOffset();
        // The crosshair center gets an extra downward shift that depends on the GUI scale.
        renderCrosshairPreview(context, previewX + previewSize / 2, previewY + previewSize / 2 + previewCrosshairYOffset);
        
        // Preview border
        context.fill(previewX - 2, previewY - 2, previewX + previewSize + 2, previewY - 1, 0xFFFFD700);
        context.fill(previewX - 2, previewY + previewSize + 1, previewX + previewSize + 2, previewY + previewSize + 2, 0xFFFFD700);
        context.fill(previewX - 2, previewY - 1, previewX - 1, previewY + previewSize + 1, 0xFFFFD700);
        context.fill(previewX + previewSize + 1, previewY - 1, previewX + previewSize + 2, previewY + previewSize + 1, 0xFFFFD700);
        
        // Info
        context.centeredText(
            font,
            Component.nullToEmpty("1:1 Vanilla Scale (15x15 grid)"),
            width / 2,
            previewY + previewSize + 10,
            0xFF888888
        );
    }
    
    /**
     * Draws each filled cell as one screen pixel around the given center, so the 15x15 grid covers
     * offsets -7..+7.
     */
    private void renderCrosshairPreview(GuiGraphicsExtractor context, int centerX, int centerY) {
        int center = GRID_SIZE / 2;
        int renderPixelSize = 1; // 1x scale to match vanilla
        
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int y = 0; y < GRID_SIZE; y++) {
                if (pixels[x][y].filled) {
                    // For example cell (0,0) lands at centerX-7, centerY-7 and cell (7,7) at the
                    // center point.
                    int offsetX = (x - center) * renderPixelSize;
                    int offsetY = (y - center) * renderPixelSize;
                    
                    int screenX = centerX + offsetX;
                    int screenY = centerY + offsetY;
                    
                    int pixelColor = pixels[x][y].color | 0xFF000000;
                    context.fill(screenX, screenY, screenX + renderPixelSize, screenY + renderPixelSize, pixelColor);
                }
            }
        }
    }

    /**
     * With no client available the offset for scales of 4 and above is used.
     */
    private int getPreviewCrosshairYOffset() {
        if (minecraft == null) {
            return 6;
        }

        // Rounds the window's GUI scale and treats anything below 1 as 1, then picks a fixed
        // offset: scale 2 gives 8, scale 5 gives 6.
        int guiScale = Math.max(1, Math.round(minecraft.getWindow().getGuiScale()));
        return switch (guiScale) {
            case 1 -> 9;
            case 2 -> 8;
            case 3 -> 7;
            default -> 6;
        };
    }

    /**
     * The grid's top edge is fixed, below the name field and page indicator.
     */
    private int getDrawingGridStartY() {
        return 70;
    }

    private int getDrawingButtonsOffsetY() {
        // Windows shorter than 320 pixels use tighter vertical gaps below the grid.
        return height < 320 ? 6 : 10;
    }

    private int getDrawingInfoOffsetY() {
        return height < 320 ? 30 : 40;
    }

    private int getDrawingControlButtonSpacing() {
        return width < 520 ? 3 : 5;
    }

    /**
     * The width fits seven buttons into the window minus 20 pixels, limited to 40..60.
     */
    private int getDrawingControlButtonWidth() {
        int spacing = getDrawingControlButtonSpacing();
        int maxRowWidth = width - 20;
        // For example, a 600-wide window gives spacing 5 and (580 - 30) / 7 = 78, which is then
        // capped at 60.
        int fitted = (maxRowWidth - (spacing * 6)) / 7;
        return Math.max(40, Math.min(60, fitted));
    }

    /**
     * Largest cell size at which the grid fits both the width and the space between its top and
     * the navigation row, limited to 2..24.
     */
    private int getMaxDrawingPixelSize() {
        int navTopY = height - 30;
        int maxGridByWidth = width - 20;
        // The 44 pixels reserve room for the control row and info text between the grid and the
        // navigation buttons.
        int maxGridByHeight = navTopY - getDrawingGridStartY() - 44;
        int maxGridSize = Math.min(maxGridByWidth, maxGridByHeight);
        int fitted = maxGridSize / GRID_SIZE;
        return Math.max(MIN_PIXEL_SIZE, Math.min(MAX_PIXEL_SIZE, fitted));
    }

    private int getSettingsPreviewY() {
        return 72;
    }

    /**
     * Preview square limited to 200, to the width minus 120, and to the space above the 96 pixels
     * needed below it, but never smaller than 60.
     */
    private int getSettingsPreviewSize() {
        int navTopY = height - 30;
        int requiredBelowPreview = 96;
        int maxByWidth = width - 120;
        // For a 427x240 window: 210 - 96 - 72 = 42, which is then raised to the minimum of 60.
        int maxByHeight = navTopY - requiredBelowPreview - getSettingsPreviewY();
        int constrained = Math.min(200, Math.min(maxByWidth, maxByHeight));
        return Math.max(60, constrained);
    }
    
    /**
     * Scrolling only zooms on the drawing page; at either limit the event falls through to the
     * default handling.
     */
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scroll wheel: adjust pixel size for easier editing
        if (currentPage == Page.DRAWING) {
            if (verticalAmount > 0) {
                // Scroll up: increase pixel size (zoom in)
                int maxDrawingPixelSize = getMaxDrawingPixelSize();
                // The upper bound is recomputed from the window, so zooming in stops where the
                // grid would no longer fit.
                if (pixelSize < maxDrawingPixelSize) {
                    pixelSize++;
                    updateLayout();
                    return true;
                }
            } else if (verticalAmount < 0) {
                // Scroll down: decrease pixel size (zoom out)
                if (pixelSize > MIN_PIXEL_SIZE) {
                    pixelSize--;
                    updateLayout();
                    return true;
                }
            }
        }
        
        return super.mouseScrolled(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    
    /**
     * Widgets get the click first; only clicks they ignore can start a stroke.
     */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        
        if (currentPage == Page.DRAWING) {
            int gridWidth = GRID_SIZE * pixelSize;
            
            if (mouseX >= gridStartX && mouseX < gridStartX + gridWidth &&
                mouseY >= gridStartY && mouseY < gridStartY + gridWidth) {
                
                // Truncates to a cell index, for example gridStartX 100 and pixelSize 16 put
                // mouseX 150 in column (150-100)/16 = 3.
                int gridX = (int) ((mouseX - gridStartX) / pixelSize);
                int gridY = (int) ((mouseY - gridStartY) / pixelSize);
                
                if (button == 0) {
                    // Left click: draw with apply mirror
                    isDrawing = true;
                    int color = currentColor.getDisplayColor();
                    applyMirror(gridX, gridY, true, color);
                    return true;
                } else if (button == 1) {
                    // Right click: erase with apply mirror
                    isErasing = true;
                    // Erasing writes an empty cell; the white color matches the PixelData default.
                    applyMirror(gridX, gridY, false, 0xFFFFFF);
                    return true;
                }
            }
        }
        // Clicks outside the grid, other buttons and the settings page are reported as not
        // handled.
        return false;
    }
    
    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // Widgets get the release first; if one handles it, a stroke flag stays set until a later
        // release of that button reaches this code.
        if (super.mouseReleased(event)) {
            return true;
        }
        
        int button = event.button();
        // Ending a stroke saves one history entry for every cell painted since the press, so Undo
        // removes the whole stroke.
        if (button == 0 && isDrawing) {
            isDrawing = false;
            saveHistory();
        } else if (button == 1 && isErasing) {
            isErasing = false;
            saveHistory();
        }
        return false;
    }
    
    /**
     * Continues a stroke started inside the grid; dragging outside the grid paints nothing but
     * keeps the stroke active.
     */
    @Override
    public boolean mouseDragged(MouseButtonEvent event, double deltaX, double deltaY) {
        if (super.mouseDragged(event, deltaX, deltaY)) {
            return true;
        }
        
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();
        
        // The flags gate painting, so a drag that started outside the grid never paints.
        if (currentPage == Page.DRAWING && (isDrawing || isErasing)) {
            int gridWidth = GRID_SIZE * pixelSize;
            
            if (mouseX >= gridStartX && mouseX < gridStartX + gridWidth &&
                mouseY >= gridStartY && mouseY < gridStartY + gridWidth) {
                
                int gridX = (int) ((mouseX - gridStartX) / pixelSize);
                int gridY = (int) ((mouseY - gridStartY) / pixelSize);
                
                if (button == 0 && isDrawing) {
                    int color = currentColor.getDisplayColor();
                    applyMirror(gridX, gridY, true, color);
                } else if (button == 1 && isErasing) {
                    applyMirror(gridX, gridY, false, 0xFFFFFF);
                }
                // Any drag over the grid during a stroke is consumed, even when the button does
                // not match the stroke.
                return true;
            }
        }
        return false;
    }
    
    /**
     * Shortcuts are checked before the name field, so TAB and the undo/redo combinations never
     * reach it or the default key handling.
     */
    @Override
    public boolean keyPressed(KeyEvent event) {
        int keyCode = event.key();
        int modifiers = event.modifiers();
        
        // TAB to toggle center marker
        if (keyCode == InputConstants.KEY_TAB) {
            // TAB is always consumed here, on both pages.
            showCenterMarker = !showCenterMarker;
            return true;
        }
        
        // Ctrl+Z for undo
        if ((modifiers & 2) != 0 && keyCode == InputConstants.KEY_Z) {
            undo();
            return true;
        }
        
        // Ctrl+Y for redo
        if ((modifiers & 2) != 0 && keyCode == InputConstants.KEY_Y) {
            redo();
            return true;
        }
        
        // Delegate to name field
        if (nameField.keyPressed(event)) {
            // Other keys go to the name field first, so it can take text keys even without being
            // focused.
            return true;
        }
        
        // Keys left unhandled fall through, including the one that closes the screen through
        // onClose.
        return super.keyPressed(event);
    }
    
    /**
     * Typed characters go to the name field before any other handling.
     */
    @Override
    public boolean charTyped(CharacterEvent event) {
        if (nameField.charTyped(event)) {
            return true;
        }
        return super.charTyped(event);
    }
    
    /**
     * Writes the current color into the global crosshair settings, stores the crosshair with its
     * pixel string, and moves temporary-id assignments to the final id.
     */
    private void savePixelArt(String id, String name) {
        // Serialize pixel data
        String pixelData = serializePixelData();
        
        // Update crosshair config with new settings
        ExtrapvpConfig.crosshairStyle = "CUSTOM";
        // The style is set to CUSTOM and the color fields are copied from currentColor before the
        // crosshair is stored.
        ExtrapvpConfig.crosshairColor = currentColor.getDisplayColor();
        ExtrapvpConfig.crosshairChroma = currentColor.isChroma;
        ExtrapvpConfig.crosshairRainbow = currentColor.isRainbow;
        ExtrapvpConfig.crosshairChromaSpeed = currentColor.chromaSpeed;
        ExtrapvpConfig.crosshairRainbowSpeed = currentColor.rainbowSpeed;
        
        // Save as custom crosshair with pixel data
        // If in edit mode, this updates the existing crosshair (same ID)
        // If in new mode, this creates a new crosshair with generated/new ID
        String profileType = enemyProfile ? "ENEMY" : "DEFAULT";
        // The first call creates or updates the entry; the pixel string is then set on the stored
        // object, and the second call stores it again with the same id and name.
        CrosshairManager.saveCrosshair(id, name, profileType);
        CustomCrosshair saved = CrosshairManager.getCrosshair(id);
        if (saved != null) {
            saved.customShapeData = pixelData;
            CrosshairManager.saveCrosshair(id, name, profileType);
        }

        // In edit mode with no temporary id this block is skipped; for a new crosshair, slots that
        // still hold the temporary id are moved to the real id.
        if (tempId != null && !id.equals(tempId)) {
            if (ExtrapvpConfig.crosshairDefaultCrosshair != null && ExtrapvpConfig.crosshairDefaultCrosshair.equals(tempId)) {
                ExtrapvpConfig.crosshairDefaultCrosshair = id;
            }
            if (ExtrapvpConfig.crosshairEnemyCrosshair != null && ExtrapvpConfig.crosshairEnemyCrosshair.equals(tempId)) {
                ExtrapvpConfig.crosshairEnemyCrosshair = id;
                ExtrapvpConfig.crosshairEnemyCrosshairEnabled = true;
            }
        }
        
        // Saves the config once, covering the color, style and any moved assignments.
        ExtrapvpConfig.save();
    }
    
    /**
     * Cycle through mirror modes: NONE -> HORIZONTAL -> VERTICAL -> BOTH -> NONE
     */
    private void cycleMirrorMode() {
        // An unknown value matches no case and stays unchanged.
        switch (mirrorMode) {
            case "NONE" -> mirrorMode = "HORIZONTAL";
            case "HORIZONTAL" -> mirrorMode = "VERTICAL";
            case "VERTICAL" -> mirrorMode = "BOTH";
            case "BOTH" -> mirrorMode = "NONE";
        }
    }
    
    /**
     * Update the mirror button label to show current mode.
     */
    private void updateMirrorButtonLabel() {
        // Does nothing before the drawing page has built its button; a mode outside the four known
        // ones leaves the label unchanged.
        if (mirrorButton == null) return;
        
        switch (mirrorMode) {
            case "NONE" -> mirrorButton.setMessage(Component.nullToEmpty("Mirror: None"));
            case "HORIZONTAL" -> mirrorButton.setMessage(Component.nullToEmpty("Mirror: H"));
            case "VERTICAL" -> mirrorButton.setMessage(Component.nullToEmpty("Mirror: V"));
            case "BOTH" -> mirrorButton.setMessage(Component.nullToEmpty("Mirror: Both"));
        }
    }
    
    /**
     * Apply pixel edit at primary location and mirror location(s) based on mirrorMode.
     * @param x Grid x coordinate
     * @param y Grid y coordinate
     * @param filled Whether pixel should be filled
     * @param color RGB color value
     */
    private void applyMirror(int x, int y, boolean filled, int color) {
        // Off-grid coordinates are ignored entirely, including their mirror images.
        if (x < 0 || x >= GRID_SIZE || y < 0 || y >= GRID_SIZE) return;
        
        // Apply at primary position
        pixels[x][y] = new PixelData(filled, color);
        
        // With no mirroring only the primary cell changes.
        if (mirrorMode.equals("NONE")) return;
        
        int center = GRID_SIZE / 2;
        
        switch (mirrorMode) {
            case "HORIZONTAL" -> {
                // Mirror across vertical center line
                int mirrorX = center + (center - x);
                // The image of column x is 14 - x, for example x=2 maps to 12 and the center
                // column maps to itself; for x in 0..14 the result is always in range.
                if (mirrorX >= 0 && mirrorX < GRID_SIZE) {
                    pixels[mirrorX][y] = new PixelData(filled, color);
                }
            }
            case "VERTICAL" -> {
                // Mirror across horizontal center line
                int mirrorY = center + (center - y);
                if (mirrorY >= 0 && mirrorY < GRID_SIZE) {
                    pixels[x][mirrorY] = new PixelData(filled, color);
                }
            }
            // Four-way mirroring writes up to four cells; on a center row or column some of them
            // are the same cell and are simply written again.
            case "BOTH" -> {
                // Mirror across both lines (4-way)
                int mirrorX = center + (center - x);
                int mirrorY = center + (center - y);
                
                // Horizontal mirror
                if (mirrorX >= 0 && mirrorX < GRID_SIZE) {
                    pixels[mirrorX][y] = new PixelData(filled, color);
                }
                // Vertical mirror
                if (mirrorY >= 0 && mirrorY < GRID_SIZE) {
                    pixels[x][mirrorY] = new PixelData(filled, color);
                }
                // Quad mirror
                if (mirrorX >= 0 && mirrorX < GRID_SIZE && mirrorY >= 0 && mirrorY < GRID_SIZE) {
                    // The diagonal image completes the symmetry, for example (2,3) also sets
                    // (12,3), (2,11) and (12,11).
                    pixels[mirrorX][mirrorY] = new PixelData(filled, color);
                }
            }
        }
    }
    
    /**
     * Save current pixel state to history for undo/redo.
     */
    private void saveHistory() {
        // Remove any states after current index (in case we undo and then make new changes)
        while (history.size() > historyIndex + 1) {
            // A new edit after one or more undos discards the redo branch: with 5 entries and
            // index 2, entries 3 and 4 are removed before the new one is added at 3.
            history.remove(history.size() - 1);
        }
        
        // Add new state
        history.add(new HistoryState(pixels));
        // The index always ends on the entry just added, which matches the grid.
        historyIndex++;
        
        // Limit history size to prevent memory bloat
        if (history.size() > MAX_HISTORY) {
            // When the 51st entry is added the oldest is dropped and the index drops with it,
            // staying on the newest entry at 49.
            history.remove(0);
            historyIndex--;
        }
        
        // Safe before the buttons exist, since the updater checks for null.
        updateUndoRedoButtons();
    }
    
    /**
     * Undo last change.
     */
    private void undo() {
        // Index 0 is the starting state, so undo stops there; cells are copied into new objects,
        // so later edits cannot change the stored state.
        if (historyIndex > 0) {
            historyIndex--;
            HistoryState state = history.get(historyIndex);
            
            // Restore pixel state
            for (int x = 0; x < GRID_SIZE; x++) {
                for (int y = 0; y < GRID_SIZE; y++) {
                    pixels[x][y] = new PixelData(state.pixels[x][y].filled, state.pixels[x][y].color);
                }
            }
            updateUndoRedoButtons();
        }
    }
    
    /**
     * Redo last undone change.
     */
    private void redo() {
        // Only possible while entries remain after the index, which saveHistory removes as soon as
        // a new edit happens.
        if (historyIndex < history.size() - 1) {
            historyIndex++;
            HistoryState state = history.get(historyIndex);
            
            // Restore pixel state
            for (int x = 0; x < GRID_SIZE; x++) {
                for (int y = 0; y < GRID_SIZE; y++) {
                    pixels[x][y] = new PixelData(state.pixels[x][y].filled, state.pixels[x][y].color);
                }
            }
            updateUndoRedoButtons();
        }
    }
    
    /**
     * Update undo/redo button states.
     */
    private void updateUndoRedoButtons() {
        if (undoButton != null) {
            // Undo is enabled above the first entry, and redo while newer entries remain.
            undoButton.active = historyIndex > 0;
        }
        if (redoButton != null) {
            redoButton.active = historyIndex < history.size() - 1;
        }
    }
    
    /**
     * Cycle through grid guide modes.
     */
    private void cycleGridGuide() {
        // An unknown value matches no case and stays unchanged.
        switch (gridGuideMode) {
            case "NONE" -> gridGuideMode = "CENTER";
            case "CENTER" -> gridGuideMode = "QUADRANTS";
            case "QUADRANTS" -> gridGuideMode = "THIRDS";
            case "THIRDS" -> gridGuideMode = "NONE";
        }
    }
    
    /**
     * Update guide button label.
     */
    private void updateGuideButtonLabel() {
        // Does nothing before the drawing page has built its button.
        if (guideButton == null) return;
        
        switch (gridGuideMode) {
            case "NONE" -> guideButton.setMessage(Component.nullToEmpty("Guide: None"));
            case "CENTER" -> guideButton.setMessage(Component.nullToEmpty("Guide: Center"));
            case "QUADRANTS" -> guideButton.setMessage(Component.nullToEmpty("Guide: Quad"));
            case "THIRDS" -> guideButton.setMessage(Component.nullToEmpty("Guide: Thirds"));
        }
    }
    
    /**
     * Update outline button label.
     */
    private void updateOutlineButtonLabel() {
        // Reads the global config, so the label shows the saved setting even when the screen is
        // first opened.
        if (outlineButton == null) return;
        
        if (ExtrapvpConfig.crosshairOutlineEnabled) {
            outlineButton.setMessage(Component.nullToEmpty("Outline ON"));
        } else {
            outlineButton.setMessage(Component.nullToEmpty("Outline OFF"));
        }
    }
    
    /**
     * Reached by Cancel and by keys that close the screen, but not by Save, which returns to the
     * parent directly.
     */
    @Override
    public void onClose() {
        // The captured values are restored only when a temporary id was created; in edit mode, or
        // when the settings page was never opened for a new crosshair, team changes made here
        // stay.
        if (tempId != null) {
            // The new crosshair was not saved: its temporary id must not stay assigned
            ExtrapvpConfig.crosshairDefaultCrosshair = previousDefaultCrosshair;
            ExtrapvpConfig.crosshairSelectedCustom = previousSelectedCustom;
            ExtrapvpConfig.crosshairUseCustom = previousUseCustom;
            ExtrapvpConfig.crosshairEnemyCrosshair = previousEnemyCrosshair;
            ExtrapvpConfig.crosshairEnemyCrosshairEnabled = previousEnemyCrosshairEnabled;
            ExtrapvpConfig.save();
        }
        if (minecraft != null) {
            // Returns to the screen that opened this editor, if a client is available.
            minecraft.setScreenAndShow(parent);
        }
    }
}
