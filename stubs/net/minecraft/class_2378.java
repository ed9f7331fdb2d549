// Stand-in for Minecraft's Registry: values under their ids.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2378<T> {
    private final Map<class_2960, class_6880.class_6883<T>> entries = new HashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    class_6880.class_6883<T> add(String path, T value) {
        class_2960 id = class_2960.method_12829(path);
        // A repeated path replaces the entry here; Minecraft's registry refuses duplicates.
        ids.put(value, id);
        entries.put(id, new class_6880.class_6883<>(value));
        return entries.get(id);
    }

    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    public Optional<class_6880.class_6883<T>> method_10223(class_2960 id) {
        return Optional.ofNullable(entries.get(id));
    }
}
