/*
 * Holds one cape's name and its list of locations, and for an animated cape moves the current
 * location through that list over time. The single-location and single-file-name constructors make
 * a static cape. The varargs constructors make an animated cape that starts at its first entry.
 * File names become locations built with method_60655 from "airclient" and textures/capes/ plus
 * the name. CapeManager.tick calls tick for every registered cape, and tick is the only place the
 * current location changes after construction.
 */
package de.sylatra.airclient.cosmetics.capes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;

public class Cape {

    public final String name;
    /**
     * The current frame's location; tick reassigns it, so readers get whichever frame is active at
     * that moment.
     */
    public class_2960 resourceLocation;
    public final List<class_2960> resourceLocations = new ArrayList<>();
    private final boolean animated;
    private int delay = 300;
    private int currentFrame = 0;
    /**
     * This starts at construction time, so an animated cape keeps its first frame for at least
     * delay ms.
     */
    private long lastUpdate = System.currentTimeMillis();

    public Cape(String name, class_2960 resourceLocation) {
        this.name = name;
        this.resourceLocation = resourceLocation;
        resourceLocations.add(resourceLocation);
        animated = false;
    }

    public Cape(String name, String fileName) {
        this.name = name;
        this.resourceLocation = class_2960.method_60655("airclient", "textures/capes/"+fileName);
        resourceLocations.add(resourceLocation);
        animated = false;
    }

    /**
     * The varargs constructors mark the cape animated even with a single element. With zero
     * elements, getFirst throws NoSuchElementException.
     */
    public Cape(String name, class_2960 ...resourceLocations) {
        this.name = name;
        this.resourceLocations.addAll(List.of(resourceLocations));
        this.resourceLocation = this.resourceLocations.getFirst();
        animated = true;
    }

    public Cape(String name, int delay, class_2960 ...resourceLocations) {
        this.name = name;
        this.resourceLocations.addAll(List.of(resourceLocations));
        this.resourceLocation = this.resourceLocations.getFirst();
        animated = true;
        this.delay = delay;
    }

    public Cape(String name, String ...fileNames) {
        this.name = name;
        Arrays.stream(fileNames).forEach(fileName -> resourceLocations.add(class_2960.method_60655("airclient", "textures/capes/"+fileName)));
        this.resourceLocation = resourceLocations.getFirst();
        animated = true;
    }

    public Cape(String name, int delay, String ...fileNames) {
        this.name = name;
        Arrays.stream(fileNames).forEach(fileName -> resourceLocations.add(class_2960.method_60655("airclient", "textures/capes/"+fileName)));
        this.resourceLocation = resourceLocations.getFirst();
        animated = true;
        this.delay = delay;
    }

    public String getName() {
        return name;
    }

    public class_2960 getResourceLocation() {
        return resourceLocation;
    }

    public List<class_2960> getResourceLocations() {
        return resourceLocations;
    }

    public boolean isAnimated() {
        return animated;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Advances one frame once at least delay ms have passed since the last change, and wraps to 0
     * past the end. Example: with three frames and delay 300, the frames go 0, 1, 2, 0, each
     * change at least 300 ms after the one before.
     */
    public void tick() {
        if (isAnimated() && System.currentTimeMillis() - lastUpdate >= getDelay()) {
            currentFrame++;
            if (resourceLocations.size() <= currentFrame) {
                currentFrame = 0;
            }
            resourceLocation = resourceLocations.get(currentFrame);
            lastUpdate = System.currentTimeMillis();
        }
    }

}
