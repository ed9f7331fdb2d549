/*
 * Keeps each player's discovery compound in a world-level saved state, keyed by the player's UUID
 * string and loaded and saved through the codec in TYPE. DiscoverySystem fetches the state with
 * get, edits the compound returned by getOrCreate in place, and calls markPlayerDirty so the
 * change gets written out.
 */
package com.welvino.alchemy;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_10741;
import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_4284;

/**
 * Persisted world state that stores discoveries by player.
 */
public final class AlchemyDiscoveryState extends class_18 {
    /**
     * The codec converts both ways between the string-keyed compound map and the state: decoding
     * wraps a copy of the map in a new state, and encoding hands back the state's own map.
     */
    public static final class_10741<AlchemyDiscoveryState> TYPE = new class_10741<>(
            "welvino_alchemy",
            AlchemyDiscoveryState::new,
            // Player UUIDs are stored as string keys.
            Codec.unboundedMap(Codec.STRING, class_2487.field_25128).xmap(
                    AlchemyDiscoveryState::new,
                    (AlchemyDiscoveryState s) -> s.byPlayerUuidString
            ),
            class_4284.field_45077
    );

    private final Map<String, class_2487> byPlayerUuidString;

    public AlchemyDiscoveryState() {
        this.byPlayerUuidString = new HashMap<>();
    }

    private AlchemyDiscoveryState(Map<String, class_2487> byPlayerUuidString) {
        // Copying into a HashMap gives computeIfAbsent a mutable map, whatever kind of map the
        // codec supplies.
        this.byPlayerUuidString = new HashMap<>(byPlayerUuidString);
    }

    public static AlchemyDiscoveryState get(class_3218 world) {
        return world.method_17983().method_17924(TYPE);
    }

    /**
     * Returns the stored compound itself and creates an empty one on first access, so edits by
     * callers land directly in the saved data.
     */
    public class_2487 getOrCreate(UUID playerId) {
        return byPlayerUuidString.computeIfAbsent(playerId.toString(), k -> new class_2487());
    }

    public void markPlayerDirty(UUID playerId) {
        // Ensure the compound exists, then mark world state dirty so it persists.
        getOrCreate(playerId);
        this.method_80();
    }
}
