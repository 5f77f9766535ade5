// Stand-in for Minecraft's entity renderer factory and its context.
package net.minecraft;

public interface class_5617 {
    final class class_5618 {
        private final class_5599 models;

        public class_5618(class_5599 models) {
            this.models = models;
        }

        public class_5599 method_32170() {
            return models;
        }
    }
}
