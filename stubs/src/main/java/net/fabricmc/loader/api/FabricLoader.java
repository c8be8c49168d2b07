// Stand-in for Fabric Loader's FabricLoader: game and config folders and the loaded mods (filled by the launcher).
package net.fabricmc.loader.api;

import net.fabricmc.loader.api.metadata.ModMetadata;

import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return this.gameDir;
    }

    public Path getConfigDir() {
        // Fabric Loader creates this folder if it is missing; this stub does not.
        return this.gameDir.resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(this.mods.get(id));
    }

    /** Stand-in: set by the launcher. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** Stand-in: the launcher adds each mod it finds. */
    public void addMod(String id, String version) {
        this.mods.put(id, new Mod(id, () -> version));
    }

    private record Mod(String getId, Version getVersion) implements ModContainer, ModMetadata {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }
    }
}
