package com.ixladex.setweaver;

import com.ixladex.setweaver.seteffects.AttributePackageManager;
import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * The mod's entry point: the loader constructs it once, and construction loads the attribute
 * packages from the config file.
 */
@Mod(SetWeaver.MODID)
public class SetWeaver {
    /**
     * The mod id. The data generator subscriber and the payload ids repeat it as the literal
     * "setweaver", so they must change with it.
     */
    public static final String MODID = "setweaver";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SetWeaver() {
        AttributePackageManager.loadFromConfig();
    }
}
