/*
 * Builds the ore-generation table from a JSON file next to the game config, creating the file on
 * first run and keeping it in step with ore features found in the registries. The first initialize
 * call fills the shared static ores map from one of two sources: the hardcoded defaults (no file,
 * or it can't be read) or the file's entries. Either way, discover then adds any registry ore
 * feature not yet covered, and the result is written back. Discovery reads placement and target
 * values through reflection and falls back to fixed numbers when that fails. The read-only views
 * of the map reflect its contents after initialize has finished.
 */
package com.sollenor.boundless_ores.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.RarityFilter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * All state and methods are static, so the process holds one config at a time, shared by every
 * caller.
 */
public class OreConfig {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * hasOreBlock checks a target's placed block against this set before testing its name, so an
     * OreFeature that places only these blocks is never discovered.
     */
    private static final Set<Block> IGNORE_BLOCKS = Set.of(
        Blocks.DIRT, Blocks.COARSE_DIRT, Blocks.ROOTED_DIRT,
        Blocks.GRAVEL, Blocks.SAND, Blocks.RED_SAND,
        Blocks.CLAY, Blocks.SOUL_SAND, Blocks.SOUL_SOIL, Blocks.MAGMA_BLOCK,
        Blocks.TUFF, Blocks.CALCITE, Blocks.ICE, Blocks.PACKED_ICE, Blocks.BLUE_ICE,
        Blocks.SNOW_BLOCK, Blocks.POWDER_SNOW, Blocks.DRIPSTONE_BLOCK, Blocks.POINTED_DRIPSTONE,
        Blocks.MUD, Blocks.MUDDY_MANGROVE_ROOTS,
        Blocks.SCULK, Blocks.SCULK_CATALYST, Blocks.SCULK_SENSOR, Blocks.SCULK_SHRIEKER,
        Blocks.OBSIDIAN, Blocks.CRYING_OBSIDIAN,
        Blocks.AMETHYST_BLOCK, Blocks.BUDDING_AMETHYST,
        Blocks.BASALT, Blocks.SMOOTH_BASALT,
        Blocks.BLACKSTONE, Blocks.GILDED_BLACKSTONE
    );

    /* ── Reflection fields ── */
    private static final Field COUNT_FIELD;
    /**
     * This and the two fields around it stay null when their lookup fails; each reader checks for
     * null and returns a fixed fallback.
     */
    private static final Field CHANCE_FIELD;
    private static final Field TARGET_STATES_FIELD;
    static {
        // Each lookup has its own try, so one failure nulls only that field. count and chance are
        // found as declared fields and made accessible, while targetStates uses getField and so is
        // found only if public.
        Field cf = null, chf = null, tsf = null;
        try { cf = CountPlacement.class.getDeclaredField("count"); cf.setAccessible(true); } catch (Exception ignored) {}
        COUNT_FIELD = cf;
        try { chf = RarityFilter.class.getDeclaredField("chance"); chf.setAccessible(true); } catch (Exception ignored) {}
        CHANCE_FIELD = chf;
        try { tsf = OreConfiguration.class.getField("targetStates"); } catch (Exception ignored) {}
        TARGET_STATES_FIELD = tsf;
    }

    /* ── Config entry ── */

    public record OreEntry(
        String key,
        String configuredFeature,
        int count,
        int countVariance,
        int chance,
        int minHeight,
        int maxHeight
    ) {}

    /* ── State ── */

    private static final LinkedHashMap<String, OreEntry> ores = new LinkedHashMap<>();
    /**
     * Kept only so getRegistryAccess can hand it out after initialize.
     */
    private static RegistryAccess registryAccess = null;
    private static Path configFilePath = null;
    /**
     * Set at the end of initialize; it makes later initialize calls return at once and is also
     * what isReady and isEnabled report.
     */
    private static boolean ready = false;

    /* ── Default ores (written into a freshly created config) ── */

