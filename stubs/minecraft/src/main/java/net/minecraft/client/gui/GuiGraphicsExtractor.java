// Stand-in for Minecraft 26.x (Mojang names; the game is not on Maven Central): the GUI layer of one frame.
// Instead of drawing with a GPU it records each rectangle, text, item and sprite (after the pose transform) as a
// line of text, and paints rectangles, glyph cells and sprite boxes into an ARGB raster that can be saved as PNG.
// As in 26.x, text whose colour has alpha 0 is not drawn.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

/**
 * Nothing reaches a GPU: each call logs a line and blends flat colour boxes into the raster, where
 * the game draws textures and glyph shapes.
 */
public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> lines = new ArrayList<>();
    private final int[] raster;

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
        this.raster = new int[width * height];
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<String> lines() {
        return lines;
    }

    public BufferedImage toImage() {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, raster, 0, width);
        return image;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        int[] box = transform(x1, y1, x2, y2);
        if ((color >>> 24) == 0 || box[0] == box[2] || box[1] == box[3]) {
            return;
        }
        lines.add(String.format(Locale.ROOT, "fill %d %d %d %d %s", box[0], box[1], box[2], box[3], hex(color)));
        paint(box, color);
    }

    /**
     * Only topColor is painted; the game blends from topColor down to bottomColor.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int topColor, int bottomColor) {
        int[] box = transform(x1, y1, x2, y2);
        lines.add(String.format(Locale.ROOT, "gradient %d %d %d %d %s %s", box[0], box[1], box[2], box[3], hex(topColor), hex(bottomColor)));
        paint(box, topColor);
    }

    /**
     * The shadow flag is ignored, so no darker copy one pixel down and right is drawn as in the
     * game, and each non-space character fills a solid 5 by 7 cell.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        if ((color >>> 24) == 0 || text == null) {
            return;
        }
        String plain = Font.strip(text);
        int[] box = transform(x, y, x + font.width(plain), y + font.lineHeight - 1);
        lines.add(String.format(Locale.ROOT, "text %d %d %s \"%s\"", box[0], box[1], hex(color), plain));
        for (int i = 0; i < plain.length(); i++) {
            int[] glyph = transform(x + i * Font.GLYPH_WIDTH, y, x + i * Font.GLYPH_WIDTH + 5, y + 7);
            if (plain.charAt(i) != ' ') {
                paint(glyph, color);
            }
        }
    }

    public void text(Font font, String text, int x, int y, int color) {
        text(font, text, x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color, true);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        text(font, text.getString(), x, y, color, shadow);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text.text(), x, y, color, true);
    }

    public void centeredText(Font font, String text, int centerX, int y, int color) {
        text(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        centeredText(font, text.getString(), centerX, y, color);
    }

    /**
     * Paints a plain grey 16 by 16 square, not the item's icon.
     */
    public void item(ItemStack stack, int x, int y) {
        int[] box = transform(x, y, x + 16, y + 16);
        lines.add(String.format(Locale.ROOT, "item %d %d %s x%d", box[0], box[1], stack.getItem(), stack.getCount()));
        paint(box, 0xFF8B8B8B);
    }

    /**
     * Pipeline, texture size and UVs only reach the log; a light grey box is painted instead of
     * the texture.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
        sprite("blit", texture, x, y, w, h, String.format(Locale.ROOT, " uv %.0f %.0f", u, v));
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int w, int h) {
        sprite("sprite", sprite, x, y, w, h, "");
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int w, int h) {
        sprite("sprite", sprite, x, y, w, h, String.format(Locale.ROOT, " uv %d %d", u, v));
    }

    private void sprite(String kind, Identifier id, int x, int y, int w, int h, String extra) {
        int[] box = transform(x, y, x + w, y + h);
        lines.add(String.format(Locale.ROOT, "%s %d %d %d %d %s%s", kind, box[0], box[1], box[2] - box[0], box[3] - box[1], id, extra));
        paint(box, 0xFFC0C0C0);
    }

    private int[] transform(int x1, int y1, int x2, int y2) {
        Vector2f a = pose.transformPosition(new Vector2f(x1, y1));
        Vector2f b = pose.transformPosition(new Vector2f(x2, y2));
        return new int[]{Math.round(Math.min(a.x, b.x)), Math.round(Math.min(a.y, b.y)), Math.round(Math.max(a.x, b.x)), Math.round(Math.max(a.y, b.y))};
    }

    private void paint(int[] box, int color) {
        float alpha = (color >>> 24) / 255.0f;
        for (int y = Math.max(0, box[1]); y < Math.min(height, box[3]); y++) {
            for (int x = Math.max(0, box[0]); x < Math.min(width, box[2]); x++) {
                int under = raster[y * width + x];
                int r = Math.round(((color >> 16) & 0xFF) * alpha + ((under >> 16) & 0xFF) * (1 - alpha));
                int g = Math.round(((color >> 8) & 0xFF) * alpha + ((under >> 8) & 0xFF) * (1 - alpha));
                int b = Math.round((color & 0xFF) * alpha + (under & 0xFF) * (1 - alpha));
                raster[y * width + x] = 0xFF000000 | r << 16 | g << 8 | b;
            }
        }
    }

    private static String hex(int color) {
        return String.format(Locale.ROOT, "#%08X", color);
    }
}
