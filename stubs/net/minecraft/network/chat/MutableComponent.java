// Stand-in for Minecraft's MutableComponent; toString shows styles as [text #colour bold].
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private String text;
    private String shown;

    MutableComponent(String text) {
        this.text = text;
        this.shown = text;
    }

    public MutableComponent m_7220_(Component sibling) {
        text += sibling.getString();
        shown += sibling;
        return this;
    }

    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    /**
     * Each call nests another bracket here; Minecraft replaces the component's style instead.
     */
    public MutableComponent m_130948_(Style style) {
        shown = "[" + shown + style + "]";
        return this;
    }

    public String getString() {
        return text;
    }

    public String toString() {
        return shown;
    }
}
