// Stand-in for Minecraft's client (no registry serves it): a text, plain or translated through the language;
// a missing translation is reported as such.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(null, new Object[] {text});
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (key == null) return (String) args[0];
        String pattern = Language.get(key);
        if (pattern == null) return "MISSING TRANSLATION " + key;
        Object[] values = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Locale.ROOT, pattern, values);
    }
}
