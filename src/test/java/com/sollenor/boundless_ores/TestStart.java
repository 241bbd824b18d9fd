package com.sollenor.boundless_ores;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;

import standin.StandInServer;

/** Points the config folder at one of target/ for each test class, and reads what a start left. */
final class TestStart {

    /** The config file, written with the given text first unless it is null. */
    static Path configFile(String name, String text) throws IOException {
        // One folder per test class, so classes never read each other's file.
        Path dir = Path.of("target/test-config", name);
        // The start finds its config folder through this property, so it must be set before every
        // start.
        System.setProperty("fml.configDir", dir.toString());
        Path file = dir.resolve("boundless_ores/boundless_ores_config.json");
        Files.createDirectories(file.getParent());
        // A file from an earlier run would make a first start read an old config.
        Files.deleteIfExists(file);
        if (text != null) Files.writeString(file, text);
        return file;
    }

    /** The "ores" object of a config file, its whole-line comments left out as the mod reads it. */
    static JsonObject ores(Path file) throws IOException {
        // Trailing comments are left in, and Gson's lenient parse accepts them.
        String json = Files.readAllLines(file).stream().filter(l -> !l.trim().startsWith("//")).collect(Collectors.joining("\n"));
        return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("ores");
    }

    /** Every feature a biome holds after the start, step by step, as the stand-in server prints them. */
    static List<String> features(Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> biomes, String biome) {
        // An unknown biome name throws rather than giving an empty list.
        return StandInServer.features(biomes.entrySet().stream()
            .filter(e -> e.getKey().key().identifier().toString().equals(biome)).findFirst().orElseThrow().getValue());
    }
}
