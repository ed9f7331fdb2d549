// Stand-in for Minecraft's ServerPlayerEntity.
package net.minecraft;

import java.util.UUID;
import java.util.function.Consumer;

public class class_3222 extends class_1657 {
    public class_3218 world;

    public class_3222(UUID uuid, Consumer<String> console) {
        super(uuid, console);
    }

    /**
     * Gives null until world is set.
     */
    public class_3218 method_51469() {
        return world;
    }
}
