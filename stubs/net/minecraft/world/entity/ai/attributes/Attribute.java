// Stand-in for Minecraft 1.21.1 with NeoForge's attribute extension (see README): only what SetWeaver calls.
package net.minecraft.world.entity.ai.attributes;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.TooltipFlag;

public class Attribute {
    private static final DecimalFormat FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final String descriptionId;

    public Attribute(String descriptionId) {
        this.descriptionId = descriptionId;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    /** The value as a tooltip shows it: a plain number for addition, a percentage for the multiplications. */
    public Component toValueComponent(AttributeModifier.Operation operation, double value, TooltipFlag flag) {
        if (operation == AttributeModifier.Operation.ADD_VALUE) return Component.literal(FORMAT.format(value));
        return Component.literal(FORMAT.format(value * 100) + "%");
    }
}
