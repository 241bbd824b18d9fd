/*
 * Stand-in for a NeoForge server start. No game, loader or server runs on these machines, so this
 * builds a small world and plays the loader's and the server's part in a real server's order
 * (shared/JOBS.md), then prints what the mod did to each biome.
 * Usage: standin.StandInServer [configDir]; the config folder is otherwise -Dfml.configDir, or
 * target/run/config.
 */
package standin;

import static net.minecraft.world.level.levelgen.GenerationStep.Decoration.FLUID_SPRINGS;
import static net.minecraft.world.level.levelgen.GenerationStep.Decoration.LAKES;
import static net.minecraft.world.level.levelgen.GenerationStep.Decoration.SURFACE_STRUCTURES;
import static net.minecraft.world.level.levelgen.GenerationStep.Decoration.UNDERGROUND_DECORATION;
import static net.minecraft.world.level.levelgen.GenerationStep.Decoration.UNDERGROUND_ORES;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.MapCodec;
import com.sollenor.boundless_ores.neoforge.Boundless_oresNeoForge;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.OreFeature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;
import net.minecraft.world.level.levelgen.placement.RarityFilter;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public final class StandInServer {

    public static final String MODIFIER_FILE = "data/boundless_ores/neoforge/biome_modifier/ores.json";

    /* ── The world: registries that tests may add to before the start ── */

    public static final Registry<ConfiguredFeature<?, ?>> CONFIGURED = new Registry<>(Registries.CONFIGURED_FEATURE);
    public static final Registry<PlacedFeature> PLACED = new Registry<>(Registries.PLACED_FEATURE);
    public static final Registry<Biome> BIOMES = new Registry<>(Registries.BIOME);
    public static final MinecraftServer SERVER = new MinecraftServer(new RegistryAccess.Frozen(CONFIGURED, PLACED, BIOMES));
    /** The ore block of another mod. */
    public static final Block TIN_ORE = new Block(Identifier.parse("tinmod:tin_ore"));

    static {
        Holder<PlacedFeature> coal = placed("ore_coal_upper", ore("ore_coal", Blocks.COAL_ORE), CountPlacement.of(30));
        Holder<PlacedFeature> iron = placed("ore_iron_upper", ore("ore_iron", Blocks.IRON_ORE), CountPlacement.of(90));
        Holder<PlacedFeature> diamond = placed("ore_diamond", ore("ore_diamond_small", Blocks.DIAMOND_ORE), CountPlacement.of(7));
        Holder<PlacedFeature> quartz = placed("ore_quartz_nether", ore("ore_quartz", Blocks.NETHER_QUARTZ_ORE), CountPlacement.of(16));
        placed("tinmod:ore_tin", ore("tinmod:ore_tin", TIN_ORE), RarityFilter.onAverageOnceEvery(4), CountPlacement.of(UniformInt.of(2, 5)));
        ore("ore_gravel", Blocks.GRAVEL);
        ore("tinmod:mining/ore_tin_rich", TIN_ORE);
        configured("tinmod:scattered_tin", new Feature<>(), new OreConfiguration(List.of(OreConfiguration.target(TIN_ORE.defaultBlockState())), 3));
        Holder<PlacedFeature> lake = placed("lake_lava_underground", configured("lake_lava", new Feature<>(), null));
        Holder<PlacedFeature> spring = placed("spring_lava_nether", configured("spring_lava_nether", new Feature<>(), null));
        Holder<PlacedFeature> spike = placed("end_spike", configured("end_spike", new Feature<>(), null));
        BIOMES.register(Identifier.parse("plains"), new Biome(Map.of(UNDERGROUND_ORES, List.of(coal, iron, diamond), LAKES, List.of(lake))), BiomeTags.IS_OVERWORLD);
        // As in the game, nether ores sit in the underground decoration step.
        BIOMES.register(Identifier.parse("nether_wastes"), new Biome(Map.of(UNDERGROUND_DECORATION, List.of(quartz), FLUID_SPRINGS, List.of(spring))), BiomeTags.IS_NETHER);
        BIOMES.register(Identifier.parse("the_end"), new Biome(Map.of(UNDERGROUND_ORES, List.of(iron), SURFACE_STRUCTURES, List.of(spike))));
    }

    /** Registers an ore feature whose veins replace stone with the given blocks. */
    public static Holder.Reference<ConfiguredFeature<?, ?>> ore(String id, Block... targets) {
        List<OreConfiguration.TargetBlockState> states = Arrays.stream(targets).map(b -> OreConfiguration.target(b.defaultBlockState())).toList();
        return configured(id, new OreFeature(), new OreConfiguration(states, 8));
    }

    public static <FC> Holder.Reference<ConfiguredFeature<?, ?>> configured(String id, Feature<FC> feature, FC config) {
        return CONFIGURED.register(Identifier.parse(id), new ConfiguredFeature<>(feature, config));
    }

    public static Holder<PlacedFeature> placed(String id, Holder<ConfiguredFeature<?, ?>> feature, PlacementModifier... placement) {
        return PLACED.register(Identifier.parse(id), new PlacedFeature(feature, List.of(placement)));
    }

    /* ── The start, in a real server's order ── */

    /** The loader's part: constructs the mod with a mod bus, fills the registries, reads the mod's data pack. */
    public static BiomeModifier loadMod() throws IOException {
        // Only the first modId in mods.toml is read, by a regex rather than a TOML parser, and it
        // is checked against the @Mod value of one known class; the real loader scans for every
        // @Mod class instead.
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(resource("META-INF/neoforge.mods.toml"));
        Mod mod = Boundless_oresNeoForge.class.getAnnotation(Mod.class);
        if (!modId.find() || mod == null || !mod.value().equals(modId.group(1))) throw new IllegalStateException("No @Mod class for the mods.toml mod id");
        IEventBus modBus = BusBuilder.builder().build();
        // The mod constructor gets only its mod bus here; NeoForge can also pass the mod's
        // container and the dist, choosing them by the constructor's parameter types.
        new Boundless_oresNeoForge(modBus);
        // Only the biome modifier serializer registry gets a RegisterEvent, so anything the mod
        // defers to another registry is dropped; the game posts one for each registry.
        modBus.post(new RegisterEvent(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS));

        // Only this one file is read, whereas a server loads every biome modifier from every data
        // pack.
        JsonObject data = JsonParser.parseString(resource(MODIFIER_FILE)).getAsJsonObject();
        Identifier type = Identifier.parse(data.get("type").getAsString());
        MapCodec<? extends BiomeModifier> codec = NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS
            .get(ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, type))
            .orElseThrow(() -> new IllegalStateException("No biome modifier serializer " + type)).value();
        return codec.decode(data);
    }

    /** The server's part: with the server current, the modifier runs over every biome, phase by phase. */
    public static Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> modifyBiomes(BiomeModifier modifier) {
        ServerLifecycleHooks.setCurrentServer(SERVER);
        Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> biomes = new LinkedHashMap<>();
        // Each biome gets only this one modifier; the game applies every loaded modifier in each
        // phase.
        for (Holder.Reference<Biome> biome : BIOMES.listElements()) {
            ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder(biome.value());
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) modifier.modify(biome, phase, builder);
            biomes.put(biome, builder.getGenerationSettings());
        }
        return biomes;
    }

    public static Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> start() throws IOException {
        Map<Holder.Reference<Biome>, BiomeGenerationSettingsBuilder> biomes = modifyBiomes(loadMod());
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(SERVER));
        return biomes;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("fml.configDir", args[0]);
        start().forEach((biome, generation) -> {
            System.out.println("Biome " + biome.key().identifier());
            features(generation).forEach(line -> System.out.println("  " + line));
        });
        System.out.println("Config file: " + FMLPaths.CONFIGDIR.get().resolve("boundless_ores/boundless_ores_config.json").toAbsolutePath());
    }

    /** Every feature of a biome, step by step, as "STEP feature". */
    public static List<String> features(BiomeGenerationSettingsBuilder generation) {
        return Arrays.stream(GenerationStep.Decoration.values())
            .flatMap(step -> generation.getFeatures(step).stream().map(feature -> step + " " + describe(feature))).toList();
    }

    /** A registered feature by its id; an added one by its configured feature and each placement step. */
    public static String describe(Holder<PlacedFeature> feature) {
        if (feature.unwrapKey().isPresent()) return feature.unwrapKey().get().identifier().toString();
        StringBuilder text = new StringBuilder("added ").append(feature.value().feature().unwrapKey().orElseThrow().identifier());
        for (PlacementModifier modifier : feature.value().placement()) {
            if (modifier instanceof CountPlacement count) {
                IntProvider range = count.count();
                text.append(" count ").append(range.minInclusive());
                if (range.maxInclusive() != range.minInclusive()) text.append("..").append(range.maxInclusive());
            } else if (modifier instanceof RarityFilter rarity) {
                text.append(" rarity 1/").append(rarity.chance());
            } else if (modifier instanceof HeightRangePlacement height) {
                text.append(" height ").append(height.minInclusive().y()).append("..").append(height.maxInclusive().y());
            } else {
                text.append(' ').append(modifier.getClass().getSimpleName());
            }
        }
        return text.toString();
    }

    private static String resource(String path) throws IOException {
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IOException("Missing resource " + path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
