/*
 * Rewrites class files in place under the directory given as the first argument. main reads the
 * from=to pairs, walks every file ending in .class, and passes each file's bytes through rewrite
 * before writing them back over the file. rewrite copies the header and the constant pool entry by
 * entry and changes only UTF-8 constants. Everything after the pool is copied byte for byte.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Build tool: points class files built against the old Android support library at androidx.
 * Rewrites the class-name prefixes given as from=to pairs in every UTF-8 constant of each class
 * file under a directory; the rest of each file is copied unchanged.
 * Usage: java Relocate.java <dir> from=to ...
 */
public class Relocate {
    public static void main(String[] args) throws IOException {
        Map<String, String> prefixes = new LinkedHashMap<>();
        // Arguments from index 1 on are pairs, and the LinkedHashMap keeps their order. A repeated
        // from keeps its first position but takes the later to.
        for (int i = 1; i < args.length; i++) {
            String[] pair = args[i].split("=");
            prefixes.put(pair[0], pair[1]);
        }
        try (var paths = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) paths.filter(f -> f.toString().endsWith(".class"))::iterator) {
                Files.write(p, rewrite(Files.readAllBytes(p), prefixes));
            }
        }
    }

    static byte[] rewrite(byte[] in, Map<String, String> prefixes) throws IOException {
        DataInputStream data = new DataInputStream(new ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(in.length + 256);
        DataOutputStream out = new DataOutputStream(bytes);
        // The magic number, then the minor and major version, are copied as read.
        out.writeInt(data.readInt());
        out.writeInt(data.readInt());
        // The pool count is one more than the number of slots, because index 0 is unused, so the
        // loop runs from 1.
        int count = data.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = data.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String s = data.readUTF();
                    // Replacements are literal, hit every occurrence and run in argument order, so
                    // a later pair sees the output of earlier ones. For example,
                    // android/support/v4/app=androidx/fragment/app turns
                    // Landroid/support/v4/app/Fragment; into Landroidx/fragment/app/Fragment;.
                    for (Map.Entry<String, String> e : prefixes.entrySet()) s = s.replace(e.getKey(), e.getValue());
                    out.writeUTF(s);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(data.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(data.readLong());
                    // Long and double constants take two pool slots, so the index skips one.
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(data.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(data.readUnsignedByte());
                    out.writeShort(data.readUnsignedShort());
                    break;
                default:
                    throw new IOException("constant tag " + tag);
            }
        }
        // Fields, methods and attributes refer to the pool only by index, and no index changes, so
        // the rest is copied unchanged.
        data.transferTo(out);
        return bytes.toByteArray();
    }
}
