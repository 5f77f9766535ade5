// Stand-in for Fabric API's data generator: the folder generated files go to.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public final class FabricDataGenerator {
    final Path outputFolder;

    public FabricDataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }
}
