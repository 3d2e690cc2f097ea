package com.alberio.muf.plugin;

@ModuleAnnotation("0124f59f2dab232cde9a5d94b0a7d7aa-jetified-MUF")
public class PluginHelper {
    /**
     * Loads a native library by its short name ("wbreakpad" for libwbreakpad.so). Throws
     * UnsatisfiedLinkError when the library cannot be found or loaded.
     */
    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
