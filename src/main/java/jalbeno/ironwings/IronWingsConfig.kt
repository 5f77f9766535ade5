/*
 * Holds the mod's flight tuning values and feature toggles as mutable fields, filled from a
 * properties file in the Fabric config directory. load first makes sure the file exists, writing
 * every key with its default if it does not. It then reads the file and parses each key through
 * getInt, getDouble or getBoolean, each with a fallback and, for numbers, a clamp range. Finally
 * it rewrites the file as sorted key=value lines. Until load runs, fields keep their initial
 * values, and other code reads them directly.
 */
package jalbeno.ironwings

import java.nio.charset.StandardCharsets
import java.util.Properties
import kotlin.io.path.createDirectories
import kotlin.io.path.exists
import kotlin.io.path.inputStream
import kotlin.io.path.writeLines

import net.fabricmc.loader.api.FabricLoader

import org.slf4j.Logger

object IronWingsConfig {
    private val configPath = FabricLoader.getInstance().configDir.resolve("ironwings.properties")

    /**
     * Volatile so a value assigned by load on one thread is seen by threads reading it later; load
     * assigns fields one at a time, so a reader running during load can see a mix of new and old
     * values.
     */
    @Volatile
    var drainIntervalTicks: Int = 120
    @Volatile
    var ascentMultiplier: Double = 0.09
    @Volatile
    var glideDescentRate: Double = 0.04
    @Volatile
    var fastDescentMultiplier: Double = 0.16
    // Momentum flight model
    @Volatile
    var baseSpeedFactor: Double = 1.0
    @Volatile
    var maxSpeedFactor: Double = 2.5
    @Volatile
    var momentumGravityFactor: Double = 0.038
    @Volatile
    var momentumDragCoefficient: Double = 0.025
    @Volatile
    var momentumThrustFactor: Double = 0.05
    @Volatile
    var airControlSpeedMultiplier: Double = 2.2
    @Volatile
    var airControlResponsiveness: Double = 0.28
    @Volatile
    var hardLandingSpeedThreshold: Double = 0.30
    @Volatile
    var hardLandingDamageMultiplier: Double = 15.0
    @Volatile
    var unoccupiedHorizontalDamping: Double = 0.96
    // Feature toggles
    @Volatile
    var enableSafeLandingProtection: Boolean = true
    @Volatile
    var enableUnoccupiedAutoGlide: Boolean = true
    @Volatile
    var enableFlightSounds: Boolean = true
    @Volatile
    var enableWaterLavaGuards: Boolean = true
    @Volatile
    var enableDurabilityDrain: Boolean = true

    /**
     * Synchronized so two concurrent loads cannot interleave their reads, assignments and file
     * rewrites.
     */
    @Synchronized
    fun load(logger: Logger) {
        ensureFileExists()

        val properties = Properties()
        // use closes the stream even if parsing throws; a read or parse failure escapes load
        // before any field is assigned.
        configPath.inputStream().use(properties::load)

        // A missing or unparseable value takes the fallback, and the result is then clamped: a
        // file value of 5000 becomes 1200, and abc becomes 120.
        drainIntervalTicks = getInt(
            properties = properties,
            key = "balance.drainIntervalTicks",
            fallback = 120,
            min = 1,
            max = 1200,
        )
        ascentMultiplier = getDouble(
            properties = properties,
            key = "balance.ascentMultiplier",
            fallback = 0.09,
            min = 0.005,
            max = 2.0,
        )
        glideDescentRate = getDouble(
            properties = properties,
            key = "balance.glideDescentRate",
            fallback = 0.04,
            min = 0.001,
            max = 2.0,
        )
        fastDescentMultiplier = getDouble(
            properties = properties,
            key = "balance.fastDescentMultiplier",
            fallback = 0.16,
            min = 0.001,
            max = 3.0,
        )
        airControlSpeedMultiplier = getDouble(
            properties = properties,
            key = "balance.airControlSpeedMultiplier",
            fallback = 2.2,
            min = 0.1,
            max = 20.0,
        )
        airControlResponsiveness = getDouble(
            properties = properties,
            key = "balance.airControlResponsiveness",
            fallback = 0.28,
            min = 0.01,
            max = 1.0,
        )
        hardLandingSpeedThreshold = getDouble(
            properties = properties,
            key = "balance.hardLandingSpeedThreshold",
            fallback = 0.30,
            min = 0.05,
            max = 1.5,
        )
        hardLandingDamageMultiplier = getDouble(
            properties = properties,
            key = "balance.hardLandingDamageMultiplier",
            fallback = 25.0,
            min = 1.0,
            max = 120.0,
        )
        unoccupiedHorizontalDamping = getDouble(
            properties = properties,
            key = "balance.unoccupiedHorizontalDamping",
            fallback = 0.96,
            min = 0.0,
            max = 1.0,
        )

        // Same pattern with positional arguments key, fallback, min, max; a
        // momentum.maxSpeedFactor of 0.2 is raised to 0.5.
        baseSpeedFactor = getDouble(properties, "momentum.baseSpeedFactor", 1.0, 0.1, 20.0)
        maxSpeedFactor = getDouble(properties, "momentum.maxSpeedFactor", 2.5, 0.5, 40.0)
        momentumGravityFactor = getDouble(properties, "momentum.gravityFactor", 0.038, 0.005, 0.5)
        momentumDragCoefficient = getDouble(properties, "momentum.dragCoefficient", 0.025, 0.001, 0.2)
        momentumThrustFactor = getDouble(properties, "momentum.thrustFactor", 0.05, 0.005, 0.5)

        // Toggles are not clamped, and an unrecognised word yields true, the fallback for each of
        // these.
        enableSafeLandingProtection = getBoolean(properties, "feature.enableSafeLandingProtection", true)
        enableUnoccupiedAutoGlide = getBoolean(properties, "feature.enableUnoccupiedAutoGlide", true)
        enableFlightSounds = getBoolean(properties, "feature.enableFlightSounds", true)
        enableWaterLavaGuards = getBoolean(properties, "feature.enableWaterLavaGuards", true)
        enableDurabilityDrain = getBoolean(properties, "feature.enableDurabilityDrain", true)

        // Rewrite the file as sorted plain key=value lines.
        writePropertiesPlain(properties)
        // The rewrite just above writes the text as read, not the clamped values, so an
        // out-of-range entry stays in the file; keys absent from the file are not added, and
        // comment lines are dropped.
        logger.info("Iron Wings config loaded from {}", configPath)
    }

