// Stand-in for Minecraft 1.21.1 (see README): a handful of vanilla attributes and items with English names.
package net.minecraft.core.registries;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

/**
 * Holds only six attributes and ten items, where the game's registries hold every vanilla entry.
 */
public final class BuiltInRegistries {
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>();
    /**
     * An unknown item id gives null from get here, while the game's item registry is defaulted and
     * gives air.
     */
    public static final Registry<Item> ITEM = new Registry<>();

    static {
        attribute("generic.armor", "Armor");
        attribute("generic.armor_toughness", "Armor Toughness");
        attribute("generic.max_health", "Max Health");
        attribute("generic.attack_damage", "Attack Damage");
        attribute("generic.movement_speed", "Speed");
        attribute("generic.knockback_resistance", "Knockback Resistance");
        for (String material : new String[]{"Iron", "Diamond"}) {
            for (String piece : new String[]{"Helmet", "Chestplate", "Leggings", "Boots"}) {
                item(material + " " + piece, ArmorItem::new);
            }
        }
        item("Stick", Item::new);
        item("Diamond", Item::new);
    }

    private BuiltInRegistries() {}

    private static void attribute(String path, String name) {
        Registry.register(ATTRIBUTE, "minecraft:" + path, new Attribute("attribute.name." + path));
        Component.LANGUAGE.put("attribute.name." + path, name);
    }

    private static void item(String name, Function<String, Item> factory) {
        String path = name.toLowerCase(java.util.Locale.ROOT).replace(' ', '_');
        Registry.register(ITEM, "minecraft:" + path, factory.apply("item.minecraft." + path));
        Component.LANGUAGE.put("item.minecraft." + path, name);
    }
}
