// Stand-in for Minecraft 1.21.1 and the NeoForge loader (see README): loads the mod named in
// META-INF/neoforge.mods.toml, joins one player to a single-player game (server and client in this
// process) and plays the input lines; with the argument "data" it runs data generation instead.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Unlike Minecraft's own Main, whose main parses launch options and runs the real client, this
 * class builds both event buses, a server, a client and a chat log, and exposes them as public
 * fields for tests and stdin input.
 */
public class Main {
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final IEventBus gameBus = BusBuilder.builder().build();
    public final MinecraftServer server = new MinecraftServer();
    public final Minecraft minecraft = Minecraft.getInstance();
    /** Every chat line the player has read. */
    public final List<Component> chat = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        Main game = new Main();
        if (args.length > 0 && args[0].equals("data")) {
            game.runData();
            return;
        }
        System.out.println("Joined the game. Input: /command, click X Y, scroll X Y AMOUNT, key CODE, type TEXT, screen");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                game.input(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    /** Loads the mod, registers its payloads and commands, and joins the player. */
    public Main() throws Exception {
        URL modsToml = Main.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"")
                .matcher(new String(modsToml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        // Only the first modId in the file is loaded here, whereas NeoForge loads every mod the
        // file lists.
        if (!modId.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
        List<Class<?>> classes = new ArrayList<>();
        Path root = Path.of(modsToml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
            }
        }
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            // Only a public no-argument constructor is called here, whereas NeoForge can also pass
            // the mod's event bus, container and dist.
            if (mod != null && mod.value().equals(modId.group(1))) type.getConstructor().newInstance();
        }
        for (Class<?> type : classes) {
            // The subscriber's dist list is ignored here, unlike NeoForge, which registers a
            // subscriber only on the sides it names.
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().isEmpty() && !subscriber.modid().equals(modId.group(1))) continue;
            boolean modBusEvents = Stream.of(type.getDeclaredMethods())
                    .anyMatch(m -> m.isAnnotationPresent(SubscribeEvent.class) && IModBusEvent.class.isAssignableFrom(m.getParameterTypes()[0]));
            (modBusEvents ? modBus : gameBus).register(type);
        }
        modBus.post(new RegisterPayloadHandlersEvent());
        gameBus.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        server.player = new ServerPlayer(server, this::chat);
        minecraft.singleplayerServer = server;
        minecraft.player = new LocalPlayer(this::chat);
        minecraft.setScreen(null);
    }

    private void chat(Component message) {
        chat.add(message);
        System.out.println("[chat] " + message.getString());
    }

    /** Runs data generation for both sides and gives the names of the providers that ran. */
    public List<String> runData() throws Exception {
        DataGenerator generator = new DataGenerator(new PackOutput(FMLPaths.GAMEDIR.get().resolve("generated")));
        modBus.post(new GatherDataEvent(generator, true, true));
        return generator.run();
    }

    /** One input line, as the player would give it. */
    public void input(String line) {
        String[] words = line.trim().split(" +");
        Screen screen = minecraft.screen;
        if (line.startsWith("/")) {
            server.getCommands().performPrefixedCommand(server.player.createCommandSourceStack(), line.trim());
        } else if (words[0].equals("screen")) {
            printScreen();
        } else if (screen == null) {
            System.out.println("No screen is open");
        } else {
            // A frame is drawn first, as the game draws one between inputs: screens lay out their hit areas there.
            boolean pointer = words[0].equals("click") || words[0].equals("scroll");
            frame(pointer ? (int) Double.parseDouble(words[1]) : -1, pointer ? (int) Double.parseDouble(words[2]) : -1);
            switch (words[0]) {
                case "click" -> screen.mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0);
                case "scroll" -> screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
                case "key" -> screen.keyPressed(Integer.parseInt(words[1]), 0, 0);
                case "type" -> line.trim().substring(Math.min(5, line.trim().length())).chars().forEach(c -> screen.charTyped((char) c, 0));
                default -> System.out.println("Unknown input: " + line);
            }
        }
    }

    public GuiGraphics frame(int mouseX, int mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        if (minecraft.screen != null) minecraft.screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private void printScreen() {
        Screen screen = minecraft.screen;
        if (screen == null) {
            System.out.println("No screen is open");
            return;
        }
        GuiGraphics graphics = frame(-1, -1);
        System.out.println(screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (AbstractWidget widget : screen.children()) {
            if (!widget.visible) continue;
            System.out.printf("  %s \"%s\" at (%d,%d) %dx%d%s%n", widget.getClass().getSimpleName(), widget.getMessage().getString(),
                    widget.getX(), widget.getY(), widget.getWidth(), widget.getHeight(),
                    (widget instanceof EditBox box ? " value \"" + box.getValue() + "\"" : "") + (widget.isFocused() ? " (focused)" : ""));
        }
        graphics.strings.forEach(s -> System.out.printf("  text at (%d,%d): %s%n", s.x(), s.y(), s.text()));
        graphics.items.forEach(i -> System.out.printf("  item at (%d,%d): %s%n", i.x(), i.y(), i.text()));
    }
}