    /**
     * Writes defaults only when no file exists; an existing file, even an empty one, is left as
     * is, and load's fallbacks cover its missing keys.
     */
    private fun ensureFileExists() {
        if (configPath.exists()) return

        // Ensure parent directory exists.
        configPath.parent.createDirectories()
        // Each string matches the fallback used in load, so a fresh file and a missing key give
        // the same values.
        val defaults = Properties()
        defaults.setProperty("balance.drainIntervalTicks", "120")
        defaults.setProperty("balance.ascentMultiplier", "0.09")
        defaults.setProperty("balance.glideDescentRate", "0.04")
        defaults.setProperty("balance.fastDescentMultiplier", "0.16")
        defaults.setProperty("balance.airControlSpeedMultiplier", "2.2")
        defaults.setProperty("balance.airControlResponsiveness", "0.28")
        defaults.setProperty("balance.hardLandingSpeedThreshold", "0.30")
        defaults.setProperty("balance.hardLandingDamageMultiplier", "25.0")
        defaults.setProperty("balance.unoccupiedHorizontalDamping", "0.96")
        defaults.setProperty("momentum.baseSpeedFactor", "1.0")
        defaults.setProperty("momentum.maxSpeedFactor", "2.5")
        defaults.setProperty("momentum.gravityFactor", "0.038")
        defaults.setProperty("momentum.dragCoefficient", "0.025")
        defaults.setProperty("momentum.thrustFactor", "0.05")
        defaults.setProperty("feature.enableSafeLandingProtection", "true")
        defaults.setProperty("feature.enableUnoccupiedAutoGlide", "true")
        defaults.setProperty("feature.enableFlightSounds", "true")
        defaults.setProperty("feature.enableWaterLavaGuards", "true")
        defaults.setProperty("feature.enableDurabilityDrain", "true")
        writePropertiesPlain(defaults)
    }

    private fun writePropertiesPlain(properties: Properties) {
        // Sorting by key gives a stable order, so the balance, feature and momentum groups each
        // stay together and repeated loads write the same file.
        val lines = properties.stringPropertyNames()
            .sorted()
            .map { key -> "$key=${properties.getProperty(key, "")}" }
        // writeLines replaces any existing content and ends each line with the platform line
        // separator.
        configPath.writeLines(lines, StandardCharsets.UTF_8)
    }

    private fun getBoolean(
        properties: Properties,
        key: String,
        fallback: Boolean,
    ): Boolean {
        // Trimming and lowercasing make the match loose: " YES " reads as true and "Off" as false,
        // while anything else, such as maybe, returns the fallback.
        val raw = properties.getProperty(key)?.trim()?.lowercase() ?: return fallback
        return when (raw) {
            "1", "true", "yes", "on" -> true
            "0", "false", "no", "off" -> false
            else -> fallback
        }
    }

    private fun getInt(
        properties: Properties,
        key: String,
        fallback: Int,
        min: Int,
        max: Int,
    ): Int {
        // A decimal such as 1.5 fails toIntOrNull and falls back rather than being rounded; the
        // clamp applies to the fallback too.
        val parsed = properties.getProperty(key)?.trim()?.toIntOrNull() ?: fallback
        return parsed.coerceIn(min, max)
    }

    private fun getDouble(
        properties: Properties,
        key: String,
        fallback: Double,
        min: Double,
        max: Double,
    ): Double {
        // A glideDescentRate of 0 parses and is then raised to the minimum 0.001; negative or very
        // large values are clamped the same way.
        val parsed = properties.getProperty(key)?.trim()?.toDoubleOrNull() ?: fallback
        return parsed.coerceIn(min, max)
    }
}
