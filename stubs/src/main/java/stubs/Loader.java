// Stand-in for Fabric Loader: a Java agent applying fabric.mod.json's mixins with Mixin, and its Mixin service.
package stubs;

import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;

import com.google.gson.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public final class Loader extends MixinServiceAbstract implements IClassBytecodeProvider, IGlobalPropertyService {
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
    private static IConsumer<MixinEnvironment.Phase> phases;

    public static void premain(String args, Instrumentation inst) throws IOException {
        MixinBootstrap.init();
        listed("mixins").forEach(Mixins::addConfiguration);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((Loader) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Returning null leaves a class unchanged, so bootstrap classes and redefinitions
                // never get mixins here.
                return loader == null || redefined != null ? null : transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
            }
        });
    }

    /** The strings at a path in each fabric.mod.json, e.g. ("entrypoints", "client"). */
    public static List<String> listed(String... path) throws IOException {
        List<String> found = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
            try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
                JsonElement node = JsonParser.parseReader(reader);
                for (String key : path) node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
                // Entries must be plain strings; Fabric also accepts objects, on which getAsString
                // throws here.
                if (node != null) node.getAsJsonArray().forEach(e -> found.add(e.getAsString()));
            }
        }
        return found;
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> phaseConsumer) {
        super.wire(phase, phaseConsumer);
        phases = phaseConsumer;
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws IOException {
        ClassNode node = new ClassNode();
        // The class file is read from the system class loader and runTransformers is ignored,
        // whereas Fabric's service can return transformed bytes.
        new ClassReader(name).accept(node, flags);
        return node;
    }

    public ClassNode getClassNode(String name) throws IOException { return getClassNode(name, true, 0); }
    public ClassNode getClassNode(String name, boolean run) throws IOException { return getClassNode(name, run, 0); }
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }
    public String getName() { return "stand-in loader"; }
    public boolean isValid() { return true; }
    public IClassProvider getClassProvider() { return null; }
    public IClassBytecodeProvider getBytecodeProvider() { return this; }
    public ITransformerProvider getTransformerProvider() { return null; }
    public IClassTracker getClassTracker() { return null; }
    public IMixinAuditTrail getAuditTrail() { return null; }
    public Collection<String> getPlatformAgents() { return List.of(); }
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    public IPropertyKey resolveKey(String name) { return new IPropertyKey() { }; } // Mixin resolves each key once.
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T fallback) { return (T) PROPERTIES.getOrDefault(key, fallback); }
    public String getPropertyString(IPropertyKey key, String fallback) { return String.valueOf(PROPERTIES.getOrDefault(key, fallback)); }
}
