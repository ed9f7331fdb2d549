// Stand-in for Minecraft's PlayerEntity: what it is sent and the effects it gets go to the host's console.
package net.minecraft;

import java.util.UUID;
import java.util.function.Consumer;

public class class_1657 {
    private final UUID uuid;
    private final Consumer<String> console;
    private final class_1656 abilities = new class_1656();
    public boolean sneaking;
    public class_1799 mainHand = new class_1799(null, 0);
    public class_1799 offHand = new class_1799(null, 0);

    public class_1657(UUID uuid, Consumer<String> console) {
        this.uuid = uuid;
        this.console = console;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public boolean method_6092(class_1293 effect) {
        // Always prints the effect and reports success; Minecraft returns false when the effect
        // cannot be applied.
        console.accept("[effect] " + effect);
        return true;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        console.accept((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public class_1656 method_31549() {
        return abilities;
    }
}
