/*
 * Confirms an export by showing the crosshair name, plus the file name and containing directory of
 * the exported path, with buttons to open the exports folder or go back. The name and path arrive
 * through the constructor and are only read for display. The Done button and method_25419 both
 * switch back to the parent screen.
 */
package org.gallelin.extrapvp.client.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.gallelin.extrapvp.config.CrosshairManager;

/**
 * Shows success message after exporting a crosshair.
 */
public class CrosshairExportSuccessScreen extends class_437 {

    private final class_437 parent;
    private final String crosshairName;
    /**
     * Used only for the text shown; the Open Folder button opens CrosshairManager's exports
     * directory instead of this path's parent.
     */
    private final Path exportedPath;

    public CrosshairExportSuccessScreen(class_437 parent, String crosshairName, Path exportedPath) {
        super(class_2561.method_30163("§a§l✓ Export Successful"));
        this.parent = parent;
        this.crosshairName = crosshairName;
        this.exportedPath = exportedPath;
    }

    @Override
    protected void method_25426() {
        // Both buttons are 100 wide on one row 30 pixels below the centre, each starting 5 pixels
        // from the centre line.
        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Open folder button
        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("§e📁 Open Folder"),
                button -> {
                    try {
                        Path folder = CrosshairManager.getExportsDirectory();
                        // Where Desktop is unsupported, the press does nothing and prints no
                        // message.
                        if (Desktop.isDesktopSupported()) {
                            Desktop.getDesktop().open(folder.toFile());
                        }
                    } catch (IOException e) {
                        // The failure is only printed to standard error, and the screen stays
                        // open.
                        System.err.println("Failed to open folder: " + e.getMessage());
                        e.printStackTrace();
                    } catch (UnsupportedOperationException e) {
                        // Desktop.open throws this when the platform lacks the open action, even
                        // though isDesktopSupported returned true.
                        System.err.println("Desktop operations not supported on this platform");
                    }
                }
        ).method_46434(centerX - 105, centerY + 30, 100, 20).method_46431());

        // Done button
        this.method_37063(class_4185.method_46430(
                class_2561.method_30163("§a✓ Done"),
                button -> {
                    if (field_22787 != null) {
                        field_22787.method_1507(parent);
                    }
                }
        ).method_46434(centerX + 5, centerY + 30, 100, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // A gradient over the whole screen is drawn first, so the text and buttons lie on top of
        // it.
        context.method_25296(0, 0, this.field_22789, this.field_22790, 0xC0101010, 0xD0101010);

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2;

        // Success icon
        context.method_27534(this.field_22793,
                class_2561.method_30163("§a§l✓"),
                centerX, centerY - 60, 0x00FF00);

        // Title
        context.method_27534(this.field_22793, this.field_22785,
                centerX, centerY - 40, 0x00FF00);

        // Message
        context.method_27534(this.field_22793,
                class_2561.method_30163("§f'" + crosshairName + "' has been exported!"),
                centerX, centerY - 20, 0xFFFFFF);

        // File path
        context.method_27534(this.field_22793,
                class_2561.method_30163("§7Saved to:"),
                centerX, centerY, 0xAAAAAA);

        // getFileName keeps only the last path element, shown highlighted at centreY + 12. The
        // directory is drawn apart at centreY + 60, below the button row at +30.
        String fileName = exportedPath.getFileName().toString();
        context.method_27534(this.field_22793,
                class_2561.method_30163("§e" + fileName),
                centerX, centerY + 12, 0xFFD700);

        // Containing directory
        context.method_27534(this.field_22793,
                class_2561.method_30163("§8" + exportedPath.getParent().toString()),
                centerX, centerY + 60, 0x666666);

        // The buttons are drawn after the text.
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    @Override
    public void method_25419() {
        // Same destination as the Done button.
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }
}
