// Stand-in for Minecraft 1.20.1's ServerPlayerEntity (intermediary class_3222).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3222 extends class_1657 {
    public final class_3244 networkHandler = new class_3244(this);
    /** Ids of the packets sent to this player, when it is not the local one. */
    public final List<class_2960> received = new ArrayList<>();

    public class_3222(class_3218 world, String name, UUID uuid) {
        super(world, name, uuid);
    }
}
