/*
 * Hooks item use so that a server-side use while holding an ingredient in both hands runs a mix
 * through AlchemyManager, using the player's DiscoverySystem. On initialization it first fills the
 * effect pool and registers the journal commands, then installs the hook. EffectRegistry.bootstrap
 * must run before any mix, because picking an effect from an empty pool throws.
 */
package com.welvino;

import com.welvino.alchemy.AlchemyManager;
import com.welvino.alchemy.DiscoverySystem;
import com.welvino.alchemy.EffectRegistry;
import com.welvino.alchemy.JournalCommands;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WelviNoMod implements ModInitializer {
    public static final String MOD_ID = "welvino";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        EffectRegistry.bootstrap();
        JournalCommands.register();

        // Every exit that runs no mix returns field_5811, and field_5812 is returned only after a
        // mix produced an outcome. The checks go in order: the hand, the player check method_5715,
        // the client-world check, and then the server player type that DiscoverySystem needs. Both
        // stacks are read from the player, whichever hand fired the event.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (hand != class_1268.field_5808) return class_1269.field_5811;
            if (!player.method_5715()) return class_1269.field_5811;
            if (world.method_8608()) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;

            class_1799 main = serverPlayer.method_6047();
            class_1799 off = serverPlayer.method_6079();

            if (main.method_7960() || off.method_7960()) return class_1269.field_5811;
            if (!AlchemyManager.isIngredient(main) || !AlchemyManager.isIngredient(off)) return class_1269.field_5811;

            DiscoverySystem discovery = DiscoverySystem.of(serverPlayer);
            AlchemyManager.MixOutcome outcome = AlchemyManager.mix(serverPlayer, main, off, discovery);
            if (outcome == null) return class_1269.field_5811;

            return class_1269.field_5812;
        });

        LOGGER.info("Catalyst Unknown loaded.");
    }
}
