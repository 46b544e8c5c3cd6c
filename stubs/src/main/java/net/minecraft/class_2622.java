// Stand-in for Minecraft 1.20.1's BlockEntityUpdateS2CPacket (intermediary class_2622): a position and its NBT.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) {
        this.pos = pos;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.field_11867, blockEntity.method_16887());
    }

    /** On the client: the block entity at the position reads the NBT. */
    public void apply(class_638 world) {
        class_2586 be = world.method_8321(pos);
        if (be != null) be.method_11014(nbt);
    }
}
