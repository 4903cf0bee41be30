// Stand-in for NeoForge 21.1 (see README): only what SetWeaver uses.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
