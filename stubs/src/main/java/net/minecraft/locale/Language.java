// Stand-in for Minecraft's Language: English strings loaded from every assets/<namespace>/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

public class Language {
    private static Language instance;
    private final Map<String, String> entries;

    private Language(Map<String, String> entries) {
        this.entries = entries;
    }

    /**
     * Loads on first call from each namespace's en_us.json on the classpath; vanilla's default
     * reads only the minecraft one, and the client injects the chosen language.
     */
    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language(load(Language.class.getClassLoader()));
        return instance;
    }

    /** The text for key, or the key itself when it has none. */
    public String getOrDefault(String key) {
        return entries.getOrDefault(key, key);
    }

    private static Map<String, String> load(ClassLoader loader) {
        Map<String, String> entries = new HashMap<>();
        try {
            Set<String> files = new TreeSet<>();
            for (URL root : Collections.list(loader.getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    ((JarURLConnection) root.openConnection()).getJarFile().stream()
                            .map(e -> e.getName()).filter(n -> n.matches("assets/[^/]+/lang/en_us\\.json")).forEach(files::add);
                } else {
                    try (Stream<Path> dirs = Files.list(Path.of(root.toURI()))) {
                        dirs.forEach(d -> files.add("assets/" + d.getFileName() + "/lang/en_us.json"));
                    }
                }
            }
            // Paths are read in sorted order, so a key found in two namespaces takes the later
            // namespace's text.
            for (String file : files) {
                for (URL url : Collections.list(loader.getResources(file))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return entries;
    }
}
