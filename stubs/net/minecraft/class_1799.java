// Stand-in for Minecraft's item stack: an item, a count and damage; it breaks at its item's max damage.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null);

    private final class_1792 item;
    private int count;
    private int damage;

    public class_1799(class_1792 item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_31574(class_1792 other) {
        return !method_7960() && item == other;
    }

    public int method_7936() {
        return item == null ? 0 : item.getMaxDamage();
    }

    public boolean method_7963() {
        return method_7936() > 0;
    }

    public int getDamage() {
        return damage;
    }

    public void method_7974(int damage) {
        this.damage = Math.max(0, Math.min(damage, method_7936()));
    }

    /** Damages the stack; at its max damage it breaks and is left empty. */
    public void method_7970(int amount, class_1309 holder, class_1304 slot) {
        if (!method_7963() || method_7960()) return;
        damage += amount;
        if (damage >= method_7936()) {
            count = 0;
        }
    }

    public class_1799 copy() {
        class_1799 copy = new class_1799(item);
        copy.count = count;
        copy.damage = damage;
        return copy;
    }

    @Override
    public String toString() {
        if (method_7960()) return "empty";
        return method_7963() ? item + " (damage " + damage + "/" + method_7936() + ")" : item.toString();
    }
}
