// Stand-in for Minecraft 1.20.1's Registries (intermediary class_7923): the three the mod registers into.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/**
 * Unknown ids give null in these maps, unlike Minecraft's defaulted block and item registries,
 * which return a default entry.
 */
public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new Simple<>();
    public static final class_7922<class_1792> field_41178 = new Simple<>();
    public static final class_2378<class_2591<?>> field_41181 = new Simple<>();

    private class_7923() {
    }

    private static final class Simple<T> implements class_7922<T> {
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> ids = new HashMap<>();

        @Override
        public void add(class_2960 id, T entry) {
            byId.put(id, entry);
            ids.put(entry, id);
        }

        @Override
        public T get(class_2960 id) {
            return byId.get(id);
        }

        @Override
        public class_2960 getId(T entry) {
            return ids.get(entry);
        }
    }
}
