// Stand-in for Minecraft's StatusEffectInstance.
package net.minecraft;

/**
 * Immutable here, unlike Minecraft's mutable instance, whose duration counts down.
 */
public record class_1293(class_6880<class_1291> effect, int durationTicks, int amplifier) {
    @Override
    public String toString() {
        return effect.comp_349().method_5560().getString() + ", " + durationTicks + " ticks, amplifier " + amplifier;
    }
}
