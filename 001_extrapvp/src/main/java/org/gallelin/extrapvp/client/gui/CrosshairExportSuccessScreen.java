/*
 * Confirms an export by showing the crosshair's name, the exported file name and its containing
 * folder, with buttons to open the exports directory in the system file browser or to go back.
 * Done, Escape and onClose all return to the parent screen.
 */
package org.gallelin.extrapvp.client.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.gallelin.extrapvp.config.CrosshairManager;

/**
 * Success screen shown after exporting a crosshair.
 */
public class CrosshairExportSuccessScreen extends Screen {
    private final Screen parent;
    private final String crosshairName;
    /**
     * Only its file name and parent folder are displayed; the file itself is not read here.
     */
    private final Path exportedPath;

    public CrosshairExportSuccessScreen(Screen parent, String crosshairName, Path exportedPath) {
        super(Component.nullToEmpty("\u00a7a\u00a7l\u2713 Export Successful"));
        this.parent = parent;
        this.crosshairName = crosshairName;
        this.exportedPath = exportedPath;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        int centerY = height / 2;

        // Open folder button
        addRenderableWidget(Button.builder(
                Component.nullToEmpty("\u00a7e\ud83d\udcc1 Open Folder"),
                button -> {
                    try {
                        // The folder opened is CrosshairManager's exports directory, fetched on
                        // each click rather than derived from exportedPath.
                        Path folder = CrosshairManager.getExportsDirectory();
                        // Where AWT desktop integration is unavailable the click does nothing;
                        // errors while opening are only written to stderr, and the screen stays
                        // open.
                        if (Desktop.isDesktopSupported()) {
                            Desktop.getDesktop().open(folder.toFile());
                        }
                    } catch (IOException e) {
                        System.err.println("Failed to open folder: " + e.getMessage());
                        e.printStackTrace();
                    } catch (UnsupportedOperationException e) {
                        System.err.println("Desktop operations not supported on this platform");
                    }
                }
        ).bounds(centerX - 105, centerY + 30, 100, 20).build());

        addRenderableWidget(Button.builder(
                Component.nullToEmpty("\u00a7a\u2713 Done"),
                button -> {
                    if (minecraft != null) {
                        minecraft.setScreenAndShow(parent);
                    }
                }
        ).bounds(centerX + 5, centerY + 30, 100, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) {
        context.fillGradient(0, 0, width, height, 0xC0101010, 0xD0101010);

        int centerX = width / 2;
        int centerY = height / 2;

        // Success icon
        context.centeredText(font, Component.nullToEmpty("\u00a7a\u00a7l\u2713"), centerX, centerY - 60, 0xFF00FF00);

        context.centeredText(font, title, centerX, centerY - 40, 0xFF00FF00);

        context.centeredText(font, Component.nullToEmpty("\u00a7f'" + crosshairName + "' has been exported!"), centerX, centerY - 20, 0xFFFFFFFF);

        context.centeredText(font, Component.nullToEmpty("\u00a77Saved to:"), centerX, centerY, 0xFFAAAAAA);

        // The file name and folder go on separate lines, with the folder at centerY + 60, below
        // the buttons at centerY + 30.
        String fileName = exportedPath.getFileName().toString();
        context.centeredText(font, Component.nullToEmpty("\u00a7e" + fileName), centerX, centerY + 12, 0xFFFFD700);

        // Show the containing folder path in dark gray
        context.centeredText(font, Component.nullToEmpty("\u00a78" + exportedPath.getParent().toString()), centerX, centerY + 60, 0xFF666666);

        super.extractRenderState(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void onClose() {
        if (minecraft != null) {
            minecraft.setScreenAndShow(parent);
        }
    }
}
