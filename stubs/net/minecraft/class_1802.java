// Stand-in for Minecraft's Items, registered under their ids as they are made.
package net.minecraft;

public final class class_1802 {
    static final class_2378<class_1792> REGISTRY = new class_2378<>();

    /**
     * Only these nine items exist here, far fewer than Minecraft registers.
     */
    public static final class_1792 field_8725 = add("redstone", "Redstone Dust");
    public static final class_1792 field_8601 = add("glowstone_dust", "Glowstone Dust");
    public static final class_1792 field_8680 = add("spider_eye", "Spider Eye");
    public static final class_1792 field_8711 = add("fermented_spider_eye", "Fermented Spider Eye");
    public static final class_1792 field_8479 = add("sugar", "Sugar");
    public static final class_1792 field_8054 = add("gunpowder", "Gunpowder");
    public static final class_1792 field_8073 = add("rabbit_foot", "Rabbit's Foot");
    public static final class_1792 field_8070 = add("ghast_tear", "Ghast Tear");
    public static final class_1792 field_8600 = add("stick", "Stick");

    private static class_1792 add(String path, String name) {
        return REGISTRY.add(path, new class_1792(name)).comp_349();
    }
}
