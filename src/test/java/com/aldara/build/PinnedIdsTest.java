/*
 * Checks that resource ids stay fixed against the R.java sources kept under src/main/java. It
 * walks that tree for files named R.java or R.<number>.java and reads each one line by line,
 * tracking the current nested class from its "static final class X {" line. For each int field
 * holding a 0x7f hex or ten-digit decimal value, it looks up the same field on the compiled
 * pkg.R$X class by reflection, and the runtime value must equal the written one. Styleable entries
 * are skipped, and the final assertion requires at least one match so an empty walk cannot pass.
 */
package com.aldara.build;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every resource that aapt made R for keeps the id that the first commit's R files give it. */
public class PinnedIdsTest {
    private static final Pattern CLASS = Pattern.compile("static final class (\\w+)\\s*\\{");
    /**
     * Values are either 0x7f plus six hex digits or ten decimal digits; Integer.decode below reads
     * both, e.g. "0x7f0a0001" gives 2131361793.
     */
    private static final Pattern FIELD = Pattern.compile("static final int (\\w+)\\s*=\\s*(0x7f[0-9a-fA-F]{6}|\\d{10})\\s*;");

    @Test
    public void generatedIdsEqualTheFirstCommitsIds() throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Paths.get("src/main/java"))) {
            files = walk.filter(p -> p.getFileName().toString().matches("R(\\.\\d+)?\\.java")).collect(Collectors.toList());
        }
        int checked = 0;
        for (Path file : files) {
            // The whole file is reduced to its package name, so the R$kind class name can be built
            // in that package.
            String pkg = new String(Files.readAllBytes(file)).replaceAll("(?s).*?package\\s+([\\w.]+)\\s*;.*", "$1");
            String kind = null;
            for (String line : Files.readAllLines(file)) {
                Matcher c = CLASS.matcher(line);
                if (c.find()) {
                    kind = c.group(1);
                }
                Matcher f = FIELD.matcher(line);
                // kind stays null until the first nested class line, so fields before any class
                // are ignored.
                if (f.find() && kind != null && !kind.equals("styleable")) {
                    Integer now = generated(pkg + ".R$" + kind, f.group(1));
                    if (now != null) {
                        assertEquals(pkg + ".R." + kind + "." + f.group(1), Integer.decode(f.group(2)), now);
                        checked++;
                    }
                }
            }
        }
        assertTrue("no pinned resource is in res/ yet", checked > 0);
    }

    /**
     * Returns null when the class or public field is missing, so resources that are no longer
     * generated are skipped rather than failed.
     */
    private static Integer generated(String cls, String name) {
        try {
            Field field = Class.forName(cls).getField(name);
            return field.getInt(null);
        } catch (ReflectiveOperationException absent) {
            return null;
        }
    }
}
