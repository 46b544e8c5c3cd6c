// Stand-in for Minecraft 1.20.1's Formatting (intermediary class_124): the colours the mod uses.
package net.minecraft;

public enum class_124 {
    field_1075(0x55FFFF), // AQUA
    field_1054(0xFFFF55), // YELLOW
    field_1060(0x55FF55), // GREEN
    field_1061(0xFF5555), // RED
    field_1065(0xFFAA00), // GOLD
    field_1068(0xFFFFFF), // WHITE
    field_1080(0xAAAAAA), // GRAY
    field_1063(0x555555); // DARK_GRAY

    public final int color;

    class_124(int color) {
        this.color = color;
    }
}
