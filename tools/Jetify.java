import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Collections;

/**
 * Rewrites an AAR built on the android.support libraries to androidx (classes, layouts, manifest),
 * like the Android Gradle plugin's android.enableJetifier. Run by build-android.sh in source-file mode:
 *   java -cp 'target/jetifier/*' tools/Jetify.java in.aar out.aar
 */
public class Jetify {
  public static void main(String[] args) throws Exception {
    if (args.length != 2) throw new IllegalArgumentException("usage: Jetify in.aar out.aar");
    Config config = ConfigParser.INSTANCE.loadDefaultConfig();
    Processor processor = Processor.Companion.createProcessor3(config,
        /* reversedMode= */ false,
        /* rewritingSupportLib= */ false,
        // the library ships a class of its own in android.support.v7.widget.helper (CompatItemTouchHelper),
        // which no mapping knows: without the fallback Jetifier stops there
        /* useFallbackIfTypeIsMissing= */ true,
        /* allowAmbiguousPackages= */ true,
        /* stripSignatures= */ false,
        /* dataBindingVersion= */ null);
    File in = new File(args[0]), out = new File(args[1]);
    processor.transform2(Collections.singleton(new FileMapping(in, out)), /* copyUnmodifiedLibsAlso= */ true, /* skipLibsWithAndroidXReferences= */ false);
    if (!out.isFile()) throw new IllegalStateException("Jetifier wrote no " + out);
  }
}
