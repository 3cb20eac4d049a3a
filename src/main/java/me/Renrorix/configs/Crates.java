package me.Renrorix.configs;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * The file, in the plugin's data folder, that keeps each crate's placed positions as a list of
 * "x_y_z" strings under the crate's name.
 */
public class Crates {

    private static File file;
    private static FileConfiguration crates;

    // Opens the file of that name, creating it empty when it is missing.
    public static void setup(String name) {
        file = new File(Bukkit.getServer().getPluginManager().getPlugin("EssayCrateRewards").getDataFolder(), name);

        if(!file.exists()) {
            try {
                file.createNewFile();
            }catch(IOException e) {
                System.out.println("Could not create " + file);
            }
        }

        crates = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration get() {
        return crates;
    }

    public static void save() {
        try {
            crates.save(file);
        }catch(IOException e) {
            System.out.println("Could not save " + file);
        }
    }
}
