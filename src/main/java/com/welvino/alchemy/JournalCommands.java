/*
 * Registers the /cujournal command, whose base form and its effects and combos subcommands print
 * the running player's discovery journal as chat lines. Each handler builds a fresh
 * DiscoverySystem for the player and reads either the known effects or the learned-combos
 * compound. It then turns ids into display names through the game registries, falling back to a
 * humanized path when an id is not registered. Sources that are not players get result 0 and no
 * output.
 */
package com.welvino.alchemy;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_1291;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_6880;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

/** Debug and UX commands for the discovery system. */
public final class JournalCommands {
    private JournalCommands() {}

    /**
     * The command tree is added when the registration event fires, not during this call, so this
     * call must happen during initialization.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register(JournalCommands::registerInternal);
    }

    private static void registerInternal(CommandDispatcher<class_2168> dispatcher,
                                        class_7157 registryAccess,
                                        class_2170.class_5364 environment) {
        // Registers /cujournal with the subcommands effects and combos. Each handler returns 1, or 0
        // when no player ran it.
        dispatcher.register(class_2170.method_9247("cujournal")
                .executes(JournalCommands::showSummary)
                .then(class_2170.method_9247("effects")
                        .executes(JournalCommands::showEffects))
                .then(class_2170.method_9247("combos")
                        .executes(JournalCommands::showCombos)));
    }

    /**
     * Prints a four-line summary using the same accessors as the two subcommands.
     */
    private static int showSummary(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        DiscoverySystem discovery = DiscoverySystem.of(player);

        // Known effects counts parsed effect ids and learned mixes counts combo keys, so the two
        // numbers can differ when several combos share one effect.
        int effectCount = discovery.knownEffects().size();
        int comboCount = discovery.learnedCombosRaw().method_10541().size();

        player.method_7353(class_2561.method_43470("=== Catalyst Unknown Journal ===").method_27692(class_124.field_1065), false);
        player.method_7353(class_2561.method_43470("Known effects: " + effectCount).method_27692(class_124.field_1054), false);
        player.method_7353(class_2561.method_43470("Learned mixes: " + comboCount).method_27692(class_124.field_1075), false);
        player.method_7353(class_2561.method_43470("Tip: /cujournal effects | /cujournal combos").method_27692(class_124.field_1080), false);
        return 1;
    }

    /**
     * Uses the name of a stack built from the registered item, and falls back to the humanized
     * path for ids the item registry lacks; for example, "magic_dust" becomes "Magic dust".
     */
    private static String ingredientLabel(class_2960 itemId) {
        if (itemId == null) return "?";
        return class_7923.field_41178
                .method_10223(itemId)
                .map(entry -> entry.comp_349().method_7854().method_7964().getString())
                .orElseGet(() -> humanizePath(itemId.method_12832()));
    }

    /**
     * Only the first character is uppercased, and an empty path comes back unchanged.
     */
    private static String humanizePath(String path) {
        String spaced = path.replace('_', ' ');
        if (spaced.isEmpty()) return path;
        return spaced.substring(0, 1).toUpperCase(Locale.ROOT) + spaced.substring(1);
    }

    /**
     * Lists known effects one per line, or "None yet." when the set is empty.
     */
    private static int showEffects(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        DiscoverySystem discovery = DiscoverySystem.of(player);

        List<class_2960> ids = new ArrayList<>(discovery.knownEffects());
        // knownEffects returns a HashSet, so sorting by the full id string keeps the output order
        // stable.
        ids.sort(Comparator.comparing(class_2960::toString));

        player.method_7353(class_2561.method_43470("=== Known Effects ===").method_27692(class_124.field_1065), false);
        if (ids.isEmpty()) {
            player.method_7353(class_2561.method_43470("None yet.").method_27692(class_124.field_1063), false);
            return 1;
        }

        for (class_2960 id : ids) {
            class_6880.class_6883<class_1291> effect = class_7923.field_41174
                    .method_10223(id)
                    .orElse(null);

            // A registered effect shows its registry display name; an unregistered one shows its
            // humanized path.
            String name = effect == null ? humanizePath(id.method_12832()) : effect.comp_349().method_5560().getString();
            class_5250 line = class_2561.method_43470("- ").method_27692(class_124.field_1080)
                    .method_10852(class_2561.method_43470(name).method_27692(class_124.field_1060));

            // Show the namespace for unregistered non-vanilla effects.
            if (effect == null && !"minecraft".equals(id.method_12836())) {
                line.method_10852(class_2561.method_43470(" (" + id.method_12836() + ")").method_27692(class_124.field_1063));
            }

            player.method_7353(line, false);
        }
        return 1;
    }

    /**
     * Lists each learned combo as its ingredient names, an arrow and the effect name, sorted by
     * combo key.
     */
    private static int showCombos(CommandContext<class_2168> ctx) {
        class_3222 player = ctx.getSource().method_44023();
        if (player == null) return 0;
        DiscoverySystem discovery = DiscoverySystem.of(player);

        // Keys have the form "a:x|b:y" made by AlchemyManager's combo key, and each value is the
        // stored status effect id.
        class_2487 combos = discovery.learnedCombosRaw();
        List<String> keys = new ArrayList<>(combos.method_10541());
        keys.sort(String::compareTo);

        player.method_7353(class_2561.method_43470("=== Learned Mixes ===").method_27692(class_124.field_1065), false);
        if (keys.isEmpty()) {
            player.method_7353(class_2561.method_43470("None yet.").method_27692(class_124.field_1063), false);
            return 1;
        }

        for (String key : keys) {
            class_5250 ingredientsText = class_2561.method_43473();

            // The bar is escaped because split takes a regex; the two parts are the item ids,
            // joined back with " + ", so "a:x|b:y" prints as the two item names with " + " between
            // them.
            String[] parts = key.split("\\|");
            for (int i = 0; i < parts.length; i++) {
                String part = parts[i];
                if (i > 0) {
                    ingredientsText = ingredientsText.method_10852(class_2561.method_43470(" + ").method_27692(class_124.field_1063));
                }

                class_2960 itemId = class_2960.method_12829(part);
                // A part that does not parse as an id is humanized as raw text.
                String label = itemId != null ? ingredientLabel(itemId) : humanizePath(part);
                ingredientsText = ingredientsText.method_10852(class_2561.method_43470(label).method_27695(class_124.field_1065, class_124.field_1067));
            }

            String rawEffect = combos.method_68564(key, "");
            class_2960 effectId = class_2960.method_12829(rawEffect);

            class_6880.class_6883<class_1291> effectEntry = effectId != null
                    ? class_7923.field_41174.method_10223(effectId).orElse(null)
                    : null;

            // An effect id missing from the registry shows the raw stored string, and a blank one
            // shows "Unknown effect".
            String effectName = effectEntry != null
                    ? effectEntry.comp_349().method_5560().getString()
                    : (rawEffect != null && !rawEffect.isBlank() ? rawEffect : "Unknown effect");

            class_5250 line = class_2561.method_43470("- ").method_27692(class_124.field_1080)
                    .method_10852(ingredientsText)
                    .method_10852(class_2561.method_43470(" -> ").method_27692(class_124.field_1063))
                    .method_10852(class_2561.method_43470(effectName).method_27692(class_124.field_1060));

            player.method_7353(line, false);
        }
        return 1;
    }
}
