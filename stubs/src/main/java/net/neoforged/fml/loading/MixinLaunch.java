// Stand-in for the loader's mixin launch: a Java agent that applies the mixin configs named by neoforge.mods.toml.
package net.neoforged.fml.loading;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * A Java agent: premain starts Mixin and MixinExtras, registers each config = "…" line found under
 * [[mixins]] in every META-INF/neoforge.mods.toml on the class path, then installs a transformer
 * that runs classes through Mixin. It needs the transformer factory and phase consumer that
 * MixinLaunchService stores during MixinBootstrap.init; classes from the bootstrap loader, the
 * skip prefixes or the configs' mixin packages pass unchanged.
 */
public class MixinLaunch {
    private static final Pattern CONFIG = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final List<String> SKIPPED = new ArrayList<>(List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/", "com/llamalad7/", "kotlin/", "io/netty/", "com/google/", "org/slf4j/",
        "org/junit/", "org/apache/", "net/neoforged/fml/loading/"));

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        IMixinTransformer transformer = MixinLaunchService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.trim().startsWith("[")) {
                        inMixins = line.trim().equals("[[mixins]]");
                    }
                    Matcher m = CONFIG.matcher(line);
                    if (inMixins && m.find()) {
                        Mixins.addConfiguration(m.group(1));
                        System.out.println("Mixin config " + m.group(1) + " from " + url);
                    }
                }
            }
        }
        for (Config config : Mixins.getConfigs()) {
            SKIPPED.add(config.getConfig().getMixinPackage().replace('.', '/'));
        }
        MixinLaunchService.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || SKIPPED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                try {
                    String dotted = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
