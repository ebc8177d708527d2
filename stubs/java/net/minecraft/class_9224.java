// Stand-in for Minecraft's ResourcePackInfo (class_9224), not the real thing: only what the mod uses, plainly done.
package net.minecraft;

import java.util.Optional;

public record class_9224(String id, class_2561 title, class_5352 source, Optional<class_9226> knownPackInfo) {
}
