// Stand-in for Minecraft 1.20.1's RegistryKeys (intermediary class_7924): only ITEM.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.ofRoot(new class_2960("minecraft", "item"));

    private class_7924() {
    }
}
