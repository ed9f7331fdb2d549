/*
 * Drives the mod by feeding console lines to a StandInServer and checking what it prints, with a
 * few direct calls into EffectRegistry and DiscoverySystem. Each test gets a new server, and so a
 * new player, world and saved data, while the mod's onInitialize runs only for the first server in
 * the process. The run helper returns just the output of its own lines.
 */
package com.welvino.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.StandInServer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2960;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives the mod as the stand-in server loads it: console lines, the use event, commands and restarts. */
class CatalystUnknownTest {
    /**
     * Combo key the tests expect for redstone held with sugar, read after a restart and used to
     * seed learned pairs.
     */
    private static final String KEY = "minecraft:redstone|minecraft:sugar";

    private final List<String> console = new ArrayList<>();
    private StandInServer server;

    @BeforeEach
    void startServer() throws Exception {
        server = new StandInServer(console::add);
    }

    private List<String> run(String... lines) {
        console.clear();
        for (String line : lines) server.handle(line);
        return List.copyOf(console);
    }

    /**
     * Matches a printed line against "[effect] " plus each pool entry's toInstance(); orElseThrow
     * fails the test when no entry matches.
     */
    private static EffectRegistry.AlchemyEffect poolEffect(String effectLine) {
        return EffectRegistry.all().stream()
                .filter(e -> effectLine.equals("[effect] " + e.toInstance()))
                .findFirst().orElseThrow();
    }

    private static String name(EffectRegistry.AlchemyEffect effect) {
        return effect.effect().comp_349().method_5560().getString();
    }

    private EffectRegistry.AlchemyEffect learnRedstoneAndSugar() {
        // The third mix learns the pair; reduce keeps the last effect line, which comes from that
        // mix.
        List<String> out = run("hold redstone sugar", "sneak", "use", "use", "use");
        return poolEffect(out.stream().filter(l -> l.startsWith("[effect] ")).reduce((a, b) -> b).orElseThrow());
    }

    @Test
    void loadingRunsTheEntrypointOfFabricModJson() {
        // Ten pool effects and a working journal show that onInitialize ran and registered its
        // commands.
        assertEquals(10, EffectRegistry.all().size());
        assertEquals("[chat] === Catalyst Unknown Journal ===", run("/cujournal").get(0));
    }

    @Test
    void mixUsesOneOfEachAndGivesAPoolEffectButNotInCreative() {
        List<String> out = run("hold redstone sugar", "sneak", "use");
        poolEffect(out.get(0));
        assertTrue(out.get(1).startsWith("[chat] the mixture "), out.get(1));
        // One of each is used: 64 becomes 63 in both hands.
        assertEquals("SUCCESS; main hand: 63 Redstone Dust, off hand: 63 Sugar", out.get(2));
        // In creative a second mix still runs, but both stacks stay at 63.
        assertEquals("SUCCESS; main hand: 63 Redstone Dust, off hand: 63 Sugar", run("creative", "use").get(2));
    }

    @Test
    void thirdMixLearnsThePairAndALaterSwappedMixRecognizesIt() {
        run("hold redstone sugar", "sneak", "use", "use");
        List<String> third = run("use");
        EffectRegistry.AlchemyEffect learned = poolEffect(third.get(0));
        assertEquals(List.of("[chat] You piece together the pattern... " + learned.learnedMessage(),
                "[chat] You jot the discovery into your journal."), third.subList(1, 3));

        // With the hands swapped the learned pair is still recognized and gives the same effect
        // line; wait first moves world time on 500 ticks.
        List<String> later = run("hold sugar redstone", "wait 500", "use");
        assertEquals(List.of(third.get(0), "[chat] You recognize the reaction: " + learned.learnedMessage()),
                later.subList(0, 2));
    }

    @Test
    void journalSummaryCountsEffectsAndMixes() {
        learnRedstoneAndSugar();
        assertEquals(List.of("[chat] Known effects: 1", "[chat] Learned mixes: 1"), run("/cujournal").subList(1, 3));
        // Run from the console, with no player, the journal commands print nothing.
        assertEquals(List.of(), run("console /cujournal", "console /cujournal effects", "console /cujournal combos"));
    }

