// Stand-in for Minecraft's item and its settings.
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 {
    private final class_1793 settings;

    public class_1792(class_1793 settings) {
        if (settings.key == null) throw new IllegalStateException("Item id not set");
        this.settings = settings;
    }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.PASS;
    }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 display,
                             Consumer<class_2561> tooltip, class_1836 type) {
    }

    public int getMaxCount() {
        return settings.maxCount;
    }

    public int getMaxDamage() {
        return settings.maxDamage;
    }

    public class_1304 getEquipSlot() {
        return settings.equipSlot;
    }

    public class_1792 getRepairItem() {
        return settings.repairItem;
    }

    public String getTranslationKey() {
        return "item." + settings.key.value().namespace() + "." + settings.key.value().path();
    }

    @Override
    public String toString() {
        return settings.key.value().toString();
    }

    public static class class_1793 {
        private class_5321<class_1792> key;
        private int maxCount = 64;
        private int maxDamage;
        private class_1304 equipSlot;
        private class_1792 repairItem;

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * Only the max damage is set here; Minecraft's setting also limits the stack to one.
         */
        public class_1793 method_7895(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        /**
         * Only stores the slot; Minecraft builds an equippable component from it.
         */
        public class_1793 method_63682(class_1304 slot) {
            this.equipSlot = slot;
            return this;
        }

        public class_1793 method_61648(class_1792 repairItem) {
            this.repairItem = repairItem;
            return this;
        }
    }

    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
