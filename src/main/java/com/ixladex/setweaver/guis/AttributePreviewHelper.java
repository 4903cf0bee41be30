/*
 * Builds short, readable strings that preview an attribute modifier in the GUI from an attribute
 * id, a value and an operation name. getPreviewText first asks the game's attribute registry so
 * value and name match vanilla tooltips, honouring the advanced-tooltips option, and falls back to
 * its own formatting and formatAttributeShort when the id is null, unparsable or unknown.
 * getFormulaText gives a one-line formula for the two multiply operations, and formatMultiplier
 * trims the factors both print. All methods are static and keep no state.
 */
package com.ixladex.setweaver.guis;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.TooltipFlag;

public final class AttributePreviewHelper {

    private AttributePreviewHelper() {}

    public static String getPreviewText(String attrId, double value, String operation) {
        String attrShort = formatAttributeShort(attrId);
        String op = operation != null ? operation : "addition";

        // Null or unknown names map to ADD_VALUE; "multiply" maps to the base multiplier but still
        // gets the plain suffix below, since the final switch matches only "multiply_base".
        AttributeModifier.Operation mappedOp = switch (op) {
            case "multiply_base", "multiply" -> AttributeModifier.Operation.ADD_MULTIPLIED_BASE;
            case "multiply_total" -> AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL;
            default -> AttributeModifier.Operation.ADD_VALUE;
        };

        String valueStr = null;
        String attrName = attrShort;

        if (attrId != null) {
            // Any failure while parsing the id or building the component is swallowed, leaving
            // valueStr null so the local fallback runs.
            try {
                Attribute attribute = BuiltInRegistries.ATTRIBUTE.get(ResourceLocation.parse(attrId));
                if (attribute != null) {
                    valueStr = attribute.toValueComponent(mappedOp, value,
                        Minecraft.getInstance().options.advancedItemTooltips ? TooltipFlag.ADVANCED : TooltipFlag.NORMAL
                    ).getString();

                    // Adds a leading plus for non-negative values when the component text has no
                    // sign of its own.
                    if (value >= 0 && !valueStr.startsWith("+") && !valueStr.startsWith("-")) {
                        valueStr = "+" + valueStr;
                    }

                    attrName = Component.translatable(attribute.getDescriptionId()).getString();
                }
            } catch (Exception ignored) {
            }
        }

        // Fallback, e.g. addition 3.0 gives "+3", 1.5 gives "+1.50", -2 gives "-2"; a multiply
        // value of 0.25 gives "+25%".
        if (valueStr == null) {
            if (mappedOp == AttributeModifier.Operation.ADD_VALUE) {
                String sign = value >= 0 ? "+" : "";
                valueStr = (value == (int) value) ? sign + (int) value : sign + String.format(Locale.US, "%.2f", value);
            } else {
                long pct = Math.round(value * 100);
                valueStr = (pct >= 0 ? "+" : "") + pct + "%";
            }
        }

        // Multiply operations append the factor 1+value, so multiply_base 0.25 reads "+25% Base
        // [×1.25] Name".
        return switch (op) {
            case "multiply_base" -> {
                double multiplier = 1.0 + value;
                String mulStr = formatMultiplier(multiplier);
                yield valueStr + " Base [×" + mulStr + "] " + attrName;
            }
            case "multiply_total" -> {
                double multiplier = 1.0 + value;
                String mulStr = formatMultiplier(multiplier);
                yield valueStr + " Total [×" + mulStr + "] " + attrName;
            }
            default -> valueStr + " " + attrName;
        };
    }

    public static String getFormulaText(double value, String operation) {
        if (operation == null) return null;
        // Returns null for addition or unknown names; multiply_base formats value itself, e.g. 0.5
        // gives "=(base+add) + 0.5×(base+add)", while multiply_total uses 1+value.
        return switch (operation) {
            case "multiply_base" -> {
                String mulStr = formatMultiplier(value);
                yield "=(base+add) + " + mulStr + "×(base+add)";
            }
            case "multiply_total" -> {
                double multiplier = 1.0 + value;
                String mulStr = formatMultiplier(multiplier);
                yield "=total × " + mulStr;
            }
            default -> null;
        };
    }

    /**
     * Turns "minecraft:generic.max_health" into "Max Health" by dropping the namespace and the
     * generic., player. or zombie. prefixes and capitalising each underscore-separated word; null
     * or empty gives "?", and an unparsable id is returned unchanged.
     */
    public static String formatAttributeShort(String attrId) {
        if (attrId == null || attrId.isEmpty()) return "?";
        try {
            String path = ResourceLocation.parse(attrId).getPath();
            path = path.replace("generic.", "").replace("player.", "").replace("zombie.", "");
            String[] words = path.split("_");
            StringBuilder sb = new StringBuilder();
            for (String word : words) {
                if (!word.isEmpty()) {
                    if (sb.length() > 0) sb.append(" ");
                    sb.append(Character.toUpperCase(word.charAt(0)));
                    if (word.length() > 1) sb.append(word.substring(1));
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return attrId;
        }
    }

    public static boolean isNegative(double value, String operation) {
        if ("addition".equals(operation) || operation == null) return value < 0;
        return value < 0;
    }

    // formatMultiplier: 2.50 -> "2.5", 3.70 -> "3.7", 5.00 -> "5"
    private static String formatMultiplier(double multiplier) {
        // One decimal is kept only if it round-trips exactly, so 1.25 ends as "1.25" because
        // "%.1f" gives "1.3".
        if (multiplier == (long) multiplier) return String.valueOf((long) multiplier);
        String one = String.format(Locale.US, "%.1f", multiplier);
        if (Double.parseDouble(one) == multiplier) return one;
        return String.format(Locale.US, "%.2f", multiplier);
    }
}
