// Stand-in for Minecraft 1.20.1's World (intermediary class_1937): a map of block states and block entities.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1937 {
    private static final class_2680 AIR = new class_2248(class_4970.class_2251.method_9637()).method_9564();

    public final boolean field_9236;
    private final Map<class_2338, class_2680> states = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public class_2680 method_8320(class_2338 pos) {
        return states.getOrDefault(pos, AIR);
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    /** Places the state; a block entity provider gets its block entity. */
    public void setBlockState(class_2338 pos, class_2680 state) {
        states.put(pos, state);
        if (state.method_26204() instanceof class_2343 provider) {
            class_2586 be = provider.method_10123(pos, state);
            be.setWorld(this);
            blockEntities.put(pos, be);
        }
    }

    /** Removes the block and returns its block entity, if it had one. */
    public class_2586 removeBlock(class_2338 pos) {
        states.remove(pos);
        return blockEntities.remove(pos);
    }

    public Collection<class_2586> blockEntities() {
        return blockEntities.values();
    }
}
