package standin.launch;

import java.nio.file.Files;
import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the mod as the start does, with the config in a temporary folder; tests are then defined by its loader. */
public final class GameSession implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            System.setProperty("fabric.configDir", Files.createTempDirectory("ironwings-config").toString());
            Thread.currentThread().setContextClassLoader(Launch.boot());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
