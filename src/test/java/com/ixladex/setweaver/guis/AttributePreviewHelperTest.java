/*
 * Pins the text AttributePreviewHelper builds. Amounts are signed and followed by the attribute's
 * display name. The two multiply operations add a percent with the resulting factor and a formula
 * line. Unknown, unparsable, null or empty ids fall back to other text.
 */
package com.ixladex.setweaver.guis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class AttributePreviewHelperTest {

    @Test
    void previewWordsEachOperationOnARegisteredAttribute() {
        assertEquals("+2 Armor", AttributePreviewHelper.getPreviewText("minecraft:generic.armor", 2, "addition"));
        // A null operation is worded like an addition, as a plain signed amount.
        assertEquals("-1.5 Armor", AttributePreviewHelper.getPreviewText("minecraft:generic.armor", -1.5, null));
        assertEquals("+50% Base [×1.5] Max Health",
                AttributePreviewHelper.getPreviewText("minecraft:generic.max_health", 0.5, "multiply_base"));
        assertEquals("+25% Total [×1.25] Max Health",
                AttributePreviewHelper.getPreviewText("minecraft:generic.max_health", 0.25, "multiply_total"));
    }

    @Test
    void previewFallsBackForUnknownAndUnparsableIds() {
        assertEquals("+25% Mining Speed", AttributePreviewHelper.getPreviewText("minecraft:player.mining_speed", 0.25, "multiply"));
        // The fallbacks differ by id. An id with a namespace and dotted path is turned into words
        // from its last part, an unparsable id is shown as given, and a null id becomes "?".
        assertEquals("-1.25 Bad Id!", AttributePreviewHelper.getPreviewText("Bad Id!", -1.25, "addition"));
        assertEquals("+3 ?", AttributePreviewHelper.getPreviewText(null, 3, "addition"));
    }

    @Test
    void formulaAndShortNames() {
        assertEquals("=(base+add) + 0.5×(base+add)", AttributePreviewHelper.getFormulaText(0.5, "multiply_base"));
        assertEquals("=total × 2", AttributePreviewHelper.getFormulaText(1, "multiply_total"));
        // Additions have no formula line, so the helper returns null for them.
        assertNull(AttributePreviewHelper.getFormulaText(1, "addition"));
        assertEquals("Max Health", AttributePreviewHelper.formatAttributeShort("minecraft:generic.max_health"));
        assertEquals("Knockback Resistance", AttributePreviewHelper.formatAttributeShort("zombie.knockback_resistance"));
        assertEquals("?", AttributePreviewHelper.formatAttributeShort(""));
    }
}
