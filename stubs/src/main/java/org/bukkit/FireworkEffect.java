// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {
    private final boolean flicker;
    private final boolean trail;
    private final List<Color> colors;

    private FireworkEffect(boolean flicker, boolean trail, List<Color> colors) {
        this.flicker = flicker;
        this.trail = trail;
        this.colors = colors;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return (flicker ? "flicker, " : "") + (trail ? "trail, " : "") + "colours " + colors;
    }

    public static final class Builder {
        private boolean flicker;
        private boolean trail;
        private final List<Color> colors = new ArrayList<>();

        public Builder flicker(boolean flicker) {
            this.flicker = flicker;
            return this;
        }

        public Builder trail(boolean trail) {
            this.trail = trail;
            return this;
        }

        public Builder withColor(Color... colors) {
            this.colors.addAll(Arrays.asList(colors));
            return this;
        }

        /**
         * Builds even with no colour, unlike Bukkit, which refuses an effect without one.
         */
        public FireworkEffect build() {
            return new FireworkEffect(flicker, trail, new ArrayList<>(colors));
        }
    }
}
