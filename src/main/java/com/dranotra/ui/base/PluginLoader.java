/*
 * Acts as one Plugin that stands for many: it keeps a list of registered plugins and passes each
 * lifecycle callback and activity result it receives to every one of them, in the order they were
 * added. An owner registers plugins with addPlugin and then calls the callbacks on this loader as
 * its own lifecycle runs. Lookup, removal and clearing change the same list that the forwarding
 * loops walk.
 */
package com.dranotra.ui.base;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class PluginLoader implements Plugin {

    /**
     * Iteration order is registration order, and duplicates are kept, so a plugin added twice
     * receives each callback twice.
     */
    private List<Plugin> mPlugins = new ArrayList<>();

    public void addPlugin(Plugin plugin) {
        mPlugins.add(plugin);
    }

    /**
     * Compares simple class names rather than Class objects and returns the first match, or null
     * when none matches; plugins in different packages with the same simple name count as equal,
     * and a subclass of clazz does not match.
     */
    public Plugin getPlugin(Class<? extends Plugin> clazz) {
        for (Plugin plugin : mPlugins) {
            if (plugin.getClass().getSimpleName().equals(clazz.getSimpleName())) {
                return plugin;
            }
        }

        return null;
    }

    public void removePlugin(Plugin plugin) {
        // List.remove drops only the first entry equal to plugin, so one copy of a duplicate stays
        // registered.
        mPlugins.remove(plugin);
    }

    public void clearPlugins() {
        mPlugins.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Plugins must not add or remove entries from inside a callback, because the ArrayList
        // for-each iterator would throw ConcurrentModificationException.
        for (Plugin plugin : mPlugins) {
            plugin.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (Plugin plugin : mPlugins) {
            plugin.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        for (Plugin plugin : mPlugins) {
            plugin.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        for (Plugin plugin : mPlugins) {
            plugin.onPostCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (Plugin plugin : mPlugins) {
            plugin.onStart();
        }
    }

    @Override
    public void onResume() {
        for (Plugin plugin : mPlugins) {
            plugin.onResume();
        }
    }

    @Override
    public void onPostResume() {
        for (Plugin plugin : mPlugins) {
            plugin.onPostResume();
        }
    }

    @Override
    public void onPause() {
        for (Plugin plugin : mPlugins) {
            plugin.onPause();
        }
    }

    @Override
    public void onStop() {
        for (Plugin plugin : mPlugins) {
            plugin.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (Plugin plugin : mPlugins) {
            plugin.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Plugin plugin : mPlugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