    @Test
    void journalEffectsListsLearnedEffects() {
        assertEquals(List.of("[chat] === Known Effects ===", "[chat] None yet."), run("/cujournal effects"));
        EffectRegistry.AlchemyEffect learned = learnRedstoneAndSugar();
        assertEquals(List.of("[chat] === Known Effects ===", "[chat] - " + name(learned)), run("/cujournal effects"));
    }

    @Test
    void journalCombosListsLearnedMixes() {
        assertEquals(List.of("[chat] === Learned Mixes ===", "[chat] None yet."), run("/cujournal combos"));
        EffectRegistry.AlchemyEffect learned = learnRedstoneAndSugar();
        assertEquals(List.of("[chat] === Learned Mixes ===", "[chat] - Redstone Dust + Sugar -> " + name(learned)),
                run("/cujournal combos"));
    }

    @Test
    void learnedPairSurvivesARestart() {
        EffectRegistry.AlchemyEffect learned = learnRedstoneAndSugar();
        run("restart");
        DiscoverySystem discovery = DiscoverySystem.of(server.player);
        // Restart saves dirty state and rebuilds the world on the same saved data, so these values
        // come back from it; 3 counts the mixes made.
        assertTrue(discovery.isComboLearned(KEY));
        assertEquals(learned.effectId(), discovery.learnedEffectForCombo(KEY));
        assertEquals(learned.id(), discovery.learnedAlchemyIdForCombo(KEY));
        assertEquals(3, discovery.attemptsForCombo(KEY));
    }

    @Test
    void everyGuardPassesAndLeavesBothStacks() {
        // Each case below gives PASS and leaves both stacks: off-hand use, standing, a client
        // world, an empty main hand and a stick.
        String untouched = "PASS; main hand: 64 Redstone Dust, off hand: 64 Sugar";
        assertEquals(List.of(untouched), run("hold redstone sugar", "sneak", "use off"));
        assertEquals(List.of(untouched), run("stand", "use"));
        run("sneak");
        assertEquals(class_1269.field_5811,
                UseItemCallback.EVENT.invoker().interact(server.player, new class_1937(true), class_1268.field_5808));
        assertEquals(List.of("PASS; main hand: nothing, off hand: 64 Sugar"), run("hold - sugar", "use"));
        assertEquals(List.of("PASS; main hand: 64 Stick, off hand: 64 Sugar"), run("hold stick sugar", "use"));
    }

    @Test
    void learnedPairWithUnknownIdsDoesNothingAndStoredAlchemyIdWins() {
        // Neither stored id matches a registry entry, so the mix reports Nothing happens and
        // returns SUCCESS without using any items.
        DiscoverySystem.of(server.player).learnCombo(KEY, class_2960.method_12829("alpha:zest"), "gone");
        assertEquals(List.of("[action bar] Nothing happens.", "SUCCESS; main hand: 64 Redstone Dust, off hand: 64 Sugar"),
                run("hold redstone sugar", "sneak", "use"));

        class_2960 speed = class_2960.method_12829("minecraft:speed");
        // A known stored alchemy id wins over the effect id; an unknown one falls back to the
        // entry for the effect id.
        assertEquals("might", EffectRegistry.resolveLearned(speed, "might").id());
        assertSame(EffectRegistry.byEffectId(speed), EffectRegistry.resolveLearned(speed, "gone"));
    }

    @Test
    void journalFallsBackForUnknownItemsEffectsAndKeys() {
        DiscoverySystem discovery = DiscoverySystem.of(server.player);
        // Neither item is registered, and the second is not a valid id, so the journal builds
        // names from the key's text; odd_glow is no known effect.
        discovery.learnCombo("alpha:blaze_powder|Not_An Id", class_2960.method_12829("minecraft:odd_glow"), "");
        discovery.learnCombo("minecraft:sugar|minecraft:sugar", class_2960.method_12829("alpha:zest"), "");
        // An empty stored effect id makes the mix list show Unknown effect.
        discovery.learnedCombosRaw().method_10582("minecraft:sugar|minecraft:sugar", "");

        assertEquals(List.of("[chat] === Learned Mixes ===", "[chat] - Blaze powder + Not An Id -> minecraft:odd_glow",
                "[chat] - Sugar + Sugar -> Unknown effect"), run("/cujournal combos"));
        assertEquals(List.of("[chat] === Known Effects ===", "[chat] - Zest (alpha)", "[chat] - Odd glow"),
                run("/cujournal effects"));
    }
}
