// Stand-in for Minecraft's Registries.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = class_1802.REGISTRY;
    public static final class_2378<class_1291> field_41174 = class_1294.REGISTRY;
}
