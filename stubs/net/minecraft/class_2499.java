// Stand-in for Minecraft's NbtList.
package net.minecraft;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Holds any object, unlike Minecraft's NbtList, which holds only NBT elements.
 */
public class class_2499 extends ArrayList<Object> {
    public Optional<String> method_10608(int index) {
        return get(index) instanceof class_2519 s ? Optional.of(s.value()) : Optional.empty();
    }
}
