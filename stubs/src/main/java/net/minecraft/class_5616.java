// Stand-in for Minecraft 1.20.1's BlockEntityRendererFactories (intermediary class_5616): the registered factories,
// and one world frame over the client world's block entities.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Renderers are made lazily, once per type, from an empty context rather than Minecraft's
 * populated one; block entities of unregistered types are skipped.
 */
public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();
    private static final Map<class_2591<?>, class_827<?>> RENDERERS = new HashMap<>();

    private class_5616() {
    }

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    @SuppressWarnings("unchecked")
    public static void renderWorld(class_638 world) {
        for (class_2586 be : world.blockEntities()) {
            class_5614<?> factory = FACTORIES.get(be.getType());
            if (factory == null) continue;
            class_827<class_2586> renderer = (class_827<class_2586>) RENDERERS.computeIfAbsent(be.getType(),
                    t -> factory.create(new class_5614.class_5615()));
            renderer.method_3569(be, 0f, new class_4587(), new class_4597() {
            }, 0xF000F0, 0);
        }
    }
}
