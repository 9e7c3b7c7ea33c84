/*
 * Copies every .class file under the input folder to the same relative path under the output
 * folder, renaming type references on the way. The config is scanned as plain text for quoted
 * "android/support/…" to "androidx/…" pairs, which become the lookup map. Each class is then read,
 * passed through ASM's ClassRemapper with a remapper backed by that map, and written out.
 */
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/** Build tool: rewrites android.support class names to androidx ones with jetifier-core's type map.
 *  Usage: java Jetify.java <default.generated.config> <classes in> <classes out> */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Map<String, String> map = new HashMap<>();
        Matcher m = Pattern.compile("\"(android/support/[^\"]+)\"\\s*:\\s*\"(androidx/[^\"]+)\"")
                .matcher(Files.readString(Path.of(args[0])));
        while (m.find()) map.put(m.group(1), m.group(2));
        Remapper remapper = new Remapper() { // nested classes follow their outer class
            @Override
            public String map(String name) {
                int cut = name.indexOf('$');
                String outer = cut < 0 ? name : name.substring(0, cut);
                // For example, "android/support/v4/app/Fragment$SavedState" is looked up as
                // "android/support/v4/app/Fragment" and keeps its "$SavedState" suffix; names not
                // in the map pass through unchanged.
                return map.containsKey(outer) ? map.get(outer) + name.substring(outer.length()) : name;
            }
        };
        Path in = Path.of(args[1]), out = Path.of(args[2]);
        try (var files = Files.walk(in)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(p));
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, remapper), 0);
                // Only files ending in .class are written to the output folder; nothing else is
                // copied.
                Path target = out.resolve(in.relativize(p).toString());
                Files.createDirectories(target.getParent());
                Files.write(target, writer.toByteArray());
            }
        }
    }
}
