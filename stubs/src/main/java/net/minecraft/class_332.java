// Stand-in for Minecraft 1.20.1's DrawContext (intermediary class_332): java.awt paints fills and text into an image.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_332 {
    private final Graphics2D g;
    private final class_4587 matrices = new class_4587();
    /** Every text drawn, in order, as the player reads it. */
    public final List<String> texts = new ArrayList<>();

    public class_332(BufferedImage image) {
        g = image.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 9));
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transform();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        transform();
        texts.add(text);
        // Text with no alpha is drawn opaque, as the game does.
        g.setColor(new Color((color & 0xFC000000) == 0 ? color | 0xFF000000 : color, true));
        // Characters sit in fixed 6 px cells of a monospaced system font, not the game's glyphs.
        for (int i = 0; i < text.length(); i++) g.drawString(text.substring(i, i + 1), x + 6 * i, y + 7);
        return x + textRenderer.method_1727(text);
    }

    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        int own = text instanceof class_5250 m ? m.color() : -1;
        return method_25303(textRenderer, text.getString(), x, y, own < 0 ? color : own);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
    }

    private void transform() {
        Matrix4f m = matrices.method_23760().method_23761();
        // Only the matrix's 2D scale, shear and translation apply here; the game uses the full 4x4
        // matrix.
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }
}
