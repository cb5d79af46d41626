package net.belrizo.tags.utils;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Reads '&' colour and format codes, such as "&cAdmin".
     */
    public static Component color(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(text);
    }

    /**
     * The text without its '&' codes.
     */
    public static String stripColor(String text) {
        return PlainTextComponentSerializer.plainText().serialize(color(text));
    }
}
