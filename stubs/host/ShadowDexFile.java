/*
 * Stand-in for the part of the Android host that Robolectric lacks: dalvik.system.DexFile.entries().
 * On a device it lists the classes of the app's dex file; Sugar ORM reads that list to find its
 * SugarRecord classes and make their tables. Robolectric has no dex file, so this shadow lists the
 * app's compiled classes from the class path instead. Registered in robolectric.properties.
 */
package host;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

import dalvik.system.DexFile;

@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        Context app = RuntimeEnvironment.getApplication();
        String packagePath = app.getPackageName().replace('.', '/');
        Set<String> names = new LinkedHashSet<>();
        // The class loader may name one folder more than once; each class is listed once.
        for (URL url : Collections.list(app.getClassLoader().getResources(packagePath))) {
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            Path dir = Paths.get(url.toURI());
            Path root = dir;
            for (int i = packagePath.split("/").length; i > 0; i--) {
                root = root.getParent();
            }
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    String name = root.relativize(file).toString();
                    if (name.endsWith(".class")) {
                        names.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
                    }
                }
            }
        }
        return Collections.enumeration(names);
    }
}
