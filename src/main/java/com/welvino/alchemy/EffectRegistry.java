/*
 * Holds a fixed pool of ten alchemy effects, filled once by bootstrap; each effect is a status
 * effect with a duration, an amplifier and the message shown once the effect is known.
 * AlchemyManager picks an effect by index for unlearned combos and resolves learned combos by the
 * stored internal id or status effect id. List order therefore decides which effect each roll maps
 * to.
 */
package com.welvino.alchemy;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;

/**
 * Defines the pool of possible alchemy effects.
 */
public final class EffectRegistry {
    /**
     * durationTicks counts game ticks written as 20 times seconds; for example, 20 * 45 is 900
     * ticks, or 45 seconds.
     */
    public record AlchemyEffect(String id, class_6880<class_1291> effect, int durationTicks, int amplifier,
                               String learnedMessage) {
        class_1293 toInstance() {
            return new class_1293(effect, durationTicks, amplifier);
        }

        /**
         * This id is what DiscoverySystem saves for learned combos and known effects.
         */
        class_2960 effectId() {
            // Vanilla status effects live in the MC registry.
            return class_7923.field_41174.method_10221(effect.comp_349());
        }
    }

    private static final List<AlchemyEffect> EFFECTS = new ArrayList<>();
    private static boolean bootstrapped = false;

    public static void bootstrap() {
        // The flag makes repeated calls return early, so the list is never filled twice.
        if (bootstrapped) return;
        bootstrapped = true;

        // Reordering, adding or removing entries changes which effect every unlearned roll maps
        // to, because byIndex works by position.
        add("fleetness", class_1294.field_5904, 20 * 45, 0, "You feel lighter.");
        add("might", class_1294.field_5910, 20 * 45, 0, "Warmth spreads through your arms.");
        add("mending", class_1294.field_5924, 20 * 15, 0, "Your skin prickles with renewed vigor.");
        add("leap", class_1294.field_5913, 20 * 45, 0, "Your legs feel springy.");
        add("rot", class_1294.field_5899, 20 * 10, 0, "Your stomach turns.");
        add("frailty", class_1294.field_5911, 20 * 60, 0, "Your muscles slacken.");
        add("vertigo", class_1294.field_5916, 20 * 12, 0, "The world tilts unnaturally.");
        add("drag", class_1294.field_5909, 20 * 45, 0, "Your limbs feel heavy.");
        add("hollow", class_1294.field_5903, 20 * 60, 0, "A gnawing emptiness awakens.");
        add("ascension", class_1294.field_5902, 20 * 6, 0, "Gravity loosens its grip.");
    }

    private static void add(String id, class_6880<class_1291> effect, int durationTicks, int amplifier,
                            String learnedMessage) {
        EFFECTS.add(new AlchemyEffect(id, effect, durationTicks, amplifier, learnedMessage));
    }

    public static List<AlchemyEffect> all() {
        // Returns an unmodifiable copy, so callers cannot change the pool.
        return List.copyOf(EFFECTS);
    }

    public static AlchemyEffect byIndex(int index) {
        if (EFFECTS.isEmpty()) throw new IllegalStateException("EffectRegistry not bootstrapped?");
        // floorMod maps any int, including negatives, into 0..size-1; with ten entries, -3 gives
        // 7.
        int i = Math.floorMod(index, EFFECTS.size());
        return EFFECTS.get(i);
    }

    public static AlchemyEffect byEffectId(class_2960 effectId) {
        if (effectId == null) return null;
        for (AlchemyEffect e : EFFECTS) {
            // Returns the first entry that wraps this status effect, or null when no entry does.
            if (effectId.equals(e.effectId())) return e;
        }
        return null;
    }

    /**
     * When a stored internal id matches no entry, resolution still falls back to the status effect
     * id, and it returns null when neither matches.
     */
    public static AlchemyEffect resolveLearned(class_2960 storedEffectId, String storedAlchemyId) {
        // If we recorded the internal alchemy effect id, resolve directly.
        if (storedAlchemyId != null && !storedAlchemyId.isBlank()) {
            for (AlchemyEffect e : EFFECTS) {
                if (storedAlchemyId.equals(e.id())) return e;
            }
        }

        // Otherwise resolve the stored status effect id to one of our entries.
        return byEffectId(storedEffectId);
    }

    private EffectRegistry() {}
}
