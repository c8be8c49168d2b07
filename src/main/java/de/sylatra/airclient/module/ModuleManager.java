package de.sylatra.airclient.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_332;

/**
 * Holds the client's modules, starts them and ticks and renders them.
 */
public class ModuleManager {

    private final List<Module> modules = new CopyOnWriteArrayList<>();

    /**
     * Registers and starts a module.
     *
     * @param module the module.
     */
    public void register(Module module) {
        this.modules.add(module);
        module.start();
    }

    public void tick() {
        this.modules.forEach(Module::tick);
    }

    public void render(class_332 context) {
        this.modules.forEach(module -> module.render(context));
    }
}
