// Stand-in for the Minecraft server (Bukkit API 1.12.2): only what EssayCrateRewards calls.
// Reads and writes YAML through SnakeYAML: keys become strings, maps become sections.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /** A file that can't be read gives an empty configuration, and the reason is printed. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            fill(config, new Yaml().load(reader));
        } catch (IOException | RuntimeException e) {
            // A missing file is reported too; Bukkit stays silent when the file is not found.
            Bukkit.getServer().log("[error] cannot load " + file + ": " + e);
        }
        return config;
    }

    private static void fill(ConfigurationSection section, Object map) {
        if (map instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) map).entrySet()) {
                String key = String.valueOf(entry.getKey());
                if (entry.getValue() instanceof Map) {
                    fill(section.createSection(key), entry.getValue());
                } else {
                    section.set(key, entry.getValue());
                }
            }
        }
    }

    private static Map<String, Object> toMap(ConfigurationSection section) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            map.put(key, value instanceof ConfigurationSection ? toMap((ConfigurationSection) value) : value);
        }
        return map;
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // No parent folders are made, so a missing data folder fails here; Bukkit's save creates
        // them first.
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(toMap(this), writer);
        }
    }
}
