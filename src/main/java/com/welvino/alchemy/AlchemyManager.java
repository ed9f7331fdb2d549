/*
 * Decides and applies the result of mixing two ingredient stacks. mix builds a key that ignores
 * hand order, then either replays the effect the player already learned for that key or picks one
 * from a deterministic roll over player, world time and ingredients. For an unlearned combo it
 * counts attempts and learns the combo on the third one. It then removes one item from each stack
 * unless the player's abilities flag field_7477 is set, applies the status effect and sends chat
 * text. Per-player progress is read and written through DiscoverySystem.
 */
package com.welvino.alchemy;

import java.util.List;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/** Central authority for mix handling and consequence resolution. */
public final class AlchemyManager {
    /**
     * mix sets consumed to true on every return path. learned is true when the combo was known
     * before this mix or became known during it.
     */
    public record MixOutcome(String comboKey, EffectRegistry.AlchemyEffect effect, boolean learned, boolean consumed) {}

    /**
     * Only these eight items count as ingredients, and the use hook starts a mix only when both
     * hands hold one of them.
     */
    private static final Set<class_1792> INGREDIENTS = Set.of(
            class_1802.field_8725,
            class_1802.field_8601,
            class_1802.field_8680,
            class_1802.field_8711,
            class_1802.field_8479,
            class_1802.field_8054,
            class_1802.field_8073,
            class_1802.field_8070
    );

    /**
     * Shown while a combo is still unlearned. The line is picked by a roll keyed to the effect id,
     * so the same player, tick and effect always give the same line.
     */
    private static final List<String> UNKNOWN_MESSAGES = List.of(
            "the mixture pulses strangely.",
            "the mixture hisses and then goes still.",
            "the mixture turns cloudy for a moment.",
            "the mixture warms your palm.",
            "the mixture smells faintly metallic.",
            "the mixture fizzes, but refuses to settle."
    );

    /** How many mixes of an unlearned combo until it is permanently learned. */
    private static final int LEARN_THRESHOLD_ATTEMPTS = 3;

    private AlchemyManager() {}

    public static boolean isIngredient(class_1799 stack) {
        return INGREDIENTS.contains(stack.method_7909());
    }

    /** Attempt a mix, updating discovery state and applying the effect. */
    public static MixOutcome mix(class_3222 player, class_1799 main, class_1799 off,
                                 DiscoverySystem discovery) {
        String comboKey = comboKey(main, off);

        boolean alreadyLearned = discovery.isComboLearned(comboKey);
        EffectRegistry.AlchemyEffect chosen;
        boolean learnedNow = false;

        // A learned combo resolves from its stored ids, with the internal id taking priority.
        // chooseEffect never returns null, so chosen can be null only on this path, when neither
        // stored id matches the current pool.
        if (alreadyLearned) {
            class_2960 effectId = discovery.learnedEffectForCombo(comboKey);
            String alchemyId = discovery.learnedAlchemyIdForCombo(comboKey);
            chosen = EffectRegistry.resolveLearned(effectId, alchemyId);
        } else {
            chosen = chooseEffect(player, main, off, comboKey);
        }

        // This branch returns before attempts are counted and before any item or effect is
        // applied.
        if (chosen == null) {
            player.method_7353(class_2561.method_43470("Nothing happens."), true);
            return new MixOutcome(comboKey, null, false, true);
        }

        // Only mixes of unlearned combos that produced an effect are counted. With a threshold of
        // 3, the first two mixes show unknown-message lines. The third stores whatever effect was
        // rolled on that third mix, which can differ from the earlier rolls because each roll
        // depends on world time.
        if (!alreadyLearned) {
            int attempts = discovery.incrementAttempts(comboKey);
            if (attempts >= LEARN_THRESHOLD_ATTEMPTS) {
                discovery.learnCombo(comboKey, chosen.effectId(), chosen.id());
                learnedNow = true;
            }
        }

        // Consume ingredients immediately.
        consumeIngredients(player, main, off);

        // Apply consequence.
        applyEffect(player, chosen.toInstance());

        sendMixMessage(player, chosen, alreadyLearned, learnedNow);
        boolean learned = alreadyLearned || learnedNow;
        return new MixOutcome(comboKey, chosen, learned, true);
    }

    private static void sendMixMessage(class_3222 player, EffectRegistry.AlchemyEffect chosen,
                                       boolean alreadyLearned, boolean learnedNow) {
        if (alreadyLearned) {
            player.method_7353(class_2561.method_43470("You recognize the reaction: " + chosen.learnedMessage()), false);
            return;
        }

        if (learnedNow) {
            player.method_7353(class_2561.method_43470("You piece together the pattern... " + chosen.learnedMessage()), false);
            player.method_7353(class_2561.method_43470("You jot the discovery into your journal."), false);
            return;
        }

        // The salt "msg|" plus the effect id makes the line depend on player, tick and effect, but
        // not on the ingredients. floorMod keeps the index within 0..5 even for negative rolls;
        // for example, a roll of -7 gives index 5.
        int roll = AlchemyRandomizer.baseRoll(player.method_5667(), player.method_51469().method_75260(), "msg|" + chosen.id());
        String message = UNKNOWN_MESSAGES.get(Math.floorMod(roll, UNKNOWN_MESSAGES.size()));
        player.method_7353(class_2561.method_43470(message), false);
    }

    private static void applyEffect(class_3222 player, class_1293 instance) {
        player.method_6092(instance);
    }

    private static void consumeIngredients(class_3222 player, class_1799 main, class_1799 off) {
        // Players in creative mode keep their ingredients.
        if (player.method_31549().field_7477) return;

        // Removes one item from each of the two stacks passed in by the use hook.
        main.method_7934(1);
        off.method_7934(1);
    }

    private static EffectRegistry.AlchemyEffect chooseEffect(class_3222 player, class_1799 main, class_1799 off,
                                                            String comboKey) {
        // Time feeds both the base roll and the wobble bucket (tick 1000 gives a wobble of 25), so
        // the pick can change from tick to tick. The XOR of three ints can be negative, and
        // byIndex folds it into the pool with floorMod.
        long time = player.method_51469().method_75260();
        int base = AlchemyRandomizer.baseRoll(player.method_5667(), time, comboKey);
        int bias = AlchemyRandomizer.ingredientBias(List.of(main.method_7909(), off.method_7909()));
        int wobble = (int) (time / 40); // 2-second buckets
        int idx = base ^ bias ^ wobble;
        return EffectRegistry.byIndex(idx);
    }

    private static String comboKey(class_1799 a, class_1799 b) {
        // Stable, order-independent key from registry ids.
        class_2960 ia = class_7923.field_41178.method_10221(a.method_7909());
        class_2960 ib = class_7923.field_41178.method_10221(b.method_7909());
        String sa = ia.toString();
        String sb = ib.toString();
        // Ordering the two id strings makes both hand orders give the same key; for example, b:y
        // in the main hand and a:x in the off hand give "a:x|b:y". Two identical items give
        // "a:x|a:x".
        if (sa.compareTo(sb) <= 0) return sa + "|" + sb;
        return sb + "|" + sa;
    }
}
