// Moves the old support-library references of a jar to AndroidX (what Jetifier does for the
// classes expandablerecyclerview uses): rewrites the UTF-8 entries of each class's constant pool.
// Usage: java build/Relocate.java in.jar out.jar
import java.io.*;
import java.util.*;
import java.util.zip.*;

public class Relocate {
    /**
     * Each pair is applied in order to every UTF-8 constant with String.replace, so a match
     * anywhere in the string is rewritten, not only at its start; e.g.
     * Landroid/support/v7/widget/RecyclerView; becomes
     * Landroidx/recyclerview/widget/RecyclerView;.
     */
    static final String[][] MAP = {
            {"android/support/v7/widget/", "androidx/recyclerview/widget/"},
            {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] data = in.readAllBytes();
                // Only class entries are parsed; every other entry is copied byte for byte.
                if (e.getName().endsWith(".class")) data = relocate(data);
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(data);
                out.closeEntry();
            }
        }
    }

    /**
     * Rewrites only the constant pool; the pool keeps its entry count, so every index held by the
     * fields, methods and attributes after it stays valid and that tail is copied unchanged.
     */
    static byte[] relocate(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        // The count is one more than the number of slots in use, since slot 0 is never stored,
        // which is why the loop starts at 1.
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String s = in.readUTF();
                    for (String[] m : MAP) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                // Long and Double constants take two slots, so i is advanced once more; e.g. a
                // Long at slot 5 makes the next entry slot 7.
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                default: // 3, 4, 9, 10, 11, 12, 17, 18
                    out.writeInt(in.readInt());
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }
}