    static final Map<String, OreEntry> DEFAULTS = Map.ofEntries(
        Map.entry("coal_upper",        e("coal_upper",        "minecraft:ore_coal",           180, 0, 1, -64, 319)),
        Map.entry("coal_lower",        e("coal_lower",        "minecraft:ore_coal_buried",    120, 0, 1, -64, 319)),
        Map.entry("iron_small",        e("iron_small",        "minecraft:ore_iron_small",      60, 0, 1, -64, 319)),
        Map.entry("iron_middle",       e("iron_middle",       "minecraft:ore_iron",            60, 0, 1, -64, 319)),
        Map.entry("iron_upper",        e("iron_upper",        "minecraft:ore_iron",           540, 0, 1, -64, 319)),
        Map.entry("gold",              e("gold",              "minecraft:ore_gold_buried",     40, 0, 1, -64, 319)),
        Map.entry("gold_lower",        e("gold_lower",        "minecraft:ore_gold_buried",      5, 5, 1, -64, 319)),
        Map.entry("gold_extra",        e("gold_extra",        "minecraft:ore_gold",            300, 0, 1, -64, 319)),
        Map.entry("gold_nether",       e("gold_nether",       "minecraft:ore_nether_gold",     60,  0, 1, -64, 319)),
        Map.entry("gold_deltas",       e("gold_deltas",       "minecraft:ore_nether_gold",    120, 0, 1, -64, 319)),
        Map.entry("copper",            e("copper",            "minecraft:ore_copper_small",    96, 0, 1, -64, 319)),
        Map.entry("copper_large",      e("copper_large",      "minecraft:ore_copper_large",    96, 0, 1, -64, 319)),
        Map.entry("lapis",             e("lapis",             "minecraft:ore_lapis",           20, 0, 1, -64, 319)),
        Map.entry("lapis_buried",      e("lapis_buried",      "minecraft:ore_lapis_buried",    40, 0, 1, -64, 319)),
        Map.entry("redstone",          e("redstone",          "minecraft:ore_redstone",        40, 0, 1, -64, 319)),
        Map.entry("redstone_lower",    e("redstone_lower",    "minecraft:ore_redstone",        80, 0, 1, -64, 319)),
        Map.entry("diamond",           e("diamond",           "minecraft:ore_diamond_small",   70, 0, 1, -64, 319)),
        Map.entry("diamond_buried",    e("diamond_buried",    "minecraft:ore_diamond_buried",  40, 0, 1, -64, 319)),
        Map.entry("diamond_large",     e("diamond_large",     "minecraft:ore_diamond_large",   96, 0, 9, -64, 319)),
        Map.entry("diamond_medium",    e("diamond_medium",    "minecraft:ore_diamond_medium",  20, 0, 1, -64, 319)),
        Map.entry("emerald",           e("emerald",           "minecraft:ore_emerald",         600, 0, 1, -64, 319)),
        Map.entry("quartz_nether",     e("quartz_nether",     "minecraft:ore_quartz",          96, 0, 1, -64, 319)),
        Map.entry("quartz_deltas",     e("quartz_deltas",     "minecraft:ore_quartz",         192, 0, 1, -64, 319)),
        Map.entry("ancient_debris_large", e("ancient_debris_large", "minecraft:ore_ancient_debris_large", 96, 0, 1, -64, 319)),
        Map.entry("debris_small",      e("debris_small",      "minecraft:ore_ancient_debris_small", 96, 0, 1, -64, 319))
    );

    /**
     * Short factory that keeps the defaults table compact; arguments follow the record's order:
     * key, feature, count, variance, chance, min Y, max Y.
     */
    private static OreEntry e(String key, String cf, int cnt, int cv, int ch, int minY, int maxY) {
        return new OreEntry(key, cf, cnt, cv, ch, minY, maxY);
    }

    /* ── Initialize ── */

