// Stand-in for Minecraft's StatusEffects, registered under their ids as they are made.
package net.minecraft;

public final class class_1294 {
    static final class_2378<class_1291> REGISTRY = new class_2378<>();

    /**
     * Only these ten effects exist here, far fewer than Minecraft defines.
     */
    public static final class_6880<class_1291> field_5904 = add("speed", "Speed");
    public static final class_6880<class_1291> field_5910 = add("strength", "Strength");
    public static final class_6880<class_1291> field_5924 = add("regeneration", "Regeneration");
    public static final class_6880<class_1291> field_5913 = add("jump_boost", "Jump Boost");
    public static final class_6880<class_1291> field_5899 = add("poison", "Poison");
    public static final class_6880<class_1291> field_5911 = add("weakness", "Weakness");
    public static final class_6880<class_1291> field_5916 = add("nausea", "Nausea");
    public static final class_6880<class_1291> field_5909 = add("slowness", "Slowness");
    public static final class_6880<class_1291> field_5903 = add("hunger", "Hunger");
    public static final class_6880<class_1291> field_5902 = add("levitation", "Levitation");

    private static class_6880<class_1291> add(String path, String name) {
        return REGISTRY.add(path, new class_1291(name));
    }
}
