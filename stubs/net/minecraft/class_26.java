// Stand-in for Minecraft's PersistentStateManager: one state per type, read from and saved to the world's data.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, Object> savedData;
    private final Map<class_10741<?>, class_18> states = new HashMap<>();

    public class_26(Map<String, Object> savedData) {
        this.savedData = savedData;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        return (T) states.computeIfAbsent(type, t -> savedData.containsKey(type.id())
                ? type.codec().decode(savedData.get(type.id()))
                : type.constructor().get());
    }

    /** Encodes each dirty state through its type's codec into the world's data. */
    @SuppressWarnings("unchecked")
    public void save() {
        states.forEach((type, state) -> {
            if (!state.dirty) return;
            savedData.put(type.id(), ((class_10741<class_18>) type).codec().encode(state));
            state.dirty = false;
        });
    }
}
