// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        // A null item counts as empty, where Minecraft uses air.
        return item == null || count <= 0;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item.toString());
    }

    @Override
    public String toString() {
        return method_7960() ? "nothing" : count + " " + item;
    }
}
