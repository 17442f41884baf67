// Stand-in for Minecraft's text style: colour and bold.
package net.minecraft.network.chat;

/**
 * Minecraft's Style keeps its colour as a TextColor, not an Integer.
 */
public record Style(Integer color, Boolean bold) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_178520_(int color) {
        return new Style(color, bold);
    }

    public Style m_131136_(Boolean bold) {
        return new Style(color, bold);
    }

    public String toString() {
        return String.format(" #%08X", color) + (Boolean.TRUE.equals(bold) ? " bold" : "");
    }
}
