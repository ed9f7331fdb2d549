// Stand-in for Minecraft's NbtCompound; its codec saves it as nested maps, lists, strings and ints.
package net.minecraft;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    public static final Codec<class_2487> field_25128 = Codec.of(class_2487::encode, saved -> (class_2487) decode(saved));

    private final Map<String, Object> entries = new HashMap<>();

    public class_2487 method_68568(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public class_2499 method_68569(String key) {
        return entries.get(key) instanceof class_2499 list ? list : new class_2499();
    }

    /**
     * Takes any object, where Minecraft accepts only NBT elements.
     */
    public void method_10566(String key, Object element) {
        entries.put(key, element);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public String method_68564(String key, String fallback) {
        return entries.get(key) instanceof class_2519 string ? string.value() : fallback;
    }

    public int method_68083(String key, int fallback) {
        return entries.get(key) instanceof Integer value ? value : fallback;
    }

    public void method_10569(String key, int value) {
        // Stores a plain Integer, where Minecraft stores an NBT int.
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    private static Object encode(Object element) {
        if (element instanceof class_2487 compound) {
            Map<String, Object> saved = new HashMap<>();
            compound.entries.forEach((key, value) -> saved.put(key, encode(value)));
            return saved;
        }
        if (element instanceof class_2499 list) return list.stream().map(class_2487::encode).toList();
        if (element instanceof class_2519 string) return string.value();
        return element;
    }

    private static Object decode(Object saved) {
        if (saved instanceof Map<?, ?> map) {
            class_2487 compound = new class_2487();
            map.forEach((key, value) -> compound.entries.put((String) key, decode(value)));
            return compound;
        }
        if (saved instanceof List<?> list) {
            class_2499 decoded = new class_2499();
            list.forEach(value -> decoded.add(decode(value)));
            return decoded;
        }
        if (saved instanceof String string) return class_2519.method_23256(string);
        return saved;
    }
}
