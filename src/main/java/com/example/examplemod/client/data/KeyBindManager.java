/*
 * Holds the one mutable bind list shared by the tick handler, the screens and storage. Each
 * mutating method saves the whole list right after its change, and callers that edit a bind in
 * place call updateBind to persist it.
 */
package com.example.examplemod.client.data;

import java.util.ArrayList;
import java.util.List;

public class KeyBindManager {
    private static final List<KeyBindData> binds = new ArrayList<>();

    public static void addBind(KeyBindData bind) {
        binds.add(bind);
        BindStorage.save();
    }

    public static void removeBind(KeyBindData bind) {
        binds.remove(bind);
        BindStorage.save();
    }

    public static void updateBind() {
        // Бинды уже в списке, просто сохраняем изменения
        BindStorage.save();
    }

    public static List<KeyBindData> getBinds() {
        return binds;
    }

    public static void clear() {
        binds.clear();
        BindStorage.save();
    }
}
