// Stand-in for Minecraft's MutableComponent: a Component whose style and siblings can be changed.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /**
     * Replaces the whole style with the format's colour alone; Minecraft's adds the format to the
     * existing style.
     */
    public MutableComponent withStyle(ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    public List<Component> getSiblings() {
        return siblings;
    }

    public String getString() {
        StringBuilder sb = new StringBuilder(text != null ? text : translate());
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    private String translate() {
        String template = Language.getInstance().getOrDefault(key);
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        try {
            // String.format here, not Minecraft's own %s and %n$s parsing.
            return String.format(template, shown);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    /**
     * Plain text here; Minecraft's toString shows the component's structure.
     */
    public String toString() {
        return getString();
    }
}
