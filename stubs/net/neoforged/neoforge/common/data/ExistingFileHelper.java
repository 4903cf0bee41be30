// Stand-in for NeoForge 21.1 (see README): only the type SetWeaver names.
package net.neoforged.neoforge.common.data;

public class ExistingFileHelper {
}
