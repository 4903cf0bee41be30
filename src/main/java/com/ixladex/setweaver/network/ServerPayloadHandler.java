/*
 * Serves the server side of the sets screen. It builds the registry sync from the set files in the
 * config folder, saves the set files and item tags a client sends, and reloads packages on
 * request. Each handler defers its work to the server thread with enqueueWork and reports failures
 * to the player as red chat instead of throwing. Client-supplied paths go through inside, which
 * keeps writes under a fixed base folder. A saved set or a reload ends with a fresh sync to that
 * player, so an open sets screen shows the new state.
 */
package com.ixladex.setweaver.network;

import com.ixladex.setweaver.SetWeaver;
import com.ixladex.setweaver.seteffects.AttributePackageManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Handles the server-bound payloads on the server thread, and sends the registry sync.
 */
public class ServerPayloadHandler {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Pack format of Minecraft 1.21.1 data packs. */
    private static final int PACK_FORMAT = 48;

    private static Path setsDir() {
        // Normalized so that inside compares startsWith against a path with no "." or ".." parts.
        return FMLPaths.CONFIGDIR.get().resolve("setweaver").resolve("sets").normalize();
    }

    /**
     * Sends the player the saved set files, as a JSON object of each file's path relative to the
     * sets folder to its content, and the active attribute packages.
     */
    public static void sendRegistrySync(ServerPlayer player) {
        JsonObject registry = new JsonObject();
        Path dir = setsDir();
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                // Directories are skipped and the paths sorted, so the files go into the object in
                // a stable order.
                for (Path file : files.filter(Files::isRegularFile).sorted().toList()) {
                    // Keys use "/" whatever the platform separator is, so "armor" plus a separator
                    // plus "iron.json" becomes "armor/iron.json".
                    String relativePath = dir.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                    try {
                        // Each file is parsed on its own. One that can't be read or parsed is
                        // logged and left out, and the rest are still sent.
                        registry.add(relativePath, JsonParser.parseString(Files.readString(file)));
                    } catch (Exception e) {
                        SetWeaver.LOGGER.warn("[SetWeaver] Skipped set file {}: {}", relativePath, e.getMessage());
                    }
                }
            } catch (IOException e) {
                // If the walk itself fails, the files gathered so far stay, and the sync below is
                // still sent.
                SetWeaver.LOGGER.error("[SetWeaver] Failed to read the set files: {}", e.getMessage());
            }
        }
        PacketDistributor.sendToPlayer(player,
                new RegistrySyncPayload(registry.toString(), AttributePackageManager.serializeToJson()));
    }

    public static void handleSaveSet(SaveSetPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            // relativePath comes from the client. For example, "../x.json" normalizes outside the
            // sets folder and gives null.
            Path file = inside(setsDir(), payload.relativePath());
            if (file == null) {
                refuse(player, "Set path leads outside the sets folder: " + payload.relativePath());
                return;
            }
            try {
                // Creates any subfolders named in the relative path. A parent always exists here
                // because inside rejects the base folder itself.
                Files.createDirectories(file.getParent());
                // Replaces any existing file of that name.
                Files.writeString(file, payload.jsonContent());
            } catch (IOException e) {
                refuse(player, "Could not save set " + payload.relativePath() + ": " + e.getMessage());
                return;
            }
            // Syncs only after a successful write, so the screen lists the new or changed file.
            sendRegistrySync(player);
        });
    }

    /**
     * Writes the item tag into the world's "setweaver" data pack, which takes effect after /reload.
     */
    public static void handleSaveTag(SaveTagPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();
            Path pack = player.getServer().getWorldPath(LevelResource.DATAPACK_DIR).resolve("setweaver").normalize();
            // The namespace is checked as a path of its own, then the tag name under tags/item.
            // Each part must stay in its folder, so the file lands at
            // data/<namespace>/tags/item/<name>.json. A tag name such as "../x" is rejected.
            Path namespaceDir = inside(pack.resolve("data"), payload.namespace());
            Path file = namespaceDir == null ? null
                    : inside(namespaceDir.resolve("tags").resolve("item"), payload.tagName() + ".json");
            // Built before the check so both the refusal and the success message name the tag as
            // sent.
            String tagId = payload.namespace() + ":" + payload.tagName();
            if (file == null) {
                refuse(player, "Tag " + tagId + " leads outside the data pack.");
                return;
            }
            try {
                JsonObject tag = new JsonObject();
                // "replace": false makes the tag merge with same-named tags from other packs
                // instead of overriding them.
                tag.addProperty("replace", false);
                // Items that aren't a JSON array throw here, before anything is written, and the
                // catch below reports them.
                tag.add("values", JsonParser.parseString(payload.itemsJson()).getAsJsonArray());
                Files.createDirectories(file.getParent());
                Files.writeString(file, GSON.toJson(tag));
                Path mcmeta = pack.resolve("pack.mcmeta");
                // pack.mcmeta is written only when it is missing; an existing one is left
                // untouched.
                if (!Files.exists(mcmeta)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("pack_format", PACK_FORMAT);
                    info.addProperty("description", "SetWeaver custom tags");
                    JsonObject meta = new JsonObject();
                    meta.add("pack", info);
                    Files.writeString(mcmeta, GSON.toJson(meta));
                }
            } catch (Exception e) {
                refuse(player, "Could not save tag " + tagId + ": " + e.getMessage());
                return;
            }
            player.sendSystemMessage(Component.literal("[SetWeaver] Saved tag #" + tagId + ". Run /reload to apply it.")
                    .withStyle(ChatFormatting.GREEN));
        });
    }

    public static void handleReloadRequest(ReloadRequestPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            // Reads the packages config again before building the sync, so edits to that file
            // reach the client.
            AttributePackageManager.loadFromConfig();
            sendRegistrySync((ServerPlayer) context.player());
        });
    }

    /**
     * The relative path resolved under base, or null when it leads outside base or is base itself.
     */
    private static Path inside(Path base, String relativePath) {
        try {
            Path path = base.resolve(relativePath).normalize();
            // The equality test rejects paths such as "." that resolve to the base itself. With
            // base /c/sets, "a/../b.json" becomes /c/sets/b.json and passes, while "../b.json"
            // becomes /c/b.json and fails.
            return path.startsWith(base) && !path.equals(base) ? path : null;
        } catch (InvalidPathException e) {
            // A string the file system can't turn into a path counts as outside.
            return null;
        }
    }

    private static void refuse(ServerPlayer player, String message) {
        player.sendSystemMessage(Component.literal("[SetWeaver] " + message).withStyle(ChatFormatting.RED));
    }
}
