// Stand-in for Fabric Loader: the java agent that boots Mixin with the configs named in fabric.mod.json, not Fabric's code.
package net.fabricmc.loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/** -javaagent:eq-agent.jar   (-Deq.side=SERVER to skip "client" mixins) */
public final class EqMixinAgent {
    private static final List<Throwable> ERRORS = new CopyOnWriteArrayList<>();
    public static List<Throwable> errors() { return ERRORS; }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();                                   // -> PREINIT
        for (String cfg : EqModLoader.mixinConfigs()) Mixins.addConfiguration(cfg);
        // the side must be set before DEFAULT: ChatMessageMixin is a client mixin
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.valueOf(System.getProperty("eq.side", "CLIENT")));
        EqMixinService service = (EqMixinService) MixinService.getService();
        service.gotoDefaultPhase();                              // PREINIT -> INIT -> DEFAULT
        IMixinTransformer transformer = service.createTransformer();
        // Mixins here are applied by a JVM class-file transformer on classes loaded through a
        // non-null loader, whereas Fabric Loader applies them inside its own Knot class loader.
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefining, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || redefining != null || name == null || skip(name)) return null;
                String dotted = name.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {                          // the JVM would swallow it silently
                    ERRORS.add(t);
                    System.err.println("[EQ-Agent] Mixin failed while transforming " + dotted + ":");
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    private static boolean skip(String n) {
        return n.startsWith("java/") || n.startsWith("javax/") || n.startsWith("jdk/") || n.startsWith("sun/")
            || n.startsWith("com/sun/") || n.startsWith("org/spongepowered/") || n.startsWith("org/objectweb/")
            || n.startsWith("com/google/") || n.startsWith("org/slf4j/") || n.startsWith("org/junit/")
            || n.startsWith("net/fabricmc/loader/");
    }
}