    public static void initialize(File configDir, RegistryAccess ra) {
        // A second call returns here, so a different directory or registry passed later is
        // ignored.
        if (ready) return;
        if (configDir != null && !configDir.exists()) configDir.mkdirs();
        // The file name is fixed; writeConfig and writeConfigJson both write to this path.
        configFilePath = configDir.toPath().resolve("boundless_ores_config.json");
        registryAccess = ra;

        File configFile = configFilePath.toFile();
        // With no file, the defaults plus discovered ores are used; with a file, only its entries
        // plus newly discovered ores are used, and the defaults are not consulted.
        if (!configFile.exists()) {
            discoverAndCreate(ra);
        } else {
            loadExisting(configFile, ra);
        }
        // Reached only if loading returns normally, so an exception thrown out of loadExisting
        // leaves ready false and a later initialize call runs again.
        ready = true;
    }

    /* ── Discover & create fresh config (no existing file) ── */

    private static void discoverAndCreate(RegistryAccess ra) {
        // DEFAULTS is a Map.ofEntries map, whose iteration order is unspecified, so the default
        // entries need not land in ores, or in the file, in the order they are listed.
        ores.clear();
        // Pre-load hardcoded defaults into ores map
        ores.putAll(DEFAULTS);
        // discover skips any registry id that matches an entry key or any entry's feature. For
        // example, minecraft:ore_coal is already the feature of coal_upper, so it is not added
        // again under its own id.
        Set<String> existingKeys = new HashSet<>(ores.keySet());
        Set<String> seenCFs = new HashSet<>();
        for (OreEntry e : DEFAULTS.values()) {
            if (!e.configuredFeature.isEmpty()) seenCFs.add(e.configuredFeature);
        }
        // A failed discovery is logged, and the defaults are still written.
        try { discover(ra, existingKeys, seenCFs); } catch (Exception e) {
            LOGGER.error("Discovery failed: {}", e.getMessage(), e);
        }
        // Overwrites the whole file from the map.
        writeConfig();
    }

    /* ── Load existing config, discover new ores, write missing entries ── */

