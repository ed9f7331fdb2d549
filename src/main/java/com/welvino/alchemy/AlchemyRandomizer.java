/*
 * Turns player UUID, world time, combo key and item registry ids into ints through a fixed 64-bit
 * mixing function, so equal inputs always give equal results. AlchemyManager XORs these values to
 * pick effects and picks messages with baseRoll alone.
 */
package com.welvino.alchemy;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Deterministic alchemy roll generator.
 */
final class AlchemyRandomizer {
    private AlchemyRandomizer() {}

    /** Deterministic pseudo-random integer derived from inputs. */
    static int baseRoll(UUID playerId, long worldTime, String comboKey) {
        long acc = 0x9E3779B97F4A7C15L;
        acc ^= playerId.getMostSignificantBits();
        acc = mix64(acc ^ playerId.getLeastSignificantBits());
        acc = mix64(acc ^ worldTime);
        acc = mix64(acc ^ comboKey.hashCode());
        // Folding the high half into the low half before truncating lets all 64 bits affect the
        // returned int.
        return (int) (acc ^ (acc >>> 32));
    }

    /** An ingredient-specific bias derived from the items' registry ids. */
    static int ingredientBias(List<class_1792> items) {
        long acc = 0;
        for (var it : items) {
            class_2960 id = class_7923.field_41178.method_10221(it);
            // Each item is folded in list order, so swapping the two items generally changes the
            // bias, unlike the combo key.
            acc = mix64(acc ^ id.toString().hashCode());
        }
        return (int) acc;
    }

    /**
     * Three xor-shift rounds, two of them followed by a multiply, spread every input bit across
     * the whole word.
     */
    private static long mix64(long z) {
        z = (z ^ (z >>> 33)) * 0xff51afd7ed558ccdL;
        z = (z ^ (z >>> 33)) * 0xc4ceb9fe1a85ec53L;
        z = z ^ (z >>> 33);
        return z;
    }
}
