// Stand-in for Minecraft's text: a translation key resolved through the lang files, with formats.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class class_2561 {
    private final String key;
    private final List<class_124> formats = new ArrayList<>();

    private class_2561(String key) {
        this.key = key;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key);
    }

    /**
     * Formats are only kept in a list; Minecraft merges them into the text's style.
     */
    public class_2561 method_27692(class_124 format) {
        formats.add(format);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        this.formats.addAll(Arrays.asList(formats));
        return this;
    }

    public String getString() {
        return Language.get(key);
    }

    @Override
    public String toString() {
        return formats.isEmpty() ? getString() : getString() + " " + formats;
    }
}
