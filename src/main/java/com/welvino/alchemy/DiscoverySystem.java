/*
 * Gives a per-player view of the discovery compound kept in AlchemyDiscoveryState, with four
 * sections under one root. The sections are: learned combos mapped to status effect ids, combos
 * mapped to internal effect ids, attempt counts per combo, and a list of known effect ids.
 * Instances are built on demand by of, and readers fetch sections from root each time.
 * incrementAttempts and rememberEffect put the edited section back into root, store root in the
 * player's compound and mark the state dirty.
 */
package com.welvino.alchemy;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

/**
 * Encapsulates per-player alchemy discovery state.
 *
 * <p>We store data as an NBT compound inside the server-side {@link AlchemyDiscoveryState}.</p>
 */
public final class DiscoverySystem {
    private static final String ROOT_KEY = "welvino_alchemy";

    private static final String COMBOS_KEY = "combos";
    private static final String COMBO_ALCHEMY_IDS_KEY = "combo_alchemy_ids";
    private static final String ATTEMPTS_KEY = "attempts";
    private static final String EFFECTS_KEY = "effects";

    private final class_3222 player;
    private final UUID playerId;
    private final AlchemyDiscoveryState state;
    private final class_2487 root;

    public static DiscoverySystem of(class_3222 player) {
        class_3218 world = player.method_51469();
        AlchemyDiscoveryState state = AlchemyDiscoveryState.get(world);
        UUID playerId = player.method_5667();

        // Storing root back right away matters because the compound returned here may not yet be
        // attached to the player's data, and later edits to root must reach the saved compound.
        class_2487 root = state.getOrCreate(playerId).method_68568(ROOT_KEY);
        // Ensure the sub-compound is stored in the per-player NBT.
        state.getOrCreate(playerId).method_10566(ROOT_KEY, root);
        return new DiscoverySystem(player, playerId, state, root);
    }

    private DiscoverySystem(class_3222 player, UUID playerId, AlchemyDiscoveryState state,
                            class_2487 root) {
        this.player = player;
        this.playerId = playerId;
        this.state = state;
        this.root = root;
    }

    /**
     * A combo counts as learned once its key exists under combos, whatever value that key holds.
     */
    public boolean isComboLearned(String comboKey) {
        class_2487 combos = root.method_68568(COMBOS_KEY);
        return combos.method_10545(comboKey);
    }

    /**
     * Returns null for a missing or blank entry. method_12829 may also return null for a malformed
     * id, and EffectRegistry.resolveLearned accepts a null id.
     */
    public class_2960 learnedEffectForCombo(String comboKey) {
        class_2487 combos = root.method_68568(COMBOS_KEY);
        String raw = combos.method_68564(comboKey, "");
        if (raw == null || raw.isBlank()) return null;
        return class_2960.method_12829(raw);
    }

    /**
     * Returns "" when no internal id was stored, and resolveLearned treats a blank id as absent.
     */
    public String learnedAlchemyIdForCombo(String comboKey) {
        class_2487 ids = root.method_68568(COMBO_ALCHEMY_IDS_KEY);
        return ids.method_68564(comboKey, "");
    }

    public int attemptsForCombo(String comboKey) {
        class_2487 attempts = root.method_68568(ATTEMPTS_KEY);
        return attempts.method_68083(comboKey, 0);
    }

    /**
     * The count defaults to 0, so the first call for a combo stores and returns 1.
     */
    public int incrementAttempts(String comboKey) {
        class_2487 attempts = root.method_68568(ATTEMPTS_KEY);
        int next = attempts.method_68083(comboKey, 0) + 1;
        attempts.method_10569(comboKey, next);
        root.method_10566(ATTEMPTS_KEY, attempts);
        persistRoot();
        state.markPlayerDirty(playerId);
        return next;
    }

    /**
     * Stores the status effect id under combos and the internal id only when it is non-blank, then
     * records the effect in the known list.
     */
    public void learnCombo(String comboKey, class_2960 effectId, String alchemyInternalId) {
        class_2487 combos = root.method_68568(COMBOS_KEY);
        combos.method_10582(comboKey, effectId.toString());
        root.method_10566(COMBOS_KEY, combos);

        if (alchemyInternalId != null && !alchemyInternalId.isBlank()) {
            class_2487 ids = root.method_68568(COMBO_ALCHEMY_IDS_KEY);
            ids.method_10582(comboKey, alchemyInternalId);
            root.method_10566(COMBO_ALCHEMY_IDS_KEY, ids);
        }

        rememberEffect(effectId);
    }

    /**
     * Entries that yield no string or no valid id are skipped, and duplicates collapse in the set.
     */
    public Set<class_2960> knownEffects() {
        class_2499 list = root.method_68569(EFFECTS_KEY);
        Set<class_2960> out = new HashSet<>();
        for (int i = 0; i < list.size(); i++) {
            String s = list.method_10608(i).orElse("");
            class_2960 id = class_2960.method_12829(s);
            if (id != null) out.add(id);
        }
        return out;
    }

    /**
     * Keys are combo keys and values are status effect id strings; the journal commands read both.
     */
    public class_2487 learnedCombosRaw() {
        return root.method_68568(COMBOS_KEY);
    }

    public class_2487 attemptsRaw() {
        return root.method_68568(ATTEMPTS_KEY);
    }

    /**
     * The scan keeps the list free of duplicates, and an effect already listed returns before root
     * is rewritten or the state is marked dirty.
     */
    private void rememberEffect(class_2960 effectId) {
        class_2499 list = root.method_68569(EFFECTS_KEY);
        for (int i = 0; i < list.size(); i++) {
            String s = list.method_10608(i).orElse("");
            if (effectId.toString().equals(s)) return;
        }
        list.add(class_2519.method_23256(effectId.toString()));
        root.method_10566(EFFECTS_KEY, list);
        persistRoot();
        state.markPlayerDirty(playerId);
    }

    /**
     * Putting root back under ROOT_KEY covers the case where root was never attached to the
     * player's compound.
     */
    private void persistRoot() {
        state.getOrCreate(playerId).method_10566(ROOT_KEY, root);
    }

    public class_3222 player() {
        return player;
    }
}
