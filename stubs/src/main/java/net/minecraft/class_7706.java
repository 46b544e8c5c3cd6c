// Stand-in for Minecraft 1.20.1's ItemGroups (intermediary class_7706): only FUNCTIONAL.
package net.minecraft;

public final class class_7706 {
    public static final class_5321<class_1761> field_40197 = class_5321.method_29179(
            class_5321.ofRoot(new class_2960("minecraft", "item_group")), new class_2960("minecraft", "functional_blocks"));

    private class_7706() {
    }
}
