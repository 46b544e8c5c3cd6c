// Stand-in for Minecraft 1.20.1's TextRenderer (intermediary class_327): 6 px a character; world text is printed.
package net.minecraft;

import org.joml.Matrix4f;

public class class_327 {
    public int method_1727(String text) {
        // Fixed 6 px per character; the game sums each glyph's advance.
        return text.length() * 6;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    public int method_30882(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                            class_4597 vertexConsumers, class_6415 layerType, int backgroundColor, int light) {
        System.out.printf("[world text] \"%s\" #%06X%n", text.getString(), color & 0xFFFFFF);
        return (int) x + method_27525(text);
    }

    public enum class_6415 {
        field_33994
    }
}
