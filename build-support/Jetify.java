// Points the classes of a support-library-era AAR at AndroidX, as Android's Jetifier does: every
// class name of the old support library in a class file's constant pool is replaced by its AndroidX
// name. Run with the single-file launcher: java build-support/Jetify.java <folder of classes>...
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    /**
     * Applied in insertion order, which LinkedHashMap keeps. Keys ending in a slash are package
     * prefixes, so every class under them moves; the others also match as substrings, so nested
     * names and descriptors such as Landroid/support/v7/widget/RecyclerView$Adapter; are rewritten
     * too.
     */
    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        NAMES.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        NAMES.put("android/support/v4/util/", "androidx/collection/");
        NAMES.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        NAMES.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        NAMES.put("android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat");
        NAMES.put("android/support/annotation/", "androidx/annotation/");
    }

    public static void main(String[] args) throws IOException {
        for (String folder : args) {
            Path root = Paths.get(folder);
            // Arguments that are not folders are skipped without a message.
            if (!Files.isDirectory(root)) {
                continue;
            }
            List<Path> classes;
            // The walk is collected and closed before any file is rewritten.
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.filter(f -> f.toString().endsWith(".class")).collect(Collectors.toList());
            }
            for (Path file : classes) {
                byte[] bytes = Files.readAllBytes(file);
                byte[] mapped = map(bytes);
                // Null means no name changed, so the file keeps its bytes.
                if (mapped != null) {
                    Files.write(file, mapped);
                }
            }
        }
    }

    /** The class file with its names mapped, or null when it names nothing of the support library. */
    static byte[] map(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        // The magic number and the minor and major versions pass through unchanged.
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        // The pool count is one more than its number of entries, hence the loop from 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    // readUTF and writeUTF use the same two-byte length and modified UTF-8 as Utf8
                    // entries; a mapped string longer than 65535 encoded bytes makes writeUTF
                    // throw.
                    String text = in.readUTF();
                    String mapped = text;
                    for (Map.Entry<String, String> name : NAMES.entrySet()) {
                        mapped = mapped.replace(name.getKey(), name.getValue());
                    }
                    changed |= !mapped.equals(text);
                    out.writeUTF(mapped);
                    break;
                case 5:
                case 6:
                    copy(in, out, 8);
                    // Long and Double entries take two pool slots, so the index skips one.
                    i++;
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    copy(in, out, 4);
                    break;
                // A method handle is one kind byte and a two-byte index.
                case 15:
                    copy(in, out, 3);
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    copy(in, out, 2);
                    break;
                default:
                    // Any other tag leaves the entry's length unknown, so the file cannot be
                    // parsed further.
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        // Everything after the pool refers to entries by index, and no index changes, so it is
        // copied as is; available() on a byte array stream gives exactly the bytes left.
        copy(in, out, in.available());
        out.flush();
        return buffer.toByteArray();
    }

    private static void copy(InputStream in, DataOutputStream out, int length) throws IOException {
        byte[] chunk = new byte[length];
        // Wraps the same stream, so its position advances; input that is too short throws
        // EOFException.
        new DataInputStream(in).readFully(chunk);
        out.write(chunk);
    }
}
