// Stand-in for Minecraft 1.20.1's BlockEntity (intermediary class_2586): only what the mod and the host call.
package net.minecraft;

public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    public void setWorld(class_1937 world) {
        this.field_11863 = world;
    }

    // The host keeps no save files, so there is nothing to mark for saving.
    public void method_5431() {
    }

    public class_2680 method_11010() {
        return cachedState;
    }

    public void method_11007(class_2487 nbt) {
    }

    public void method_11014(class_2487 nbt) {
    }

    public class_2487 method_38244() {
        class_2487 nbt = new class_2487();
        method_11007(nbt);
        return nbt;
    }

    public class_2487 method_16887() {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    // The host has already taken the block entity out of its world.
    public void method_11012() {
    }
}
