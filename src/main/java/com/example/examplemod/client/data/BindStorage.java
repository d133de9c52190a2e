/*
 * Keeps KeyBindManager's shared list in step with a pretty-printed JSON file under Minecraft's
 * field_71412_D folder. load reads the file once, and save rewrites the whole file after each
 * change. exportBinds and importBinds use a second file the same way, and a successful import
 * replaces the list and saves it.
 */
package com.example.examplemod.client.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * JSON persistence for the shared bind list. All I/O failures are silently ignored, but a config
 * that fails to load is first set aside.
 */
public class BindStorage {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(Minecraft.func_71410_x().field_71412_D, "config/alfa-binds.json");

    public static void save() {
        try {
            FILE.getParentFile().mkdirs();
            try (Writer writer = new FileWriter(FILE)) {
                GSON.toJson(KeyBindManager.getBinds(), writer);
            }
        } catch (Exception ignored) {}
    }

    public static void load() {
        try {
            if (!FILE.exists()) return;

            try (Reader reader = new FileReader(FILE)) {
                Type listType = new TypeToken<List<KeyBindData>>() {}.getType();
                List<KeyBindData> binds = GSON.fromJson(reader, listType);
                // The list is cleared before adding, so load replaces the list rather than merging
                // into it; a file that parses to null leaves the list empty.
                KeyBindManager.getBinds().clear();
                if (binds != null) {
                    KeyBindManager.getBinds().addAll(binds);
                }
            }
        } catch (Exception e) {
            // Kept as alfa-binds.json.bak, so the next save does not write over the user's binds.
            FILE.renameTo(new File(FILE.getPath() + ".bak"));
        }
    }

    // Экспорт бинов в JSON
    public static void exportBinds() {
        File exportFile = new File(Minecraft.func_71410_x().field_71412_D, "alfa-binds-export.json");
        try {
            exportFile.getParentFile().mkdirs();
            try (Writer writer = new FileWriter(exportFile)) {
                GSON.toJson(KeyBindManager.getBinds(), writer);
            }
        } catch (Exception ignored) {}
    }

    // Импорт бинов из JSON
    public static void importBinds() {
        File importFile = new File(Minecraft.func_71410_x().field_71412_D, "alfa-binds-export.json");
        if (!importFile.exists()) return;

        try {
            try (Reader reader = new FileReader(importFile)) {
                Type listType = new TypeToken<List<KeyBindData>>() {}.getType();
                List<KeyBindData> binds = GSON.fromJson(reader, listType);
                // Unlike load, a null result leaves the current list as it is, and a read error
                // renames nothing, so a broken export file never costs the user's binds.
                if (binds != null) {
                    KeyBindManager.getBinds().clear();
                    KeyBindManager.getBinds().addAll(binds);
                    // This writes the imported list to the config file, so it is what load reads
                    // back next time.
                    save(); // Сохраняем импортированные бинды
                }
            }
        } catch (Exception ignored) {}
    }
}
