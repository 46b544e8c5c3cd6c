// Stand-in for Minecraft 1.20.1's BlockSoundGroup (intermediary class_2498): only WOOD.
package net.minecraft;

public class class_2498 {
    public static final class_2498 field_11547 = new class_2498();
}
