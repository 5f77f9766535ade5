// Stand-in for Minecraft's key binding: a named key that is pressed or not.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final class_11900 category;
    private boolean pressed;

    /**
     * Ignores the key type, which Minecraft uses to build the bound key.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1434() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    public String getTranslationKey() {
        return translationKey;
    }

    public int getCode() {
        return code;
    }

    public class_11900 getCategory() {
        return category;
    }

    public record class_11900(class_2960 id) {
    }
}
