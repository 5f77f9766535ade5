/*
 * Checks IronWingsConfig.load against ironwings.properties in the config folder, which the launch
 * sets to a temporary directory. With no file, load writes 19 sorted default lines. After that, an
 * out-of-range number is clamped (5000 ticks gives 1200), an unreadable one falls back, and a
 * padded upper-case OFF reads as false. An unknown word reads as true, and the file keeps what was
 * written. Deleting and loading again restores the defaults for later tests.
 */
package jalbeno.ironwings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.Test;
import org.slf4j.LoggerFactory;

class ConfigTest {
    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("ironwings.properties");

    @Test
    void firstLoadWritesDefaultsThenValuesAreClampedOrFallBack() throws Exception {
        Files.deleteIfExists(file);
        IronWingsConfig.INSTANCE.load(LoggerFactory.getLogger("test"));
        List<String> lines = Files.readAllLines(file);
        assertEquals(19, lines.size());
        assertTrue(lines.contains("balance.drainIntervalTicks=120"));
        assertEquals(lines.stream().sorted().toList(), lines);

        Files.write(file, List.of("balance.drainIntervalTicks=5000", "balance.ascentMultiplier=abc",
                "feature.enableFlightSounds= OFF ", "feature.enableDurabilityDrain=maybe"));
        IronWingsConfig.INSTANCE.load(LoggerFactory.getLogger("test"));
        assertEquals(1200, IronWingsConfig.INSTANCE.getDrainIntervalTicks());
        assertEquals(0.09, IronWingsConfig.INSTANCE.getAscentMultiplier());
        assertFalse(IronWingsConfig.INSTANCE.getEnableFlightSounds());
        assertTrue(IronWingsConfig.INSTANCE.getEnableDurabilityDrain());
        assertTrue(Files.readAllLines(file).contains("balance.drainIntervalTicks=5000"));

        Files.delete(file);
        IronWingsConfig.INSTANCE.load(LoggerFactory.getLogger("test"));
    }
}
