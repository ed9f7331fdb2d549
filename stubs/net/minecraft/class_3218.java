// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

public class class_3218 extends class_1937 {
    private final class_26 persistentStateManager;

    public class_3218(class_26 persistentStateManager) {
        super(false);
        this.persistentStateManager = persistentStateManager;
    }

    /**
     * Returns the manager passed to the constructor, whereas Minecraft's world gets it from its
     * chunk manager.
     */
    public class_26 method_17983() {
        return persistentStateManager;
    }
}
