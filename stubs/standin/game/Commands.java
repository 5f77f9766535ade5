// Stand-in for playing Minecraft: reads commands from standard input, a line each, and prints what each did.
package standin.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.BlockState;
import net.minecraft.Language;
import net.minecraft.class_10712;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_5321;
import net.minecraft.class_7706;

public final class Commands {
    private final Game game = new Game();

    public static void main(String[] args) throws IOException {
        Commands commands = new Commands();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                System.out.println(commands.run(line));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    public Game game() {
        return game;
    }

    public String run(String line) {
        String[] a = line.split("\\s+");
        return switch (a[0]) {
            case "spawn" -> {
                var horse = game.spawn(a[1], Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]),
                        a.length > 5 && a[5].equals("baby"));
                yield "spawned " + a[1] + " #" + horse.method_5628();
            }
            case "equip" -> {
                class_1799 stack = a[2].equals("empty") ? class_1799.EMPTY : new class_1799(Game.item(a[2]));
                game.horse().equipStack(class_1304.byLabel(a[1]), stack);
                yield a[1] + ": " + stack;
            }
            case "mount" -> {
                game.mount();
                yield "riding #" + game.horse().method_5628();
            }
            case "block" -> {
                game.setBlock(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]),
                        BlockState.valueOf(a[4].toUpperCase()));
                yield a[4] + " at " + a[1] + " " + a[2] + " " + a[3];
            }
            case "key" -> {
                game.key(a[1]).setPressed(a[2].equals("down"));
                yield a[1] + " " + a[2];
            }
            case "look" -> {
                game.clientPlayer.method_36456(Float.parseFloat(a[1]));
                game.clientPlayer.method_36457(Float.parseFloat(a[2]));
                yield "looking yaw " + a[1] + " pitch " + a[2];
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) game.tick();
                yield "ticked " + n;
            }
            case "status" -> game.status();
            case "render" -> game.render(a.length > 1 && a[1].equals("third"));
            case "tooltip" -> tooltip(Game.item(a[1]));
            // The item is used directly on the server world, whereas in Minecraft the client sends
            // the use to the server in a packet.
            case "use" -> a[1] + ": " + Game.item(a[1]).method_7836(game.server.world, game.serverPlayer, class_1268.MAIN_HAND).name();
            case "creative" -> creative();
            case "jei" -> jei();
            case "datagen" -> datagen();
            default -> "unknown command " + a[0];
        };
    }

    private static String tooltip(class_1792 item) {
        // Only the name and the item's own appended lines appear, whereas Minecraft's tooltip also
        // adds lines from the stack's components, such as enchantments.
        List<String> lines = new ArrayList<>(List.of(Language.get(item.getTranslationKey())));
        item.method_67187(new class_1799(item), class_1792.class_9635.DEFAULT, class_10712.DEFAULT,
                text -> lines.add(text.toString()), class_1836.BASIC);
        return String.join("\n", lines);
    }

    private static String creative() {
        List<String> lines = new ArrayList<>();
        for (class_5321<Object> tab : class_7706.ALL) {
            FabricItemGroupEntries entries = new FabricItemGroupEntries();
            // Only the mod's listeners fill the entries, so a tab lists just the items they add,
            // whereas Minecraft's tabs also hold their own items.
            ItemGroupEvents.modifyEntriesEvent(tab).listeners().forEach(listener -> listener.modifyEntries(entries));
            lines.add("tab " + tab.value().path() + ": " + entries.items());
        }
        return String.join("\n", lines);
    }

    private static String jei() {
        List<String> lines = new ArrayList<>();
        for (IModPlugin plugin : FabricLoader.getInstance().getEntrypoints("jei_mod_plugin", IModPlugin.class)) {
            StandInJei jei = new StandInJei();
            // Only registerRecipes runs on each plugin, whereas JEI also calls a plugin's other
            // registration methods, such as registerCategories, before it.
            plugin.registerRecipes(jei);
            lines.add("plugin " + plugin.getPluginUid());
            jei.recipes.forEach(r -> lines.add("  " + r));
        }
        return String.join("\n", lines);
    }

    private static String datagen() {
        try {
            Path output = Files.createTempDirectory("datagen");
            List<DataGeneratorEntrypoint> entrypoints =
                    FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
            entrypoints.forEach(e -> e.onInitializeDataGenerator(new FabricDataGenerator(output)));
            long written;
            try (Stream<Path> files = Files.walk(output)) {
                written = files.sorted(java.util.Comparator.reverseOrder())
                        .filter(p -> {
                            boolean file = Files.isRegularFile(p);
                            p.toFile().delete();
                            return file;
                        }).count();
            }
            return entrypoints.size() + " datagen entrypoint(s) ran, " + written + " file(s) written";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
