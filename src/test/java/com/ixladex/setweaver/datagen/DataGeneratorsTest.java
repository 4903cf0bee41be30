/*
 * Expects runData to name exactly the three providers, in the order gatherData adds them.
 */
package com.ixladex.setweaver.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixladex.setweaver.TestGame;

import java.util.List;

import org.junit.jupiter.api.Test;

class DataGeneratorsTest {

    @Test
    void dataGenerationRunsTheThreeProviders() throws Exception {
        assertEquals(List.of("Block States: setweaver", "Item Models: setweaver", "Data Maps"), TestGame.start(null).runData());
    }
}
