// Stand-in for NeoForge 21.1 (see README): only the type SetWeaver names.
package net.neoforged.neoforge.client.model.generators;

public class ModelFile {
}