    private static void loadExisting(File configFile, RegistryAccess ra) {
        JsonObject root;
        // Lines are copied one by one so the filter below can drop comment and blank lines before
        // parsing.
        try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                String trimmed = line.trim();
                // Whole-line // comments and blank lines are dropped so the header from
                // writeConfigJson parses. A comment after JSON on the same line is kept and
                // reaches the parser, which ends it at the line's newline.
                if (trimmed.startsWith("//") || trimmed.isEmpty()) continue;
                sb.append(line).append('\n');
            }
            // An empty file, or one holding only comments, parses as an empty object, so every
            // entry then comes from discovery.
            if (sb.isEmpty()) sb.append("{}");
            // Malformed JSON or a non-object top level throws out of this method, since only
            // IOException is caught below.
            root = JsonParser.parseString(sb.toString()).getAsJsonObject();
        } catch (IOException e) {
            LOGGER.error("Failed to read config: {}", e.getMessage());
            // A read failure falls back to the no-file path, which rewrites the file from the
            // defaults and discovery.
            discoverAndCreate(ra);
            return;
        }

        // Load existing overrides from JSON
        ores.clear();
        // Holds every key under ores, including ones whose value is not an object. Those are
        // skipped when loading but stay listed here, so they are never appended back.
        Set<String> jsonKeys = new LinkedHashSet<>();
        if (root.has("ores")) {
            JsonObject oresObj = root.getAsJsonObject("ores");
            for (Map.Entry<String, JsonElement> elem : oresObj.entrySet()) {
                jsonKeys.add(elem.getKey());
                if (!elem.getValue().isJsonObject()) continue;
                JsonObject oreObj = elem.getValue().getAsJsonObject();
                // Missing fields take these fallbacks: a missing feature becomes "", which the
                // seenCFs step leaves out, and a missing count becomes 64, not a value from
                // DEFAULTS.
                OreEntry entry = new OreEntry(
                    elem.getKey(),
                    getStr(oreObj, "configured_feature", ""),
                    getInt(oreObj, "count", 64),
                    getInt(oreObj, "count_variance", 0),
                    getInt(oreObj, "chance", 1),
                    getInt(oreObj, "min_height", -64),
                    getInt(oreObj, "max_height", 319)
                );
                ores.put(elem.getKey(), entry);
            }
        }

        // Only scan for new ores NOT in the JSON file
        Set<String> existingKeys = new HashSet<>(ores.keySet());
        Set<String> seenCFs = new HashSet<>();
        // Entries with an empty feature add nothing here, so they don't stop discovery of any
        // registry id.
        for (OreEntry e : ores.values()) {
            if (!e.configuredFeature.isEmpty()) seenCFs.add(e.configuredFeature);
        }
        try { discover(ra, existingKeys, seenCFs); } catch (Exception ex) {
            LOGGER.error("Discovery failed: {}", ex.getMessage(), ex);
        }

        // Append newly discovered ores that weren't in JSON
        // Reuse the same oresObj that holds the existing JSON entries
        JsonObject oresObj = root.has("ores") ? root.getAsJsonObject("ores") : new JsonObject();
        boolean appended = false;
        // Keys absent from jsonKeys can only have come from discover, so only newly found ores are
        // written out.
        for (Map.Entry<String, OreEntry> entry : ores.entrySet()) {
            if (!jsonKeys.contains(entry.getKey())) {
                OreEntry e = entry.getValue();
                JsonObject oreObj = new JsonObject();
                oreObj.addProperty("configured_feature", e.configuredFeature());
                oreObj.addProperty("count", e.count());
                oreObj.addProperty("count_variance", e.countVariance());
                oreObj.addProperty("chance", e.chance());
                oreObj.addProperty("min_height", e.minHeight());
                oreObj.addProperty("max_height", e.maxHeight());
                oresObj.add(entry.getKey(), oreObj);
                appended = true;
                LOGGER.info("Appended new ore: {} (count: {})", entry.getKey(), e.count());
            }
        }
        // With nothing new, the file is left untouched. When it is rewritten, any comment lines
        // the user added are lost, since they were stripped on read and only the header is
        // regenerated.
        if (appended) {
            // Needed when the file had no ores object, since the new one is not yet attached to
            // root.
            root.add("ores", oresObj);
            try {
                writeConfigJson(root);
            } catch (IOException e) {
                LOGGER.warn("Failed to write config: {}", e.getMessage());
            }
        }
    }

    /* ── Write config JSON with a comment header ── */

    private static void writeConfigJson(JsonObject root) throws IOException {
        // HTML escaping is off, so characters in ids such as = or ' appear as typed instead of as
        // unicode escapes.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        // Each header line starts with //, so loadExisting drops these lines on the next read.
        String header = "// Boundless Ores Configuration\n"
                      + "// configured_feature = registry ID of the ore (do not change)\n"
                      + "// count = placement attempts per chunk (higher = more veins)\n"
                      + "// count_variance = random extra attempts\n"
                      + "// chance = 1-in-N probability per attempt (1 = always, higher = rarer)\n"
                      + "// min_height = lowest Y level for generation\n"
                      + "// max_height = highest Y level for generation\n"
                      + "// Delete entries to disable ores.\n";
        // Files.writeString creates or truncates the file and writes UTF-8.
        Files.writeString(configFilePath, header + gson.toJson(root));
    }

    /* ── Discover unregistered ores ── */

    private static int discover(RegistryAccess ra,
                                 Set<String> existingKeys,
                                 Set<String> seenCFs) {
        // lookupOrThrow throws if a registry is absent; both callers catch this and log it.
        Registry<ConfiguredFeature<?, ?>> cfReg =
            ra.lookupOrThrow(Registries.CONFIGURED_FEATURE);
        Registry<PlacedFeature> pfReg =
            ra.lookupOrThrow(Registries.PLACED_FEATURE);

        int added = 0;
        for (Map.Entry<ResourceKey<ConfiguredFeature<?, ?>>, ConfiguredFeature<?, ?>> regEntry : cfReg.entrySet()) {
            Identifier id = regEntry.getKey().identifier();
            ConfiguredFeature<?, ?> cf = regEntry.getValue();
            String path = id.getPath();
            String idStr = id.toString();

            // Keys and features already covered are skipped first, before the costlier checks
            // below.
            if (existingKeys.contains(idStr)) continue;     // already configured or hardcoded
            if (seenCFs.contains(idStr)) continue;          // feature already used by an entry

            // Skip non-OreFeature types
            if (!(cf.feature() instanceof OreFeature)) continue;

            // Skip mining ores
            if (idStr.contains("/mining") || path.contains("mining_") || path.startsWith("mining/")) continue;

            // Must target at least one ore block
            if (!hasOreBlock(cf, idStr)) continue;

            // Extract placement params
            int baseCount = 16;
            // If no placed feature points at this configured feature, the count stays 16 and the
            // chance stays 1.
            int chance = 1;
            // This is a linear scan of all placed features, stopping at the first whose feature
            // key equals id. If several reference it, only that first one's modifiers are read,
            // and features held without a key never match.
            for (Map.Entry<ResourceKey<PlacedFeature>, PlacedFeature> pfEntry : pfReg.entrySet()) {
                PlacedFeature pf = pfEntry.getValue();
                Optional<ResourceKey<ConfiguredFeature<?, ?>>> pfCFKey = pf.feature().unwrapKey();
                if (pfCFKey.isEmpty() || !pfCFKey.get().identifier().equals(id)) continue;
                for (var mod : pf.placement()) {
                    // Should a placement list hold more than one count or rarity modifier, the
                    // last of each kind wins.
                    if (mod instanceof CountPlacement cp) baseCount = extractCount(cp);
                    if (mod instanceof RarityFilter rf) chance = extractChance(rf);
                }
                break;
            }

            // Low counts get a larger boost. A base of 4 gives 40, a base of 16 (or the fallback)
            // gives 96, and a base of 0 gives 0, which the max below raises to 1.
            int mult = baseCount <= 8 ? 10 : 6;
            int boostedCount = Math.max(1, baseCount * mult);

            // The entry uses the feature id as both key and feature, with no variance and the full
            // -64 to 319 height range.
            OreEntry entry = new OreEntry(idStr, idStr, boostedCount, 0, chance, -64, 319);
            ores.put(idStr, entry);
            added++;
            LOGGER.info("Discovered ore: {} (base: {}, boosted: {})", idStr, baseCount, boostedCount);
        }

        if (added > 0) LOGGER.info("Discovered {} new ore(s)", added);
        return added;
    }

    /* ── Ore target block detection ── */

    private static boolean hasOreBlock(ConfiguredFeature<?, ?> cf, String cfId) {
        try {
            var config = cf.config();
            if (!(config instanceof OreConfiguration oreConfig)) return false;
            // Without the targetStates field no feature qualifies, so discovery adds nothing.
            if (TARGET_STATES_FIELD == null) return false;
            List<?> targetStates = (List<?>) TARGET_STATES_FIELD.get(oreConfig);
            if (targetStates == null || targetStates.isEmpty()) return false;

            // Returns true at the first target that passes; targets whose state can't be read are
            // skipped.
            for (Object ts : targetStates) {
                BlockState state = getState(ts);
                if (state == null) continue;

                Block block = state.getBlock();
                if (IGNORE_BLOCKS.contains(block)) continue;

                // Only the block's registry path is tested, not its namespace. deepslate_iron_ore
                // passes through _ore, and ancient_debris through _debris.
                String p = block.builtInRegistryHolder().key().identifier().getPath();
                if (p.endsWith("_ore") || p.startsWith("ore_") || p.contains("_debris") || p.startsWith("debris_")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            LOGGER.debug("hasOreBlock exception for {}: {}", cfId, e.getMessage());
            return false;
        }
    }

    /**
     * Three attempts are made in order: a public field named state, a declared field named state
     * made accessible, then any declared field whose type is a BlockState.
     */
    private static BlockState getState(Object targetBlockState) {
        try {
            return (BlockState) targetBlockState.getClass().getField("state")
                .get(targetBlockState);
        } catch (NoSuchFieldException e) {
            // Runs only when no public field named state exists.
            try {
                Field field = targetBlockState.getClass().getDeclaredField("state");
                field.setAccessible(true);
                return (BlockState) field.get(targetBlockState);
            } catch (NoSuchFieldException | IllegalAccessException | ClassCastException ex) {
                // fall through to generic search
            }
        } catch (IllegalAccessException | ClassCastException e) {
            // Here a public state field exists but can't be read or cast, so the generic search is
            // not tried.
            return null;
        }

        // Generic fallback: find any field that is a BlockState instance
        for (Field field : targetBlockState.getClass().getDeclaredFields()) {
            if (BlockState.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                try {
                    return (BlockState) field.get(targetBlockState);
                } catch (Exception ignored) {}
            }
        }
        // Callers treat null as an unreadable target and skip it.
        return null;
    }

    /* ── Reflection helpers ── */

    private static int extractCount(CountPlacement cp) {
        // Takes the midpoint of the provider's inclusive range with integer division. A uniform 4
        // to 9 gives 13 / 2 = 6, and a constant 10 gives 10.
        try {
            // 16 matches discover's starting count, so a failed read gives the same result as
            // finding no count modifier.
            if (COUNT_FIELD == null) return 16;
            IntProvider provider = (IntProvider) COUNT_FIELD.get(cp);
            return (provider.minInclusive() + provider.maxInclusive()) / 2;
        } catch (Exception e) { return 16; }
    }

    /**
     * Returns the raw rarity value; 1 is used when the field is missing or the read fails.
     */
    private static int extractChance(RarityFilter rf) {
        try {
            if (CHANCE_FIELD == null) return 1;
            return CHANCE_FIELD.getInt(rf);
        } catch (Exception e) { return 1; }
    }

    /* ── Write the whole config from the current ores map ── */

    static void writeConfig() {
        // This is a no-op until initialize has set the path.
        if (configFilePath == null) return;
        // The file is rebuilt from the map alone, in its insertion order, so entries in the file
        // but not in the map are dropped. The property names match those loadExisting reads.
        try {
            JsonObject root = new JsonObject();
            JsonObject oresObj = new JsonObject();
            for (Map.Entry<String, OreEntry> entry : ores.entrySet()) {
                OreEntry e = entry.getValue();
                JsonObject oreObj = new JsonObject();
                oreObj.addProperty("configured_feature", e.configuredFeature());
                oreObj.addProperty("count", e.count());
                oreObj.addProperty("count_variance", e.countVariance());
                oreObj.addProperty("chance", e.chance());
                oreObj.addProperty("min_height", e.minHeight());
                oreObj.addProperty("max_height", e.maxHeight());
                oresObj.add(entry.getKey(), oreObj);
            }
            root.add("ores", oresObj);
            writeConfigJson(root);
        } catch (IOException e) {
            LOGGER.warn("Failed to write config: {}", e.getMessage());
        }
    }

    /* ── Public API ── */

    public static boolean isReady() { return ready; }
    public static RegistryAccess getRegistryAccess() { return registryAccess; }
    /**
     * The view is not a copy, so it reflects later changes to ores while callers cannot change it
     * through the view.
     */
    public static Map<String, OreEntry> getAllEffectiveOres() { return Collections.unmodifiableMap(ores); }
    /**
     * Reports the same flag as isReady.
     */
    public static boolean isEnabled() { return ready; }
    /**
     * Returns the same kind of view over the same map as getAllEffectiveOres.
     */
    public static Map<String, OreEntry> getRawOres() { return Collections.unmodifiableMap(ores); }

    private static String getStr(JsonObject obj, String key, String def) {
        // Numbers and booleans are returned as their text; arrays, objects and JSON null fall back
        // to the default.
        return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.getAsJsonPrimitive(key).getAsString() : def;
    }
    private static int getInt(JsonObject obj, String key, int def) {
        // Missing, non-primitive or non-numeric values fall back to the given default.
        try {
            // A string primitive is parsed as well, so "count": "12" reads as 12, while "count":
            // "abc" or true falls back to the default.
            return obj.has(key) && obj.get(key).isJsonPrimitive() ? obj.getAsJsonPrimitive(key).getAsInt() : def;
        } catch (NumberFormatException e) { return def; }
    }
}
