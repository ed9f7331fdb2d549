// Stands in for the Minecraft server with Fabric Loader: loads the mod, runs one world with one player, reads a console.
package host;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_26;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public final class StandInServer {
    private static final String HELP = "Commands: hold MAIN OFF (an item id with an optional *N, or - for an empty hand)"
            + " | sneak | stand | creative | survival | use | use off | wait N | restart | /command | console /command | stop";
    private static boolean modsLoaded;

    private final Map<String, Object> savedData = new HashMap<>();
    private final Consumer<String> console;
    public final class_3222 player;
    public class_3218 world;
    private CommandDispatcher<class_2168> dispatcher;

    public StandInServer(Consumer<String> console) throws Exception {
        loadMods();
        this.console = console;
        this.player = new class_3222(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)), console);
        start(0);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            server.handle(line);
        }
    }

    /** Creates each class under entrypoints.main in fabric.mod.json and initializes it, once per process. */
    private static synchronized void loadMods() throws Exception {
        if (modsLoaded) return;
        modsLoaded = true;
        String json;
        try (InputStream in = StandInServer.class.getResourceAsStream("/fabric.mod.json")) {
            json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[([^\\]]*)]").matcher(json);
        Matcher entrypoint = Pattern.compile("\"([^\"]+)\"").matcher(main.find() ? main.group(1) : "");
        // Only plain class names under main are created; Fabric Loader also runs server
        // entrypoints and accepts method references.
        while (entrypoint.find()) {
            ((ModInitializer) Class.forName(entrypoint.group(1)).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    /** A new world on the saved data, and a new dispatcher for which the mods register their commands. */
    private void start(long gameTime) {
        world = new class_3218(new class_26(savedData));
        world.advanceTime(gameTime);
        player.world = world;
        dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.DEDICATED);
    }

    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        boolean command = line.startsWith("/") || line.startsWith("console /");
        try {
            if (command) {
                // The server console runs a command with no player behind it.
                dispatcher.execute(line.substring(line.indexOf('/') + 1), new class_2168(line.startsWith("/") ? player : null));
                return;
            }
            switch (words[0]) {
                case "hold" -> hold(words[1], words[2]);
                case "sneak", "stand" -> player.sneaking = words[0].equals("sneak");
                case "creative", "survival" -> player.method_31549().field_7477 = words[0].equals("creative");
                case "use" -> use(words.length > 1 && words[1].equals("off") ? class_1268.field_5810 : class_1268.field_5808);
                case "wait" -> world.advanceTime(Long.parseLong(words[1]));
                case "restart" -> {
                    world.method_17983().save();
                    start(world.method_75260());
                    console.accept("Server restarted.");
                }
                default -> console.accept(HELP);
            }
        } catch (RuntimeException e) {
            console.accept(command ? "Error: " + e.getMessage() : HELP);
        }
    }

    private void hold(String main, String off) {
        class_1799 mainStack = stack(main);
        class_1799 offStack = stack(off);
        if (mainStack == null || offStack == null) {
            console.accept("No item has the id " + (mainStack == null ? main : off));
            return;
        }
        player.mainHand = mainStack;
        player.offHand = offStack;
    }

    private static class_1799 stack(String spec) {
        if (spec.equals("-")) return new class_1799(null, 0);
        String[] parts = spec.split("\\*", 2);
        int count = parts.length > 1 ? Integer.parseInt(parts[1]) : 64;
        return Optional.ofNullable(class_2960.method_12829(parts[0]))
                .flatMap(class_7923.field_41178::method_10223)
                .map(item -> new class_1799(item.comp_349(), count))
                .orElse(null);
    }

    private void use(class_1268 hand) {
        String result = UseItemCallback.EVENT.invoker().interact(player, world, hand).toString();
        console.accept(result + "; main hand: " + player.method_6047() + ", off hand: " + player.method_6079());
    }
}
