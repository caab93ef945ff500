// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath and hands out its entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** The {@code config} folder in the working directory. */
    public Path getConfigDir() {
        // Relative to the working directory. Fabric Loader uses the game directory's config
        // folder.
        return Path.of("config");
    }

    /** Creates the classes that fabric.mod.json lists under {@code entrypoints.key}. */
    public <T> List<T> getEntrypoints(final String key, final Class<T> type) {
        final List<T> result = new ArrayList<>();
        try (var reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (final JsonElement name : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                result.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        } catch (final Exception e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
        return result;
    }
}
