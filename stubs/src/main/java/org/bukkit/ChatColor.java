package org.bukkit;

/**
 * Stand-in for the chat colours: the colours the plug-in names, and '&' codes turned into the
 * section-sign codes a client shows.
 */
public enum ChatColor {
    DARK_RED('4'), RED('c'), GRAY('7'), GREEN('a'), WHITE('f');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char alt_color_char, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == alt_color_char && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /**
     * Text without its colour codes, as the stand-in's console prints it.
     */
    public static String stripColor(String text) {
        return text.replaceAll(COLOR_CHAR + "[0-9a-fk-orx]", "");
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }
}
